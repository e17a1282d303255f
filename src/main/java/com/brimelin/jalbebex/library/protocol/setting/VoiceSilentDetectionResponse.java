/*
 * Decodes the voice silent detection reply. After the first eight bytes of the message, its
 * payload is one byte, which is stored as mMode. The parsing constructor runs parse. The
 * no-argument constructor leaves mMode null until setMode is called, which returns this for
 * chaining.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VoiceSilentDetectionResponse extends SettingsResponse {

	public final static String TAG = VoiceSilentDetectionRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOICE_SILENT_DETECTION;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private Integer mMode;

	public VoiceSilentDetectionResponse setMode(final Integer mode) {
		mMode = mode;
		return this;
	}

	public Integer getMode() {
		return mMode;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public VoiceSilentDetectionResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public VoiceSilentDetectionResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// The cast sign-extends, so 0x01 gives 1 and 0xFF gives -1. Any bytes after the first are
		// ignored.
		mMode = (int) byteBuffer.get();
	}
}
