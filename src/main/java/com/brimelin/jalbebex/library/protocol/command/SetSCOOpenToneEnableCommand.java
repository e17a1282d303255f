/*
 * Serializes a single enable flag into a one-byte payload using MessageUtility.booleanToByte, then
 * wraps it with the fixed command id, perform-command type and inherited route through
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetSCOOpenToneEnableCommand extends Command {

    public static final String TAG = SetSCOOpenToneEnableCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_SCO_OPEN_TONE_ENABLE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Boolean mEnable;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetSCOOpenToneEnableCommand setEnable(Boolean enable) {
        this.mEnable = enable;
        return this;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        // The payload is exactly one byte, holding only the flag.
        msgPayloadSize++; // enable

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // The flag should be set through setEnable before serializing, since it goes straight to
        // booleanToByte.
        msgPayload.put(MessageUtility.booleanToByte(mEnable));

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
