/*
 * Builds the payload that sets a mute reminder interval in seconds. setSeconds stores the value,
 * and toByteArray writes it as a two-byte field. The field is handed to
 * MessageUtility.prepareMessage with this class's id, type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureMuteReminderTimingCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureMuteReminderTimingCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_MUTE_REMINDER_TIMING;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Integer mSeconds;
    public ConfigureMuteReminderTimingCommand setSeconds(Integer seconds) {
        mSeconds = seconds;
        return this;
    }
    public Integer getSeconds() {
        return mSeconds;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        int length = 2;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // ByteBuffer defaults to big-endian, so 30 seconds goes out as 0x00 0x1E. shortValue keeps
        // only the low 16 bits, and a null mSeconds throws NullPointerException here.
        buffer.putShort(mSeconds.shortValue());
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    public static final int ASSOCIATED_EVENT_ID = 0xA20;
    public static final int ASSOCIATED_SETTING_ID = 0xA22;
}
