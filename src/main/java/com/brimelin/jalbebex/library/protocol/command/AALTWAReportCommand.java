/*
 * Produces the bytes of a perform-command message with an empty payload. toByteArray wraps a
 * zero-byte buffer and passes it to MessageUtility.prepareMessage with the constant id, the
 * constant type and the route inherited from Command. No field of this class changes the output.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class AALTWAReportCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALTWAReportCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_TWA_REPORT;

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
	public AALTWAReportCommand() { }

	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
		


    private static final long serialVersionUID = 1L;


	/**
	 * Gives back the id stored in the MESSAGE_ID constant, not a value computed from this
	 * instance.
	 */
	@Override
	public int getBladeRunnerMessageId() {

		return MESSAGE_ID.id;
	}

	/**
	 * Always yields null, so callers that expect a set must guard against null.
	 */
	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// Zero bytes of payload, so prepareMessage receives an empty array and the frame carries
		// only the header data it builds.
		int size = 0;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
