/*
 * Serializes a subscription request for one service characteristic. The nested ServiceID,
 * Characteristic and Mode enums list the numeric codes, while the setters take plain Integers, so
 * callers pass each enum's getValue(). toByteArray writes the service, characteristic, mode and
 * period as four big-endian shorts into an eight-byte payload. It hands that payload to
 * MessageUtility.prepareMessage with the command id, the type and the inherited route, so all four
 * fields must be set first.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SubscribeToServicesCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = SubscribeToServicesCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.SUBSCRIBE_TO_SERVICES;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	public static final int ASSOCIATED_EVENT_ID = 0xFF0A;

	/**
	 * These are the service codes sent in the first two payload bytes. Most run from 0x0 to 0x16.
	 * Camera uses 0xCA00, which is above Short.MAX_VALUE but still fits the sixteen-bit field,
	 * because shortValue keeps its bit pattern.
	 */
	public enum ServiceID {
		ServiceID_HeadOrientation(0x0),
		ServiceID_Heading(0x1),
		ServiceID_Pedometer(0x2),
		ServiceID_FreeFall(0x3),
		ServiceID_Taps(0x4),
		ServiceID_MagnetometerCalibrationStatus(0x5),
		ServiceID_GyroscopeCalibrationStatus(0x6),
		ServiceID_Versions(0x7),
		ServiceID_Humidity(0x8),
		ServiceID_Light(0x9),
		ServiceID_OpticalProximity(0xA),
		ServiceID_AmbientTemp1(0xB),
		ServiceID_AmbientTemp2(0xC),
		ServiceID_SkinTemp(0xD),
		ServiceID_SkinConductivity(0xE),
		ServiceID_AmbientPressure(0xF),
		ServiceID_HeartRate(0x10),
		ServiceID_UI(0x11),
		ServiceID_RTC(0x12),
		ServiceID_Acceleration(0x13),
		ServiceID_AngularVelocity(0x14),
		ServiceID_MagneticField(0x15),
		ServiceID_VoiceEvent(0x16),
		ServiceID_Camera(0xCA00);

		int value;

		private ServiceID(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Values repeat across constants: HeadOrientation_QuaternionData, Pedometer_ServiceData and
	 * many others are all 0x0. A value alone therefore cannot be mapped back to a single constant,
	 * and the payload always sends it alongside a service code.
	 */
	public enum Characteristic {
		Characteristic_HeadOrientation_QuaternionData(0x0),
		Characteristic_HeadOrientation_EulerAnglesData(0x1),
		Characteristic_Pedometer_ServiceData(0x0),
		Characteristic_FreeFall_ServiceData(0x0),
		Characteristic_Taps_ServiceData(0x0),
		Characteristic_MagnetometerCalibrationStatus_ServiceData(0x0),
		Characteristic_GyroscopeCalibrationStatus_ServiceData(0x0),
		Characteristic_Versions_ServiceData(0x0),
		Characteristic_Humidity_ServiceData(0x0),
		Characteristic_Light_ServiceData(0x0),
		Characteristic_OpticalProximity_ServiceData(0x0),
		Characteristic_AmbientTemp1_ServiceData(0x0),
		Characteristic_AmbientTemp2_ServiceData(0x0),
		Characteristic_SkinTemp_ServiceData(0x0),
		Characteristic_SkinConductivity_ServiceData(0x0),
		Characteristic_AmbientPressure_ServiceData(0x0),
		Characteristic_HeartRate_ServiceData(0x0),
		Characteristic_UIButton_Press(0x0),
		Characteristic_DisplayReadoutDisplay_HeartRate(0x0),
		Characteristic_DisplayReadoutDisplay_Pedometer(0x1),
		Characteristic_DisplayReadoutDisplay_Compass(0x2),
		Characteristic_DisplayReadoutDisplay_Altitude(0x3),
		Characteristic_DisplayReadoutDisplay_AmbientTemp(0x4),
		Characteristic_DisplayReadoutDisplay_AmbientHumidity(0x5),
		Characteristic_DisplayReadoutDisplay_SkinTemp(0x6),
		Characteristic_DisplayReadoutDisplay_SkinHumidity(0x7),
		Characteristic_DisplayReadoutDisplay_Light(0x8),
		Characteristic_Units_Configuration(0x0),
		Characteristic_LockOnPowerUp_Configuration(0x0),
		Characteristic_LockOnDoff_Configuration(0x0),
		Characteristic_EnableButtonLock_Configuration(0x0),
		Characteristic_EnablePanicSequence_Configuration(0x0),
		Characteristic_DateAndTime_Format(0x0),
		Characteristic_UIScroll_DisplayMessage(0x0),
		Characteristic_UIMarquee_DisplayMessage(0x1),
		Characteristic_UI_FlipDisplay(0x2),
		Characteristic_UI_RotateDisplay(0x3),
		Characteristic_UI_DisplayMessage(0x4),
		Characteristic_UI_ToggleDisplay(0x5),
		Characteristic_UI_InvertDisplay(0x6),
		Characteristic_UI_ClearDisplay(0x7),
		Characteristic_UI_DisplayPunctuationState(0x8),
		Characteristic_UI_DisplayIconState(0x9),
		Characteristic_RTC_Configure(0x0),
		Characteristic_NFC_WriteData(0x0),
		Characteristic_Acceleration_ServiceData(0x0),
		Characteristic_AngularVelocity_ServiceData(0x0),
		Characteristic_MagneticField_ServiceData(0x0),
		Characteristic_LaunchIt(0x0),
		Characteristic_Camera_StateChanged(0x40),
		Characteristic_Camera_PhotoUploaded(0x41),
		Characteristic_Camera_VideoUploaded(0x43),
		Characteristic_Camera_IPAddressChanged(0x45),
		Characteristic_WiFi_StateChanged(0x46),
		Characteristic_Laser_OnOff(0x47),
		Characteristic_Torch_OnOff(0x48),
		Characteristic_Bluetooth_Connection_Changed(0x49),
		Characteristic_Camera_MemoryAllocationFailed(0x50),
		Characteristic_Filesystem_Usage_Changed(0x51);

		int value;

		private Characteristic(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * These are the delivery mode codes written as the third short: off, on change or periodic.
	 */
	public enum Mode {
		ModeOff(0x0),
		ModeOnChange(0x1),
		ModePeriodic(0x2);

		int value;

		private Mode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Returns the numeric id of the same CommandEnum constant that toByteArray passes to
	 * prepareMessage.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * The field is a raw Integer rather than a ServiceID, so any value is accepted. Only its low
	 * sixteen bits reach the payload.
	 */
	private Integer mServiceID;

	public SubscribeToServicesCommand setServiceID(final Integer serviceID) {
		mServiceID = serviceID;
		return this;
	}

	public Integer getServiceID() {
		return mServiceID;
	}

	private Integer mCharacteristic;

	public SubscribeToServicesCommand setCharacteristic(
			final Integer characteristic) {
		mCharacteristic = characteristic;
		return this;
	}

	public Integer getCharacteristic() {
		return mCharacteristic;
	}

	private Integer mMode;

	public SubscribeToServicesCommand setMode(final Integer mode) {
		mMode = mode;
		return this;
	}

	public Integer getMode() {
		return mMode;
	}

	/**
	 * The period is written as the fourth short whatever the mode. It must therefore be set even
	 * when the mode is not periodic, or shortValue throws.
	 */
	private Integer mPeriod;

	public SubscribeToServicesCommand setPeriod(final Integer period) {
		mPeriod = period;
		return this;
	}

	public Integer getPeriod() {
		return mPeriod;
	}

	/**
	 * Each of the four fields takes two bytes, for eight in total, matching the four putShort
	 * calls.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 2;
		payloadLength += 2;
		payloadLength += 2;
		payloadLength += 2;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		// shortValue truncates to sixteen bits and putShort writes big-endian. So Camera's 0xCA00
		// goes out as CA 00 and HeadOrientation as 00 00. Any null field throws here.
		b.putShort(mServiceID.shortValue());
		b.putShort(mCharacteristic.shortValue());
		b.putShort(mMode.shortValue());
		b.putShort(mPeriod.shortValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
