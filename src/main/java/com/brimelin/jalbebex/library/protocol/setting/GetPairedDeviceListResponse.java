/*
 * Decodes the paired-device list result into a device count and an opaque byte block. After an
 * 8-byte prefix, parse reads two unsigned 16-bit big-endian values, the count and then the block's
 * byte length, and copies that many bytes. The block's inner layout is not decoded here. The
 * no-argument constructor leaves both fields null for use with the setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetPairedDeviceListResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetPairedDeviceListRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_PAIRED_DEVICE_LIST;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Integer mNumberOfPairedDevices;
    private byte[]  mDeviceList;

    public GetPairedDeviceListResponse setNumberOfPairedDevices(Integer numberOfPairedDevices) {
        mNumberOfPairedDevices = numberOfPairedDevices;
        return this;
    }

    public Integer getNumberOfPairedDevices() {
        return mNumberOfPairedDevices;
    }

    public GetPairedDeviceListResponse setDeviceList(byte[] deviceList) {
        mDeviceList = deviceList;
        return this;
    }

    public byte[] getDeviceList() {
        return mDeviceList;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetPairedDeviceListResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public GetPairedDeviceListResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The count is stored as it arrives and is not checked against the list length that
        // follows.
        mNumberOfPairedDevices = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        // This second pair of bytes gives the size of the block in bytes: 0x00 0x02 0x00 0x0C then
        // means two devices and a 12-byte list.
        int mDeviceListLength = (byteBuffer.get()  & 0xFF) <<8 |(byteBuffer.get()  & 0xFF);
        mDeviceList = new byte[mDeviceListLength];
        // Fewer remaining bytes than the stated length raise BufferUnderflowException partway
        // through; because the array was already assigned above, the field then holds a partly
        // filled array.
        for ( int i = 0; i < mDeviceListLength; i ++) {
            mDeviceList[i] = byteBuffer.get();
        }
    }
}
