/*
 * Builds a perform-command message whose payload is a single four-byte time period. setTimePeriod
 * stores the value and returns this, so calls can be chained. toByteArray writes the value into a
 * buffer and passes the array, the fixed id and type, and the inherited mRoute to
 * MessageUtility.prepareMessage. The period must be set before toByteArray runs.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class AALTWAReportingTimePeriodCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALTWAReportingTimePeriodCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_TWA_REPORTING_TIME_PERIOD;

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
	public AALTWAReportingTimePeriodCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	private Long mTimePeriod;

	/**
	 * Set TimePeriod property
	 */
	public AALTWAReportingTimePeriodCommand setTimePeriod( Long timePeriod ) {
		mTimePeriod = timePeriod;
		return this;
	}

	/**
	 * Get TimePeriod property
	 */
	public Long getTimePeriod() {
		return mTimePeriod;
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

	/**
	 * Returns null, so no identifier set comes with this command.
	 */
	public HashSet<String> getIdentifier() {
        return null;
    }
	
	@Override
	public byte[] toByteArray() {
		// Four bytes match the one int written below. A larger size would leave trailing zero
		// bytes in the payload, because allocate zero-fills the buffer.
		int size = 4;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// Unboxing throws NullPointerException if no period was set. intValue keeps only the low
		// 32 bits, so 1000 is written as 00 00 03 E8 in ByteBuffer's default big-endian order, and
		// 0x100000001 becomes 00 00 00 01.
		byteBuffer.putInt(mTimePeriod.intValue());
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
