package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * PSTNInterfaceRingTone response of the messages.
 *
 */
public class PSTNInterfaceRingToneResponse extends SettingsResponse {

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
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------
    private Integer mRingTone;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public PSTNInterfaceRingToneResponse setRingTone(Integer ringTone) {
        // Stores the Integer unchanged, null included, and returns this for chaining.
        this.mRingTone = ringTone;
        return this;
    }

    /**
     * Returns null until parse or setRingTone runs, so unboxing an unfilled response throws
     * NullPointerException.
     */
    public Integer getRingTone() {
        return mRingTone;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link PSTNInterfaceRingToneResponse}
     *
     * @param message the message received as a byte array.
     */
    public PSTNInterfaceRingToneResponse(int internalId, byte[] message) {
        super(internalId);
        // parse takes the one byte after the first 8 and sign-extends it, so the value lies in
        // -128 to 127: 0x05 gives 5 and 0xF0 gives -16. A message under 9 bytes throws during
        // construction, and bytes past the ninth are ignored.
        parse(message);
    }

    public PSTNInterfaceRingToneResponse() {
        // Internal id -1, nothing parsed, mRingTone null.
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
        mRingTone = (int) payloadBuffer.get();
    }
}
