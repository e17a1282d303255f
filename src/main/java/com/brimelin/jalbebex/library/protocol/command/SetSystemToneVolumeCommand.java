/*
 * Serializes a system-tone volume as a single payload byte and wraps it with the fixed command id,
 * perform-command type and inherited route via MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetSystemToneVolumeCommand extends Command {

    public static final String TAG = SetSystemToneVolumeCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_SYSTEM_TONE_VOLUME;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mVolume;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetSystemToneVolumeCommand setVolume(Integer volume) {
        this.mVolume = volume;
        return this;
    }

    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // volume

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // Only the low eight bits are sent, so 10 becomes 0x0A and 266 would also become 0x0A. A
        // null volume throws NullPointerException on unboxing.
        msgPayload.put(mVolume.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
