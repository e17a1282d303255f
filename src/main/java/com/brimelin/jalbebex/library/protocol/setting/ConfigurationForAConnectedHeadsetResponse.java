package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds a single configuration value taken from the first payload byte.
 */
public class ConfigurationForAConnectedHeadsetResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = ConfigurationForAConnectedHeadsetRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CONFIGURATION_FOR_A_CONNECTED_HEADSET;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	/** Configuration. */
	private Integer mConfiguration;
	
	public ConfigurationForAConnectedHeadsetResponse setConfiguration(Integer configuration)  {
		mConfiguration = configuration;
		
		return this;
	}
	
	public Integer getConfiguration() {
		return mConfiguration;
	}
	
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	/**
	 * Instantiates a new {@link ConfigurationForAConnectedHeadsetResponse}.
	 * @param internalId Internal identifier
	 * @param message the message to parse
	 */
	public ConfigurationForAConnectedHeadsetResponse(int internalId, byte[] message) {
		super(internalId);
		
		parse(message);
	}
	
	/**
	 * Instantiates a new {@link ConfigurationForAConnectedHeadsetResponse}. Create an empty instance.
	 */
	public ConfigurationForAConnectedHeadsetResponse() {
		// Uses -1 as the internal id. The configuration stays null until it is set.
		super(-1);
	}

	/**
	 * Parse the current message.
	 * @param message the message to parse
	 */
	@Override
	public void parse(byte[] message) {
		// The first 8 bytes are skipped. A shorter message makes copyOfRange throw.
		int start = 8;
		
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
		
		// Only one byte is read and any bytes after it are ignored. An empty payload throws
		// BufferUnderflowException.
		mConfiguration = (int) buffer.get();
		
	}
}
