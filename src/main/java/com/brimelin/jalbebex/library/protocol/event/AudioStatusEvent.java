package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event carrying the current codec, audio port and user-set gains.
 */
public class AudioStatusEvent extends Event {
	private static final long serialVersionUID = 1L;
	public static final String TAG = AudioStatusEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.AUDIO_STATUS;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;
    
    
    /** Indicates the codec being used to encode the digitized audio */
    private Integer mCodec;
    
    /** The port the call audio is using */
    private Integer mPort;
    
    /** The speaker volume as currently set by the user */
    private Integer mSpeakerGain;
    
    /** The microphone gain as currently set by the user */
    private Integer mMicGain;
    
    
    /**
     * Indicates the codec being used to encode the digitized audio
     */
    public AudioStatusEvent setCodec(Integer codec) {
		this.mCodec = codec;
		return this;
	}
    
	public Integer getCodec() {
		return this.mCodec;
	}
	
    /**
     * The port the call audio is using
     */
    public AudioStatusEvent setPort(Integer port) {
		this.mPort = port;
		return this;
	}
    
	public Integer getPort() {
		return this.mPort;
	}
	
    /**
     * The speaker volume as currently set by the user
     */
    public AudioStatusEvent setSpeakerGain(Integer speakerGain) {
		this.mSpeakerGain = speakerGain;
		return this;
	}
    
	public Integer getSpeakerGain() {
		return this.mSpeakerGain;
	}
	
    /**
     * The microphone gain as currently set by the user
     */
    public AudioStatusEvent setMicGain(Integer micGain) {
		this.mMicGain = micGain;
		return this;
	}
    
	public Integer getMicGain() {
		return this.mMicGain;
	}
	
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public AudioStatusEvent(byte[] message) {
		parse(message);
	}
	
	public AudioStatusEvent() {
		super();
	}
	
	@Override
	public void parse(byte[] message) {
		// Skips the 8-byte header. Four single-byte fields follow in order: codec, port, speaker
		// gain, mic gain.
		int index = 8;
		// Each byte is read signed, so 0xFF gives -1. Fewer than 4 payload bytes throws
		// BufferUnderflowException, and trailing bytes are ignored.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
		
		
		// Codec (Integer)
		mCodec = (int) byteBuffer.get();
		


		// Port (Integer)
		mPort = (int) byteBuffer.get();
		


		// SpeakerGain (Integer)
		mSpeakerGain = (int) byteBuffer.get();
		


		// MicGain (Integer)
		mMicGain = (int) byteBuffer.get();
		
	}
}
