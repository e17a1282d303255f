package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds a single flag taken from the first payload byte.
 */
public class BluetoothEnabledResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = BluetoothEnabledRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BLUETOOTH_ENABLED;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** (U) Bluetooth enabled. */
	private Boolean mBluetoothEnabled;
	
	public BluetoothEnabledResponse setBluetoothEnabled(Boolean bluetoothEnabled)  {
		mBluetoothEnabled = bluetoothEnabled;
		
		return this;
	}
	
	public Boolean getBluetoothEnabled() {
		return mBluetoothEnabled;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link BluetoothEnabledResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public BluetoothEnabledResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link BluetoothEnabledResponse}. Create an empty instance.
	 */
	public BluetoothEnabledResponse() {
		// Uses -1 as the internal id. The flag stays null until it is set.
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped. A message shorter than that makes copyOfRange throw.
		int start = 8;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Only one byte is read and any bytes after it are ignored. Turning it into a Boolean is
		// left to MessageUtility. An empty payload throws BufferUnderflowException.
		mBluetoothEnabled = MessageUtility.byteToBoolean(buffer.get());
		
	}
}
