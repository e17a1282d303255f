/*
 * Builds the register-charger request, a perform-command message with no parameters. toByteArray
 * allocates a zero-length buffer and passes its array to MessageUtility.prepareMessage, together
 * with REGISTER_CHARGER, PERFORM_COMMAND_TYPE and the route inherited from Command, which frames
 * the message.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RegisterChargerCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = RegisterChargerCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.REGISTER_CHARGER;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        // Reports the same REGISTER_CHARGER id that toByteArray hands to prepareMessage, so the
        // two always agree.
        return MESSAGE_ID.id;
    }
    
    /**
     * Default constructor
     */
    public RegisterChargerCommand()
    {
        // empty constructor
    }
    
    public HashSet<String> getIdentifier()
    {
        // Returns null rather than an empty set, so a caller that iterates the result has to check
        // for null first.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // No parameters means a zero-byte payload, but prepareMessage still gets a non-null empty
        // array rather than null.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
