/*
 * Decodes the reply that holds the voice prompt compatibility value as raw bytes. parse skips the
 * first eight bytes of the message, reads a two-byte big-endian length and copies that many
 * following bytes into mVoicePromptCompatiblityVersion, replacing any earlier array. The parsing
 * constructor calls parse directly. The no-argument constructor leaves the field null for
 * setVoicePromptCompatiblityVersion, which returns this.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VoicePromptCompatibilityStringResponse extends SettingsResponse {

	public final static String TAG = VoicePromptCompatibilityStringRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOICE_PROMPT_COMPATIBILITY_STRING;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private byte[] mVoicePromptCompatiblityVersion;

	public VoicePromptCompatibilityStringResponse setVoicePromptCompatiblityVersion(final byte[] voicePromptCompatiblityVersion) {
		mVoicePromptCompatiblityVersion = voicePromptCompatiblityVersion;
		return this;
	}

	public byte[] getVoicePromptCompatiblityVersion() {
		return mVoicePromptCompatiblityVersion;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public VoicePromptCompatibilityStringResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public VoicePromptCompatibilityStringResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// A message shorter than eight bytes makes copyOfRange throw. A payload shorter than the
		// declared length makes get throw BufferUnderflowException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		int mVoicePromptCompatiblityVersionLength = ((int) (byteBuffer.get() & 0xFF) << 8 | (int) (byteBuffer.get() & 0xFF));
		// A length of zero leaves an empty, non-null array.
		this.mVoicePromptCompatiblityVersion = new byte[mVoicePromptCompatiblityVersionLength];
		for (int i = 0; i < mVoicePromptCompatiblityVersionLength; i++) {
			this.mVoicePromptCompatiblityVersion[i] = byteBuffer.get();
		}
	}
}
