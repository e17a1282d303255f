package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * PSTNInterfaceRingTone Request
 *
 */
@SuppressWarnings("unused")
public class PSTNInterfaceRingToneRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PSTNInterfaceRingToneRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PSTN_INTERFACE_RING_TONE;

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
    public PSTNInterfaceRingToneRequest() {
        // No parameters because the query has no value to carry; inherited mRoute is kept as the
        // superclass sets it.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Shares SettingEnum.PSTN_INTERFACE_RING_TONE with PSTNInterfaceRingToneResponse, so both
        // report the same id.
        return MESSAGE_ID.id;
    }

    /**
     * Produces the wire bytes from the id, the request type and mRoute as it is when called.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // The payload is a zero-length array; a non-zero size would hand prepareMessage that many
        // zero bytes.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
