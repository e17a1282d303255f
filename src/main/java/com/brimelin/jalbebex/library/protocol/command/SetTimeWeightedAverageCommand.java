/*
 * Serializes a time-weighted-average setting as one payload byte and wraps it with the fixed
 * command id, perform-command type and inherited route via MessageUtility.prepareMessage. The
 * nested Twa enum supplies the codes callers pass to the Integer setter through getValue().
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetTimeWeightedAverageCommand extends Command {

    public static final String TAG = SetTimeWeightedAverageCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_TIME_WEIGHTED_AVERAGE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mTwa;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetTimeWeightedAverageCommand setTwa(Integer twa) {
        this.mTwa = twa;
        return this;
    }

    public Integer getTwa() {
        return mTwa;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // twa

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // Low eight bits of the stored code; Twa85dB gives 0x01. The value must be set first,
        // because a null value throws NullPointerException on unboxing.
        msgPayload.put(mTwa.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Codes 0 to 2, where 0 is the off setting.
     */
    public enum Twa {
        TwaOff(0x00), Twa85dB(0x01), Twa80dB(0x02);

        int value;

        Twa(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
