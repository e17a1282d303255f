package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes the block size reply into a maximum block size and an alignment, each a 16-bit number.
 * The payload constructor passes the tag up and parses; the no-argument constructor uses tag -1
 * and leaves both fields null until the setters fill them.
 */
public class GetBlockSizeResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = GetBlockSizeRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_BLOCK_SIZE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mMaximumBlockSize;
	private Integer mAlignment;
	
	public GetBlockSizeResponse setMaximumBlockSize(Integer maximumBlockSize) { mMaximumBlockSize = maximumBlockSize; return this; }
	public Integer getMaximumBlockSize() { return mMaximumBlockSize; }
	public GetBlockSizeResponse setAlignment(Integer alignment) { mAlignment = alignment; return this; }
	public Integer getAlignment() { return mAlignment; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public GetBlockSizeResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public GetBlockSizeResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// Two bytes, high first and masked as unsigned, so 0x02 0x00 gives 512.
		mMaximumBlockSize = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		// The alignment follows in the next two bytes, read the same way: 0x00 0x04 gives 4.
		mAlignment = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
	}
}
