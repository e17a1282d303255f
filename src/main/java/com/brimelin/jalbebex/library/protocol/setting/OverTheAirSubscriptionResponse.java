package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * OverTheAirSubscription response of the messages.
 *
 */
public class OverTheAirSubscriptionResponse extends SettingsResponse {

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
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this
     * message was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------

    private Boolean mOtaEnabled;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public OverTheAirSubscriptionResponse setOtaEnabled(Boolean otaEnabled) {
        // Accepts null as well as true or false and returns this for chaining.
        this.mOtaEnabled = otaEnabled;
        return this;
    }

    /**
     * A Boolean that is null until parsed or set, so unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean getOtaEnabled() {
        return mOtaEnabled;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link OverTheAirSubscriptionResponse}
     *
     * @param message the message received as a byte array.
     */
    public OverTheAirSubscriptionResponse(int internalId, byte[] message) {
        super(internalId);
        // parse reads only the single byte after the first 8 and converts it with
        // MessageUtility.byteToBoolean, so the message needs at least 9 bytes. Shorter input
        // throws from the constructor, and any further bytes are ignored.
        parse(message);
    }

    public OverTheAirSubscriptionResponse() {
        // Internal id -1 and no parsed byte, so mOtaEnabled is null, which is neither true nor
        // false.
        super(-1);
    }

    // ----------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------

    @Override
    public void parse(byte[] message) {
        // retrieve all the bytes from the buffer provided,
        // skipping the 8 bytes that precede the payload
        ByteBuffer payloadBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));

        // parse byte
        mOtaEnabled = MessageUtility.byteToBoolean(payloadBuffer.get());
    }

}
