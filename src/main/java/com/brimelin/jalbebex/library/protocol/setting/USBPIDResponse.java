package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the USB-Product ID
 */
public class USBPIDResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = USBPIDRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.USB_PID;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The USB product ID
     */
    private Integer mPid;

    /**
     * Returns this so calls can be chained. A response made with the empty constructor has a null
     * PID until this is called.
     */
    public USBPIDResponse setPid(Integer pid) {
        mPid = pid;
        return this;
    }
    
    /**
     * @return The USB product ID
     */
    public Integer getPid() {
        return mPid;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new USBPIDResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public USBPIDResponse(int messageID, byte[] internalMessage) {
        // Because parse runs inside the constructor, a malformed message throws from new rather
        // than from a later call.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public USBPIDResponse() {
        super(-1);
    }

    /**
     * The payload starts at byte 8. A message shorter than 8 bytes makes copyOfRange throw, and
     * fewer than 2 bytes after it make get() throw BufferUnderflowException.
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // and extract two bytes
        int unsignedMSB = (buf.get() & 0xFF);
        int unsignedLSB = (buf.get() & 0xFF);
        
        // This is a big-endian 16-bit value, kept in 0 to 65535 by the 0xFF masks. For example,
        // bytes 0x12, 0x34 give 0x1234 = 4660.
        mPid = (unsignedMSB << 8 | unsignedLSB);
    }

}
