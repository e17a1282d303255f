package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the VoIP interface set current ring tone
 */
public class VOIPInterfaceRingToneResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VOIPInterfaceRingToneRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOIP_INTERFACE_RING_TONE;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The current ring tone
     */
    private Integer mRingTone;

    /**
     * @param ringTone The current ring tone
     * @return {@link VOIPInterfaceRingToneResponse}
     */
    public VOIPInterfaceRingToneResponse setRingTone(Integer ringTone) {
        // Returns this so setters can be chained. The ring tone remains null after the empty
        // constructor until set.
        mRingTone = ringTone;
        return this;
    }
    
    /**
     * @return The current ring tone
     */
    public Integer getRingTone() {
        // Null if the object came from the empty constructor and no value was set.
        return mRingTone;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new VOIPInterfaceRingToneResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public VOIPInterfaceRingToneResponse(int messageID, byte[] internalMessage) {
        // Because the constructor calls parse, invalid input surfaces as an exception from new.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public VOIPInterfaceRingToneResponse() {
        super(-1);
    }

    /**
     * Reads just the one byte at index 8, and later bytes are ignored. Messages of 8 bytes or
     * fewer throw before mRingTone is assigned.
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
        mRingTone = (int) unsignedByte;
    }

}
