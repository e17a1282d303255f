package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that connects or disconnects the entry at a stored connection offset.
 */
public class BluetoothConnectDisconnectCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BluetoothConnectDisconnectCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_CONNECT_DISCONNECT;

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
	public BluetoothConnectDisconnectCommand() { }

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
	public BluetoothConnectDisconnectCommand setConnectionOffset( Integer connectionOffset ) {
		// No range check is made here. The 0 to 19 range from the field comment is left to the
		// caller.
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
	 * 0 - Connect 1 - Disconnect
	 */
	private Boolean mDisconnect;

	/**
	 * Set Disconnect property <br> <br>
	 * 0 - Connect 1 - Disconnect
	 */
	public BluetoothConnectDisconnectCommand setDisconnect( Boolean disconnect ) {
		// Returns this so setConnectionOffset and setDisconnect can be chained.
		mDisconnect = disconnect;
		return this;
	}

	/**
	 * Get Disconnect property <br> <br>
	 * 0 - Connect 1 - Disconnect
	 */
	public Boolean getDisconnect() {
		return mDisconnect;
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

	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// Two bytes of offset followed by one flag byte. The size must equal the sum of the puts
		// below.
		int size = 3;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// The offset goes first, big-endian and truncated to 16 bits. An offset of 19, the top of
		// the documented range, is written as 00 13.
		byteBuffer.putShort(mConnectionOffset.shortValue());
		// The field comment maps 0 to connect and 1 to disconnect, but the actual byte comes from
		// MessageUtility.booleanToByte. Both fields must be set, because unboxing null throws
		// NullPointerException.
		byteBuffer.put(MessageUtility.booleanToByte(mDisconnect));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
