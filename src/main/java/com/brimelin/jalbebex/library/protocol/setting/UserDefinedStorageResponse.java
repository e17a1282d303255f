package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to user defined storage
 */
public class UserDefinedStorageResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = UserDefinedStorageRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.USER_DEFINED_STORAGE;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The user defined storage
     */
    private byte[] mData;

    /**
     * Keeps the caller's array itself rather than a copy, and returns this for chaining.
     */
    public UserDefinedStorageResponse setData(byte[] data) {
        mData = data;
        return this;
    }
    
    /**
     * @return The user defined storage
     */
    public byte[] getData() {
        // Returns the stored array itself, so a caller's changes show up in this response. It is
        // null if the object was built empty and never set.
        return mData;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new UserDefinedStorageResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public UserDefinedStorageResponse(int messageID, byte[] internalMessage) {
        // Because parse runs in the constructor, a short or malformed message fails construction.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public UserDefinedStorageResponse() {
        super(-1);
    }

    /**
     * From byte 8 the layout is a two-byte big-endian length, then exactly that many data bytes.
     * Bytes 0x00, 0x03 copy the next three bytes. Trailing bytes are ignored, and too few throw
     * BufferUnderflowException.
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // read the MSB of the length of the data
        int unsignedMSBLength = (buf.get() & 0xFF);
        // read the LSB of the length of the data
        int unsignedLSBLength = (buf.get() & 0xFF);
        // create an integer for the length of the data
        int dataLength = (unsignedMSBLength << 8 | unsignedLSBLength);

        // create data byte array
        mData = new byte[dataLength];

        // copy the data bytes
        for (int i = 0; i < dataLength; i++) {
            mData[i] = buf.get();
        }
    }

}
