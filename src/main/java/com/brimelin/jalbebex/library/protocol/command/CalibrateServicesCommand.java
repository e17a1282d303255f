/*
 * Builds a command that sends calibration data for one characteristic of a sensor service. Callers
 * set the service id, the characteristic and the data bytes through chained setters. toByteArray
 * then writes the service id, characteristic and data length as big-endian shorts, followed by the
 * data itself. It passes that buffer with the command id, message type and inherited route to
 * MessageUtility.prepareMessage, so all three fields must be set first.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command allows calibrating services for sensors e.g Pedometer, freefall etc.
 *
 */
public class CalibrateServicesCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CalibrateServicesCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CALIBRATE_SERVICES;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * available characteristics to be calibrated
	 */
	public static enum Characteristic {
		HeadOrientation_Cal(0), Pedometer_Cal(0), FreeFall_Cal(0), Taps_Cal(0), 
		AmbientTemp1_Cal(0), AmbientTemp2_Cal(0), SkinTemp_Cal(0), OpticalSensor_Cal(0);
		
		int value;
		Characteristic(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}
	
	public CalibrateServicesCommand() {
	}
	
	private Integer mServiceID;
	/**
	 * Service ID to be calibrated for
	 * @param value
	 * @return command
	 */
	public CalibrateServicesCommand setServiceID(Integer value) {
		this.mServiceID = value;
		return this;
	}
	public Integer getServiceID() {
		return mServiceID;
	}

	private Integer mCharacteristic;
	/**
	 * Characteristic to be calibrated
	 * @param value
	 * @return command
	 */
	public CalibrateServicesCommand setCharacteristic(Integer value) {
		this.mCharacteristic = value;
		return this;
	}
	public Integer getCharacteristic() {
		return mCharacteristic;
	}	
		
	private byte[] mCalibrationData;
	/**
	 * Calibration data
	 * @param value
	 * @return command
	 */
	public CalibrateServicesCommand setCalibrationData(byte[] value) {
		this.mCalibrationData = value;
		return this;
	}
	public byte[] getCalibrationData() {
		return mCalibrationData;
	}	
			
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The data follows six header bytes, so 4 bytes of calibration data give a 10-byte buffer.
		// A null data array throws NullPointerException here.
		ByteBuffer buffer = ByteBuffer.allocate(2 + 2 + 2 + mCalibrationData.length);
		
		// The service id and characteristic are unboxed and cut to 16 bits. An unset value throws
		// NullPointerException, and a value such as 65540 is written as 4.
		buffer.putShort(mServiceID.shortValue());
		buffer.putShort( mCharacteristic.shortValue());
		// The length field counts only the data bytes, not the header. Data longer than 32767
		// bytes wraps to a negative length, although every byte is still copied.
		buffer.putShort((short) mCalibrationData.length);
		for (byte a : mCalibrationData) buffer.put(a);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
