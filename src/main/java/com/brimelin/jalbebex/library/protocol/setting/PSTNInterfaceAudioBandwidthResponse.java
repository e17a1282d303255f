package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * PSTNInterfaceAudioBandwidth response of the messages.
 *
 */
public class PSTNInterfaceAudioBandwidthResponse extends SettingsResponse {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * TAG
     */
    public static final String TAG = PSTNInterfaceAudioBandwidthRequest.class.getSimpleName();

    /**
     * Message ID
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.PSTN_INTERFACE_AUDIO_BANDWIDTH;

    /**
     * The message type of a message contains all the information to which, and from what part of the Bladerunner API this
     * message was sent.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    // ----------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------
    private Integer mBandwidth;

    // ----------------------------------------------------------------------
    // Setter and Getter
    // ----------------------------------------------------------------------

    public PSTNInterfaceAudioBandwidthResponse setBandwidth(Integer bandwidth) {
        // Keeps the Integer as passed, null allowed, and returns this so calls chain.
        this.mBandwidth = bandwidth;
        return this;
    }

    /**
     * Null on a response that was neither parsed nor set; unboxing it to int then throws
     * NullPointerException.
     */
    public Integer getBandwidth() {
        return mBandwidth;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructs a new {@link PSTNInterfaceAudioBandwidthResponse}
     *
     * @param message the message received as a byte array.
     */
    public PSTNInterfaceAudioBandwidthResponse(int internalId, byte[] message) {
        super(internalId);
        // parse reads one byte after the first 8 and widens it with sign extension, so the value
        // ranges from -128 to 127. 0x7F gives 127, while 0x80 gives -128 and 0xFF gives -1. A
        // message shorter than 9 bytes throws, and later bytes are ignored.
        parse(message);
    }

    public PSTNInterfaceAudioBandwidthResponse() {
        // Internal id -1 with nothing parsed; mBandwidth remains null.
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
        mBandwidth = (int) payloadBuffer.get();
    }
}
