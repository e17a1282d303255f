/*
 * Decodes the reply to a time-weighted-average settings request. parse skips the first 8 bytes of
 * the message and stores the next byte, as a signed value, in mTwa. The two-argument constructor
 * parses at once, while the no-argument one leaves mTwa null until setTwa is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TimeWeightedAverageResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TimeWeightedAverageRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TIME_WEIGHTED_AVERAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    /**
     * Null until parse or setTwa fills it. After parse it lies in the range -128 to 127.
     */
    private Integer mTwa;

	/**
	 * @param twa the twa to set
	 */
	public TimeWeightedAverageResponse setTwa(Integer twa) {
		mTwa = twa;
		return this;
	}

	/**
	 * @return the twa
	 */
	public Integer getTwa() {
		return mTwa;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public TimeWeightedAverageResponse(int internalId, byte[] message) {
       // Passes internalId up unchanged and then parses, so a malformed message makes the
       // constructor itself throw.
       super(internalId);

       parse(message);
   }

   public TimeWeightedAverageResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       // Copies the bytes from OFFSET to the end. A null message throws NullPointerException, and
       // a message shorter than 8 bytes makes copyOfRange throw.
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // The cast sign-extends the byte, so 0xFF becomes -1, not 255. An empty data section throws
       // BufferUnderflowException.
       mTwa = ((int) bb.get());
   }
}
