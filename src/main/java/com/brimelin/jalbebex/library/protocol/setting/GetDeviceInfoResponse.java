/*
 * Decodes the device-information reply into five byte arrays: hardware versions, firmware versions
 * and supported services. The payload is a run of five length-prefixed fields read strictly in
 * that order, so each read depends on the previous field having been consumed in full. The
 * two-argument constructor parses at once. The empty constructor leaves the arrays null until
 * setters or parse fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetDeviceInfoResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;
    public static final String TAG = GetDeviceInfoRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.GET_DEVICE_INFO;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * Each array keeps the raw bytes of its field; no conversion to numbers or text happens here.
     */
    private byte[] mMajorHardwareVersion;
    private byte[] mMinorHardwareVersion;
    private byte[] mMajorFirmwareVersion;
    private byte[] mMinorFirmwareVersion;
    private byte[] mSupportedServices;

    public GetDeviceInfoResponse setMajorHardwareVersion(byte[] majorHardwareVersion) {
        mMajorHardwareVersion = majorHardwareVersion;
        return this;
    }

    public byte[] getMajorHardwareVersion() {
        return mMajorHardwareVersion;
    }

    public GetDeviceInfoResponse setMinorHardwareVersion(byte[] minorHardwareVersion) {
        mMinorHardwareVersion = minorHardwareVersion;
        return this;
    }

    public byte[] getMinorHardwareVersion() {
        return mMinorHardwareVersion;
    }

    public GetDeviceInfoResponse setMajorFirmwareVersion(byte[] majorFirmwareVersion) {
        mMajorFirmwareVersion = majorFirmwareVersion;
        return this;
    }

    public byte[] getMajorFirmwareVersion() {
        return mMajorFirmwareVersion;
    }

    public GetDeviceInfoResponse setMinorFirmwareVersion(byte[] minorFirmwareVersion) {
        mMinorFirmwareVersion = minorFirmwareVersion;
        return this;
    }

    public byte[] getMinorFirmwareVersion() {
        return mMinorFirmwareVersion;
    }

    public GetDeviceInfoResponse setSupportedServices(byte[] supportedServices) {
        mSupportedServices = supportedServices;
        return this;
    }

    public byte[] getSupportedServices() {
        return mSupportedServices;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
    
    /**
     * Parses the response message received and stores the parameters.
     * @param message
     */
    public GetDeviceInfoResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }
    
    /**
     * Creates an empty GetDeviceInfoResponse object for the purpose of storing a response later on.
     */
    public GetDeviceInfoResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reading begins after the first eight bytes; a message shorter than eight bytes makes
        // copyOfRange throw before any field is read.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));

        // Every field has a big-endian unsigned 16-bit length prefix: 0x00 0x02 gives a two-byte
        // field, while 0x00 0x00 gives an empty array and skips the loop.
        int mMajorHardwareVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mMajorHardwareVersion = new byte[mMajorHardwareVersionLength];
        for(int i = 0; i<mMajorHardwareVersionLength; i++) {
            mMajorHardwareVersion[i] = byteBuffer.get();
        }

        // Starts right after the last major hardware byte, so a misread earlier length would shift
        // this and every later field.
        int mMinorHardwareVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mMinorHardwareVersion = new byte[mMinorHardwareVersionLength];
        for(int i = 0; i<mMinorHardwareVersionLength; i++) {
            mMinorHardwareVersion[i] = byteBuffer.get();
        }

        // Example: the payload 00 01 02, 00 01 05, 00 01 01, 00 01 07, 00 00 yields {2}, {5}, {1},
        // {7} and an empty services array.
        int mMajorFirmwareVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mMajorFirmwareVersion = new byte[mMajorFirmwareVersionLength];
        for(int i = 0; i<mMajorFirmwareVersionLength; i++) {
            mMajorFirmwareVersion[i] = byteBuffer.get();
        }

        int mMinorFirmwareVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mMinorFirmwareVersion = new byte[mMinorFirmwareVersionLength];
        for(int i = 0; i<mMinorFirmwareVersionLength; i++) {
            mMinorFirmwareVersion[i] = byteBuffer.get();
        }

        // This is the last field, and any bytes after it are ignored. A message that ends early
        // throws BufferUnderflowException partway, and the fields read before that point stay set.
        int mSupportedServicesLength = (int) ((byteBuffer.get() & 0xFF) << 8) | (byteBuffer.get() & 0xFF);
        mSupportedServices = new byte[mSupportedServicesLength];
        for(int i = 0; i<mSupportedServicesLength; i++) {
            mSupportedServices[i] = byteBuffer.get();
        }
    }

}
