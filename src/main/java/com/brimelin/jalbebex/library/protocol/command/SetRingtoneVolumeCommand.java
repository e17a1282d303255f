/*
 * Serializes a ringtone-volume command as two payload bytes, the interface type and then the
 * volume, and wraps them with the fixed command id, perform-command type and inherited route via
 * MessageUtility.prepareMessage. Values come from the chained setters and must be non-null when
 * toByteArray runs.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetRingtoneVolumeCommand extends Command {

    public static final String TAG = SetRingtoneVolumeCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_RINGTONE_VOLUME;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mInterfaceType;

    private Integer mVolume;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetRingtoneVolumeCommand setInterfaceType(Integer interfaceType) {
        this.mInterfaceType = interfaceType;
        return this;
    }

    public Integer getInterfaceType() {
        return mInterfaceType;
    }

    public SetRingtoneVolumeCommand setVolume(Integer volume) {
        this.mVolume = volume;
        return this;
    }

    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // interfaceType

        msgPayloadSize++; // volume

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        // Byte 0 is the interface type.
        msgPayload.put(mInterfaceType.byteValue());

        // Byte 1 is the volume, truncated to its low eight bits. For example, a volume of 7 is
        // sent as 0x07, while 263 would also be sent as 0x07.
        msgPayload.put(mVolume.byteValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }
}
