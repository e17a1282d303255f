/*
 * Encodes a command that changes the device power state, writing one byte from mDeviceState.
 * MessageUtility.prepareMessage frames it with the message ID, perform-command type and inherited
 * route. The setter takes a raw Integer, normally a DeviceState code.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureDevicePowerStateCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureDevicePowerStateCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_DEVICE_POWER_STATE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * State codes for setDeviceState; for example, Restart passes 2 and is sent as the single byte
	 * 0x02.
	 */
	public enum DeviceState {
		PowerOff(0), 
		PowerOn(1), 
		Restart(2), 
		Hibernate(3), 
		UpGrade(4);
		
		int value;
		private DeviceState(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
	
	private Integer mDeviceState;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * DeviceState is one of ConfigureDevicePowerStateCommand.DeviceState
	 */
	public ConfigureDevicePowerStateCommand setDeviceState(Integer deviceState) {
		this.mDeviceState = deviceState;
		return this;
	}

	public Integer getDeviceState() {
		return mDeviceState;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		// Unboxing fails with NullPointerException if no state was set, and values beyond one byte
		// lose their upper bits.
		buffer.put(mDeviceState.byteValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
