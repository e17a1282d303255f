/*
 * Builds the one-byte payload that enables or disables the wearing state sensor. The Boolean set
 * through the chained setter is converted by MessageUtility.booleanToByte in toByteArray. It is
 * then passed, with this class's message id, message type and inherited route, to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/** Set wearing state sensor state*/
public class ConfigureWearingSensorEnabledCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureWearingSensorEnabledCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_WEARING_SENSOR_ENABLED;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Boolean mWearingStateSensorEnabled;
    /** Current state of the wearing state sensor, 1 means enabled, 0 means disabled*/
    public ConfigureWearingSensorEnabledCommand setWearingStateSensorEnabled(Boolean wearingStateSensorEnabled) {
        mWearingStateSensorEnabled = wearingStateSensorEnabled;
        return this;
    }
    /**
     * Returns the stored Boolean as set, which is null before the setter runs.
     */
    public Boolean getWearingStateSensorEnabled() {
        return mWearingStateSensorEnabled;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        int length = 1;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // The byte from booleanToByte fills the whole buffer, so buffer.array() returns exactly
        // that one byte.
        buffer.put(MessageUtility.booleanToByte(mWearingStateSensorEnabled));
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    public static final int ASSOCIATED_EVENT_ID = 0x216;
    public static final int ASSOCIATED_SETTING_ID = 0x214;
}
