/*
 * Serializes a time-weighted-average period as one payload byte and wraps it with the fixed
 * command id, perform-command type and inherited route via MessageUtility.prepareMessage. The
 * field and setter share their names with the average command, but the nested enum here holds
 * period codes.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetTimeWeightedAveragePeriodCommand extends Command {

    public static final String TAG = SetTimeWeightedAveragePeriodCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_TIME_WEIGHTED_AVERAGE_PERIOD;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mTwa;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetTimeWeightedAveragePeriodCommand setTwa(Integer twa) {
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

        // Low eight bits of the stored code; TwaPeriod6hours gives 0x03. A null value throws
        // NullPointerException on unboxing.
        msgPayload.put(mTwa.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Codes run from 1 to 4 and there is no zero entry, unlike the off code in the average
     * command's enum.
     */
    public enum Twa {
        TwaPeriod2hours(0x01), TwaPeriod4hours(0x02), TwaPeriod6hours(0x03),
        TwaPeriod8hours(0x04);

        int value;

        Twa(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
