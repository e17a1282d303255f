/*
 * Maps 16-bit setting identifiers to pairs of request and response classes, and builds instances
 * of those classes by reflection. For an incoming message, resolveSettingsResponse reads the
 * identifier from bytes 6 and 7. It finds the constant with that id by scanning the constants in
 * declaration order, then calls the response class's (int, byte[]) constructor with -1 and the
 * whole message. getRequestInstance and getResponseInstance work on a constant the caller already
 * holds and use the no-argument constructor instead. Every lookup and factory method here returns
 * null instead of throwing when no id matches or a reflective step fails, so callers have to check
 * the result.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Each constant binds a wire identifier to the request class it sends and the response class it
 * decodes. Lookups go through values() in declaration order and return the first match, so if two
 * constants shared an id, the one declared earlier would always win.
 */
public enum SettingEnum {
    /**
     * The first argument is the identifier that resolveSettingsResponse compares against the two
     * header bytes. For example, 0xE22 (3618) arrives as byte 0x0E followed by byte 0x22. Every id
     * in this list, up to 0xFF20, fits in 16 bits, which is the most two bytes can carry.
     */
    HEADSET_CALL_STATUS(0xE22, HeadsetCallStatusRequest.class, HeadsetCallStatusResponse.class),
    AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS(0xF03, AALAcousticIncidentReportingThresholdsRequest.class, AALAcousticIncidentReportingThresholdsResponse.class),
    RINGTONES(0xF02, RingtonesRequest.class, RingtonesResponse.class),
    POWER_LEVEL(0xF2A, PowerLevelRequest.class, PowerLevelResponse.class),
    FIRST_DATE_USED(0xA07, FirstDateUsedRequest.class, FirstDateUsedResponse.class),
    DECKARD_VERSION(0xAFE, DeckardVersionRequest.class, DeckardVersionResponse.class),
    VOCALYST_INFO_NUMBER(0xA14, VocalystInfoNumberRequest.class, VocalystInfoNumberResponse.class),
    TXPOWER_REPORTING(0x810, TxPowerReportingRequest.class, TxPowerReportingResponse.class),
    WEARING_SENSOR_ENABLED(0x214, WearingSensorEnabledRequest.class, WearingSensorEnabledResponse.class),
    INDIRECT_EVENT_SIMULATION_CAPABILITIES(0x1003, IndirectEventSimulationCapabilitiesRequest.class, IndirectEventSimulationCapabilitiesResponse.class),
    TRANSMIT_AUDIO_STATE(0xE03, TransmitAudioStateRequest.class, TransmitAudioStateResponse.class),
    GET_PARTITION_INFORMATION(0xE1C, GetPartitionInformationRequest.class, GetPartitionInformationResponse.class),
    PSTN_INTERFACE_RING_TONE(0xF17, PSTNInterfaceRingToneRequest.class, PSTNInterfaceRingToneResponse.class),
    SPOKEN_ANSWER_IGNORE_COMMAND(0xA30, SpokenAnswerIgnoreCommandRequest.class, SpokenAnswerIgnoreCommandResponse.class),
    GET_BLOCK_SIZE(0x1223, GetBlockSizeRequest.class, GetBlockSizeResponse.class),
    PART_NUMBER(0xA05, PartNumberRequest.class, PartNumberResponse.class),
    MUTE_ALERT(0x40A, MuteAlertRequest.class, MuteAlertResponse.class),
    FIRMWARE_VERSION(0xA04, FirmwareVersionRequest.class, FirmwareVersionResponse.class),
    CALL_STATUS(0xE02, CallStatusRequest.class, CallStatusResponse.class),
    VOIP_INTERFACE_RING_TONE(0xF16, VOIPInterfaceRingToneRequest.class, VOIPInterfaceRingToneResponse.class),
    VOLUME_CONTROL_ORIENTATION(0xF2E, VolumeControlOrientationRequest.class, VolumeControlOrientationResponse.class),
    /**
     * The constants are not in numeric order. A lookup's cost depends on how far down the list a
     * constant sits, not on the size of its id.
     */
    ONE_SHORT_ARRAY(0x56, OneShortArrayRequest.class, OneShortArrayResponse.class),
    LED_STATUS_GENERIC(0xE07, LEDStatusGenericRequest.class, LEDStatusGenericResponse.class),
    VR_CALL_REJECT_AND_ANSWER(0xA0A, VRCallRejectAndAnswerRequest.class, VRCallRejectAndAnswerResponse.class),
    BATTERY_INFO(0xA1A, BatteryInfoRequest.class, BatteryInfoResponse.class),
    AUDIO_STATUS(0xE1E, AudioStatusRequest.class, AudioStatusResponse.class),
    SYSTEM_TONE_VOLUME(0xF28, SystemToneVolumeRequest.class, SystemToneVolumeResponse.class),
    MANUFACTURER(0xA36, ManufacturerRequest.class, ManufacturerResponse.class),
    GET_EVENT_STRING(0x1233, GetEventStringRequest.class, GetEventStringResponse.class),
    DEFAULT_OUTBOUND_INTERFACE(0xF08, DefaultOutboundInterfaceRequest.class, DefaultOutboundInterfaceResponse.class),
    TIME_WEIGHTED_AVERAGE(0xF0E, TimeWeightedAverageRequest.class, TimeWeightedAverageResponse.class),
    ONE_STRING(0x55, OneStringRequest.class, OneStringResponse.class),
    GET_MUTE_OFF_VP(0x407, GetMuteOffVPRequest.class, GetMuteOffVPResponse.class),
    /**
     * At 0xFF20, both header bytes have their top bit set. This entry is reached only because the
     * id parsing masks each byte with 0xFF.
     */
    GET_DEVICE_INFO(0xFF20, GetDeviceInfoRequest.class, GetDeviceInfoResponse.class),
    ANTI_STARTLE(0xF0A, AntiStartleRequest.class, AntiStartleResponse.class),
    TOMBSTONE(0xA38, TombstoneRequest.class, TombstoneResponse.class),
    GET_MUTE_TONE_VOLUME(0x402, GetMuteToneVolumeRequest.class, GetMuteToneVolumeResponse.class),
    AUTO_ANSWER_ON_DON(0x206, AutoAnswerOnDonRequest.class, AutoAnswerOnDonResponse.class),
    BUTTON_SIMULATION_CAPABILITIES(0x1001, ButtonSimulationCapabilitiesRequest.class, ButtonSimulationCapabilitiesResponse.class),
    USER_DEFINED_STORAGE(0xA0F, UserDefinedStorageRequest.class, UserDefinedStorageResponse.class),
    GET_PAIRED_DEVICE_LIST(0x1242, GetPairedDeviceListRequest.class, GetPairedDeviceListResponse.class),
    FIND_HEADSET_LED_ALERT_STATUS(0x808, FindHeadsetLEDAlertStatusRequest.class, FindHeadsetLEDAlertStatusResponse.class),
    FEATURE_LOCK_MASK(0xF14, FeatureLockMaskRequest.class, FeatureLockMaskResponse.class),
    RINGTONE_VOLUMES(0xF06, RingtoneVolumesRequest.class, RingtoneVolumesResponse.class),
    EXTENDED_CALL_STATUS(0xE32, ExtendedCallStatusRequest.class, ExtendedCallStatusResponse.class),
    QUERY_SERVICES_CALIBRATION_DATA(0xFF01, QueryServicesCalibrationDataRequest.class, QueryServicesCalibrationDataResponse.class),
    DEVICE_INTERFACES(0xF00, DeviceInterfacesRequest.class, DeviceInterfacesResponse.class),
    GET_NUMBER_OF_STATISTICS(0x1234, GetNumberOfStatisticsRequest.class, GetNumberOfStatisticsResponse.class),
    USER_ID(0xA06, UserIDRequest.class, UserIDResponse.class),
    AUDIO_SENSING(0xF1C, AudioSensingRequest.class, AudioSensingResponse.class),
    HARDWARE_COMPATIBILITY_STRING(0x1201, HardwareCompatibilityStringRequest.class, HardwareCompatibilityStringResponse.class),
    A2DP_IS_ENABLED(0xA0E, A2DPIsEnabledRequest.class, A2DPIsEnabledResponse.class),
    MIC_BOOM_POSITION(0x21C, MicBoomPositionRequest.class, MicBoomPositionResponse.class),
    DEVICE_STATUS_CAPABILITIES(0x1005, DeviceStatusCapabilitiesRequest.class, DeviceStatusCapabilitiesResponse.class),
    CALLER_ANNOUNCEMENT(0x804, CallerAnnouncementRequest.class, CallerAnnouncementResponse.class),
    PAIRING_MODE(0xA26, PairingModeRequest.class, PairingModeResponse.class),
    AUTO_PAUSE_MEDIA(0x20A, AutoPauseMediaRequest.class, AutoPauseMediaResponse.class),
    HAL_GENERIC(0x1106, HalGenericRequest.class, HalGenericResponse.class),
    TIME_USED(0xA0D, TimeUsedRequest.class, TimeUsedResponse.class),
    PRODUCT_NAME(0xA00, ProductNameRequest.class, ProductNameResponse.class),
    CONVERSATION_DYNAMICS_REPORTING_ENABLE(0xF0D, ConversationDynamicsReportingEnableRequest.class, ConversationDynamicsReportingEnableResponse.class),
    CONFIGURATION_FOR_A_CONNECTED_HEADSET(0x401, ConfigurationForAConnectedHeadsetRequest.class, ConfigurationForAConnectedHeadsetResponse.class),
    LYNC_DIAL_TONE_ON_CALL_PRESS(0xA34, LyncDialToneOnCallPressRequest.class, LyncDialToneOnCallPressResponse.class),
    MOBILE_VOICE_COMMANDS(0xF2C, MobileVoiceCommandsRequest.class, MobileVoiceCommandsResponse.class),
    OVER_THE_AIR_SUBSCRIPTION(0xF26, OverTheAirSubscriptionRequest.class, OverTheAirSubscriptionResponse.class),
    AUTO_CONNECT_TO_MOBILE(0xF20, AutoConnectToMobileRequest.class, AutoConnectToMobileResponse.class),
    BLUETOOTH_CONNECTION(0xA42, BluetoothConnectionRequest.class, BluetoothConnectionResponse.class),
    GET_STATISTICS_DATA(0x1235, GetStatisticsDataRequest.class, GetStatisticsDataResponse.class),
    TONE_CONTROLS(0xF1A, ToneControlsRequest.class, ToneControlsResponse.class),
    MOBILE_INTERFACE_RING_TONE_VOLUME(0xF1D, MobileInterfaceRingToneVolumeRequest.class, MobileInterfaceRingToneVolumeResponse.class),
    BLUETOOTH_ENABLED(0xF24, BluetoothEnabledRequest.class, BluetoothEnabledResponse.class),
    GET_PAIRED_DEVICE_INFO(0x1243, GetPairedDeviceInfoRequest.class, GetPairedDeviceInfoResponse.class),
    DEVICE_PID(0xA11, DevicePIDRequest.class, DevicePIDResponse.class),
    VOCALYST_PHONE_NUMBER(0xA10, VocalystPhoneNumberRequest.class, VocalystPhoneNumberResponse.class),
    GET_SCO_OPEN_TONE_ENABLE(0x408, GetSCOOpenToneEnableRequest.class, GetSCOOpenToneEnableResponse.class),
    LED_STATUS(0xE20, LEDStatusRequest.class, LEDStatusResponse.class),
    HAL_CURRENT_VOLUME(0x1102, HalCurrentVolumeRequest.class, HalCurrentVolumeResponse.class),
    VOICE_PROMPT_COMPATIBILITY_STRING(0x1203, VoicePromptCompatibilityStringRequest.class, VoicePromptCompatibilityStringResponse.class),
    CONVERSATION_DYNAMICS_REPORT(0xF11, ConversationDynamicsReportRequest.class, ConversationDynamicsReportResponse.class),
    AAL_TWA_REPORTING_ENABLE(0xF07, AALTWAReportingEnableRequest.class, AALTWAReportingEnableResponse.class),
    LAST_DATE_USED(0xA09, LastDateUsedRequest.class, LastDateUsedResponse.class),
    TWO_STRINGS(0x61, TwoStringsRequest.class, TwoStringsResponse.class),
    LAST_DATE_CONNECTED(0xA0B, LastDateConnectedRequest.class, LastDateConnectedResponse.class),
    GET_COLOR_CODE(0x1206, GetColorCodeRequest.class, GetColorCodeResponse.class),
    TATTOO_BUILD_CODE(0xA03, TattooBuildCodeRequest.class, TattooBuildCodeResponse.class),
    HAL_CURRENT_SCENARIO(0x1100, HalCurrentScenarioRequest.class, HalCurrentScenarioResponse.class),
    USB_PID(0xA02, USBPIDRequest.class, USBPIDResponse.class),
    SPEAKER_VOLUME(0xE0A, SpeakerVolumeRequest.class, SpeakerVolumeResponse.class),
    PSTN_INTERFACE_RING_TONE_VOLUME(0xF21, PSTNInterfaceRingToneVolumeRequest.class, PSTNInterfaceRingToneVolumeResponse.class),
    ONE_BOOLEAN(0x50, OneBooleanRequest.class, OneBooleanResponse.class),
    AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE(0xF01, AALAcousticIncidentReportingEnableRequest.class, AALAcousticIncidentReportingEnableResponse.class),
    THROW_SETTING_EXCEPTION(0x100, ThrowSettingExceptionRequest.class, ThrowSettingExceptionResponse.class),
    HAL_CURRENT_EQ(0x1104, HalCurrentEQRequest.class, HalCurrentEQResponse.class),
    BATTERY_TEST_ENABLE(0x1012, BatteryTestEnableRequest.class, BatteryTestEnableResponse.class),
    SOFTWARE_COULOMB_COUNTER(0x101E, SoftwareCoulombCounterRequest.class, SoftwareCoulombCounterResponse.class),
    SPOKEN_LANGUAGE(0xE1A, SpokenLanguageRequest.class, SpokenLanguageResponse.class),
    GENES_GUID(0xA1E, GenesGUIDRequest.class, GenesGUIDResponse.class),
    SINGLE_NVRAM_CONFIGURATION_READ(0x1009, SingleNVRAMConfigurationReadRequest.class, SingleNVRAMConfigurationReadResponse.class),
    AAL_TWA_REPORT(0xF0B, AALTWAReportRequest.class, AALTWAReportResponse.class),
    CUSTOM_DEVICE_STATUS(0x1007, CustomDeviceStatusRequest.class, CustomDeviceStatusResponse.class),
    STOP_AUTO_CONNECT_ON_DOCK(0xF22, StopAutoConnectOnDockRequest.class, StopAutoConnectOnDockResponse.class),
    HARDWARE_VERSION_STRING(0x1204, HardwareVersionStringRequest.class, HardwareVersionStringResponse.class),
    RECEIVE_AUDIO_STATE(0xE05, ReceiveAudioStateRequest.class, ReceiveAudioStateResponse.class),
    MOBILE_INTERFACE_RING_TONE(0xF15, MobileInterfaceRingToneRequest.class, MobileInterfaceRingToneResponse.class),
    PSTN_INTERFACE_AUDIO_BANDWIDTH(0xF1B, PSTNInterfaceAudioBandwidthRequest.class, PSTNInterfaceAudioBandwidthResponse.class),
    VOICE_PROMPT_VERSION_STRING(0x1202, VoicePromptVersionStringRequest.class, VoicePromptVersionStringResponse.class),
    QUERY_SERVICES_DATA(0xFF0D, QueryServicesDataRequest.class, QueryServicesDataResponse.class),
    HARDWARE_BATTERY_METER(0x101C, HardwareBatteryMeterRequest.class, HardwareBatteryMeterResponse.class),
    TRAINING_HEADSET_CONNECTION(0xE0B, TrainingHeadsetConnectionRequest.class, TrainingHeadsetConnectionResponse.class),
    WEARING_STATE(0x202, WearingStateRequest.class, WearingStateResponse.class),
    VOIP_INTERFACE_AUDIO_BANDWIDTH(0xF19, VOIPInterfaceAudioBandwidthRequest.class, VOIPInterfaceAudioBandwidthResponse.class),
    CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD(0xF0F, ConversationDynamicsReportingTimePeriodRequest.class, ConversationDynamicsReportingTimePeriodResponse.class),
    ACTIVE_BOOT_MODE(0x1215, ActiveBootModeRequest.class, ActiveBootModeResponse.class),
    GET_OWN_BD_ADDRESS(0x121A, GetOwnBDAddressRequest.class, GetOwnBDAddressResponse.class),
    MOBILE_INTERFACE_AUDIO_BANDWIDTH(0xF18, MobileInterfaceAudioBandwidthRequest.class, MobileInterfaceAudioBandwidthResponse.class),
    GET_SECOND_INBOUND_CALL_RING_TYPE(0x406, GetSecondInboundCallRingTypeRequest.class, GetSecondInboundCallRingTypeResponse.class),
    BANDWIDTHS(0xF04, BandwidthsRequest.class, BandwidthsResponse.class),
    INTELLISTAND_AUTO_ANSWER(0xF1E, IntellistandAutoAnswerRequest.class, IntellistandAutoAnswerResponse.class),
    ONE_BYTE_ARRAY(0x57, OneByteArrayRequest.class, OneByteArrayResponse.class),
    BLUETOOTH_ADDRESS(0xA40, BluetoothAddressRequest.class, BluetoothAddressResponse.class),
    GET_DSP_PARAMETERS(0xF42, GetDSPParametersRequest.class, GetDSPParametersResponse.class),
    GET_SUPPORTED_DSP_CAPABILITIES(0xF40, GetSupportedDSPCapabilitiesRequest.class, GetSupportedDSPCapabilitiesResponse.class),
    AAL_TWA_REPORTING_TIME_PERIOD(0xF09, AALTWAReportingTimePeriodRequest.class, AALTWAReportingTimePeriodResponse.class),
    SUPPORTED_LANGUAGES(0xE1B, SupportedLanguagesRequest.class, SupportedLanguagesResponse.class),
    BATTERY_EXTENDED_INFO(0xA1B, BatteryExtendedInfoRequest.class, BatteryExtendedInfoResponse.class),
    CURRENT_SIGNAL_STRENGTH(0x800, CurrentSignalStrengthRequest.class, CurrentSignalStrengthResponse.class),
    TIME_WEIGHTED_AVERAGE_PERIOD(0xF10, TimeWeightedAveragePeriodRequest.class, TimeWeightedAveragePeriodResponse.class),
    ONE_INT(0x53, OneIntRequest.class, OneIntResponse.class),
    FIRMWARE_VERSION_STRING(0x1200, FirmwareVersionStringRequest.class, FirmwareVersionStringResponse.class),
    ONE_LONG(0x54, OneLongRequest.class, OneLongResponse.class),
    AUTO_MUTE_CALL(0x21A, AutoMuteCallRequest.class, AutoMuteCallResponse.class),
    SUPPORTED_TEST_INTERFACE_MESSAGE_IDS(0x1011, SupportedTestInterfaceMessageIDsRequest.class, SupportedTestInterfaceMessageIDsResponse.class),
    HEADSET_AVAILABLE(0xE09, HeadsetAvailableRequest.class, HeadsetAvailableResponse.class),
    QUERY_APPLICATION_CONFIGURATION_DATA(0xFF02, QueryApplicationConfigurationDataRequest.class, QueryApplicationConfigurationDataResponse.class),
    AUTO_TRANSFER_CALL(0x20E, AutoTransferCallRequest.class, AutoTransferCallResponse.class),
    DEVICE_STATUS(0x1006, DeviceStatusRequest.class, DeviceStatusResponse.class),
    TWO_BOOLEANS(0x60, TwoBooleansRequest.class, TwoBooleansResponse.class),
    TEST_INTERFACE_ENABLE_DISABLE(0x1000, TestInterfaceEnableDisableRequest.class, TestInterfaceEnableDisableResponse.class),
    AAL_ACOUSTIC_INCIDENT_REPORT(0xF05, AALAcousticIncidentReportRequest.class, AALAcousticIncidentReportResponse.class),
    GET_NUMBER_OF_EVENTS(0x1232, GetNumberOfEventsRequest.class, GetNumberOfEventsResponse.class),
    ONE_BYTE(0x51, OneByteRequest.class, OneByteResponse.class),
    SIGNAL_STRENGTH_CONFIGURATION(0x806, SignalStrengthConfigurationRequest.class, SignalStrengthConfigurationResponse.class),
    G616(0xF0C, G616Request.class, G616Response.class),
    VOIP_INTERFACE_RING_TONE_VOLUME(0xF1F, VOIPInterfaceRingToneVolumeRequest.class, VOIPInterfaceRingToneVolumeResponse.class),
    MUTE_REMINDER_TIMING(0xA22, MuteReminderTimingRequest.class, MuteReminderTimingResponse.class),
    MICROPHONE_MUTE_STATE(0xE01, MicrophoneMuteStateRequest.class, MicrophoneMuteStateResponse.class),
    FEATURE_LOCK(0xF12, FeatureLockRequest.class, FeatureLockResponse.class),
    CONNECTION_STATUS(0xC00, ConnectionStatusRequest.class, ConnectionStatusResponse.class),
    QUERY_SERVICES_CONFIGURATION_DATA(0xFF00, QueryServicesConfigurationDataRequest.class, QueryServicesConfigurationDataResponse.class),
    VOICE_SILENT_DETECTION(0x815, VoiceSilentDetectionRequest.class, VoiceSilentDetectionResponse.class),
    ONE_SHORT(0x52, OneShortRequest.class, OneShortResponse.class),
    TATTOO_SERIAL_NUMBER(0xA01, TattooSerialNumberRequest.class, TattooSerialNumberResponse.class),
    GET_AUTO_LOCK_CALL_BUTTON(0x212, GetAutoLockCallButtonRequest.class, GetAutoLockCallButtonResponse.class),
    GET_OLI_FEATURE_ENABLE(0x409, GetOLIFeatureEnableRequest.class, GetOLIFeatureEnableResponse.class),
    GET_UPPER_LAYER_CONTENT_STATUS(0x1205, GetUpperLayerContentStatusRequest.class, GetUpperLayerContentStatusResponse.class),
    SINGLE_NVRAM_CONFIGURATION_READ_WITH_ADDRESS_ECHO(0x1019, SingleNVRAMConfigurationReadWithAddressEchoRequest.class, SingleNVRAMConfigurationReadWithAddressEchoResponse.class),
    /**
     * The class names in these legacy entries do not all follow the Request/Response pairing of
     * the other entries. That is fine, because the classes are only ever reached through their
     * constructors by reflection, so any class with the right constructors can be listed.
     */
    LEGACY_FIRMWARE_VERSION(0x200, LegacyFirmwareVersionSettingRequest.class, LegacyFirmwareVersionSettingResponse.class),
    LEGACY_BATTERY_LEVEL(0x204, LegacyGetBatteryLevelRequest.class, LegacyGetBatteryLevelResponse.class),
    LEGACY_BLOCK_SIZE(0x205, LegacyGetBlockSizeRequest.class, LegacyGetBlockSizeResponse.class),
    LEGACY_HARDWARE_COMPATIBILITY(0x201, LegacyHardwareCompatibilityVersionRequest.class, LegacyHardwareCompatibilityResponse.class),
    /**
     * The semicolon ends the constant list. values() returns these constants in exactly this
     * order, and every scan below relies on that order.
     */
    LEGACY_SERIAL_NUMBER(0x203, LegacyGetSerialNumberRequest.class, LegacyGetSerialNumberResponse.class);

    /**
     * Log tag shared by every message this enum writes, derived from the class name rather than
     * written out.
     */
    public final static String TAG = SettingEnum.class.getSimpleName();

    /**
     * The setting identifier.
     */
    public int id;

    /**
     * Raw Class used only by getRequestInstance, which needs a no-argument constructor on it. The
     * result is cast to SettingsRequest, and that cast is not inside the caught exception list, so
     * a class of any other type would surface as an uncaught ClassCastException.
     */
    private Class associatedRequestClass;

    /**
     * Used in two ways. resolveSettingsResponse needs a constructor taking exactly (int, byte[]),
     * and getResponseInstance needs a no-argument one. A response class that lacks either
     * constructor makes the matching method log the error and return null.
     */
    private Class associatedResponseClass;

    /**
     * No null check is done here. A null class would only fail later, when getDeclaredConstructor
     * is called on it, and the resulting NullPointerException is not among the caught exceptions.
     */
    private SettingEnum(final int id, Class request, Class response) {
        this.id = id;
        this.associatedRequestClass = request;
        this.associatedResponseClass = response;
    }

    /**
     * Returns a Setting's object based on its message identifier.
     *
     * @param id Message ID of the setting.
     * @return Setting enum matching provided ID. NULL if not found
     */
    public static SettingEnum getSettingEnumById(final int id) {
        // values() hands back a fresh copy of the constant array on each call, so each lookup
        // allocates and then walks the list. It stops at the first constant whose id equals the
        // argument.
        for (SettingEnum settingEnum : SettingEnum.values()){
            if ((settingEnum.id == id)) {
                return settingEnum;
            }
        }
        // Unknown ids are logged at error level and not thrown. The null return is the only signal
        // the caller gets.
        Log.e(TAG, "Unknown setting id: " + id);
        return null;
    }


    /**
     * Precondition: message is non-null and at least 8 bytes long. Reading indexes 6 and 7 would
     * otherwise throw an exception that this method does not catch. No javadoc is given, but the
     * method returns the decoded response, or null when the id is unknown or construction fails.
     */
    public static SettingsResponse resolveSettingsResponse(byte[] message) {
        // The two bytes are read big-endian, and each is masked with 0xFF to undo Java's sign
        // extension of bytes. Example: bytes 0xFF and 0x20 give (255 << 8) | 32 = 0xFF20, which
        // matches GET_DEVICE_INFO. Without the mask, the first byte would read as -1, and (-1 <<
        // 8) | 32 would be -224, which matches nothing.
        int settingsMessageId = (message[6] & 0xFF) << 8 | (message[7] & 0xFF);
        // %04X pads to four hex digits, so id 0xA04 (2564) is logged as 0x0A04 and can be read
        // directly against the constant list.
        Log.d(TAG, "Processing settings id: " + String.format("0x%04X", (settingsMessageId & 0xFFFF)));
        // The scan goes on after a matching constant fails to construct, because each exception
        // below is caught and the loop simply continues. Only a later constant with the same id
        // could still succeed; otherwise control falls through to the invalid-id log even though
        // the id was known.
        for (SettingEnum settingsEnum : SettingEnum.values()) {
            if (settingsEnum.id == settingsMessageId) {
                try {
                    // getDeclaredConstructor needs an exact parameter match. A constructor
                    // declared with Integer, or with an extra parameter, would not be found, and
                    // NoSuchMethodException would be raised.
                    Constructor c = settingsEnum.associatedResponseClass.getDeclaredConstructor(new Class[]{int.class, byte[].class});
                    // The full array is passed, header bytes included, so the response class does
                    // its own parsing from the offsets it expects. The int argument is always -1
                    // on this path.
                    Object ob = c.newInstance(-1, message);
                    // The cast is not guarded. A response class that is not a SettingsResponse
                    // would throw ClassCastException out of this method.
                    return (SettingsResponse)ob;
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "", e);
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps whatever the response constructor itself
                    // threw, so logging getCause shows the real parse failure. Unlike the other
                    // three failures here, this one is logged at debug level, so a constructor
                    // rejecting malformed bytes does not show at error level.
                    Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
                } catch (InstantiationException e) {
                    Log.e(TAG, "", e);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        // Reached in two cases: when no constant has the id, and when every matching constant
        // failed to construct. The same message therefore covers both outcomes.
        Log.e(TAG, "Invalid message id!");
        return null;
    }
    /**
     * Returns a new instance of the request object associated with the setting received from.
     * @return Request object as a SettingsRequest instance
     */
    public SettingsRequest getRequestInstance() {
        try {
            // Only a constructor with no parameters is looked up. A request class that declares
            // only constructors with arguments ends in NoSuchMethodException and a null return.
            Constructor c = this.associatedRequestClass.getDeclaredConstructor();
            Object ob = c.newInstance();
            // The cast is outside the caught exceptions. A class of the wrong type would surface
            // to the caller as ClassCastException instead of null.
            return (SettingsRequest) ob;
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "", e);
        } catch (InvocationTargetException e) {
            // The underlying cause is what the request constructor threw. It is logged only at
            // debug level, like every failure in this method.
            Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
        } catch (InstantiationException e) {
            Log.d(TAG, "", e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "", e);
        }
        // Reached only after one of the four caught exceptions. A successful construction has
        // already returned.
        Log.d(TAG, "Instantiation failed!");
        return null;
    }

    /**
     * Returns a new instance of the response object associated with the setting received from.
     * @return Response object as a SettingsResponse instance.
     */
    public SettingsResponse getResponseInstance() {
        try {
            // Fails with NoSuchMethodException if the response class declares only the (int,
            // byte[]) constructor. That constructor alone is enough for resolveSettingsResponse
            // but not for this method.
            Constructor c = this.associatedResponseClass.getDeclaredConstructor();
            Object ob = c.newInstance();
            // As in getRequestInstance, a wrong class type raises an uncaught ClassCastException
            // rather than returning null.
            return (SettingsResponse) ob;
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "", e);
        } catch (InvocationTargetException e) {
            // Logs the exception thrown inside the no-argument response constructor, at debug
            // level like the other failures here.
            Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
        } catch (InstantiationException e) {
            Log.d(TAG, "", e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "", e);
        }
        // Reached after any caught failure. Callers see only null, with the cause recorded only in
        // the debug log.
        Log.d(TAG, "Instantiation failed!");
        return null;
    }

}
