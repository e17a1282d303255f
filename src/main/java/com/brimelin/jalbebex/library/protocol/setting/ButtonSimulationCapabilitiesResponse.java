package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes a count-prefixed list of two-byte button IDs that follows the 8-byte header.
 */
public class ButtonSimulationCapabilitiesResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = ButtonSimulationCapabilitiesRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BUTTON_SIMULATION_CAPABILITIES;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** (U[]) Supported button IDs. */
	private int[] mSupportedButtonIDs;
	
	public ButtonSimulationCapabilitiesResponse setSupportedButtonIDs(int[] supportedButtonIDs)  {
		mSupportedButtonIDs = supportedButtonIDs;
		
		return this;
	}
	
	public int[] getSupportedButtonIDs() {
		return mSupportedButtonIDs;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link ButtonSimulationCapabilitiesResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public ButtonSimulationCapabilitiesResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link ButtonSimulationCapabilitiesResponse}. Create an empty instance.
	 */
	public ButtonSimulationCapabilitiesResponse() {
		// Uses -1 as the internal id. The ID array stays null until it is set.
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		int start = 8;
		int length;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// The count is two bytes, unsigned, from 0 to 65535. A count of 0 gives an empty array
		// rather than null.
		length = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
		mSupportedButtonIDs = new int[length];
		
		for (int i = 0; i < mSupportedButtonIDs.length; i++) {
			// Each ID is two bytes, high byte first. For example, count 2 followed by 00 01 00 05
			// gives {1, 5}. The payload must hold 2 + 2 × count bytes, or the read throws
			// BufferUnderflowException.
			mSupportedButtonIDs[i] = (buffer.get() & 0xFF) << 8 | buffer.get() & 0xFF;
		}
		
	}
}
