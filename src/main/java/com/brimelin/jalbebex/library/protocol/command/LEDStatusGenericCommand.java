/*
 * Builds the LED_STATUS_GENERIC perform-command message from three byte arrays (LED id, color and
 * state). Each array is sent as its own length-prefixed field, always in that order.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Sets the color and state of a generic LED.
 */
public class LEDStatusGenericCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = LEDStatusGenericCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.LED_STATUS_GENERIC;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	// LED ID
	private byte[] mID;
	// LED color
	private byte[] mColor;
	// LED State
	private byte[] mState;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public LEDStatusGenericCommand setID(byte[] iD) {
		mID = iD;
		return this;
	}

	public byte[] getID() {
		return mID;
	}

	public LEDStatusGenericCommand setColor(byte[] color) {
		mColor = color;
		return this;
	}

	public byte[] getColor() {
		return mColor;
	}

	public LEDStatusGenericCommand setState(byte[] state) {
		mState = state;
		return this;
	}

	public byte[] getState() {
		return mState;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Each field costs its length plus a two-byte big-endian length prefix, so one-byte id, color
	 * and state arrays give 3 × 3 = 9 bytes. The fields are written in the same id, color, state
	 * order used for the size sum. All three arrays must be set, and an empty array writes only a
	 * 00 00 prefix.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += mID.length + 2;
		size += mColor.length + 2;
		size += mState.length + 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort((short) mID.length);
		for (byte b : mID)
			byteBuffer.put(b);

		byteBuffer.putShort((short) mColor.length);
		for (byte b : mColor)
			byteBuffer.put(b);

		byteBuffer.putShort((short) mState.length);
		for (byte b : mState)
			byteBuffer.put(b);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
