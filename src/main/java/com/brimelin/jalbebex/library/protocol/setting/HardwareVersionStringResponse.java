/*
 * Decodes a settings-success reply whose only field is a length-prefixed byte run, kept undecoded
 * in mHardwareVersion. The two-argument constructor sets the internal id through the superclass
 * and parses straight away, while the no-argument one leaves the field null for the chaining
 * setter.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HardwareVersionStringResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HardwareVersionStringRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HARDWARE_VERSION_STRING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private byte[] mHardwareVersion;

    public HardwareVersionStringResponse setHardwareVersion( byte[] hardwareVersion ) {
        this.mHardwareVersion = hardwareVersion;
        return this; // chaining
    }

    public byte[] getHardwareVersion() {
        return mHardwareVersion;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HardwareVersionStringResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HardwareVersionStringResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        // The first 8 bytes are not read, and a message of fewer than 8 bytes makes copyOfRange
        // throw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Hardware version*/
        int hardwareVersionLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The length comes from two unsigned big-endian bytes, so 0x01 0x00 gives 256. If fewer
        // bytes follow, get throws BufferUnderflowException.
        mHardwareVersion = new byte[hardwareVersionLength];
        for(int i=0;i<hardwareVersionLength;i++) {
            mHardwareVersion[i] = byteBuffer.get();
        }
    }

}
