/*
 * Serialises an application configuration command. The payload is a big-endian header of three
 * 16-bit fields (feature ID, characteristic and data length) followed by the raw configuration
 * bytes. MessageUtility.prepareMessage then frames it with the message ID, perform-command type
 * and inherited route. All three setters must be called before toByteArray, since each field is
 * unboxed or dereferenced there.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureApplicationCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureApplicationCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_APPLICATION;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	/**
	 * Feature codes for setFeatureID. FeatureID_Camera at 0xca00 still fits the two-byte field and
	 * is written as bytes 0xca, 0x00.
	 */
	public enum FeatureID {
		FeatureID_DisplayReadout(0), 
		FeatureID_Units(1), 
		FeatureID_LockOnPowerup(2), 
		FeatureID_LockOnDoff(3),
		FeatureID_EnableButtonLock(4), 
		FeatureID_EnablePanicSequence(5), 
		FeatureID_DateAndTime(6), 
		FeatureID_Contacts(7),
		
		FeatureID_Camera(0xca00);
		
		int value;
		private FeatureID(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
	
	private Integer mFeatureID;
	private Integer mCharacteristic;
	private byte[] mConfigurationData;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * FeatureID is one of ConfigureApplicationCommand.FeatureID
	 */
	public ConfigureApplicationCommand setFeatureID(Integer featureID) {
		this.mFeatureID  = featureID;
		return this;
	}

	public Integer getFeatureID() {
		return mFeatureID;
	}

	public ConfigureApplicationCommand setCharacteristic(Integer characteristic) {
		this.mCharacteristic = characteristic;
		return this;
	}

	public Integer getCharacteristic() {
		return mCharacteristic;
	}

	public ConfigureApplicationCommand setConfigurationData(byte[] configurationData) {
		this.mConfigurationData = configurationData;
		return this;
	}

	public byte[] getConfigurationData() {
		return mConfigurationData;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		// Six header bytes plus the data. For example, feature 1, characteristic 2 and data {0x05}
		// give 00 01 00 02 00 01 05, seven bytes in all; an empty array gives just the six-byte
		// header with a length of zero.
		buffer = ByteBuffer.allocate(2 + 2 + 2 + mConfigurationData.length);
		buffer.putShort(mFeatureID.shortValue());
		buffer.putShort(mCharacteristic.shortValue());
		// The cast keeps only the low 16 bits of the array length.
		buffer.putShort((short)mConfigurationData.length);
		// Each byte widens to int and is cast back, so the value written is unchanged.
		for(int configDataByte : mConfigurationData) {
			buffer.put((byte)configDataByte);
		}
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
