package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the VoIP interface audio bandwidth
 */
public class VOIPInterfaceAudioBandwidthResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VOIPInterfaceAudioBandwidthRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOIP_INTERFACE_AUDIO_BANDWIDTH;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The audio bandwidth
     */
    private Integer mBandwidth;

    /**
     * @param bandwidth The audio bandwidth
     * @return {@link VOIPInterfaceAudioBandwidthResponse}
     */
    public VOIPInterfaceAudioBandwidthResponse setBandwidth(Integer bandwidth) {
        // Returns this for chaining. On the empty constructor the bandwidth stays null until this
        // is called.
        mBandwidth = bandwidth;
        return this;
    }
    
    /**
     * @return The audio bandwidth
     */
    public Integer getBandwidth() {
        // Null when the response was built with the empty constructor and never set.
        return mBandwidth;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new VOIPInterfaceAudioBandwidthResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public VOIPInterfaceAudioBandwidthResponse(int messageID, byte[] internalMessage) {
        // parse runs here, so a malformed message throws from the constructor itself.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public VOIPInterfaceAudioBandwidthResponse() {
        super(-1);
    }

    /**
     * Only the single byte at index 8 is read, and anything after it is ignored. A message of 8
     * bytes or fewer throws, from copyOfRange or from get().
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // and extract a byte
        byte unsignedByte = (buf.get());
        // cast the byte as Integer
        mBandwidth = (int) unsignedByte;
    }

}
