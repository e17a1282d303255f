/*
 * Serializes a command with a single enable flag into a one-byte payload via
 * MessageUtility.booleanToByte, then wraps it with the fixed command id, perform-command type and
 * inherited route. The two public integer constants sit alongside the command.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetPairingModeCommand extends Command {

    public static final String TAG = SetPairingModeCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_PAIRING_MODE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Public constant kept with the command; toByteArray does not put it in the payload.
     */
    public static final int ASSOCIATED_EVENT_ID = 36;

    public static final int ASSOCIATED_SETTING_ID = 2598;

    private Boolean mEnable;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetPairingModeCommand setEnable(Boolean enable) {
        this.mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // enable

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // The only payload byte; setEnable should be called before serializing.
        msgPayload.put(MessageUtility.booleanToByte(mEnable));

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
