/*
 * Builds the command that sends an exception packet of a chosen length, with the length as a
 * two-byte payload. A caller sets the length through the chained setter and then calls
 * toByteArray. That method writes the length big-endian and hands it, the command id, the message
 * type and the inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SendCommandExceptionPacketWithLengthCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SendCommandExceptionPacketWithLengthCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SEND_COMMAND_EXCEPTION_PACKET_WITH_LENGTH;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Null until setPacketLength is called. toByteArray unboxes it, so calling toByteArray first
     * throws NullPointerException.
     */
    private Integer mPacketLength;
    
    /**
     * Default constructor
     */
    public SendCommandExceptionPacketWithLengthCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Packet Length
     *
     * @param packetLength
     *            Packet Length to set
     *
     * @return SendCommandExceptionPacketWithLengthCommand
     */
    public SendCommandExceptionPacketWithLengthCommand setPacketLength(Integer packetLength)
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
        // Null, not an empty set, so a caller iterating it needs a null check.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // Room for exactly one short. A length above 32767 keeps its 16-bit pattern, so 40000 is
        // sent as the bytes 0x9C 0x40, even though shortValue reports -25536.
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // Big-endian order puts the high byte first, so length 300 is sent as 0x01 0x2C.
        byteBuffer.putShort(mPacketLength.shortValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
