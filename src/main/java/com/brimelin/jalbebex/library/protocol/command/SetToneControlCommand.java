/*
 * Serializes a tone-control command as a two-byte payload, the interface type and then the tone
 * level, and wraps it with the fixed command id, perform-command type and inherited route via
 * MessageUtility.prepareMessage. The nested ToneLevel enum lists the level codes callers pass to
 * the Integer setter through getValue().
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetToneControlCommand extends Command {

    public static final String TAG = SetToneControlCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_TONE_CONTROL;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mInterfaceType;

    private Integer mToneLevel;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetToneControlCommand setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType;
        return this;
    }

    public Integer getInterfaceType() {
        return mInterfaceType;
    }

    public SetToneControlCommand setToneLevel(Integer toneLevel) {
        this.mToneLevel = toneLevel;
        return this;
    }

    public Integer getToneLevel() {
        return mToneLevel;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // interfaceType

        // Two one-byte fields make a two-byte payload.
        msgPayloadSize++; // toneLevel

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // Byte 0 is the interface type, truncated to its low eight bits; it must be non-null.
        msgPayload.put(mInterfaceType.byteValue());

        // Byte 1 is the tone level. With interface 1 and ToneLevelNoBoost the payload is 01 03.
        msgPayload.put(mToneLevel.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Seven codes from 0 to 6. The bass levels come first, the neutral 3 sits in the middle and
     * the treble levels follow, each fitting in one byte.
     */
    public enum ToneLevel {
        ToneLevelMaxBass(0x00), ToneLevelMidBass(0x01), ToneLevelMinBass(0x02),
        ToneLevelNoBoost(0x03), ToneLevelMinTreble(0x04), ToneLevelMidTreble(0x05),
        ToneLevelMaxTreble(0x06);

        int value;

        ToneLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
