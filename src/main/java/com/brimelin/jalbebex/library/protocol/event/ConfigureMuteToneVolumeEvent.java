package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Event with a single muteToneVolume byte. The volume is null until set or parsed.
 */
public class ConfigureMuteToneVolumeEvent extends Event{
	private static final long serialVersionUID = 1L;

	public static final String TAG = ConfigureMuteToneVolumeEvent.class.getSimpleName();

	public static final EventEnum MESSAGE_ID = EventEnum.CONFIGURE_MUTE_TONE_VOLUME;

	public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

	private Integer mMuteToneVolume;
	
	/**
	 * Sets the value for muteToneVolume.
	 * @param muteToneVolume 
	 * @return this event
	 */
	public ConfigureMuteToneVolumeEvent setMuteToneVolume(Integer muteToneVolume){
		mMuteToneVolume = muteToneVolume;
		return this;
	}
	
	/**
	 * Returns the value for muteToneVolume.
	 * @return muteToneVolume 
	 */
	public Integer getMuteToneVolume(){
		return mMuteToneVolume;
	}
	
	/**
	 * Returns the messageId that corresponds with this message
	 */
	@Override
	public int getBladeRunnerMessageId(){
		return MESSAGE_ID.id;
	}

	/**
	 * Class constructor
	 * @param aMessageBuffer
	 */
	public ConfigureMuteToneVolumeEvent(byte[] aMessageBuffer){
		parse(aMessageBuffer);
	}

	/**
	 * Class constructor
	 */
	public ConfigureMuteToneVolumeEvent(){
	}

	/**
	 * Parse the messageBuffer into message fields 
	 * @param aMessageBuffer
	 */
	@Override
	public void parse(byte[] aMessageBuffer){
        // This offsets past the 8-byte header. A message with no payload byte throws
        // BufferUnderflowException.
        final int HEADER_SIZE = 8;

		ByteBuffer messageBuffer = ByteBuffer.wrap(Arrays.copyOfRange(aMessageBuffer, HEADER_SIZE, aMessageBuffer.length));

		// The cast keeps the byte's sign, so the volume ranges over -128..127 and 0xF0 becomes
		// -16. Only the first payload byte is read.
		mMuteToneVolume = (int) messageBuffer.get(); 
		
	}
}
