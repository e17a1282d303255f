/*
 * Decodes the reply to a two-strings settings request into two Strings. After skipping 8 bytes,
 * each string is read as a two-byte unsigned big-endian count followed by that many two-byte
 * big-endian chars, and the second string starts right after the first. The two-argument
 * constructor parses at once, while the no-argument one leaves both fields null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TwoStringsResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TwoStringsRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TWO_STRINGS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    private String mFirstValue;

	/**
	 * @param firstValue the firstValue to set
	 */
	public TwoStringsResponse setFirstValue(String firstValue) {
		mFirstValue = firstValue;
		return this;
	}

	/**
	 * @return the firstValue
	 */
	public String getFirstValue() {
		return mFirstValue;
	}

	private String mSecondValue;

	/**
	 * @param secondValue the secondValue to set
	 */
	public TwoStringsResponse setSecondValue(String secondValue) {
		mSecondValue = secondValue;
		return this;
	}

	/**
	 * @return the secondValue
	 */
	public String getSecondValue() {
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
   public TwoStringsResponse(int internalId, byte[] message) {
       // Passes internalId up and then parses, so a truncated message throws from the constructor.
       super(internalId);

       parse(message);
   }

   public TwoStringsResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // The count is in chars, not bytes. The bytes 0x00 0x03 mean three getChar calls that
       // consume six bytes. Masking keeps counts above 127 positive, up to 65535.
       int mFirstValueLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF); // Length
       StringBuffer mFirstValueStringBuffer = new StringBuffer();
       for(int i = 0; i < mFirstValueLength; i++) {
           // ByteBuffer defaults to big-endian, so the bytes 0x00 0x41 read as 'A'. Each char is
           // one UTF-16 unit taken as is, with no charset decoding.
           mFirstValueStringBuffer.append(bb.getChar());
       }
       // A count of 0 yields the empty string, not null.
       mFirstValue = mFirstValueStringBuffer.toString(); // Value
       
       // Reading resumes right after the first string, so a wrong first count shifts where the
       // second count is taken from. If the data runs out, getChar or get throws
       // BufferUnderflowException after mFirstValue has already been set.
       int mSecondValueLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF); // Length
       StringBuffer mSecondValueStringBuffer = new StringBuffer();
       for(int i = 0; i < mSecondValueLength; i++) {
           mSecondValueStringBuffer.append(bb.getChar());
       }
       mSecondValue = mSecondValueStringBuffer.toString(); // Value
   }
}
