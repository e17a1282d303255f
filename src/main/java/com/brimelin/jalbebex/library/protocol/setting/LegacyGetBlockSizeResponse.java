/*
 * Holds a block size taken from a settings success reply. The two-argument constructor decodes it
 * from raw bytes, and setBlockSize fills it after the no-argument constructor.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;

public class LegacyGetBlockSizeResponse extends SettingsResponse {

	private int mBlockSize;

    /**
     * Passes -1 to the superclass in the slot the other constructor uses for the route, and leaves
     * the block size at 0 until it is set.
     */
    public LegacyGetBlockSizeResponse() {
    	super(-1);
    }

	public void setBlockSize(int blockSize) {
		mBlockSize = blockSize;
	}
	
	public int getBlockSize() {
		return mBlockSize;
	}

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
    public static final SettingEnum MESSAGE_ID = SettingEnum.LEGACY_BLOCK_SIZE;

	@Override public void parse(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// Reads a signed big-endian short at absolute index 8, so bytes 0x03 0xE8 give 1000; any
		// value above 0x7FFF comes out negative.
		mBlockSize = buffer.getShort(8);
	}

    public LegacyGetBlockSizeResponse(int route, byte[] data) {
        super(route);
        parse(data);
	}
}
