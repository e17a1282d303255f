package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
This command deletes all paired devices.
 */
public class DeleteAllPairedDevicesCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeleteAllPairedDevicesCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DELETE_ALL_PAIRED_DEVICES;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }



    /**
     * Always null, because this command sets no identifier.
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

        // There are no parameters, so the payload is a zero-length array. The message holds only
        // what prepareMessage adds, using the route inherited from Command.
        ByteBuffer buffer = ByteBuffer.allocate(size);



        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
