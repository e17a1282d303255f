/*
 * Builds the VOIP_INTERFACE_RING_TONE perform-command message, whose payload is one ring-tone
 * value. The chained setter stores it. toByteArray narrows it to one byte and passes that payload,
 * with the id, type and inherited route, to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class VOIPInterfaceRingToneCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = VOIPInterfaceRingToneCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.VOIP_INTERFACE_RING_TONE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Must be set before toByteArray, because calling byteValue on null throws
     * NullPointerException.
     */
    private Integer mRingTone;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public VOIPInterfaceRingToneCommand setRingTone(Integer ringTone) {
        mRingTone = ringTone;
        return this;
    }

    public Integer getRingTone() {
        return mRingTone;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 1;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // Only the low 8 bits survive the narrowing: 3 is sent as 0x03, while 259 would also go
        // out as 0x03.
        payload.put(mRingTone.byteValue());
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
