package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * PSTNInterfaceAudioBandwidth Request
 *
 */
@SuppressWarnings("unused")
public class PSTNInterfaceAudioBandwidthRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PSTNInterfaceAudioBandwidthRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PSTN_INTERFACE_AUDIO_BANDWIDTH;

    /**
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this message
     * was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Parameterless constructor for this class.
     */
    public PSTNInterfaceAudioBandwidthRequest() {
        // No arguments: the query carries no value, and mRoute is whatever the superclass
        // constructor leaves.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Uses SettingEnum.PSTN_INTERFACE_AUDIO_BANDWIDTH, the same as
        // PSTNInterfaceAudioBandwidthResponse, so both give the same id.
        return MESSAGE_ID.id;
    }

    /**
     * Frames the message from the id, the request type and the current mRoute.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // payload.array() has length 0; a non-zero size would make prepareMessage receive that
        // many zero bytes.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
