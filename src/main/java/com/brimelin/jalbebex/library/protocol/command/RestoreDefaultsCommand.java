/*
 * Builds the restore-defaults request, a perform-command message with no parameters. toByteArray
 * wraps an empty payload through MessageUtility.prepareMessage, along with RESTORE_DEFAULTS,
 * PERFORM_COMMAND_TYPE and the route inherited from Command.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class RestoreDefaultsCommand extends Command
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = RestoreDefaultsCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.RESTORE_DEFAULTS;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    /**
     * Default constructor
     */
    public RestoreDefaultsCommand()
    {
        // empty constructor
    }

    public HashSet<String> getIdentifier()
    {
        // Gives null instead of an empty set, so a caller has to test for null before using the
        // result.
        return null;
    }

    
    @Override
    public byte[] toByteArray()
    {
        // A zero-length buffer yields an empty, non-null array, so the framed message carries only
        // what prepareMessage adds.
        int size = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);

        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
    }

}
