/*
 * Builds the command that removes the information for one partition, with the partition id as a
 * two-byte payload. The caller creates it, sets the id through the chained setter, and then calls
 * toByteArray. That method writes the id into a big-endian ByteBuffer and passes the array, the
 * command id, the message type and the inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RemovePartitionInformationCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = RemovePartitionInformationCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.REMOVE_PARTITION_INFORMATION;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Stays null until setPartitionId is called. toByteArray unboxes it, so serialising before the
     * setter runs throws NullPointerException.
     */
    private Integer mPartitionId;
    
    /**
     * Default constructor
     */
    public RemovePartitionInformationCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Partition ID
     *
     * @param partitionId
     *            Partition ID to set
     *
     * @return RemovePartitionInformationCommand
     */
    public RemovePartitionInformationCommand setPartitionId(Integer partitionId)
    {
        mPartitionId = partitionId;
        // Returning this lets construction and setting be chained before toByteArray.
        return this;
    }
    
    /**
     * Get the partitionId field.
     */
    public Integer getPartitionId()
    {
        return mPartitionId;
    }
    
    public HashSet<String> getIdentifier()
    {
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // Two bytes hold one short. An id outside the short range keeps only its low 16 bits, so
        // 65537 is sent as 0x0001.
        int size = 2;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // ByteBuffer writes big-endian by default, so id 258 goes out as the bytes 0x01 0x02.
        byteBuffer.putShort(mPartitionId.shortValue());
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
