/*
 * Builds a settings request whose payload is a 16-bit element count followed by each value of
 * mHalGeneric as a big-endian short. It then hands that payload, with the message id, type and
 * inherited route, to MessageUtility.prepareMessage. The array must be set through the chaining
 * setter before toByteArray is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class HalGenericRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = HalGenericRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.HAL_GENERIC;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    private int[] mHalGeneric;

    public HalGenericRequest setHalGeneric( int[] halGeneric ) {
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

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;

        // array number
        dataLength += 2; // attribute length
        // Each element takes two bytes, so for {1, 2} the buffer is 2 + 4 = 6 bytes: 00 02 00 01
        // 00 02.
        dataLength += mHalGeneric.length * 2;

        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);
        /*Array number*/
        byteBuffer.putShort((short) mHalGeneric.length);
        /*HalGeneric*/
        for (int shortValue : mHalGeneric) {
            // Only the low 16 bits survive the cast, so 70000 is sent as 4464.
            byteBuffer.putShort((short) shortValue);
        }
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
