package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * PartNumber Request
 *
 */
@SuppressWarnings("unused")
public class PartNumberRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PartNumberRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PART_NUMBER;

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
    public PartNumberRequest() {
        // No arguments since the query carries no value; mRoute and other inherited state stay as
        // the superclass leaves them.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Reports the numeric id held by SettingEnum.PART_NUMBER.
        return MESSAGE_ID.id;
    }

    /**
     * Builds the outgoing message from the id, the settings request type and mRoute as it stands
     * when called.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // payload.array() is a zero-length array; any non-zero size would hand prepareMessage that
        // many zero bytes.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
