package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One String response of the messages.
 *
 */
public class OneStringResponse extends SettingsResponse {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = OneStringRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.ONE_STRING;

    /**
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this
     * message was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------

    private String mValue;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public OneStringResponse setValue(String value) {
        // Stores the string as given, null included, and returns this so setters can be chained.
        this.mValue = value;
        return this;
    }

    /**
     * Null only when neither parse nor setValue has run; a parsed message always yields a string,
     * possibly empty.
     */
    public String getValue() {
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
     * Constructs a new {@link OneStringResponse}
     *
     * @param message the message received as a byte array.
     */
    public OneStringResponse(int internalId, byte[] message) {
        super(internalId);
        // parse runs during construction, so a null message, or one shorter than its stated
        // length, throws before an object exists.
        parse(message);
    }

    public OneStringResponse() {
        // Internal id -1 with nothing parsed, so mValue is null.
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

        // parse length-prefixed string of two-byte chars
        int mValueLength = ((payloadBuffer.get() & 0xFF) << 8) | (payloadBuffer.get() & 0xFF);
        // The length counts characters, not bytes, and each character takes two more bytes: length
        // 3 reads 2 + 6 = 8 payload bytes.
        StringBuffer mValueStringBuffer = new StringBuffer();
        for (int i = 0; i < mValueLength; i++) {
            // getChar reads one UTF-16 code unit, high byte first; a surrogate pair uses two of
            // the counted characters.
            mValueStringBuffer.append(payloadBuffer.getChar());
        }
        // Assigned only after every character has been read, so an underflow leaves the earlier
        // mValue unchanged. A zero length gives "" rather than null.
        mValue = mValueStringBuffer.toString();
    }
}
