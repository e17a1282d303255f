/*
 * Builds the one-byte payload that switches the OLI feature on or off. setOLIEnable stores an
 * Integer, and toByteArray writes its low byte. The byte is handed with this class's id, type and
 * inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureOLIFeatureCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureOLIFeatureCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_OLI_FEATURE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Integer mOLIEnable;
    public ConfigureOLIFeatureCommand setOLIEnable(Integer oLIEnable) {
        mOLIEnable = oLIEnable;
        return this;
    }
    public Integer getOLIEnable() {
        return mOLIEnable;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        int length = 1;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // Throws NullPointerException if setOLIEnable was never called; values above 255 wrap,
        // since only the low byte is kept.
        buffer.put(mOLIEnable.byteValue());
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    /**
     * Maps enable to 1 and disable to 0; getValue() gives the Integer form that setOLIEnable
     * takes.
     */
    public enum OLIEnable {
        enable(0x01),
        disable(0x00);
        int value;
        OLIEnable(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
}
