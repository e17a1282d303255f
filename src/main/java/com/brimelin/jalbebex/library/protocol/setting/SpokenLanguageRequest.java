/*
 * Serializes a spoken language request with no data; SPOKEN_LANGUAGE and SETTINGS_REQUEST_TYPE are
 * constants, so the only per-instance input to toByteArray is the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class SpokenLanguageRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpokenLanguageRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPOKEN_LANGUAGE;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Zero-length payload (4 * 0): no language id is sent, only what prepareMessage builds
        // around the empty array.
        int messageDataLength = Integer.SIZE / Byte.SIZE * 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(messageDataLength);
        // mRoute is read when toByteArray runs, so the route in effect at that moment is the one
        // framed into the bytes.
        return MessageUtility.prepareMessage(
                MESSAGE_ID,
                MESSAGE_TYPE,
                byteBuffer.array(),
                mRoute
        );
    }
}
