/*
 * Builds the wire form of a perform-command message that carries no payload. toByteArray allocates
 * a zero-length buffer and passes its empty array to MessageUtility.prepareMessage, together with
 * the fixed message id, the fixed type and the inherited mRoute. That call produces the final
 * bytes.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class AALAcousticIncidentReportCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALAcousticIncidentReportCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_ACOUSTIC_INCIDENT_REPORT;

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
	public AALAcousticIncidentReportCommand() { }

	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
		


    private static final long serialVersionUID = 1L;


	/**
	 * Reads the numeric id from the MESSAGE_ID enum constant, so callers can match this command
	 * without building its bytes.
	 */
	@Override
	public int getBladeRunnerMessageId() {

		return MESSAGE_ID.id;
	}

	/**
	 * Returns null instead of a set, so any caller that iterates the result must check for null
	 * first.
	 */
	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// A size of zero makes the payload empty, so the frame depends only on the id, the type
		// and the route.
		int size = 0;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
