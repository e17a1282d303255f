/*
 * Builds the command that sends a success packet of a chosen length, with the length as a two-byte
 * payload. A caller sets the length through the chained setter, then calls toByteArray. That
 * method writes the length big-endian and passes it, the command id, the message type and the
 * inherited route to MessageUtility.prepareMessage for framing.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SendCommandSuccessPacketWithLengthCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SendCommandSuccessPacketWithLengthCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SEND_COMMAND_SUCCESS_PACKET_WITH_LENGTH;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Null until setPacketLength runs. toByteArray unboxes it, so serialising before setting
     * throws NullPointerException.
     */
    private Integer mPacketLength;
    
    /**
     * Default constructor
     */
    public SendCommandSuccessPacketWithLengthCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Packet Length
     *
     * @param packetLength
     *            Packet Length to set
     *
     * @return SendCommandSuccessPacketWithLengthCommand
     */
    public SendCommandSuccessPacketWithLengthCommand setPacketLength(Integer packetLength)
    {
        mPacketLength = packetLength;
        return this;
    }
    
    /**
     * Get the packetLength field.
     */
    public Integer getPacketLength()
    {
        return mPacketLength;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Returns null instead of an empty set, so a caller must check for null.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // Two bytes carry one short. Values beyond the short range are truncated to their low 16
        // bits, so 65600 becomes 64 (0x0040).
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // ByteBuffer defaults to big-endian, so a length of 512 is written as 0x02 0x00.
        byteBuffer.putShort(mPacketLength.shortValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
