/*
 * Builds the UNREGISTER_CHARGER perform-command message, which has no parameters. toByteArray
 * passes an empty payload, with the fixed id, type and inherited route, to
 * MessageUtility.prepareMessage and returns the result.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class UnregisterChargerCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = UnregisterChargerCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.UNREGISTER_CHARGER;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;


    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public HashSet<String> getIdentifier() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        // Only prepare the message for sending it
        int msgLength = 0;
        // An empty buffer means the message consists only of the framing that prepareMessage
        // builds.
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }


}
