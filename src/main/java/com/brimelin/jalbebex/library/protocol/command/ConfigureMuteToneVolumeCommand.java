/*
 * Builds the one-byte payload that sets the mute tone volume. setMuteToneVolume stores an Integer,
 * and toByteArray writes its low byte. That byte is passed with this class's message id, message
 * type and inherited route to MessageUtility.prepareMessage. The nested MuteToneVolume enum names
 * three levels whose values fit that byte.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureMuteToneVolumeCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureMuteToneVolumeCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_MUTE_TONE_VOLUME;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Integer mMuteToneVolume;
    public ConfigureMuteToneVolumeCommand setMuteToneVolume(Integer muteToneVolume) {
        mMuteToneVolume = muteToneVolume;
        return this;
    }
    public Integer getMuteToneVolume() {
        return mMuteToneVolume;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        int length = 1;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // byteValue keeps only the low 8 bits, so 256 would be sent as 0; a null field throws
        // NullPointerException.
        buffer.put(mMuteToneVolume.byteValue());
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    public static final int ASSOCIATED_EVENT_ID = 0x400;
    public static final int ASSOCIATED_SETTING_ID = 0x402;
    /**
     * Levels 0 to 2; since the setter takes a plain Integer, getValue() supplies the number it
     * needs.
     */
    public enum MuteToneVolume {
        VolumeOff(0x00),
        VolumeLow(0x01),
        VolumeStandard(0x02);
        int value;
        MuteToneVolume(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
}
