package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that loads or unloads through a single flag byte.
 */
public class BluetoothDSPLoadCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = BluetoothDSPLoadCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.BLUETOOTH_DSP_LOAD;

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
	public BluetoothDSPLoadCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * True to load using current broadcast mode (flash). False to unload.
	 */
	private Boolean mLoad;

	/**
	 * Set Load property <br> <br>
	 * True to load using current broadcast mode (flash). False to unload.
	 */
	public BluetoothDSPLoadCommand setLoad( Boolean load ) {
		// Returns this so the setter can be chained.
		mLoad = load;
		return this;
	}

	/**
	 * Get Load property <br> <br>
	 * True to load using current broadcast mode (flash). False to unload.
	 */
	public Boolean getLoad() {
		return mLoad;
	}




	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
	public static final int ASSOCIATED_EVENT_ID = 0x0F34;




		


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
		// One byte for the load flag. ASSOCIATED_EVENT_ID is not written into the payload.
		int size = 1;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// mLoad must be set first. True loads using the current broadcast mode and false unloads,
		// encoded by MessageUtility.booleanToByte.
		byteBuffer.put(MessageUtility.booleanToByte(mLoad));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
