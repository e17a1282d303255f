package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * OverTheAirSubscription Request
 *
 */
@SuppressWarnings("unused")
public class OverTheAirSubscriptionRequest extends SettingsRequest {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = OverTheAirSubscriptionRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.OVER_THE_AIR_SUBSCRIPTION;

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
    public OverTheAirSubscriptionRequest() {
        // Takes nothing because this query sends no value; inherited fields such as mRoute keep
        // what the superclass sets.
        super();
    }

    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    @Override
    public int getBladeRunnerMessageId() {
        // Same SettingEnum.OVER_THE_AIR_SUBSCRIPTION as OverTheAirSubscriptionResponse, so both
        // report one id.
        return MESSAGE_ID.id;
    }

    /**
     * Builds the request from the id, the settings request type and the route held in mRoute at
     * call time.
     */
    @Override
    public byte[] toByteArray() {
        // this request carries no payload
        int size = 0;

        // ByteBuffer to store output data in from our parameters in conversion
        // to byte array
        ByteBuffer payload = ByteBuffer.allocate(size);

        // The payload handed over is a zero-length array; a larger size would add that many zero
        // bytes to what prepareMessage receives.
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
