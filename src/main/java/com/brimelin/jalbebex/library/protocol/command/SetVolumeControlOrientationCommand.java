/*
 * Serializes a command that sets the volume control orientation as a single byte. The Orientation
 * enum lists the codes, but the setter takes a raw Integer, so callers pass
 * Orientation.getValue(). toByteArray writes that value as the one-byte payload and frames it
 * through MessageUtility.prepareMessage with the id, the type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetVolumeControlOrientationCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = SetVolumeControlOrientationCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_VOLUME_CONTROL_ORIENTATION;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	public enum Orientation {
		right(0x0),
		left(0x1);

		int value;

		private Orientation(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private Integer mOrientation;

	public SetVolumeControlOrientationCommand setOrientation(
			final Integer orientation) {
		mOrientation = orientation;
		return this;
	}

	public Integer getOrientation() {
		return mOrientation;
	}

	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 1;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		// byteValue keeps only the low eight bits. So 1 (left) goes out as 0x01, and 257 would
		// also become 0x01. A null orientation fails on unboxing.
		b.put(mOrientation.byteValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
