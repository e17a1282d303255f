/*
 * Builds the perform-command message for CONVERSATION_DYNAMICS_REPORT, which carries no fields:
 * toByteArray hands an empty payload, the message id and type, and the route inherited from
 * Command to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConversationDynamicsReportCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ConversationDynamicsReportCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.CONVERSATION_DYNAMICS_REPORT;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }



    /**
     * Returns null, as no identifier is kept for this command.
     */
    public HashSet<String> getIdentifier() {
		return null;
	}

    /**
     * Serializes message to a byte[] according to the message format that can be
     * sent to the Blade processor.
     *
     * @return byte[] message
     */
    public byte[] toByteArray() {
        int size = 0;

        // A zero-capacity buffer, so buffer.array() yields an empty byte array and prepareMessage
        // receives that rather than null.
        ByteBuffer buffer = ByteBuffer.allocate(size);



        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
