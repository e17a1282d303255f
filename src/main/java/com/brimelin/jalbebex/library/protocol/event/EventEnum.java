/*
 * Maps the 16-bit event ids found in received messages to Event subclasses and builds instances of
 * those subclasses by reflection. Each constant pairs an id with a class. resolveEvent reads the
 * id from bytes 6 and 7 of a message, scans the constants in declaration order for the first
 * match, and calls that class's constructor that takes a byte array. getRequestInstance calls the
 * no-argument constructor instead, giving an empty event to fill through setters, and
 * getEventEnumById does the id lookup without building anything. Every failure path logs and
 * returns null rather than throwing, so callers must check for null.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Event;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * All known events. Used to pick the right Event subclass for a received message.
 */
public enum EventEnum {

	/**
	 * Ids are given in either decimal or hex; 0xa05 is 2565. Lookups return the first constant
	 * whose id matches, so a repeated id would leave the later constant unreachable. resolveEvent
	 * reads only 16 bits, so only ids from 0 to 65535 can match a message.
	 */
	PART_NUMBER(0xa05, PartNumberEvent.class),
	SET_G616(3852, SetG616Event.class),
	CONVERSATION_DYNAMICS_REPORT(3857, ConversationDynamicsReportEvent.class),
	SET_TIME_WEIGHTED_AVERAGE_PERIOD(3856, SetTimeWeightedAveragePeriodEvent.class),
	MUTE_OFF_VP_ENABLE_STATUS_CHANGED(1031, MuteOffVPEnableStatusChangedEvent.class),
	COULOMB_COUNTER_DIAG(4372, CoulombCounterDiagEvent.class),
	BLUETOOTH_DSP_LOAD_CHANGED(3892, BluetoothDSPLoadChangedEvent.class),
	TRANSMIT_AUDIO_STATE(3587, TransmitAudioStateEvent.class),
	HAL_EQ_CHANGED(4356, HalEQChangedEvent.class),
	/**
	 * 0x04 is 4, the smallest id in the table.
	 */
	PERIODIC_TEST_EVENT(0x04, PeriodicTestEventEvent.class),
	SET_PAIRING_MODE(2596, SetPairingModeEvent.class),
	CURRENT_SELECTED_LANGUAGE_CHANGED(3610, CurrentSelectedLanguageChangedEvent.class),
	HAL_CONFIGURE_VOLUME(4354, HalConfigureVolumeEvent.class),
	PSTN_INTERFACE_RING_TONE_VOLUME(3873, PSTNInterfaceRingToneVolumeEvent.class),
	CHARGER_REMOVED(4631, ChargerRemovedEvent.class),
	MOBILE_INTERFACE_RING_TONE(3861, MobileInterfaceRingToneEvent.class),
	LOW_BATTERY_VOICE_PROMPT(2600, LowBatteryVoicePromptEvent.class),
	AAL_TWA_REPORTING_ENABLE(3847, AALTWAReportingEnableEvent.class),
	VOICE_SILENT_DETECTED(2070, VoiceSilentDetectedEvent.class),
	CONFIGURE_AUTO_LOCK_CALL_BUTTON(528, ConfigureAutoLockCallButtonEvent.class),
	CONFIGURE_AUTO_PAUSE_MEDIA(520, ConfigureAutoPauseMediaEvent.class),
	SET_ONE_BYTE_ARRAY(87, SetOneByteArrayEvent.class),
	NUMBER_OF_EVENTS_CHANGED(4658, NumberOfEventsChangedEvent.class),
	CONFIGURE_CALLER_ANNOUNCEMENT(2052, ConfigureCallerAnnouncementEvent.class),
	SPEAKER_VOLUME(3594, SpeakerVolumeEvent.class),
	MIC_BOOM_POSITION(540, MicBoomPositionEvent.class),
	TATTOO_BUILD_CODE(2563, TattooBuildCodeEvent.class),
	CUSTOM_BUTTON(2050, CustomButtonEvent.class),
	/**
	 * The 652xx ids lie in 0xFF00 to 0xFF0F. For example, bytes 0xFF and 0x03 are each masked to
	 * 255 and 3, and (255 << 8) | 3 gives 65283 rather than a negative number.
	 */
	APPLICATION_ACTION_RESULT(65283, ApplicationActionResultEvent.class),
	AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE(3841, AALAcousticIncidentReportingEnableEvent.class),
	MICROPHONE_MUTE_STATE(3585, MicrophoneMuteStateEvent.class),
	RAW_DATA_EVENT_ENABLE_DISABLE(4111, RawDataEventEnableDisableEvent.class),
	FIND_HEADSET_LED_ALERT_STATUS_CHANGED(2056, FindHeadsetLEDAlertStatusChangedEvent.class),
	WEARING_STATE_CHANGED(512, WearingStateChangedEvent.class),
	CAPSENSE_RAW_DATA_EVENT(4122, CapsenseRawDataEventEvent.class),
	HARDWARE_BATTERY_DIAG(4370, HardwareBatteryDiagEvent.class),
	TRAINING_HEADSET_CONNECTION(3595, TrainingHeadsetConnectionEvent.class),
	VOICE_RECOGNITION_TEST_EVENT(4107, VoiceRecognitionTestEventEvent.class),
	APPLICATION_CONFIGURATION_CHANGED(65282, ApplicationConfigurationChangedEvent.class),
	SET_ONE_SHORT_ARRAY(86, SetOneShortArrayEvent.class),
	AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS(3843, AALAcousticIncidentReportingThresholdsEvent.class),
	CONFIGURE_SIGNAL_STRENGTH_EVENT(2048, ConfigureSignalStrengthEventEvent.class),
	CONFIGURE_SECOND_INBOUND_CALL_RING_TYPE(1028, ConfigureSecondInboundCallRingTypeEvent.class),
	SET_VOLUME_CONTROL_ORIENTATION(3886, SetVolumeControlOrientationEvent.class),
	CONVERSATION_DYNAMICS_REPORTING_ENABLE(3853, ConversationDynamicsReportingEnableEvent.class),
	VOICE_RECOGNITION_TEST_EVENT_ENABLE_DISABLE(4106, VoiceRecognitionTestEventEnableDisableEvent.class),
	CALL_STATUS_CHANGE(3584, CallStatusChangeEvent.class),
	EXTENDED_CALL_STATUS_CHANGE(3634, ExtendedCallStatusChangeEvent.class),
	SUBSCRIBE_TO_SERVICES(65290, SubscribeToServicesEvent.class),
	DSP_PARAMETERS(3906, DSPParametersEvent.class),
	RAW_BUTTONTEST_EVENT_ENABLE_DISABLE(4103, RawButtonTestEventEnableDisableEvent.class),
	/**
	 * 0x0301, 0x0302 and 0x0303 are 769, 770 and 771.
	 */
	DSP_TUNING_DATA(0x0301, DSPTuningDataEvent.class),
	HEADSET_CALL_STATUS(3618, HeadsetCallStatusEvent.class),
	PSTN_INTERFACE_AUDIO_BANDWIDTH(3867, PSTNInterfaceAudioBandwidthEvent.class),
	USER_DEFINED_STORAGE_CHANGED(2575, UserDefinedStorageChangedEvent.class),
	TEST_INTERFACE_ENABLE_DISABLE(4096, TestInterfaceEnableDisableEvent.class),
	SOFTWARE_BATTERY_DIAG(4368, SoftwareBatteryDiagEvent.class),
	CONFIGURE_A2DP(2572, ConfigureA2DPEvent.class),
	PLATFORM_SPECIFIC_INSTRUMENTATION_DATA(0x0302, PlatformSpecificInstrumentationDataEvent.class),
	FIRST_DATE_USED(2567, FirstDateUsedEvent.class),
	SET_ONE_LONG(84, SetOneLongEvent.class),
	RECEIVE_AUDIO_STATE(3589, ReceiveAudioStateEvent.class),
	CONFIGURE_LYNC_DIAL_TONE_ON_CALL_PRESS(2610, ConfigureLyncDialToneOnCallPressEvent.class),
	CONFIGURE_AUTO_MUTE_CALL(536, ConfigureAutoMuteCallEvent.class),
	LAST_DATE_USED(2569, LastDateUsedEvent.class),
	CONFIGURE_MUTE_REMINDER_TIMING(2592, ConfigureMuteReminderTimingEvent.class),
	DISCONNECTED_DEVICE(3074, DisconnectedDeviceEvent.class),
	SET_TIME_WEIGHTED_AVERAGE(3854, SetTimeWeightedAverageEvent.class),
	MANUFACTURING_TEST_MESSAGE(0x0303, ManufacturingTestMessageEvent.class),
	SET_ANTI_STARTLE(3850, SetAntiStartleEvent.class),
	MOBILE_INTERFACE_RING_TONE_VOLUME(3869, MobileInterfaceRingToneVolumeEvent.class),
	CHARGER_CONNECTED(4630, ChargerConnectedEvent.class),
	AUDIO_STATUS(3614, AudioStatusEvent.class),
	TRANSMIT_POWER_ENABLED(2064, TransmitPowerEnabledEvent.class),
	SUBSCRIBED_SERVICE_DATA(65293, SubscribedServiceDataEvent.class),
	PSTN_INTERFACE_RING_TONE(3863, PSTNInterfaceRingToneEvent.class),
	SET_RINGTONE_VOLUME(3846, SetRingtoneVolumeEvent.class),
	HEADSET_AVAILABLE(3593, HeadsetAvailableEvent.class),
	BLUETOOTH_DSP_STATUS_CHANGED_LONG(3890, BluetoothDSPStatusChangedLongEvent.class),
	TRANSMIT_POWER_CHANGED(2066, TransmitPowerChangedEvent.class),
	SET_FEATURE_LOCK(3858, SetFeatureLockEvent.class),
	/**
	 * 0x0409 is 1033, which sits between SCO_OPEN_TONE_ENABLE (1032) and CONFIGURE_MUTE_ALERT
	 * (1034).
	 */
	OLI_FEATURE_ENABLE(0x0409, OLIFeatureEnableEvent.class),
	BATTERY_STATUS_CHANGED(2588, BatteryStatusChangedEvent.class),
	SET_ONE_STRING(85, SetOneStringEvent.class),
	AAL_ACOUSTIC_INCIDENT_REPORT(3845, AALAcousticIncidentReportEvent.class),
	AUTO_ANSWER_ON_DON(516, AutoAnswerOnDonEvent.class),
	TIME_USED(2573, TimeUsedEvent.class),
	SIGNAL_STRENGTH(2054, SignalStrengthEvent.class),
	SET_AUDIO_BANDWIDTH(3844, SetAudioBandwidthEvent.class),
	AAL_TWA_REPORTING_TIME_PERIOD(3849, AALTWAReportingTimePeriodEvent.class),
	SET_RINGTONE(3842, SetRingtoneEvent.class),
	HAL_CURRENT_SCENARIO(4352, HalCurrentScenarioEvent.class),
	CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD(3855, ConversationDynamicsReportingTimePeriodEvent.class),
	CONFIGURE_MUTE_ALERT(1034, ConfigureMuteAlertEvent.class),
	LAST_DATE_CONNECTED(2571, LastDateConnectedEvent.class),
	SERVICE_CONFIGURATION_CHANGED(65280, ServiceConfigurationChangedEvent.class),
	VOICE_SILENT_DETECTION_SETTING_CHANGED(2069, VoiceSilentDetectionSettingChangedEvent.class),
	CONFIGURE_VR_CALL_REJECT_AND_ANSWER(2568, ConfigureVRCallRejectAndAnswerEvent.class),
	MOBILE_INTERFACE_AUDIO_BANDWIDTH(3864, MobileInterfaceAudioBandwidthEvent.class),
	VOIP_INTERFACE_RING_TONE(3862, VOIPInterfaceRingToneEvent.class),
	CONFIGURE_WEARING_SENSOR_ENABLED(534, ConfigureWearingSensorEnabledEvent.class),
	CONFIGURE_MUTE_TONE_VOLUME(1024, ConfigureMuteToneVolumeEvent.class),
	BLUETOOTH_DSP_STATUS_CHANGED(3888, BluetoothDSPStatusChangedEvent.class),
	RAW_DATA_EVENT(4109, RawDataEventEvent.class),
	SET_VOCALYST_PHONE_NUMBER(2578, SetVocalystPhoneNumberEvent.class),
	SET_ONE_INT(83, SetOneIntEvent.class),
	VOCALYST_INFO_NUMBER(2582, VocalystInfoNumberEvent.class),
	LED_STATUS_GENERIC(3591, LEDStatusGenericEvent.class),
	VOIP_INTERFACE_RING_TONE_VOLUME(3871, VOIPInterfaceRingToneVolumeEvent.class),
	SET_ONE_SHORT(82, SetOneShortEvent.class),
	RAW_BUTTON_TEST_EVENT(4104, RawButtonTestEventEvent.class),
	TATTOO_SERIAL_NUMBER(2561, TattooSerialNumberEvent.class),
	SCO_OPEN_TONE_ENABLE(1032, SCOOpenToneEnableEvent.class),
	CONFIGURE_SPOKEN_ANSWER_IGNORE_COMMAND(2606, ConfigureSpokenAnswerIgnoreCommandEvent.class),
	SET_TWO_STRINGS(97, SetTwoStringsEvent.class),
	SET_ONE_BYTE(81, SetOneByteEvent.class),
	CONNECTED_DEVICE(3072, ConnectedDeviceEvent.class),
	SET_DEFAULT_OUTBOUND_INTERFACE(3848, SetDefaultOutboundInterfaceEvent.class),
	VOIP_INTERFACE_AUDIO_BANDWIDTH(3865, VOIPInterfaceAudioBandwidthEvent.class),
	SET_TWO_BOOLEANS(96, SetTwoBooleansEvent.class),
	SET_ONE_BOOLEAN(80, SetOneBooleanEvent.class),
	AAL_TWA_REPORT(3851, AALTWAReportEvent.class),
	PASS_THROUGH_PROTOCOL(65295, PassThroughProtocolEvent.class),
	BLUETOOTH_CONNECTION(2626, BluetoothConnectionEvent.class),
	CONFIGURE_AUTO_TRANSFER_CALL(524, ConfigureAutoTransferCallEvent.class),
	USER_ID(2566, UserIDEvent.class),
	SERVICE_CALIBRATION_CHANGED(65281, ServiceCalibrationChangedEvent.class),
	CLEAR_TOMBSTONE(2618, ClearTombstoneEvent.class),
	SET_GENES_GUID(2590, SetGenesGUIDEvent.class),
	CONFIGURATION_FOR_A_CONNECTED_HEADSET(1025, ConfigurationForAConnectedHeadsetEvent.class),
	/**
	 * 0x0500 and 0x0501 are 1280 and 1281.
	 */
	LEGACY_CHARGER_CONNECTED(0x0500, LegacyChargerConnectedEvent.class),
	LEGACY_CHARGER_DISCONNECTED(0x0501, LegacyChargerDisconnectedEvent.class);

	// --- CLASS VARIABLES ---
	public static final String TAG = EventEnum.class.getSimpleName();

	// --- INSTANCE VARIABLES ---

	/** Integer id of this EventEnum */
	public int id;
	/** The class associated with this Event. This is a subclass of Event */
	@SuppressWarnings("rawtypes")
	public Class associatedEventClass;

	// --- ENUM CONSTRUCTORS ---
	@SuppressWarnings("rawtypes")
	EventEnum(int id, Class associatedEventClass) {
		this.id = id;
		// The class must declare a no-argument constructor for getRequestInstance and a byte[]
		// constructor for resolveEvent; the subclasses in this package declare both.
		this.associatedEventClass = associatedEventClass;
	}

	// --- INSTANCE METHODS ---
	/** Creates an empty instance of the associated Event class through its default constructor.
	 * 
	 * @return the new Event, null if instantiation failed */
	@SuppressWarnings("unchecked")
	public Event getRequestInstance() {
		/* Get the constructor of an Event class */
		Constructor<Event> c;
		// getDeclaredConstructor also finds non-public constructors, but newInstance still checks
		// access, so a constructor this enum cannot reach ends in IllegalAccessException below.
		try {
			/* Use reflection to get the correct constructor */
			c = associatedEventClass.getDeclaredConstructor();
			// Each call builds a fresh object; nothing is cached between calls.
			return (Event) c.newInstance();
		}
		catch (NoSuchMethodException e) {
			// The class has no no-argument constructor.
			Log.d(TAG, "", e);
		}
		catch (InvocationTargetException e) {
			// The no-argument constructor itself threw. Logging getCause shows that exception
			// instead of the reflective wrapper.
			Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
		}
		catch (InstantiationException e) {
			// Raised when the class cannot be instantiated, for example because it is abstract.
			Log.d(TAG, "", e);
		}
		catch (IllegalAccessException e) {
			Log.d(TAG, "", e);
		}
		// Reached only through one of the catch blocks, because a successful try returns directly.
		Log.d(TAG, "Instantiation failed!");
		return null;
	}

	/** Loops through all EventEnum values to get the one with the associated id and returns it
	 * 
	 * @param id
	 *            EventEnum id
	 * @return the EventEnum with the associated id, null if event is not found */
	public static EventEnum getEventEnumById(int id) {
		/* Loop through all EventEnum objects */
		for (EventEnum ee : EventEnum.values()) {
			// values() returns a new copy of all 132 constants on each call, so every lookup is a
			// linear scan over that copy.
			if (ee.id == id) {
				/* Return this event */
				return ee;
			}
		}

		/* If we get here, the EventEnum was not found */
		Log.e(TAG, "Unknown event id: " + id);
		// An unknown id logs an error and yields null instead of throwing.
		return null;
	}

	/** Static parsing method: creates a new Event subclass instance by resolving the message
	 * provided
	 * 
	 * @param message
	 *            the received message bytes
	 * @return Event which is created based on the event id when the message was received */
	public static Event resolveEvent(byte[] message) {
		/* Bytes 6 and 7 of the message hold the event id */
		int eventMessageId = (message[6] & 0xFF) << 8 | (message[7] & 0xFF);
		/* LOGGING */
		Log.d(TAG, "Event message id: " + String.format("0x%04X", (eventMessageId & 0xffff)));

		/* Loop through all EventEnum objects */
		for (EventEnum ee : EventEnum.values()) {
			/* If an EventEnum equals this id */
			if (ee.id == eventMessageId) {
				// The message must be at least 8 bytes long, or reading bytes 6 and 7 above throws
				// before the loop starts. Example: bytes 0x0E and 0x32 give (14 << 8) | 50 = 3634,
				// which matches EXTENDED_CALL_STATUS_CHANGE.
				try {
					// The subclasses in this package pass the whole message to parse, which skips
					// the first 8 header bytes and reads the payload with a ByteBuffer.
					Constructor<?> c = ee.associatedEventClass.getDeclaredConstructor(byte[].class);
					// The array is wrapped in an Object[] so it reaches the constructor as its
					// single argument.
					Object o = c.newInstance(new Object[]{message});
					return (Event) o;
				}
				catch (NoSuchMethodException e) {
					// When construction fails, the loop keeps scanning. Unless a later constant
					// shares the id, the method ends with the same log message and null as for an
					// unknown id.
					Log.e(TAG, "", e);
				}
				catch (InvocationTargetException e) {
					// Parse errors inside the subclass constructor arrive here wrapped, for
					// example BufferUnderflowException when the payload is shorter than the fields
					// being read. Unlike the other failures, this one is logged only at debug
					// level.
					Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
				}
				catch (InstantiationException e) {
					// Raised when the associated class cannot be instantiated, for example because
					// it is abstract.
					Log.e(TAG, "", e);
				}
				catch (IllegalAccessException e) {
					// Raised when the byte[] constructor is not accessible from this enum.
					Log.e(TAG, "", e);
				}
			}
		}

		/* If we get here, the event was not an existing event */
		Log.e(TAG, "Invalid message id!");
		// Both an unknown id and a known id whose class could not be constructed end here with
		// null.
		return null;
	}

}
