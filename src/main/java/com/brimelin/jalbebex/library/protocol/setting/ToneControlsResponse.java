/*
 * Decodes the reply to a tone-controls settings request into the raw byte array mToneLevels. parse
 * skips 8 bytes, reads a two-byte big-endian count, then copies exactly that many following bytes.
 * The no-argument constructor leaves mToneLevels null, and the two-argument one fills it through
 * parse.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ToneControlsResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = ToneControlsRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TONE_CONTROLS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    private byte[] mToneLevels;

	/**
	 * @param toneLevels the toneLevels to set
	 */
	public ToneControlsResponse setToneLevels(byte[] toneLevels) {
		// Stores the given array reference without copying it, and null is accepted.
		mToneLevels = toneLevels;
		return this;
	}

	/**
	 * @return the toneLevels
	 */
	public byte[] getToneLevels() {
		return mToneLevels;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public ToneControlsResponse(int internalId, byte[] message) {
       super(internalId);

       // The parse runs inside the constructor, so any decoding exception comes out of new
       // ToneControlsResponse(...).
       parse(message);
   }

   public ToneControlsResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // The two masked bytes form an unsigned big-endian count. For example, 0x00 0x05 means five
       // levels, and 0x00 0x00 yields an empty, non-null array.
       int mToneLevelsLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
       // Allocated before the loop, so a short message throws BufferUnderflowException partway and
       // leaves the unread entries as zero. Bytes beyond the count are not read.
       mToneLevels = new byte[mToneLevelsLength];
       for(int i = 0; i < mToneLevelsLength; i++) {
           mToneLevels[i] = (byte) bb.get();
       }
   }
}
