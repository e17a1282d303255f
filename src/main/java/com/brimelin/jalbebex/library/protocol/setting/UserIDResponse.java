package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the stored user id
 */
public class UserIDResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = UserIDRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.USER_ID;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The user ID
     */
    private byte[] mUserID;

    /**
     * Stores the given array without copying it and returns this so setters chain.
     */
    public UserIDResponse setUserID(byte[] userID) {
        mUserID = userID;
        return this;
    }
    
    /**
     * @return The user ID
     */
    public byte[] getUserID() {
        // The same array instance that was parsed or set, so changes by the caller affect this
        // response.
        return mUserID;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new UserIDResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public UserIDResponse(int messageID, byte[] internalMessage) {
        // Parsing happens during construction, so bad input throws from the constructor.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public UserIDResponse() {
        super(-1);
    }

    /**
     * From byte 8 the layout is a two-byte big-endian length followed by that many ID bytes. For
     * example, 0x00, 0x04 reads four bytes. A length of 0 leaves an empty, non-null array. A
     * shorter message throws.
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // read the MSB of the length of the user ID
        int unsignedMSBLength = (buf.get() & 0xFF);
        // read the LSB of the length of the user ID
        int unsignedLSBLength = (buf.get() & 0xFF);
        // create an integer for the length of the user ID
        int userIDLength = (unsignedMSBLength << 8 | unsignedLSBLength);

        // create UserID byte array
        mUserID = new byte[userIDLength];

        // copy the userID bytes
        for (int i = 0; i < userIDLength; i++) {
            mUserID[i] = buf.get();
        }
    }

}
