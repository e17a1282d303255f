package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * OneShortArray Request
 *
 */
@SuppressWarnings("unused")
public class OneShortArrayRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = OneShortArrayRequest.class.getSimpleName();


    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_SHORT_ARRAY;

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
    public OneShortArrayRequest() {
        // Takes no arguments because this query carries no value of its own; mRoute and other
        // inherited state stay as the superclass leaves them.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Uses the same SettingEnum.ONE_SHORT_ARRAY as OneShortArrayResponse, so the request and
        // its reply report the same id.
        return MESSAGE_ID.id;
    }

    /**
     * Builds the outgoing message from the id, the request type and mRoute as it stands at the
     * moment of the call.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // payload.array() is a zero-length array here; raising size would hand prepareMessage that
        // many zero bytes.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
