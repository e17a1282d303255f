/*
 * Builds the outgoing battery level request, addressed by a plain int id, with no payload.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LegacyGetBatteryLevelRequest extends SettingsRequest {

    public final static int MESSAGE_ID = 0x104;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID;
    }

    @Override
    public byte[] toByteArray() {
        int payloadSize = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(payloadSize);

        // Passes the int id and MESSAGE_TYPE.type to the int-based prepareMessage, together with
        // the route inherited from SettingsRequest.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, byteBuffer.array(), this.mRoute);
    }

}
