package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that forwards a message id and four parameters, each as a 16-bit value.
 */
public class BluetoothDSPSendMessageCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BluetoothDSPSendMessageCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_DSP_SEND_MESSAGE;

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
	public BluetoothDSPSendMessageCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * Specific message ID that is passed into the DSP..
	 */
	private Integer mMessageId;

	/**
	 * Set MessageId property <br> <br>
	 * Specific message ID that is passed into the DSP..
	 */
	public BluetoothDSPSendMessageCommand setMessageId( Integer messageId ) {
		// Stored as given; only the low 16 bits reach the wire.
		mMessageId = messageId;
		return this;
	}

	/**
	 * Get MessageId property <br> <br>
	 * Specific message ID that is passed into the DSP..
	 */
	public Integer getMessageId() {
		return mMessageId;
	}

	/**
	 * Parameter passed to be used with the specific DSP command
	 */
	private Integer mParameterA;

	/**
	 * Set ParameterA property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public BluetoothDSPSendMessageCommand setParameterA( Integer parameterA ) {
		mParameterA = parameterA;
		return this;
	}

	/**
	 * Get ParameterA property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public Integer getParameterA() {
		return mParameterA;
	}

	/**
	 * Parameter passed to be used with the specific DSP command
	 */
	private Integer mParameterB;

	/**
	 * Set ParameterB property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public BluetoothDSPSendMessageCommand setParameterB( Integer parameterB ) {
		mParameterB = parameterB;
		return this;
	}

	/**
	 * Get ParameterB property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public Integer getParameterB() {
		return mParameterB;
	}

	/**
	 * Parameter passed to be used with the specific DSP command
	 */
	private Integer mParameterC;

	/**
	 * Set ParameterC property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public BluetoothDSPSendMessageCommand setParameterC( Integer parameterC ) {
		mParameterC = parameterC;
		return this;
	}

	/**
	 * Get ParameterC property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public Integer getParameterC() {
		return mParameterC;
	}

	/**
	 * Parameter passed to be used with the specific DSP command
	 */
	private Integer mParameterD;

	/**
	 * Set ParameterD property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public BluetoothDSPSendMessageCommand setParameterD( Integer parameterD ) {
		mParameterD = parameterD;
		return this;
	}

	/**
	 * Get ParameterD property <br> <br>
	 * Parameter passed to be used with the specific DSP command
	 */
	public Integer getParameterD() {
		return mParameterD;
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
		// Five shorts of 2 bytes each: 5 × 2 = 10.
		int size = 10;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// The order is message id, then parameters A to D. The payload has no field tags, so
		// position alone identifies each value, and reordering the puts changes their meaning.
		byteBuffer.putShort(mMessageId.shortValue());
		// Each value is truncated to 16 bits and written big-endian, so 0x12345 is sent as 23 45
		// and -1 as FF FF. All five fields must be set, because a null Integer throws
		// NullPointerException.
		byteBuffer.putShort(mParameterA.shortValue());
		byteBuffer.putShort(mParameterB.shortValue());
		byteBuffer.putShort(mParameterC.shortValue());
		byteBuffer.putShort(mParameterD.shortValue());
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
