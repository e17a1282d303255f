package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that sets the priority of the connection at a stored offset, either
 * allowing smart disconnect or not.
 */
public class BluetoothConnectionPriorityCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BluetoothConnectionPriorityCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_CONNECTION_PRIORITY;

	/**
	 * ##The message type as defined in the protocol.##
	 */
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/************************************************************************************
	 *
	 * Constructors
	 *
	 ***********************************************************************************/
	/**
	 * ##Constructor of the class.##
	 */
	public BluetoothConnectionPriorityCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	private Integer mConnectionOffset;

	/**
	 * Set ConnectionOffset property <br> <br>
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	public BluetoothConnectionPriorityCommand setConnectionOffset( Integer connectionOffset ) {
		// The value is not range-checked here. Keeping it within the documented 20 entries, 0 to
		// 19, is up to the caller.
		mConnectionOffset = connectionOffset;
		return this;
	}

	/**
	 * Get ConnectionOffset property <br> <br>
	 * The connection offset for the connection parameters.  The connection offset is used as an index to load locally stored connection parameter information from local storage (e.g.  flash storage).  The configurable range of 0 to 19 inclusive gives 20 configurable entries.  The original connection parameter, and the parameter resulting from a ‘reverse’ operation or the connection array would be stored in the value equal to the original_connection_offset, and original_connection_offset + 10 (in case the array had 10 entries).
	 */
	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}

	/**
	 * If true then set priority to allow smart disconnect to occur
	 */
	private Boolean mAllowSmartDisconnect;

	/**
	 * Set AllowSmartDisconnect property <br> <br>
	 * If true then set priority to allow smart disconnect to occur
	 */
	public BluetoothConnectionPriorityCommand setAllowSmartDisconnect( Boolean allowSmartDisconnect ) {
		// Returns this for chaining with setConnectionOffset.
		mAllowSmartDisconnect = allowSmartDisconnect;
		return this;
	}

	/**
	 * Get AllowSmartDisconnect property <br> <br>
	 * If true then set priority to allow smart disconnect to occur
	 */
	public Boolean getAllowSmartDisconnect() {
		return mAllowSmartDisconnect;
	}




	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
		


    private static final long serialVersionUID = 1L;


	@Override
	public int getBladeRunnerMessageId() {

		return MESSAGE_ID.id;
	}

	/**
	 * Always returns null, so callers must check for null before using the set.
	 */
	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// Same layout as the connect/disconnect command: a 2-byte offset, then a 1-byte flag.
		int size = 3;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// The offset goes first, big-endian, with only the low 16 bits kept, so an offset of 10 is
		// sent as 00 0A. Unset fields throw NullPointerException when unboxed.
		byteBuffer.putShort(mConnectionOffset.shortValue());
		// The flag byte comes from MessageUtility.booleanToByte. True asks for the priority that
		// allows smart disconnect.
		byteBuffer.put(MessageUtility.booleanToByte(mAllowSmartDisconnect));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
