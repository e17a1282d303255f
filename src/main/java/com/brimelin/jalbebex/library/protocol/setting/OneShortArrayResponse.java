package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One Short Array response of the messages.
 *
 */
public class OneShortArrayResponse extends SettingsResponse {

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
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this
     * message was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------

    private int[] mValue;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public OneShortArrayResponse setValue(int[] value) {
        // Stores the caller's array reference without copying it and returns this so calls can be
        // chained.
        this.mValue = value;
        return this;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up in this response. Null
     * until parse or setValue runs.
     */
    public int[] getValue() {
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
     * Constructs a new {@link OneShortArrayResponse}
     *
     * @param message the message received as a byte array.
     */
    public OneShortArrayResponse(int internalId, byte[] message) {
        super(internalId);
        // parse runs inside the constructor, so a null or too-short message throws here and no
        // object is returned.
        parse(message);
    }

    /**
     * Empty response with internal id -1; mValue stays null until set.
     */
    public OneShortArrayResponse() {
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

        // parse length-prefixed array of unsigned shorts
        int mValueLength = ((payloadBuffer.get() & 0xFF) << 8) | (payloadBuffer.get() & 0xFF);
        // The count is a big-endian unsigned 16-bit number, 0 to 65535, and 0 gives an empty
        // array. mValue is replaced before the loop, so a payload that ends early throws
        // BufferUnderflowException and leaves a partly filled array in mValue.
        mValue = new int[mValueLength];
        // Needs 2 + 2 × count payload bytes; anything after that is ignored.
        for (int i = 0; i < mValueLength; i++) {
            // Each entry is two bytes, high byte first, masked so it stays unsigned: 0x01 0x02
            // gives 258 and 0xFF 0xFF gives 65535.
            mValue[i] = ((payloadBuffer.get() & 0xFF) << 8) | (payloadBuffer.get() & 0xFF);
        }

    }
}
