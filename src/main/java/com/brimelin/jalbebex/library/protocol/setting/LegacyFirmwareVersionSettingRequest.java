/*
 * Builds the outgoing request for a firmware version setting, identified by a plain int id instead
 * of a SettingEnum entry, with an empty payload.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LegacyFirmwareVersionSettingRequest extends SettingsRequest {

    public final static int MESSAGE_ID = 0x100;

    public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID;
    }

    @Override
    public byte[] toByteArray() {
        int payloadSize = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(payloadSize);

        // Uses the prepareMessage form that takes an int id and the raw type value from
        // MESSAGE_TYPE.type.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, byteBuffer.array(), this.mRoute);
    }

}
