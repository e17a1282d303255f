/*
 * Serializes a speaker-volume command as a three-byte payload: one action byte followed by a
 * two-byte volume. The payload is wrapped with the fixed command id, perform-command type and
 * inherited route via MessageUtility.prepareMessage. The nested Action enum lists the action codes
 * callers can pass in as plain integers.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetSpeakerVolumeCommand extends Command {

    public static final String TAG = SetSpeakerVolumeCommand.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_SPEAKER_VOLUME;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    private Integer mAction;

    private Integer mVolume;

    /**
     * Returns null, so this command supplies no identifier set.
     */
    public HashSet<String> getIdentifier() {
        return null;
    }

    public SetSpeakerVolumeCommand setAction(Integer action) {
        this.mAction = action;
        return this;
    }

    public Integer getAction() {
        return mAction;
    }

    public SetSpeakerVolumeCommand setVolume(Integer volume) {
        this.mVolume = volume;
        return this;
    }

    public Integer getVolume() {
        return mVolume;
    }

    @Override
    public byte[] toByteArray() {
        int msgPayloadSize = 0;

        msgPayloadSize++; // action

        // The volume takes two bytes, unlike the action, so the total is 1 + 2 = 3.
        msgPayloadSize += 2; // volume

        ByteBuffer msgPayload = ByteBuffer.allocate(msgPayloadSize);

        msgPayload.put(mAction.byteValue());

        // Big-endian short holding the low 16 bits. With action 1 and volume 50 the payload is 01
        // 00 32. A volume of 40000 is sent with the bit pattern 9C 40, read as a signed short.
        msgPayload.putShort(mVolume.shortValue());

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, msgPayload.array(), mRoute);
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Codes 0 to 3 select how the volume field is interpreted; pass getValue() to setAction.
     */
    public enum Action {
        SpeakerVolumeRelativeUpDown(0x00), SpeakerVolumeAbsolutePercentage(0x01),
        SpeakerVolumeAbsoluteDb(0x02), SpeakerVolumeQ8dot8Format(0x03);

        int value;

        Action(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
