package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature changes the current speaker volume and/or reports the speaker volume. If VolumeValueType is set to
 * "Explicit set" the speaker volume is changed. Otherwise, the response contains the current speaker
 * volume setting and the VolumeValueType is set to "Report"."
 *
 */
public class SpeakerVolumeResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpeakerVolumeRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPEAKER_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mVolumeValueType;
    private Integer mVolume;

    public SpeakerVolumeResponse setVolumeValueType(Integer volumeValueType) {
        mVolumeValueType = volumeValueType;
        return this;
    }

    public Integer getVolumeValueType() {
        return mVolumeValueType;
    }

    public SpeakerVolumeResponse setVolume(Integer volume) {
        mVolume = volume;
        return this;
    }

    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SpeakerVolumeResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    /**
     * Both fields stay null until they are set.
     */
    public SpeakerVolumeResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Skips the eight leading bytes (32 / 8 * 2) before the payload.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Not masked with 0xFF, so the type is signed: 0xFF reads as -1, and the range is -128 to
        // 127.
        mVolumeValueType = (int) byteBuffer.get();
        // Reads a big-endian signed short, so 0x00 0x0A gives 10 but 0xFF 0xF6 gives -10. The
        // payload needs three bytes in all, or BufferUnderflowException is thrown.
        mVolume = (int) byteBuffer.getShort();
    }
}
