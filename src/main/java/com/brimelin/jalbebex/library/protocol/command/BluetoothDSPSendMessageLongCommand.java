/*
 * Builds a command that sends a caller-supplied byte payload, tagged with a message id, to the
 * Bluetooth DSP. Callers set the id and payload through the chained setters and then call
 * toByteArray. That method writes the id, the payload length and the payload bytes, and passes
 * them to MessageUtility.prepareMessage together with this class's command id, message type and
 * the inherited route. Both fields must be set before the command is serialized.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * transmits supplied data to the bluetooth DSP using the long message protocol
 *
 */
public class BluetoothDSPSendMessageLongCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = BluetoothDSPSendMessageLongCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_DSP_SEND_MESSAGE_LONG;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public BluetoothDSPSendMessageLongCommand() {
	}
	
	private Integer mMessageId;
	public BluetoothDSPSendMessageLongCommand setMessageId(Integer value) {
		this.mMessageId = value;
		return this;
	}
	public Integer getMessageId() {
		return mMessageId;
	}

	private byte[] mParameter;
	public BluetoothDSPSendMessageLongCommand setParameter(byte[] value) {
		this.mParameter = value;
		return this;
	}
	public byte[] getParameter() {
		return mParameter;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The payload follows four header bytes: a two-byte id and a two-byte length. A 10-byte
		// parameter therefore gives a 14-byte buffer. A null parameter throws NullPointerException
		// here, and a null message id throws one on the next line.
		ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + mParameter.length);
		
		buffer.putShort(mMessageId.shortValue());
		// The length is written as a signed big-endian short, so a payload longer than 32767 bytes
		// wraps. For example, 40000 is written as -25536, but all 40000 bytes are still copied
		// after it.
		buffer.putShort((short) mParameter.length);
		for (byte a : mParameter) buffer.put(a);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
