package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * OneShort response of the messages.
 *
 */
@SuppressWarnings("unused")
public class OneShortResponse extends SettingsResponse {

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
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this
     * message was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------
    private Integer mValue;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public OneShortResponse setValue(Integer value) {
        // Keeps the given Integer as is, including null, and returns this for chaining.
        this.mValue = value;
        return this;
    }

    /**
     * May return null on a response that was neither parsed nor set, so unboxing it to int throws
     * NullPointerException.
     */
    public Integer getValue() {
        return mValue;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link OneShortResponse}
     *
     * @param message the message received as a byte array.
     */
    public OneShortResponse(int internalId, byte[] message) {
        super(internalId);
        // parse reads one big-endian signed short after the first 8 bytes. 0xFF 0xFE gives -2, and
        // the range is -32768 to 32767, unlike the unsigned entries of OneShortArrayResponse. A
        // message under 8 bytes throws ArrayIndexOutOfBoundsException, 8 or 9 bytes throws
        // BufferUnderflowException, and extra bytes are ignored.
        parse(message);
    }

    public OneShortResponse() {
        // Internal id -1 and no parsed value; mValue stays null.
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

        // parse signed short
        mValue = (int) payloadBuffer.getShort();
    }
}
