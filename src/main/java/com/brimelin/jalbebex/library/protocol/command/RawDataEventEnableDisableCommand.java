/*
 * Sends this command with an empty payload, framed by MessageUtility.prepareMessage with this
 * command's ID, type and route. Unlike RawButtonTestEventEnableDisableCommand, this class carries
 * no enable field. Its result class still decodes a Boolean from the reply.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RawDataEventEnableDisableCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = RawDataEventEnableDisableCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.RAW_DATA_EVENT_ENABLE_DISABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // A zero-length array is the payload, so the message holds only the framing that
        // prepareMessage builds.
        ByteBuffer lBuffer = ByteBuffer.allocate( 0 );
        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
