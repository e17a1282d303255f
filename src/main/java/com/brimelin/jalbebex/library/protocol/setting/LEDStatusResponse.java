/*
 * Decodes a successful LED status reply into an array of 16-bit indication values. The parsing
 * constructor reads the bytes immediately. The empty constructor uses internal id -1 and relies on
 * setLEDIndication, which stores the given array itself and returns this.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LEDStatusResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    public final static String TAG = LEDStatusRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.LED_STATUS;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int[] mLEDIndication;

    public LEDStatusResponse setLEDIndication(int[] lEDIndication) {
        mLEDIndication = lEDIndication;
        return this;
    }

    public int[] getLEDIndication() {
        return mLEDIndication;
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    public LEDStatusResponse(int internalId, byte[] message) {
        super(internalId);
        parse(message);
    }

    public LEDStatusResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Payload starts after the 8-byte header.
        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        // The payload is an unsigned big-endian count, then count two-byte values; bytes 00 02 00
        // 01 01 00 give {1, 256}.
        int mLEDIndicationLength = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        mLEDIndication = new int[mLEDIndicationLength];
        for (int i = 0; i < mLEDIndicationLength; i++) {
            // Masking with 0xFF keeps each value in 0 to 65535 instead of sign-extending.
            mLEDIndication[i] = (bb.get() & 0xFF) << 8 | (bb.get() & 0xFF);
        }
    }

}
