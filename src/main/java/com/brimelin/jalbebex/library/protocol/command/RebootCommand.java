/*
 * Sends this command with no payload. toByteArray gives MessageUtility.prepareMessage an empty
 * array together with this command's ID, type and route, so the message is only the framing. The
 * class has no fields to set.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RebootCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = RebootCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.REBOOT;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    /**
     * Returns null rather than an empty set, so code reading the identifier must handle null.
     */
    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        ByteBuffer lBuffer = ByteBuffer.allocate( 0 );
        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
