/*
 * Builds the payload for the mute alert configuration command. Two Integer settings, set through
 * chained setters, are packed into a two-byte buffer by toByteArray. The buffer is then passed to
 * MessageUtility.prepareMessage with this class's message id, message type and inherited route.
 * Both setters must be called first, because toByteArray unboxes each field.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureMuteAlertCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureMuteAlertCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_MUTE_ALERT;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    /**
     * Written as the first payload byte, followed by mParameter; only the low 8 bits survive, so
     * 258 would go out as 2.
     */
    private Integer mMode;
    private Integer mParameter;
    public ConfigureMuteAlertCommand setMode(Integer mode) {
        mMode = mode;
        return this;
    }
    public Integer getMode() {
        return mMode;
    }
    public ConfigureMuteAlertCommand setParameter(Integer parameter) {
        mParameter = parameter;
        return this;
    }
    public Integer getParameter() {
        return mParameter;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    /**
     * Throws NullPointerException if either Integer field is still null.
     */
    @Override
    public byte[] toByteArray() {
        int length = 2;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(mMode.byteValue());
        buffer.put(mParameter.byteValue());
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
}
