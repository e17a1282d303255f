/*
 * Serializes a command carrying a build code as a raw byte array. toByteArray writes the array
 * length as a two-byte big-endian prefix, followed by each byte unchanged. It passes the payload
 * to MessageUtility.prepareMessage with the id, the type and the inherited route. The array must
 * be set first, because a null array fails on length.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TattooBuildCodeCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = TattooBuildCodeCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.TATTOO_BUILD_CODE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private byte[] mBuildCode;

	public TattooBuildCodeCommand setBuildCode(final byte[] buildCode) {
		mBuildCode = buildCode;
		return this;
	}

	public byte[] getBuildCode() {
		return mBuildCode;
	}

	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 2 + (mBuildCode.length);
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		// For the three-byte code {1, 2, 3}, the payload is 00 03 01 02 03, five bytes in all.
		// Lengths above 32767 wrap when cast to short.
		b.putShort((short) mBuildCode.length);
		for (Byte item : mBuildCode)
			b.put((byte) item);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
