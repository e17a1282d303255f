/*
 * Decodes the volume control orientation reply. The single payload byte after the first eight
 * message bytes is stored as mOrientation. The parsing constructor calls parse. The no-argument
 * constructor leaves mOrientation null until setOrientation is called, which returns this.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VolumeControlOrientationResponse extends SettingsResponse {

	public final static String TAG = VolumeControlOrientationRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOLUME_CONTROL_ORIENTATION;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private final static long serialVersionUID = 1L;

	private Integer mOrientation;

	public VolumeControlOrientationResponse setOrientation(final Integer orientation) {
		mOrientation = orientation;
		return this;
	}

	public Integer getOrientation() {
		return mOrientation;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public VolumeControlOrientationResponse(int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	public VolumeControlOrientationResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// An empty payload makes the following get throw BufferUnderflowException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
		// The byte is sign-extended: 0x02 gives 2, but 0x80 gives -128. Later bytes are not read.
		mOrientation = (int) byteBuffer.get();
	}
}
