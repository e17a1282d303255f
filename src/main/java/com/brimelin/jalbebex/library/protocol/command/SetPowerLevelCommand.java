/*
 * Serializes a command carrying one power level as a single payload byte and wraps it with the
 * fixed command id, perform-command type and inherited route through
 * MessageUtility.prepareMessage. The nested enum lists level codes that callers can pass to the
 * Integer setter via getValue().
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetPowerLevelCommand extends Command {

    public static final String TAG = SetPowerLevelCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_POWER_LEVEL;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mPowerLevel;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetPowerLevelCommand setPowerLevel(Integer powerLevel) {
        this.mPowerLevel = powerLevel;
        return this;
    }

    public Integer getPowerLevel() {
        return mPowerLevel;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // powerLevel

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // byteValue keeps only the low eight bits, so 2 is sent as 0x02 and 258 would also be sent
        // as 0x02. A null level throws NullPointerException on unboxing.
        msgPayload.put(mPowerLevel.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Codes 0 to 2, each of which fits in the one payload byte. The setter takes an Integer, so
     * getValue() has to be passed in.
     */
    public enum PowerLevel {
        powerLevelFixedLow(0x0000), powerLevelAdaptiveMedium(0x0001),
        powerLevelAdaptiveHigh(0x0002);

        int value;

        PowerLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
