package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response to the Voice Recognition call reject and answer feature
 */
public class VRCallRejectAndAnswerResponse extends SettingsResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Logging tag
     */
    public static final String TAG = VRCallRejectAndAnswerRequest.class.getSimpleName();

    /**
     * The message ID corresponding to this message in the enumeration
     */
    public static final SettingEnum MESSAGE_ID = SettingEnum.VR_CALL_REJECT_AND_ANSWER;

    /**
     * The message type corresponding to this message in the enumeration.
     */
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    /**
     * The Voice recognition call reject and answer feature
     */
    private Boolean mEnable;

    /**
     * @param enable Whether the feature is enabled
     * @return {@link VRCallRejectAndAnswerResponse}
     */
    public VRCallRejectAndAnswerResponse setEnable(Boolean enable) {
        // Returns this so calls chain. mEnable is a Boolean, so it is null, not false, until set
        // or parsed.
        mEnable = enable;
        return this;
    }
    
    /**
     * @return Whether the Voice recognition call reject and answer feature is enabled
     */
    public Boolean getEnable() {
        // Can return null after the empty constructor, so unboxing it straight into a boolean
        // would throw NullPointerException.
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Creates a new VRCallRejectAndAnswerResponse with the given internal id and parses the given message.
     * 
     * @param messageID
     * @param internalMessage
     */
    public VRCallRejectAndAnswerResponse(int messageID, byte[] internalMessage) {
        // Because parse is called here, a malformed message throws during construction.
        super(messageID);
        parse(internalMessage);
    }

    /*
     * Creates an empty response with internal id -1.
     */
    public VRCallRejectAndAnswerResponse() {
        super(-1);
    }

    /**
     * The flag is the single byte at index 8, and later bytes are ignored. Turning that byte into
     * true or false is left entirely to MessageUtility.byteToBoolean. Messages of 8 bytes or fewer
     * throw before mEnable is set.
     */
    @Override
    public void parse(byte[] internalMessage) {
        // index where the data starts
        int dataStart = 8;

        // turn our data into a byte buffer and start at index 8
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(internalMessage, dataStart, internalMessage.length));

        // and extract a byte
        byte unsignedByte = (buf.get());
        // convert the byte to Boolean
        mEnable = MessageUtility.byteToBoolean(unsignedByte);
    }

}
