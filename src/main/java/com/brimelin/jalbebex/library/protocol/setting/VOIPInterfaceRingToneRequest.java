package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Request the VoIP interface set current ring tone
 */
public class VOIPInterfaceRingToneRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VOIPInterfaceRingToneRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOIP_INTERFACE_RING_TONE;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


    /**
     * Shares SettingEnum.VOIP_INTERFACE_RING_TONE with the response class, keeping request and
     * reply on one message ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // Empty payload. The zero-capacity buffer's array is a zero-length byte array, so only the
        // ID, type and mRoute are framed.
        ByteBuffer message = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), mRoute);
    }

}
