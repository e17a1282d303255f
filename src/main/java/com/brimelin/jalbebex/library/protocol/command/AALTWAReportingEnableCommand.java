package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message whose single payload byte turns TWA reporting on or off.
 */
public class AALTWAReportingEnableCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALTWAReportingEnableCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_TWA_REPORTING_ENABLE;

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
	public AALTWAReportingEnableCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * Enable/Disable TWA reporting
	 */
	private Boolean mEnable;

	/**
	 * Set Enable property <br> <br>
	 * Enable/Disable TWA reporting
	 */
	public AALTWAReportingEnableCommand setEnable( Boolean enable ) {
		// Returns this so the setter can be chained.
		mEnable = enable;
		return this;
	}

	/**
	 * Get Enable property <br> <br>
	 * Enable/Disable TWA reporting
	 */
	public Boolean getEnable() {
		return mEnable;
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
		// Must match the one byte written below. A smaller size makes put throw
		// BufferOverflowException, and a larger one sends trailing zero bytes.
		int size = 1;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// mEnable must be set before serializing. Its byte encoding is defined by
		// MessageUtility.booleanToByte.
		byteBuffer.put(MessageUtility.booleanToByte(mEnable));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
