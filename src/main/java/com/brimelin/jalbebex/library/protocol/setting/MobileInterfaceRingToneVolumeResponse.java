/*
 * Holds the reply to the ring-tone volume query. The two-argument constructor decodes a received
 * frame through parse, while the no-argument constructor and the chained setter let callers build
 * a reply by hand. The volume is the first payload byte after the 8-byte header.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * MobileInterfaceRingToneVolume response
 */
public class MobileInterfaceRingToneVolumeResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = MobileInterfaceRingToneVolumeRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.MOBILE_INTERFACE_RING_TONE_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // Attributes
    private Integer mVolume;

    // Setters
    public MobileInterfaceRingToneVolumeResponse setVolume(Integer volume) {
        mVolume = volume;
        return this;
    }

    // Getters
    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public MobileInterfaceRingToneVolumeResponse(int internalId, byte[] message) {
        super(internalId);

        parse(message);
    }

    public MobileInterfaceRingToneVolumeResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // payload starts after the 8-byte header
        int offset = 8;
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, offset, message.length));

        // The byte is sign-extended, so a raw 0x05 gives 5 but 0xFF gives -1. A frame of exactly 8
        // bytes leaves no payload byte, and get throws BufferUnderflowException.
        mVolume = (int) buffer.get();
    }
}
