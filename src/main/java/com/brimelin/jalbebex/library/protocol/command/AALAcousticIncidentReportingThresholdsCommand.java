package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message carrying a gain threshold and a time threshold in a fixed three-byte
 * payload.
 */
public class AALAcousticIncidentReportingThresholdsCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AALAcousticIncidentReportingThresholdsCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS;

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
	public AALAcousticIncidentReportingThresholdsCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * Value: 0-240 Gain = 1dB step
	 */
	private Integer mGainThreshold;

	/**
	 * Set GainThreshold property <br> <br>
	 * Value: 0-240 Gain = 1dB step
	 */
	public AALAcousticIncidentReportingThresholdsCommand setGainThreshold( Integer gainThreshold ) {
		mGainThreshold = gainThreshold;
		return this;
	}

	/**
	 * Get GainThreshold property <br> <br>
	 * Value: 0-240 Gain = 1dB step
	 */
	public Integer getGainThreshold() {
		return mGainThreshold;
	}

	/**
	 * Time = samples count ( 0x1F40 = 1s)
	 */
	private Integer mTimeThreshold;

	/**
	 * Set TimeThreshold property <br> <br>
	 * Time = samples count ( 0x1F40 = 1s)
	 */
	public AALAcousticIncidentReportingThresholdsCommand setTimeThreshold( Integer timeThreshold ) {
		mTimeThreshold = timeThreshold;
		return this;
	}

	/**
	 * Get TimeThreshold property <br> <br>
	 * Time = samples count ( 0x1F40 = 1s)
	 */
	public Integer getTimeThreshold() {
		return mTimeThreshold;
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
		// 1 byte of gain plus 2 bytes of time. ByteBuffer is big-endian by default, so the time is
		// sent high byte first.
		int size = 3;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// Only the low 8 bits are kept, so 240 becomes the byte 0xF0 and values above 255 wrap.
		// Both thresholds must be set, because unboxing a null Integer throws
		// NullPointerException.
		byteBuffer.put(mGainThreshold.byteValue());
		// Only the low 16 bits are kept. 0x1F40, one second per the field comment, is written as
		// 0x1F 0x40.
		byteBuffer.putShort(mTimeThreshold.shortValue());
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
