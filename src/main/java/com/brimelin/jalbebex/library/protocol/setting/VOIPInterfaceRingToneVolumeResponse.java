package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the VoIP interface set current ring volume
 */
public class VOIPInterfaceRingToneVolumeResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VOIPInterfaceRingToneVolumeRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOIP_INTERFACE_RING_TONE_VOLUME;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The VoIP interface ring volume
     */
    private Integer mVolume;

    /**
     * @param volume The VoIP interface ring volume
     * @return {@link VOIPInterfaceRingToneVolumeResponse}
     */
    public VOIPInterfaceRingToneVolumeResponse setVolume(Integer volume) {
        // Returns this for chaining. After the empty constructor the volume is null until this is
        // called.
        mVolume = volume;
        return this;
    }
    
    /**
     * @return The VoIP interface ring volume
     */
    public Integer getVolume() {
        // Null when built with the empty constructor and never set.
        return mVolume;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new VOIPInterfaceRingToneVolumeResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public VOIPInterfaceRingToneVolumeResponse(int messageID, byte[] internalMessage) {
        // parse runs during construction, so a message that is too short throws from the
        // constructor.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public VOIPInterfaceRingToneVolumeResponse() {
        super(-1);
    }

    /**
     * Only the byte at index 8 is used, and anything after it is ignored. A message of 8 bytes or
     * fewer throws, leaving mVolume unchanged.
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
        mVolume = (int) unsignedByte;
    }

}
