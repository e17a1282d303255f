package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the Vocalyst info number
 */
public class VocalystInfoNumberResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VocalystInfoNumberRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VOCALYST_INFO_NUMBER;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The Vocalyst info phone number
     */
    private String mInfoPhoneNumber;

    /**
     * @param infoPhoneNumber
     * @return {@link VocalystInfoNumberResponse}
     */
    public VocalystInfoNumberResponse setInfoPhoneNumber(String infoPhoneNumber) {
        // Returns this so setters can be chained. The number is null after the empty constructor
        // until set.
        mInfoPhoneNumber = infoPhoneNumber;
        return this;
    }
    
    /**
     * @return The Vocalyst info phone number
     */
    public String getInfoPhoneNumber() {
        // Null when built with the empty constructor and never set.
        return mInfoPhoneNumber;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new VocalystInfoNumberResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public VocalystInfoNumberResponse(int messageID, byte[] internalMessage) {
        // Parsing in the constructor means bad input throws from new rather than later.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public VocalystInfoNumberResponse() {
        super(-1);
    }

    /**
     * From byte 8 the layout is a two-byte big-endian character count, then that many characters.
     * getChar reads two bytes each, big-endian by ByteBuffer default. So the count is in
     * characters, not bytes: 0x00, 0x05 consumes 10 further bytes. Too few bytes throw
     * BufferUnderflowException.
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // read the MSB of the length of the string
        int unsignedMSBLength = (buf.get() & 0xFF);
        // read the LSB of the length of the string
        int unsignedLSBLength = (buf.get() & 0xFF);
        // create an integer for the length of the string
        int infoPhoneNumberLength = (unsignedMSBLength << 8 | unsignedLSBLength);

        StringBuffer infoPhoneNumberStringBuffer = new StringBuffer();
        for (int i = 0; i < infoPhoneNumberLength; i++) {
            infoPhoneNumberStringBuffer.append(buf.getChar());
        }
        
        mInfoPhoneNumber = infoPhoneNumberStringBuffer.toString();
    }

}
