/*
 * Creates the request for the spoken answer ignore command setting, serialized by toByteArray
 * through MessageUtility.prepareMessage with this class's fixed id and request type plus the route
 * held in the inherited mRoute field.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class SpokenAnswerIgnoreCommandRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpokenAnswerIgnoreCommandRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPOKEN_ANSWER_IGNORE_COMMAND;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Evaluates to 4 * 0 = 0, so allocate yields a zero-length buffer and array() passes an
        // empty byte array as the data.
        int messageDataLength = Integer.SIZE / Byte.SIZE * 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(messageDataLength);
        return MessageUtility.prepareMessage(
                MESSAGE_ID,
                MESSAGE_TYPE,
                byteBuffer.array(),
                mRoute
        );
    }
}
