package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * OneShort Request
 *
 */
@SuppressWarnings("unused")
public class OneShortRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = OneShortRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_SHORT;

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
    public OneShortRequest() {
        // No arguments: this query sends no value of its own, and inherited state such as mRoute
        // is left as the superclass sets it.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Same SettingEnum.ONE_SHORT as OneShortResponse, so both sides of the exchange report one
        // id.
        return MESSAGE_ID.id;
    }

    /**
     * Frames the request from the id, the request type and the current mRoute.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // The payload is a zero-length array; a non-zero size would pass that many zero bytes to
        // prepareMessage.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
