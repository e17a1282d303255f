package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Perform-command message that sets auto answer on don through a one-byte flag payload.
 */
public class AutoAnswerOnDonCommand extends Command {
	/**
	 * ##Classname.##
	 */
	public static final String TAG = AutoAnswerOnDonCommand.class.getSimpleName();

	/**
	 * ##The message id as defined in the protocol.##
	 */
	public static final CommandEnum MESSAGE_ID = CommandEnum.AUTO_ANSWER_ON_DON;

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
	public AutoAnswerOnDonCommand() { }

	/************************************************************************************
	 *
	 * Property Getters / Setters
	 *
	 ***********************************************************************************/

	/**
	 * Set the enable state of auto Answer On Don
	 */
	private Boolean mAnswerOnDon;

	/**
	 * Set AnswerOnDon property <br> <br>
	 * Set the enable state of auto Answer On Don
	 */
	public AutoAnswerOnDonCommand setAnswerOnDon( Boolean answerOnDon ) {
		// Returns this so calls can be chained.
		mAnswerOnDon = answerOnDon;
		return this;
	}

	/**
	 * Get AnswerOnDon property <br> <br>
	 * Set the enable state of auto Answer On Don
	 */
	public Boolean getAnswerOnDon() {
		return mAnswerOnDon;
	}




	/************************************************************************************
	 *
	 * Message Implementation
	 *
	 ***********************************************************************************/
	public static final int ASSOCIATED_EVENT_ID = 0x0204;

	/**
	 * Related Setting ID
	 */
	public static final int ASSOCIATED_SETTING_ID = 0x0206;


		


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
		// One byte for the flag. The event and setting id constants above are not part of the
		// payload.
		int size = 1;

		ByteBuffer byteBuffer = ByteBuffer.allocate(size);
		// mAnswerOnDon must be set first. Its encoding is whatever MessageUtility.booleanToByte
		// produces.
		byteBuffer.put(MessageUtility.booleanToByte(mAnswerOnDon));
		

		// Build and return message byte array
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}

}
