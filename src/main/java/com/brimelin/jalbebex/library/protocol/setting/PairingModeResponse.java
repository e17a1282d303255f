package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * PairingMode response of the messages.
 *
 */
public class PairingModeResponse extends SettingsResponse {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PairingModeRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PAIRING_MODE;

    /**
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this message
     * was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------
    private Boolean mEnable;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public PairingModeResponse setEnable(Boolean enable) {
        // Stores null, true or false as given and returns this so setters chain.
        this.mEnable = enable;
        return this;
    }

    /**
     * Null until parsed or set; unboxing it to boolean on an unfilled response throws
     * NullPointerException.
     */
    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link PairingModeResponse}
     *
     * @param message the message received as a byte array.
     */
    public PairingModeResponse(int internalId, byte[] message) {
        super(internalId);
        // parse converts only the byte after the first 8, using MessageUtility.byteToBoolean. A
        // message shorter than 9 bytes throws here and no object is returned, while extra bytes
        // are ignored.
        parse(message);
    }

    public PairingModeResponse() {
        // Internal id -1 with no parsed byte, so mEnable is null rather than false.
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
        mEnable = MessageUtility.byteToBoolean(payloadBuffer.get());
    }
}
