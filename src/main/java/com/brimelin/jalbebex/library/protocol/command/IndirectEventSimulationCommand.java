/*
 * Builds an INDIRECT_EVENT_SIMULATION perform-command message from an event number and a free-form
 * parameter byte array. The nested IndirectEvent and EventParameter enums map names to the numbers
 * callers pass into the setters. The command stores only a plain Integer and bytes, so nothing
 * here ties a parameter to its event. toByteArray reads both fields, so both must be set before it
 * runs.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Simulates an indirect event with an optional event parameter.
 */
public class IndirectEventSimulationCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = IndirectEventSimulationCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.INDIRECT_EVENT_SIMULATION;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mIndirectEvent;
	private byte[] mEventParameter;

	/**
	 * Values are grouped by the event they belong to, and numbering restarts at zero in each
	 * group, so getValue is not unique across the enum: IndirectEventHeadsetWearingStateDon and
	 * IndirectEventChargerConnectionStateConnected both give 1. A value only has meaning next to
	 * its matching IndirectEvent.
	 */
	public enum EventParameter {
		// IndirectEventHeadsetWearingState
		IndirectEventHeadsetWearingStateDoff(0), IndirectEventHeadsetWearingStateDon(1),

		// IndirectEventBatteryStatusMonitoring
		IndirectEventBatteryStatusMonitoringSetTalkTimeToMax(0), IndirectEventBatteryStatusMonitoringAnnounceTheCurrentTalkTime(1), IndirectEventBatteryStatusMonitoringSetTalkTimeInMinutes(2),

		// IndirectEventChargerConnectionState
		IndirectEventChargerConnectionStateDisconnected(0), IndirectEventChargerConnectionStateConnected(1),

		// IndirectEventBatteryLevelChange
		IndirectEventBatteryLevelFull(0), IndirectEventBatteryLevelHigh(1), IndirectEventBatteryLevelMedium(2), IndirectEventBatteryLevelLow(3), IndirectEventBatteryLevelEmpty(4), IndirectEventBatteryLevelUnknown(5),

		// IndirectEventUSBAudioChange
		IndirectEventUSBTelephonyAudioOff(0), IndirectEventUSBTelephonyAudioOn(1), IndirectEventUSBMusicAudioOff(2), IndirectEventUSBMusicAudioOn(3),

		// IndirectEventQDConnectionState
		IndirectEventQDConnectionStateDisconnected(0), IndirectEventQDConnectionStateConnected(1),

		// IndirectEventYCableConnectionState
		IndirectEventYCableConnectionStateDisconnected(0), IndirectEventYCableConnectionStateConnected(1);

		int value;

		private EventParameter(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Numbers the event kinds 0 through 13 in declaration order. Only some of them, such as the
	 * wearing, charger and battery events, have a group in EventParameter.
	 */
	public enum IndirectEvent {
		IndirectEventHeadsetWearingState(0), IndirectEventBatteryStatusMonitoring(1), IndirectEventVoiceRecognition(2), IndirectEventProximity(3), IndirectEventVoicePromptGeneration(4), IndirectEventLedIndicationGeneration(5), IndirectEventChargerConnectionState(6), IndirectEventBatteryLevelChange(7), IndirectEventUSBAudioChange(8), IndirectEventQDConnectionState(9), IndirectEventAalAcousticIncidentReport(10), IndirectEventAalTwaReport(11), IndirectEventConversationDynamicsReport(12), IndirectEventYCableConnectionState(13);

		int value;

		private IndirectEvent(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public IndirectEventSimulationCommand setIndirectEvent(Integer indirectEvent) {
		mIndirectEvent = indirectEvent;
		return this;
	}

	public Integer getIndirectEvent() {
		return mIndirectEvent;
	}

	/**
	 * The array is stored as given, without a copy, so later changes by the caller show up in the
	 * next toByteArray call.
	 */
	public IndirectEventSimulationCommand setEventParameter(byte[] eventParameter) {
		mEventParameter = eventParameter;
		return this;
	}

	public byte[] getEventParameter() {
		return mEventParameter;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Writes the event as a big-endian short, then the parameter length as a short, then the
	 * parameter bytes. A wearing-state event with a one-byte Don parameter gives 00 00 00 01 01,
	 * five bytes in all. An empty array still writes a two-byte zero length.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		size += mEventParameter.length + 2;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.putShort(mIndirectEvent.shortValue());

		byteBuffer.putShort((short) mEventParameter.length);
		for (byte b : mEventParameter)
			byteBuffer.put(b);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
