/*
 * Builds the request for the supported test interface message ids: getBladeRunnerMessageId and
 * toByteArray both use the SUPPORTED_TEST_INTERFACE_MESSAGE_IDS id, and toByteArray frames an
 * empty payload with the request type and inherited route via MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class SupportedTestInterfaceMessageIDsRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SupportedTestInterfaceMessageIDsRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SUPPORTED_TEST_INTERFACE_MESSAGE_IDS;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Integer.SIZE / Byte.SIZE is 4 and the multiplier 0 makes the payload length 0, so no
        // data bytes are passed on.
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
