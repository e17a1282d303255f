/*
 * Builds the TIME_USED perform-command message, whose payload is one total-time value. Callers set
 * the value through the chained setter. toByteArray then writes it into a two-byte payload and
 * passes that, with the id, type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TimeUsedCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = TimeUsedCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.TIME_USED;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Must be set before toByteArray, because unboxing a null here throws NullPointerException.
     */
    private Integer mTotalTime;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public TimeUsedCommand setTotalTime(Integer totalTime) {
        mTotalTime = totalTime;
        return this;
    }

    public Integer getTotalTime() {
        return mTotalTime;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 2;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // shortValue keeps only the low 16 bits, written most significant byte first by
        // ByteBuffer's default order: 300 becomes 0x01 0x2C, while 70000 would go out as 4464.
        payload.putShort(mTotalTime.shortValue());
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
