package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Request the Vocalyst info number
 */
public class VocalystInfoNumberRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VocalystInfoNumberRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOCALYST_INFO_NUMBER;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


    /**
     * Shares SettingEnum.VOCALYST_INFO_NUMBER with the response class, so both report the same
     * BladeRunner message ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Empty payload. prepareMessage gets a zero-length array along with the ID, type and
        // mRoute.
        ByteBuffer message = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), mRoute);
    }

}
