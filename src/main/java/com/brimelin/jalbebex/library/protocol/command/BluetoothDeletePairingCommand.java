/*
 * Builds the command that asks for the Bluetooth pairing at a given connection offset to be
 * deleted. The offset is the only payload. It is written as one big-endian short and passed with
 * the command id, message type and inherited route to MessageUtility.prepareMessage. Set it
 * through the chained setter before serializing.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command will request that a Bluetooth pairing deletion takes place
 * for the connection offset specified.
 *
 */
public class BluetoothDeletePairingCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = BluetoothDeletePairingCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_DELETE_PAIRING;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public BluetoothDeletePairingCommand() {
	}
	
	private Integer mConnectionOffset;
	public BluetoothDeletePairingCommand setConnectionOffset(Integer value) {
		this.mConnectionOffset = value;
		return this;
	}
	
	public Integer getConnectionOffset() {
		return mConnectionOffset;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		
		// The Integer is unboxed here, so an unset offset throws NullPointerException. A value
		// outside the short range keeps only its low 16 bits, so 65537 is sent as 1.
		buffer.putShort(mConnectionOffset.shortValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
