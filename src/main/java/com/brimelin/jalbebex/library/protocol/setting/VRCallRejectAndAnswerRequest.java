package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * Request the Voice Recognition call reject and answer feature
 */
public class VRCallRejectAndAnswerRequest extends SettingsRequest {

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
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;


    /**
     * The shared SettingEnum.VR_CALL_REJECT_AND_ANSWER keeps this request and
     * VRCallRejectAndAnswerResponse on the same message ID.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        // No payload. The zero-length array means only the ID, type and mRoute are framed.
        ByteBuffer message = ByteBuffer.allocate(0);
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, message.array(), mRoute);
    }

}
