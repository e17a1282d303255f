/*
 * Builds the stop-auto-connect-on-dock request: toByteArray combines the STOP_AUTO_CONNECT_ON_DOCK
 * id, the settings-request message type and the inherited route with an empty payload via
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class StopAutoConnectOnDockRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;
    public static final String TAG = StopAutoConnectOnDockRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.STOP_AUTO_CONNECT_ON_DOCK;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    /**
     * Reports the numeric id of STOP_AUTO_CONNECT_ON_DOCK, the same constant toByteArray passes to
     * prepareMessage.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Always 0 here (4 * 0), so no data bytes are added to the message.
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
