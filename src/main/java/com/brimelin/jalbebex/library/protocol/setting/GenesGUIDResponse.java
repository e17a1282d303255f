/*
 * Decodes the GUID reply as a length-prefixed byte array, kept as raw bytes. The payload
 * constructor passes the tag up and then parses; the no-argument constructor uses tag -1 and
 * leaves the array null until setGuid is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GenesGUIDResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = GenesGUIDRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GENES_GUID;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private byte[] mGuid;
	
	public GenesGUIDResponse setGuid(byte[] guid) { mGuid = guid; return this; }
	public byte[] getGuid() { return mGuid; }

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public GenesGUIDResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public GenesGUIDResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// A two-byte length, high byte first: 0x00 0x10 gives 16.
		int mGuidLength = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		
		mGuid = new byte[mGuidLength];
		// Copies exactly that many bytes; too few remaining throws BufferUnderflowException.
		for (int i = 0; i < mGuidLength; i++) {
			mGuid[i] = bb.get();
		}
	}
}
