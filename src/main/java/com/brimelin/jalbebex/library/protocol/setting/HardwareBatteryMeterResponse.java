/*
 * Decodes a settings-success reply whose body, after 8 skipped leading bytes, is a 16-bit
 * big-endian length followed by that many raw bytes kept as mDatapacket. The two-argument
 * constructor sets the internal id through the superclass and parses immediately, while the
 * no-argument one leaves the array null for the chaining setter.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HardwareBatteryMeterResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HardwareBatteryMeterRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HARDWARE_BATTERY_METER;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private byte[] mDatapacket;

    public HardwareBatteryMeterResponse setDatapacket( byte[] datapacket ) {
        this.mDatapacket = datapacket;
        return this; // chaining
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public byte[] getDatapacket() {
        return mDatapacket;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HardwareBatteryMeterResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HardwareBatteryMeterResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Datapacket*/
        int datapacketLength = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        // The length is unsigned, from 0 to 65535. A length of 0 gives an empty array, and a
        // length beyond the bytes left makes get throw BufferUnderflowException.
        mDatapacket = new byte[datapacketLength];
        for(int i=0;i<datapacketLength;i++) {
            mDatapacket[i] = byteBuffer.get();
        }
    }

}
