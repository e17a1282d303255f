/*
 * Decodes a successful firmware version reply into a version string and a device mode number.
 * parse skips ten leading bytes, reads a fixed sixteen-byte text field and then the single byte
 * right after it. Plain setters, which are not chained, fill an empty response created with
 * internal id -1.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LegacyFirmwareVersionSettingResponse extends SettingsResponse {

    public final static SettingEnum MESSAGE_ID = SettingEnum.FIRMWARE_VERSION;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private String mFirmwareVersion;

    private int mDeviceMode;

    /**
     * Default constructor.
     *
     * @param internalId Internal id of the message.
     * @param message Raw message bytes.
     */
    public LegacyFirmwareVersionSettingResponse(int internalId, byte[] message) {
        super(internalId);
        this.parse(message);
    }

    /**
     * Create empty response.
     */
    public LegacyFirmwareVersionSettingResponse() {
        super(-1);
    }

    public String getFirmwareVersion() {

        return this.mFirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {

        this.mFirmwareVersion = firmwareVersion;
    }

    public int getDeviceMode() {

        return this.mDeviceMode;
    }

    public void setDeviceMode(int deviceMode) {

        this.mDeviceMode = deviceMode;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    @Override
    public void parse(byte[] message) {

        // Skip the header.
        int index = 10;

        // The version field is fixed at 16 bytes, so the message needs at least 27 bytes in all;
        // the bulk get throws BufferUnderflowException if fewer than 16 remain.
        byte[] firmwareStringBytes = new byte[16];

        ByteBuffer wrappedMessageByteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, index, message.length));
        wrappedMessageByteBuffer.get(firmwareStringBytes, 0, 16);
        // The bytes are decoded with the platform default charset, and trim strips the padding, so
        // "A1" followed by fourteen zero bytes becomes "A1".
        this.mFirmwareVersion = new String(firmwareStringBytes).trim();
        // An absolute read at index 16, the byte just after the string, which leaves the position
        // unchanged; the mask keeps the value in 0 to 255.
        this.mDeviceMode = wrappedMessageByteBuffer.get(16) & 0xff;
    }

}
