/*
 * Decodes the voice prompt version reply into a byte array. parse discards the first eight message
 * bytes, reads a two-byte big-endian length, then copies exactly that many bytes into
 * mVoicePromptVersion. The parsing constructor calls parse. The no-argument constructor leaves the
 * array null until setVoicePromptVersion is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VoicePromptVersionStringResponse extends SettingsResponse {

	public final static String TAG = VoicePromptVersionStringRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOICE_PROMPT_VERSION_STRING;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private byte[] mVoicePromptVersion;

	public VoicePromptVersionStringResponse setVoicePromptVersion(final byte[] voicePromptVersion) {
		mVoicePromptVersion = voicePromptVersion;
		return this;
	}

	public byte[] getVoicePromptVersion() {
		return mVoicePromptVersion;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public VoicePromptVersionStringResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public VoicePromptVersionStringResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// Bytes 0x01 0x02 give (1 << 8) | 2 = 258 bytes to copy. Masking with 0xFF keeps a high
		// byte such as 0x80 from sign-extending into a negative length.
		int mVoicePromptVersionLength = ((int) (byteBuffer.get() & 0xFF) << 8 | (int) (byteBuffer.get() & 0xFF));
		this.mVoicePromptVersion = new byte[mVoicePromptVersionLength];
		for (int i = 0; i < mVoicePromptVersionLength; i++) {
			this.mVoicePromptVersion[i] = byteBuffer.get();
		}
	}
}
