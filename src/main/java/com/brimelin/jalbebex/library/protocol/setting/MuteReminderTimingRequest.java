/*
 * Builds the outgoing query for the mute-reminder timing setting. It carries no arguments, so
 * toByteArray hands an empty payload to MessageUtility.prepareMessage together with the setting
 * id, the request type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

/**
 * MuteReminderTiming request.
 */
public class MuteReminderTimingRequest extends SettingsRequest {
    private static final long serialVersionUID = 1L;

    public static final String TAG = MuteReminderTimingRequest.class.getSimpleName();

    public static final SettingEnum MESSAGE_ID = SettingEnum.MUTE_REMINDER_TIMING;
    public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

    @Override
    public int getBladeRunnerMessageId() {
        // Reports the same setting id that toByteArray puts into the frame.
        return MESSAGE_ID.id;
    }

    @Override
    public byte[] toByteArray() {
        int length = 0;
        ByteBuffer buffer = ByteBuffer.allocate(length);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
}
