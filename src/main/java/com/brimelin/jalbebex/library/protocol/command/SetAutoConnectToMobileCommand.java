/*
 * Builds the command that enables or disables automatic connection to a mobile, with one flag byte
 * as the payload. A caller sets the flag through the chained setter, then calls toByteArray. That
 * method encodes the flag with MessageUtility.booleanToByte and passes it, the command id, the
 * message type and the route inherited from Command to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetAutoConnectToMobileCommand extends Command
{
    private static final long serialVersionUID = 1L;
    
    public static final String TAG = SetAutoConnectToMobileCommand.class.getSimpleName();
    
    public static final CommandEnum MESSAGE_ID = CommandEnum.SET_AUTO_CONNECT_TO_MOBILE;
    
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    
    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }
    
    /**
     * Boxed flag, null until setAutoConnect is called. It is forwarded unchanged to booleanToByte
     * during serialisation.
     */
    private Boolean mAutoConnect;
    
    /**
     * Default constructor
     */
    public SetAutoConnectToMobileCommand()
    {
        // empty constructor
    }
    
    /**
     * Set the Auto Connect
     *
     * @param autoConnect
     *            Auto Connect to set
     *
     * @return SetAutoConnectToMobileCommand
     */
    public SetAutoConnectToMobileCommand setAutoConnect(Boolean autoConnect)
    {
        mAutoConnect = autoConnect;
        return this;
    }
    
    /**
     * Get the autoConnect field.
     */
    public Boolean getAutoConnect()
    {
        return mAutoConnect;
    }
    
    public HashSet<String> getIdentifier()
    {
        // Null rather than an empty set, so a caller must guard before using it.
        return null;
    }
    
    
    @Override
    public byte[] toByteArray()
    {
        // One byte, matching the single value that booleanToByte returns. Anything larger would
        // add zero bytes to the payload.
        int size = 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // The encoding of true and false is decided by MessageUtility.booleanToByte, so this class
        // does not fix which byte is sent.
        byteBuffer.put(MessageUtility.booleanToByte(mAutoConnect));
        
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }
    
    
}
