package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * "This feature enables/disables the handling of spoken answer ignore commands which are received
 * via "Current Language Report" status messages. If enabled the mobile platform is allowed to send
 * spoken answer ignore command to the headset. When the feature is enabled, the mobile must send a
 * periodic spoken answer ignore command to the headset every one minute to refresh its role towards
 * the headset to ensure it is still spoken answer ignore master while it is acting as master."
 *
 */
public class SpokenAnswerIgnoreCommandResponse extends SettingsResponse {
    private static final long serialVersionUID = 1L;
    public static final String TAG = SpokenAnswerIgnoreCommandRequest.class.getSimpleName();
    public static final SettingEnum MESSAGE_ID = SettingEnum.SPOKEN_ANSWER_IGNORE_COMMAND;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

    private Boolean mEnable;

    public SpokenAnswerIgnoreCommandResponse setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public SpokenAnswerIgnoreCommandResponse(int internalMessageId, byte[] message) {
        super(internalMessageId);
        this.parse(message);
    }

    /**
     * Uses -1 as the internal message id and leaves mEnable null, and getEnable returns it that
     * way.
     */
    public SpokenAnswerIgnoreCommandResponse() {
        super(-1);
    }

    @Override
    public void parse(byte[] message) {
        // Reduce array to data only
        final int start = Integer.SIZE / Byte.SIZE * 2; // 2 parts of Bladerunner structure to remove
        // Skips the eight leading bytes (32 / 8 * 2). A shorter message throws from copyOfRange.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        // Only the first payload byte is read, through MessageUtility.byteToBoolean. Extra bytes
        // are ignored, and an empty payload throws BufferUnderflowException.
        mEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
