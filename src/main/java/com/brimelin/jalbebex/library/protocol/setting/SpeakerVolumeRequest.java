/*
 * Produces the outgoing speaker volume request; the id from SettingEnum.SPEAKER_VOLUME is used
 * both by getBladeRunnerMessageId and by toByteArray, which frames an empty payload with
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class SpeakerVolumeRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpeakerVolumeRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPEAKER_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // 4 bytes per int times zero ints gives a payload length of 0, so no volume value or value
        // type is sent.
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
