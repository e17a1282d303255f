/*
 * Builds a settings request asking for information on one paired device, identified by address
 * bytes. setBDAddress must be called before toByteArray, because the payload size is taken from
 * the array's length. The payload is a 16-bit big-endian length followed by the raw bytes, and it
 * is framed by MessageUtility.prepareMessage with the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetPairedDeviceInfoRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = GetPairedDeviceInfoRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_PAIRED_DEVICE_INFO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private byte[] mBDAddress;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public GetPairedDeviceInfoRequest setBDAddress(byte[] bDAddress) {
        mBDAddress = bDAddress;
        return this;
    }

    public byte[] getBDAddress() {
        return mBDAddress;
    }

    @Override
    public byte[] toByteArray() {
        // Two bytes for the length plus one per address byte: a 6-byte address gives an 8-byte
        // payload that starts 0x00 0x06.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 + mBDAddress.length);
        byteBuffer.putShort((short) mBDAddress.length);
        // Each byte is widened to int and cast back, so its bit pattern is written unchanged.
        for (int elem : mBDAddress) {
            byteBuffer.put((byte) elem);
        }

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
