/*
 * Builds a one-byte perform-command message that selects a boot mode, and frames it through
 * MessageUtility.prepareMessage with the numeric MESSAGE_ID and the route inherited from Command.
 * setBootMode takes a plain int, so a BootMode reaches it through getValue.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.util.HashSet;

public class LegacySetBootModeCommand extends Command {
	
	/**
	 * Wire codes for each mode; pass getValue() to setBootMode.
	 */
	public enum BootMode {
		FUNCTIONAL_MODE(0x0),
		PRODUCTION_MODE(0x1),
		TYPE_APPROVAL(0x2),
		WIRELESS_UPGRADE(0x3);

		int value;
		BootMode(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	};
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = LegacySetBootModeCommand.class.getSimpleName();
	public static final int MESSAGE_ID = 0x0300;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	
	// BladeRunner
	@Override
	public int getBladeRunnerMessageId() {
		// Reports 0 as the BladeRunner id, while toByteArray frames the message with MESSAGE_ID.
		return 0;
	}
	
	private int mBootMode;
	
	public LegacySetBootModeCommand setBootMode(int mode) {
		mBootMode = mode;
		return this;
	}
	
	public int getBootMode() {
		return mBootMode;
	}

	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// Only the low byte of the mode is kept, so 0x103 goes out as 0x03.
		byte[] data = new byte[] {
				(byte) (mBootMode & 0xFF)
		};
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, data, mRoute);
	}
}
