/*
 * Builds the payload for a command that picks a configuration for a connected headset. The payload
 * is one byte taken from mConfiguration. MessageUtility.prepareMessage frames it with this class's
 * message ID, the perform-command type and the route inherited from Command. Callers chain
 * setConfiguration, normally passing a Configuration value, then call toByteArray.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigurationForAConnectedHeadsetCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigurationForAConnectedHeadsetCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURATION_FOR_A_CONNECTED_HEADSET;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	/**
	 * Codes the setter expects. The setter takes a raw Integer, so callers pass getValue(); for
	 * example, HTopLegacy gives 1.
	 */
	public enum Configuration {
		HTopNew(0), 
		HTopLegacy(1);
		
		int value;
		private Configuration(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
	
	private Integer mConfiguration;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * Configuration is one of ConfigurationForAConnectedHeadsetCommand.Configuration
	 */
	public ConfigurationForAConnectedHeadsetCommand setConfiguration(Integer configuration) {
		this.mConfiguration = configuration;
		return this;
	}

	public Integer getConfiguration() {
		return mConfiguration;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		// Unboxing throws NullPointerException if setConfiguration was never called, and only the
		// low eight bits are written.
		buffer.put(mConfiguration.byteValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
