/*
 * Builds the command that triggers a device-attached event, with a millisecond value as a two-byte
 * payload. The caller sets the value through the chained setter and then calls toByteArray. That
 * method writes the value big-endian and passes it, the command id, the type and the inherited
 * route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SendDeviceAttachedEventCommand extends Command
{
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = SendDeviceAttachedEventCommand.class.getSimpleName();
	
	public static final CommandEnum MESSAGE_ID = CommandEnum.SEND_DEVICE_ATTACHED_EVENT;
	
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	@Override
	public int getBladeRunnerMessageId()
	{
		return MESSAGE_ID.id;
	}
	
	/**
	 * Null until setMilliseconds is called. Unboxing it in toByteArray then throws
	 * NullPointerException.
	 */
	private Integer mMilliseconds;
	
	/**
	 * Default constructor
	 */
	public SendDeviceAttachedEventCommand()
	{
		// empty constructor
	}
	
	/**
	 * Set the Milliseconds
	 *
	 * @param milliseconds
	 *            Milliseconds to set
	 *
	 * @return SendDeviceAttachedEventCommand
	 */
	public SendDeviceAttachedEventCommand setMilliseconds(Integer milliseconds)
	{
		mMilliseconds = milliseconds;
		return this;
	}
	
	/**
	 * Get the milliseconds field.
	 */
	public Integer getMilliseconds()
	{
		return mMilliseconds;
	}
	
	public HashSet<String> getIdentifier()
	{
		// Null rather than an empty set, so callers need a null check.
		return null;
	}
	
	
	@Override
	public byte[] toByteArray()
	{
		// One short fits in two bytes. 1000 ms goes out as 0x03 0xE8, and anything above 65535
		// loses its upper bits.
		int size = 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// shortValue keeps only the low 16 bits, so 70000 becomes 4464 (70000 minus 65536).
		byteBuffer.putShort(mMilliseconds.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
	
	
}
