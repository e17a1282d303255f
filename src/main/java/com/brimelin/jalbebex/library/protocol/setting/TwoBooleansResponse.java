/*
 * Decodes the reply to a two-booleans settings request into two Booleans. parse skips 8 bytes,
 * then converts the next two bytes in order, each through MessageUtility.byteToBoolean, into
 * mFirstValue and then mSecondValue. The two-argument constructor parses immediately, while the
 * no-argument one leaves both fields null until their setters run.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TwoBooleansResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TwoBooleansRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TWO_BOOLEANS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    /**
     * Filled from data byte 0, the ninth byte of the message.
     */
    private Boolean mFirstValue;

	/**
	 * @param firstValue the firstValue to set
	 */
	public TwoBooleansResponse setFirstValue(Boolean firstValue) {
		mFirstValue = firstValue;
		return this;
	}

	/**
	 * @return the firstValue
	 */
	public Boolean getFirstValue() {
		return mFirstValue;
	}

	/**
	 * Filled from data byte 1, the tenth byte of the message.
	 */
	private Boolean mSecondValue;

	/**
	 * @param secondValue the secondValue to set
	 */
	public TwoBooleansResponse setSecondValue(Boolean secondValue) {
		mSecondValue = secondValue;
		return this;
	}

	/**
	 * @return the secondValue
	 */
	public Boolean getSecondValue() {
		return mSecondValue;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public TwoBooleansResponse(int internalId, byte[] message) {
       // internalId goes to the superclass first, then the message is parsed, so decoding errors
       // throw from the constructor.
       super(internalId);

       parse(message);
   }

   public TwoBooleansResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       // The message needs at least 10 bytes: 8 skipped plus one for each value. Anything after
       // byte 10 is ignored.
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       mFirstValue = MessageUtility.byteToBoolean((byte) bb.get());
       // If only one data byte exists, mFirstValue has already been set when this get throws
       // BufferUnderflowException, leaving the two fields out of step.
       mSecondValue = MessageUtility.byteToBoolean((byte) bb.get());
   }
}
