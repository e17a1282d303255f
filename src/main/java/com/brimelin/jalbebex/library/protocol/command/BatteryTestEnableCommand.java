package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message carrying a variable-length list of event entries.
 */
public class BatteryTestEnableCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BatteryTestEnableCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BATTERY_TEST_ENABLE;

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
	public BatteryTestEnableCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * If the first field is 0xFFFF, then ALL events will be enabled. Otherwise, a number of tuples will follow, enabling specific events.
	 */
	private int[] mEnabledEvents;

	/**
	 * Set EnabledEvents property <br> <br>
	 * If the first field is 0xFFFF, then ALL events will be enabled. Otherwise, a number of tuples will follow, enabling specific events.
	 */
	public BatteryTestEnableCommand setEnabledEvents( int[] enabledEvents ) {
		// The array is stored by reference and not copied, so later changes to it show up in the
		// next payload.
		mEnabledEvents = enabledEvents;
		return this;
	}

	/**
	 * Get EnabledEvents property <br> <br>
	 * If the first field is 0xFFFF, then ALL events will be enabled. Otherwise, a number of tuples will follow, enabling specific events.
	 */
	public int[] getEnabledEvents() {
		return mEnabledEvents;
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
		int size = 0;

		// Two bytes for the entry count plus two bytes per entry. For example, {1, 2, 3} needs 2 +
		// 6 = 8 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocate(size + (2 + mEnabledEvents.length * 2));
		// The count goes first and is taken from the array length. An empty array gives just 00
		// 00, and a null array throws NullPointerException.
		byteBuffer.putShort((short)mEnabledEvents.length);
		for (int i : mEnabledEvents) {
			// Each entry is truncated to its low 16 bits and written big-endian, so {1, 2, 3}
			// follows the count as 00 01 00 02 00 03.
			byteBuffer.putShort((short)i);
		}

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
