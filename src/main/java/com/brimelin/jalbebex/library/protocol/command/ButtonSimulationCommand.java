/*
 * Builds a command that simulates one button action on one or more buttons. The nested enums list
 * the action codes and button codes, but the setters take raw integers, so callers pass the
 * getValue() results. toByteArray writes the action as one byte, then a two-byte count, then one
 * two-byte entry per button id. It hands the result to MessageUtility.prepareMessage with the
 * command id, message type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command allows simulating a button action from 
 * another device like PC etc.
 *
 */
public class ButtonSimulationCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = ButtonSimulationCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.BUTTON_SIMULATION;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * available button actions
	 */
	public static enum ButtonAction {
		/**
		 * Each constant's value is a code for setButtonAction. The codes run from 0 to 8 in
		 * declaration order.
		 */
		ButtonActionSkp(0), ButtonActionMkp(1), ButtonActionLkp(2), ButtonActionVlkp(3), ButtonActionDkp(4),
		ButtonActionVvlkp(5), ButtonActionSlkp(6), ButtonActionPress(7), ButtonActionRelease(8);
		
		int value;
		ButtonAction(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}

	/*
	 * available button IDs
	 */
	public static enum ButtonIDs {
		/**
		 * Each constant's value is a button code for setButtonIDs. The codes run from 0 to 14 in
		 * declaration order.
		 */
		ButtonIdCallAnswerEnd(0), ButtonIdMute(1), ButtonIdVolumeUp(2), ButtonIdVolumeDown(3), ButtonIdMobileCallAnswerEnd(4), 
		ButtonIdComputerCallAnswerEnd(5), ButtonIdDeskPhoneCallAnswerEnd(6), ButtonIdHook(7), ButtonIdVR(8), ButtonIdPower(9), 
		ButtonIdDectSubscription(10), ButtonIdBluetoothPairing(11), ButtonIdPlay(12), ButtonIdTrackForward(13), ButtonIdTrackBackward(14);
		
		int value;
		ButtonIDs(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}
	
	public ButtonSimulationCommand() {
	}
	
	private Integer mButtonAction;
	/**
	 * Button action to be simulated
	 * @param value
	 * @return command
	 */
	public ButtonSimulationCommand setButtonAction(Integer value) {
		this.mButtonAction = value;
		return this;
	}
	public Integer getButtonAction() {
		return mButtonAction;
	}

	private int[] mButtonIDs;
	/**
	 * Button Ids to be simulated
	 * @param value
	 * @return command
	 */
	public ButtonSimulationCommand setButtonIDs(int[] value) {
		this.mButtonIDs = value;
		return this;
	}
	public int[] getButtonIDs() {
		return mButtonIDs;
	}	
		
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The buffer holds one action byte, a two-byte count and two bytes per id. Three ids such
		// as Mute, VolumeUp and VolumeDown give 1 + 2 + 6 = 9 bytes. A null id array throws
		// NullPointerException here.
		ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + mButtonIDs.length*2);
		
		// Only the low eight bits of the action are kept, which is enough for the codes 0 to 8. An
		// unset action throws NullPointerException on unboxing.
		buffer.put(mButtonAction.byteValue());
		
		buffer.putShort( (short) mButtonIDs.length);
		
		// Each id is cast to a short and written in array order. An empty array yields just the
		// action byte and a count of zero.
		for (int ID : mButtonIDs){
			buffer.putShort( (short) ID);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
