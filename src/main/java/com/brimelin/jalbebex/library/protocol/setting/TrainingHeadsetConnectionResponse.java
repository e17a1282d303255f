/*
 * Decodes the reply to a training-headset-connection settings request. parse skips 8 bytes and
 * turns the next byte into the Boolean mState through MessageUtility.byteToBoolean. The
 * two-argument constructor parses at once, while the no-argument one leaves mState null until
 * setState is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TrainingHeadsetConnectionResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TrainingHeadsetConnectionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TRAINING_HEADSET_CONNECTION;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    /**
     * Null until parse or setState assigns it.
     */
    private Boolean mState;

	/**
	 * @param state the state to set
	 */
	public TrainingHeadsetConnectionResponse setState(Boolean state) {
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
   public TrainingHeadsetConnectionResponse(int internalId, byte[] message) {
       // Hands internalId to the superclass before parsing, so a bad message throws from the
       // constructor.
       super(internalId);

       parse(message);
   }

   public TrainingHeadsetConnectionResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // Only the first data byte is read and any others are ignored. With no data byte, get
       // throws BufferUnderflowException before mState changes.
       mState = MessageUtility.byteToBoolean((byte) bb.get());
   }
}
