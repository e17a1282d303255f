/*
 * Decodes the reply to a tombstone settings request into the byte array mCrashDump. parse skips 8
 * bytes, reads a two-byte big-endian length, then copies that many bytes. The two-argument
 * constructor parses immediately, and the no-argument one leaves mCrashDump null until
 * setCrashDump is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TombstoneResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;

	public static final String TAG = TombstoneRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.TOMBSTONE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    
    private byte[] mCrashDump;

	/**
	 * @param crashDump the crashDump to set
	 */
	public TombstoneResponse setCrashDump(byte[] crashDump) {
		// Keeps the caller's array reference itself, so later writes to that array show through
		// getCrashDump.
		mCrashDump = crashDump;
		return this;
	}

	/**
	 * @return the crashDump
	 */
	public byte[] getCrashDump() {
		return mCrashDump;
	}
    
    
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    /**
    *
    * @param message the packet to parse
    */
   public TombstoneResponse(int internalId, byte[] message) {
       super(internalId);

       parse(message);
   }

   public TombstoneResponse() {
       super(-1);
   }

   /**
    * byte offset within data section
    */
   private final static int OFFSET = 8;

   @Override
   public void parse(byte[] message) {
       ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, OFFSET, message.length));
       
       // Masking each byte with 0xFF stops sign extension. The bytes 0x01 0x80 give 256 + 128 =
       // 384 rather than a negative length. The range is 0 to 65535, and the first byte read is
       // the high one.
       int mCrashDumpLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
       // The array is assigned before it is filled. If fewer bytes remain than the length says,
       // bb.get throws BufferUnderflowException and mCrashDump keeps zeros at its tail. Bytes
       // after the dump are ignored.
       mCrashDump = new byte[mCrashDumpLength];
       for(int i = 0; i < mCrashDumpLength; i++) {
           mCrashDump[i] = (byte) bb.get();
       }
   }
}
