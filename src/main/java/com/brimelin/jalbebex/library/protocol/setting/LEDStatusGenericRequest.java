/*
 * Builds the outgoing request for the generic LED status setting with no payload. The message is
 * formed only from the setting id, the request type and the route inherited from SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LEDStatusGenericRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;

    public final static String TAG = LEDStatusGenericRequest.class.getSimpleName();

    public final static SettingEnum MESSAGE_ID = SettingEnum.LED_STATUS_GENERIC;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    public LEDStatusGenericRequest() {
    }

    @Override
    public int getBladeRunnerMessageId() {

        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // A zero-byte buffer, so bb.array() hands prepareMessage an empty payload array.
        int payloadSize = 0;
        ByteBuffer bb = ByteBuffer.allocate(payloadSize);

        return MessageUtility
                .prepareMessage(MESSAGE_ID, MESSAGE_TYPE, bb.array(), mRoute);
    }

}
