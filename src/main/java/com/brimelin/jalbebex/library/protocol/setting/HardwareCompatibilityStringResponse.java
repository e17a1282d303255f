/*
 * Decodes a settings-success reply carrying one length-prefixed byte field, stored as raw bytes in
 * mHardwareCompatiblityVersion rather than decoded into a String. The two-argument constructor
 * sets the internal id via the superclass and then parses, while the no-argument one leaves the
 * field null until the chaining setter fills it.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HardwareCompatibilityStringResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HardwareCompatibilityStringRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HARDWARE_COMPATIBILITY_STRING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private byte[] mHardwareCompatiblityVersion;

    public HardwareCompatibilityStringResponse setHardwareCompatiblityVersion( byte[] hardwareCompatiblityVersion ) {
        this.mHardwareCompatiblityVersion = hardwareCompatiblityVersion;
        return this; // chaining
    }

    public byte[] getHardwareCompatiblityVersion() {
        return mHardwareCompatiblityVersion;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HardwareCompatibilityStringResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HardwareCompatibilityStringResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        // Reading starts after the first 8 bytes, and a message under 8 bytes makes copyOfRange
        // throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Hardware compatiblity version*/
        int hardwareCompatiblityVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The prefix is two big-endian unsigned bytes, so 0x00 0x05 copies the next five bytes,
        // with no character decoding applied.
        mHardwareCompatiblityVersion = new byte[hardwareCompatiblityVersionLength];
        for(int i=0;i<hardwareCompatiblityVersionLength;i++) {
            mHardwareCompatiblityVersion[i] = byteBuffer.get();
        }
    }
}
