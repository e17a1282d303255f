/*
 * Serializes a ringtone command as a two-byte payload, with the interface type first and the
 * ringtone second, and hands it with the fixed command id, perform-command type and inherited
 * route to MessageUtility.prepareMessage. Both values come from the chained setters.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetRingtoneCommand extends Command {

    public static final String TAG = SetRingtoneCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_RINGTONE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mInterfaceType;

    private Integer mRingTone;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetRingtoneCommand setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType;
        return this;
    }

    public Integer getInterfaceType() {
        return mInterfaceType;
    }

    public SetRingtoneCommand setRingTone(Integer ringTone) {
        this.mRingTone = ringTone;
        return this;
    }

    public Integer getRingTone() {
        return mRingTone;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // interfaceType

        // Two one-byte fields make a two-byte payload.
        msgPayloadSize++; // ringTone

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // The order is fixed: the interface type goes in byte 0 and the ringtone in byte 1. Each
        // keeps only its low eight bits, so interface 1 and ringtone 3 give 01 03.
        msgPayload.put(mInterfaceType.byteValue());

        // Both fields must be set before serializing, since a null Integer throws
        // NullPointerException on unboxing.
        msgPayload.put(mRingTone.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
