/*
 * Builds the one-byte payload that selects the ring type for a second inbound call. setRingType
 * stores an Integer, and toByteArray writes its low byte. The byte is forwarded with this class's
 * message id, message type and inherited route to MessageUtility.prepareMessage. The RingType enum
 * names the values 0, 1 and 2.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureSecondInboundCallRingTypeCommand extends Command {

    private static final long serialVersionUID = 1L;
    public static final String TAG = ConfigureSecondInboundCallRingTypeCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_SECOND_INBOUND_CALL_RING_TYPE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    @Override
    public int getBladeRunnerMessageId() { return MESSAGE_ID.id; }
    private Integer mRingType;
    public ConfigureSecondInboundCallRingTypeCommand setRingType(Integer ringType) {
        mRingType = ringType;
        return this;
    }
    public Integer getRingType() {
        return mRingType;
    }
    public HashSet<String> getIdentifier() {
        return null;
    }
    @Override
    public byte[] toByteArray() {
        int length = 1;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // Only the low 8 bits are sent, so RingTypeContinuous's 2 goes out as 0x02, and so would
        // 258. A null ring type throws NullPointerException.
        buffer.put(mRingType.byteValue());
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
    }
    public static final int ASSOCIATED_EVENT_ID = 0x404;
    public static final int ASSOCIATED_SETTING_ID = 0x406;
    public enum RingType {
        RingTypeNone(0x00),
        RingTypeOnce(0x01),
        RingTypeContinuous(0x02);
        int value;
        RingType(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
}
