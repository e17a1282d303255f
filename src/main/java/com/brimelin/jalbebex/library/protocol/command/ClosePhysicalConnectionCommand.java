/*
 * Builds the command that asks for the current physical connection to be closed after a delay. The
 * delay in milliseconds, set through the chained setter, is the only payload. toByteArray writes
 * it as one big-endian short and passes it with the command id, message type and inherited route
 * to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command will request that the current physical connection should be closed.
 * 
 */
public class ClosePhysicalConnectionCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = ClosePhysicalConnectionCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CLOSE_PHYSICAL_CONNECTION;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public ClosePhysicalConnectionCommand() {
	}
	

	private Integer mMilliseconds;
	/**
	 * Sets the number of milliseconds before closing the connection.
	 * 
	 * @param value
	 * @return command
	 */
	public ClosePhysicalConnectionCommand setMilliseconds(Integer value) {
		this.mMilliseconds = value;
		return this;
	}
	public Integer getMilliseconds() {
		return mMilliseconds;
	}


	/**
	 * Returns null, so this command supplies no identifier set.
	 */
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		
		// The delay is sent as a signed short, so it arrives unchanged only between -32768 and
		// 32767. For example, 40000 ms is sent as -25536, and an unset value throws
		// NullPointerException.
		buffer.putShort(mMilliseconds.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
