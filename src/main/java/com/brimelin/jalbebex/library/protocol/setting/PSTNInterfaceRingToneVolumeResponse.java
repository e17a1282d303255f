package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * PSTNInterfaceRingToneVolume response of the messages.
 *
 */
public class PSTNInterfaceRingToneVolumeResponse extends SettingsResponse {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PSTNInterfaceRingToneVolumeRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PSTN_INTERFACE_RING_TONE_VOLUME;

    /**
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this message
     * was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------
    private Integer mVolume;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public PSTNInterfaceRingToneVolumeResponse setVolume(Integer volume) {
        // Takes the Integer as given, null allowed, and returns this for chaining.
        this.mVolume = volume;
        return this;
    }

    /**
     * Null until parsed or set; unboxing it into an int on such a response throws
     * NullPointerException.
     */
    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link PSTNInterfaceRingToneVolumeResponse}
     *
     * @param message the message received as a byte array.
     */
    public PSTNInterfaceRingToneVolumeResponse(int internalId, byte[] message) {
        super(internalId);
        // parse reads one byte after the first 8 as a signed value, so the volume ranges from -128
        // to 127: 0x0A gives 10 and 0xFF gives -1. The message needs at least 9 bytes or
        // construction throws, and any trailing bytes are ignored.
        parse(message);
    }

    public PSTNInterfaceRingToneVolumeResponse() {
        // Internal id -1 and no parse, leaving mVolume null.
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
        mVolume = (int) payloadBuffer.get();
    }
}
