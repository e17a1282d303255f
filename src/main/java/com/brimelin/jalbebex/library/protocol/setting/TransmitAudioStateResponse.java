/*
 * Decodes the reply to a transmit-audio-state settings request. parse skips 8 bytes and converts
 * the following single byte into mState with MessageUtility.byteToBoolean. The no-argument
 * constructor leaves mState null, and the two-argument one parses the given message straight away.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TransmitAudioStateResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TransmitAudioStateRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TRANSMIT_AUDIO_STATE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    /**
     * Null until parse or setState sets it.
     */
    private Boolean mState;

	/**
	 * @param state the state to set
	 */
	public TransmitAudioStateResponse setState(Boolean state) {
		mState = state;
		return this;
	}

	/**
	 * @return the state
	 */
	public Boolean getState() {
		return mState;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public TransmitAudioStateResponse(int internalId, byte[] message) {
       // Passes internalId on unchanged, then decodes, so exceptions from parse surface at
       // construction.
       super(internalId);

       parse(message);
   }

   public TransmitAudioStateResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // Reads exactly one byte at data offset 0 and ignores the rest. An empty data section
       // throws BufferUnderflowException and leaves mState untouched.
       mState = MessageUtility.byteToBoolean((byte) bb.get());
   }
}
