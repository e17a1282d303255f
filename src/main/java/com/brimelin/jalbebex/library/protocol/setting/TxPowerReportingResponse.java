/*
 * Decodes the reply to a transmit-power-reporting settings request. parse skips 8 bytes, reads the
 * next byte as a signed connection id into mConnectionId, then converts the following byte into
 * mEnable through MessageUtility.byteToBoolean. The two-argument constructor parses at once, while
 * the no-argument one leaves both fields null until their setters are called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TxPowerReportingResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TxPowerReportingRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TXPOWER_REPORTING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    /**
     * Null until set. After parse it lies between -128 and 127.
     */
    private Integer mConnectionId;

	/**
	 * @param connectionId the connectionId to set
	 */
	public TxPowerReportingResponse setConnectionId(Integer connectionId) {
		mConnectionId = connectionId;
		return this;
	}

	/**
	 * @return the connectionId
	 */
	public Integer getConnectionId() {
		return mConnectionId;
	}

	/**
	 * Null until parse or setEnable assigns it.
	 */
	private Boolean mEnable;

	/**
	 * @param enable the enable to set
	 */
	public TxPowerReportingResponse setEnable(Boolean enable) {
		mEnable = enable;
		return this;
	}

	/**
	 * @return the enable
	 */
	public Boolean getEnable() {
		return mEnable;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public TxPowerReportingResponse(int internalId, byte[] message) {
       // Hands internalId to the superclass and then decodes, so a short message throws during
       // construction.
       super(internalId);

       parse(message);
   }

   public TxPowerReportingResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // The byte is sign-extended. A request built with id 200 sends 0xC8, which reads back here
       // as -56, so ids above 127 come back negative.
       mConnectionId = ((int) bb.get());
       // The second data byte, so the message needs at least 10 bytes. If only one data byte
       // exists, mConnectionId is set and this get throws BufferUnderflowException.
       mEnable = MessageUtility.byteToBoolean((byte) bb.get());
   }
}
