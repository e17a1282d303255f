/*
 * Builds a one-byte command payload from a single Boolean flag. setEnable stores the flag, and
 * toByteArray converts it with MessageUtility.booleanToByte. The byte is passed with this class's
 * message id, message type and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureMuteOffVPCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureMuteOffVPCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_MUTE_OFF_VP;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Boolean mEnable;
    public ConfigureMuteOffVPCommand setEnable(Boolean enable) {
        mEnable = enable;
        return this;
    }
    public Boolean getEnable() {
        return mEnable;
    }
    /**
     * Always returns null; this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        // One byte, matching the single flag written below.
        int length = 1;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(MessageUtility.booleanToByte(mEnable));
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
}
