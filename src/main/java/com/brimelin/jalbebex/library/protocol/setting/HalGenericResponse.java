/*
 * Decodes the settings-success reply for the generic setting. After skipping 8 leading bytes it
 * reads a 16-bit count and then that many 16-bit values into an int array. The two-argument
 * constructor stores the internal id via the superclass and parses at once, while the no-argument
 * one leaves the array null for the setter.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class HalGenericResponse extends SettingsResponse
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HalGenericRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_GENERIC;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private int[] mHalGeneric;

    public HalGenericResponse setHalGeneric( int[] halGeneric ) {
        this.mHalGeneric = halGeneric;
        return this; // chaining
    }

    public int[] getHalGeneric() {
        return mHalGeneric;
    }
    
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HalGenericResponse(int internalId, byte[] message) {
        // setting internal request id
        super(internalId);

        // parsing
        parse(message);
    }

    public HalGenericResponse() {
        // no-arg blade runner id constructor
        super(-1);
    }

    @Override
    public void parse( byte[] message ) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));
        /*Array number*/
        int arrayNumber = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
        /*HalGeneric*/
        mHalGeneric = new int[arrayNumber];
        for (int cnt = 0; cnt < arrayNumber; cnt++) {
            // Each value is read unsigned, so the bytes 0xFF 0xFE become 65534 rather than the -2
            // that the request would have written as a short.
            int halGenericTmp = (int) ((byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF);
            mHalGeneric[cnt] = halGenericTmp;
        }
    }
}
