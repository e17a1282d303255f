/*
 * Builds a settings request with no payload fields: toByteArray hands
 * MessageUtility.prepareMessage an empty array, the message id, the request type and the route
 * inherited from SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class IndirectEventSimulationCapabilitiesRequest extends SettingsRequest
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = IndirectEventSimulationCapabilitiesRequest.class
            .getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.INDIRECT_EVENT_SIMULATION_CAPABILITIES;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int dataLength = 0;
        // The buffer has zero capacity, so byteBuffer.array() is a zero-length array and the
        // request contributes no payload bytes of its own.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dataLength);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
}
