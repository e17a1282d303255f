package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message whose single payload byte switches acoustic incident reporting on or
 * off.
 */
public class AALAcousticIncidentReportingEnableCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALAcousticIncidentReportingEnableCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE;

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
	public AALAcousticIncidentReportingEnableCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * Enable/Disable the acoustic incident reporting
	 */
	private Boolean mEnable;

	/**
	 * Set Enable property <br> <br>
	 * Enable/Disable the acoustic incident reporting
	 */
	public AALAcousticIncidentReportingEnableCommand setEnable( Boolean enable ) {
		// Returns this so setters can be chained before toByteArray.
		mEnable = enable;
		return this;
	}

	/**
	 * Get Enable property <br> <br>
	 * Enable/Disable the acoustic incident reporting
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
		// Must equal the one byte written below. A size of 0 makes put throw
		// BufferOverflowException, and a larger size sends trailing zero bytes.
		int size = 1;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// mEnable must be set first. The wire value for true and false is whatever
		// MessageUtility.booleanToByte produces.
		byteBuffer.put(MessageUtility.booleanToByte(mEnable));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
