package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Request the VoIP interface set current ring volume
 */
public class VOIPInterfaceRingToneVolumeRequest extends SettingsRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VOIPInterfaceRingToneVolumeRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOIP_INTERFACE_RING_TONE_VOLUME;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


    /**
     * Uses the same SettingEnum.VOIP_INTERFACE_RING_TONE_VOLUME as the response, so both carry one
     * BladeRunner message ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // No payload bytes. prepareMessage frames the empty array with the ID, type and mRoute.
        ByteBuffer message = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), mRoute);
    }

}
