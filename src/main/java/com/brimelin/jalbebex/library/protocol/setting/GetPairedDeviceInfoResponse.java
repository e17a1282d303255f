/*
 * Decodes the paired-device information result into a name and a class value. After an 8-byte
 * prefix, parse reads a 16-bit big-endian character count, then that many two-byte characters,
 * then four bytes combined into the class value. The message-taking constructor parses
 * immediately; the no-argument form leaves both fields null until the setters are used.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetPairedDeviceInfoResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetPairedDeviceInfoRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_PAIRED_DEVICE_INFO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private String mDeviceName;
    private Long   mClassOfDevice;

    public GetPairedDeviceInfoResponse setDeviceName(String deviceName) {
        mDeviceName = deviceName;
        return this;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public GetPairedDeviceInfoResponse setClassOfDevice(Long classOfDevice) {
        mClassOfDevice = classOfDevice;
        return this;
    }

    public Long getClassOfDevice() {
        return mClassOfDevice;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetPairedDeviceInfoResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetPairedDeviceInfoResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The count is in characters, not bytes: each getChar below consumes two bytes, so a count
        // of 5 reads 10 bytes of name data.
        int mDeviceNameLength = (byteBuffer.get() & 0xFF) << 8 | (byteBuffer.get() & 0xFF);
        StringBuffer mDeviceNameStringBuffer = new StringBuffer();
        for ( int i =0; i < mDeviceNameLength;i ++ ) {
            // ByteBuffer's default big-endian order means the bytes 0x00 0x41 become the character
            // 'A'.
            mDeviceNameStringBuffer.append(byteBuffer.getChar());
        }
        mDeviceName = mDeviceNameStringBuffer.toString();
        // The four bytes are read only after the whole name, in big-endian order: 0x00 0x5A 0x02
        // 0x0C gives 0x005A020C = 5898764.
        mClassOfDevice = (long)((byteBuffer.get() & 0xFF) << 24) |((byteBuffer.get() & 0xFF) << 16) |((byteBuffer.get() & 0xFF) << 8) |(byteBuffer.get() & 0xFF);
    }
}
