/*
 * Maps each numeric protocol message id to the class of the command sent under that id and the
 * class of the result expected back, and builds fresh instances of either through reflection. A
 * caller looks up a constant with getCommandEnumById, then calls getInstance or getResultInstance
 * on it. Lookup and instantiation failures are logged and turned into a null return rather than
 * thrown. The static resolve method works apart from the table: it reads the command id straight
 * out of a raw message and wraps it in a CommandSuccessResult. The only state is each constant's
 * three fields, assigned when the enum class initializes.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * This enumeration has an element for every command that is known by this library.
 * Using the ID of an incoming message, the message body can correctly be parsed to the correct
 * {@link Command} and {@link CommandResult} instances.
 *
 */
public enum CommandEnum {

    /**
     * Each constant holds three values: the 16-bit id carried in the message, a Command subclass
     * that getInstance builds, and a CommandResult subclass that getResultInstance builds. Most
     * entries share CommandSuccessResult, while a few, such as RAW_DATA_COMMAND or
     * DSP_TUNING_MESSAGE, name a result class of their own.
     */
    HAL_CURRENT_SCENARIO(0x1100, HalCurrentScenarioCommand.class, CommandSuccessResult.class),

    DELETE_ALL_PAIRED_DEVICES(0x1241, DeleteAllPairedDevicesCommand.class, CommandSuccessResult.class),

    RAW_DATA_COMMAND(0x1010, RawDataCommandCommand.class, RawDataCommandResult.class),

    VALIDATE_IMAGE(0x1222, ValidateImageCommand.class, CommandSuccessResult.class),

    REGISTER_CHARGER(0x1213, RegisterChargerCommand.class, CommandSuccessResult.class),

    MOBILE_INTERFACE_RING_TONE_VOLUME(0x0F1D, MobileInterfaceRingToneVolumeCommand.class,
            CommandSuccessResult.class),

    SET_ONE_SHORT(0x0052, SetOneShortCommand.class, CommandSuccessResult.class),

    SET_ONE_BYTE_ARRAY(0x0057, SetOneByteArrayCommand.class, CommandSuccessResult.class),

    TEXT_TO_SPEECH_TEST(0x100C, TextToSpeechTestCommand.class, CommandSuccessResult.class),

    SET_ANTI_STARTLE(0x0F0A, SetAntiStartleCommand.class, CommandSuccessResult.class),

    CONFIGURE_MUTE_OFF_VP(0x0407, ConfigureMuteOffVPCommand.class, CommandSuccessResult.class),

    MFI_TEST(0x1018, MFITestCommand.class, CommandSuccessResult.class),

    CAPSENSE_TEST(0x101A, CapsenseTestCommand.class, CommandSuccessResult.class),

    BLUETOOTH_DELETE_PAIRING(0x0A48, BluetoothDeletePairingCommand.class, CommandSuccessResult.class),

    CONFIGURE_MUTE_REMINDER_TIMING(0x0A20, ConfigureMuteReminderTimingCommand.class,
            CommandSuccessResult.class),

    SEND_DEVICE_DETACHED_EVENT(0x0105, SendDeviceDetachedEventCommand.class, CommandSuccessResult.class),

    PERFORM_APPLICATION_ACTION(0xFF03, PerformApplicationActionCommand.class, CommandSuccessResult.class),

    REDIAL(0x0E0E, RedialCommand.class, CommandSuccessResult.class),

    BUTTON_SIMULATION(0x1002, ButtonSimulationCommand.class, CommandSuccessResult.class),

    CONFIGURE_SPOKEN_ANSWER_IGNORE_COMMAND(0x0A2E, ConfigureSpokenAnswerIgnoreCommandCommand.class,
            CommandSuccessResult.class),

    SET_STOP_AUTO_CONNECT_ON_DOCK(0x0F22, SetStopAutoConnectOnDockCommand.class,
            CommandSuccessResult.class),

    AAL_TWA_REPORT(0x0F0B, AALTWAReportCommand.class, CommandSuccessResult.class),

    REBOOT(0x1212, RebootCommand.class, CommandSuccessResult.class),

    SET_SPEAKER_VOLUME(0x0E0A, SetSpeakerVolumeCommand.class, CommandSuccessResult.class),

    /**
     * Id 0x0401 is also given to LEGACY_PREPARE_FOR_IMAGE further down. getCommandEnumById stops
     * at the first match in declaration order, so a lookup of 0x0401 yields this constant, and
     * swapping the order of the two would change that.
     */
    CONFIGURATION_FOR_A_CONNECTED_HEADSET(0x0401, ConfigurationForAConnectedHeadsetCommand.class,
            CommandSuccessResult.class),

    ENABLE_TXPOWER_REPORTING(0x0810, EnableTxPowerReportingCommand.class,
            CommandSuccessResult.class),

    VOIP_INTERFACE_AUDIO_BANDWIDTH(0x0F19, VOIPInterfaceAudioBandwidthCommand.class,
            CommandSuccessResult.class),

    RAW_BUTTONTEST_EVENT_ENABLE_DISABLE(0x1007, RawButtonTestEventEnableDisableCommand.class,
            CommandSuccessResult.class),

    FIRST_DATE_USED(0x0A07, FirstDateUsedCommand.class, CommandSuccessResult.class),

    TRAINING_HEADSET_CONNECTION(0x0E0B, TrainingHeadsetConnectionCommand.class,
            CommandSuccessResult.class),

    CONFIGURE_OLI_FEATURE(0x0409, ConfigureOLIFeatureCommand.class, CommandSuccessResult.class),

    SET_INTELLISTAND_AUTO_ANSWER(0x0F1E, SetIntellistandAutoAnswerCommand.class,
            CommandSuccessResult.class),

    BLUETOOTH_CONNECT_DISCONNECT(0x0A46, BluetoothConnectDisconnectCommand.class,
            CommandSuccessResult.class),

    BLUETOOTH_DSP_LOAD(0x0F34, BluetoothDSPLoadCommand.class, CommandSuccessResult.class),

    MANUFACTURING_TEST_MESSAGE(0x0303, ManufacturingTestMessageCommand.class,
            ManufacturingTestMessageResult.class),

    PART_NUMBER(0x0A05, PartNumberCommand.class, CommandSuccessResult.class),

    SUBSCRIBE_TO_SERVICES(0xFF0A, SubscribeToServicesCommand.class, CommandSuccessResult.class),

    SET_FEATURE_LOCK(0x0F12, SetFeatureLockCommand.class, CommandSuccessResult.class),

    SET_DSP_PARAMETERS(0x0F42, SetDSPParametersCommand.class, CommandSuccessResult.class),

    REMOVE_PARTITION_INFORMATION(0x0E1C, RemovePartitionInformationCommand.class,
            CommandSuccessResult.class),

    MOBILE_INTERFACE_AUDIO_BANDWIDTH(0x0F18, MobileInterfaceAudioBandwidthCommand.class,
            CommandSuccessResult.class),

    CALIBRATE_SERVICES(0xFF01, CalibrateServicesCommand.class, CommandSuccessResult.class),

    CONVERSATION_DYNAMICS_REPORTING_ENABLE(0x0F0D, ConversationDynamicsReportingEnableCommand.class,
            CommandSuccessResult.class),

    VOCALYST_INFO_NUMBER(0x0A16, VocalystInfoNumberCommand.class, CommandSuccessResult.class),

    BLUETOOTH_CONNECTION_PRIORITY(0x0A44, BluetoothConnectionPriorityCommand.class,
            CommandSuccessResult.class),

    /**
     * Shares 0x0404 with LEGACY_REBOOT below, so by the first-match rule of getCommandEnumById
     * this constant is the one returned for that id.
     */
    CONFIGURE_SECOND_INBOUND_CALL_RING_TYPE(0x0404, ConfigureSecondInboundCallRingTypeCommand.class,
            CommandSuccessResult.class),

    VOICE_RECOGNITION_TEST_EVENT_ENABLE_DISABLE(0x100A,
            VoiceRecognitionTestEventEnableDisableCommand.class, CommandSuccessResult.class),

    PSTN_INTERFACE_RING_TONE(0x0F17, PSTNInterfaceRingToneCommand.class, CommandSuccessResult.class),

    AAL_ACOUSTIC_INCIDENT_REPORT(0x0F05, AALAcousticIncidentReportCommand.class,
            CommandSuccessResult.class),

    AAL_TWA_REPORTING_TIME_PERIOD(0x0F09, AALTWAReportingTimePeriodCommand.class,
            CommandSuccessResult.class),

    SET_BOOT_MODE(0x1211, SetBootModeCommand.class, CommandSuccessResult.class),

    CONFIGURE_SERVICES(0xFF00, ConfigureServicesCommand.class, CommandSuccessResult.class),

    SET_VOLUME_CONTROL_ORIENTATION(0x0F2E, SetVolumeControlOrientationCommand.class,
            CommandSuccessResult.class),

    CONFIGURE_DEVICE_POWER_STATE(0x0814, ConfigureDevicePowerStateCommand.class,
            CommandSuccessResult.class),

    PSTN_INTERFACE_RING_TONE_VOLUME(0x0F21, PSTNInterfaceRingToneVolumeCommand.class,
            CommandSuccessResult.class),

    SET_G616(0x0F0C, SetG616Command.class, CommandSuccessResult.class),

    CONFIGURE_VR_CALL_REJECT_AND_ANSWER(0x0A08, ConfigureVRCallRejectAndAnswerCommand.class,
            CommandSuccessResult.class),

    CONFIGURE_AUTO_MUTE_CALL(0x0218, ConfigureAutoMuteCallCommand.class, CommandSuccessResult.class),

    FLASH_CALL(0x0E10, FlashCallCommand.class, CommandSuccessResult.class),

    AAL_ACOUSTIC_INCIDENT_REPORTING_THRESHOLDS(0x0F03, AALAcousticIncidentReportingThresholdsCommand.class,
            CommandSuccessResult.class),

    HAL_CONFIGURE_EQ(0x1104, HalConfigureEQCommand.class, CommandSuccessResult.class),

    SET_GENES_GUID(0x0A1E, SetGenesGUIDCommand.class, CommandSuccessResult.class),

    CONFIGURE_LYNC_DIAL_TONE_ON_CALL_PRESS(0x0A32, ConfigureLyncDialToneOnCallPressCommand.class,
            CommandSuccessResult.class),

    CONFIGURE_CURRENT_LANGUAGE(0x0E1A, ConfigureCurrentLanguageCommand.class,
            CommandSuccessResult.class),

    /**
     * The literal 0x00060 carries an extra leading zero but is the same int as 0x0060 (96), placed
     * just after the SET_ONE_ ids 0x0050 through 0x0057.
     */
    SET_TWO_BOOLEANS(0x00060, SetTwoBooleansCommand.class, CommandSuccessResult.class),

    SET_ONE_INT(0x0053, SetOneIntCommand.class, CommandSuccessResult.class),

    RESTORE_DEFAULTS(0x0F13, RestoreDefaultsCommand.class, CommandSuccessResult.class),

    TIME_USED(0x0A0D, TimeUsedCommand.class, CommandSuccessResult.class),

    SET_BLUETOOTH_ENABLED(0x0F24, SetBluetoothEnabledCommand.class, CommandSuccessResult.class),

    LAST_DATE_USED(0x0A09, LastDateUsedCommand.class, CommandSuccessResult.class),

    AAL_TWA_REPORTING_ENABLE(0x0F07, AALTWAReportingEnableCommand.class, CommandSuccessResult.class),

    CONFIGURE_A2DP(0x0A0C, ConfigureA2DPCommand.class, CommandSuccessResult.class),

    SET_DEFAULT_OUTBOUND_INTERFACE(0x0F08, SetDefaultOutboundInterfaceCommand.class,
            CommandSuccessResult.class),

    VOIP_INTERFACE_RING_TONE_VOLUME(0x0F1F, VOIPInterfaceRingToneVolumeCommand.class,
            CommandSuccessResult.class),

    PLATFORM_SPECIFIC_INSTRUMENTATION_MESSAGE(0x0302, PlatformSpecificInstrumentationMessageCommand.class,
            PlatformSpecificInstrumentationMessageResult.class),

    CLOSE_PHYSICAL_CONNECTION(0x0103, ClosePhysicalConnectionCommand.class,
            CommandSuccessResult.class),

    SEND_DEVICE_ATTACHED_EVENT(0x0104, SendDeviceAttachedEventCommand.class,
            CommandSuccessResult.class),

    HAL_CONFIGURE_VOLUME(0x1102, HalConfigureVolumeCommand.class, CommandSuccessResult.class),

    VOIP_INTERFACE_RING_TONE(0x0F16, VOIPInterfaceRingToneCommand.class, CommandSuccessResult.class),

    CONVERSATION_DYNAMICS_REPORT(0x0F11, ConversationDynamicsReportCommand.class,
            CommandSuccessResult.class),

    DELETE_PAIRED_DEVICE(0x1240, DeletePairedDeviceCommand.class, CommandSuccessResult.class),

    SET_POWER_LEVEL(0x0F2A, SetPowerLevelCommand.class, CommandSuccessResult.class),

    DSP_TUNING_MESSAGE(0x0301, DSPTuningMessageCommand.class, DSPTuningMessageResult.class),

    AAL_ACOUSTIC_INCIDENT_REPORTING_ENABLE(0x0F01, AALAcousticIncidentReportingEnableCommand.class,
            CommandSuccessResult.class),

    SET_SCO_OPEN_TONE_ENABLE(0x0408, SetSCOOpenToneEnableCommand.class, CommandSuccessResult.class),

    SET_RINGTONE_VOLUME(0x0F06, SetRingtoneVolumeCommand.class, CommandSuccessResult.class),

    CONFIGURE_AUTO_PAUSE_MEDIA(0x0208, ConfigureAutoPauseMediaCommand.class, CommandSuccessResult.class),

    SET_ONE_BYTE(0x0051, SetOneByteCommand.class, CommandSuccessResult.class),

    SEND_COMMAND_EXCEPTION_PACKET_WITH_LENGTH(0x0102, SendCommandExceptionPacketWithLengthCommand.class,
            CommandSuccessResult.class),

    /**
     * Shares 0x0800 with LEGACY_CLEAR_EVENT_DATA below, and because it is declared earlier,
     * getCommandEnumById returns this constant for 0x0800.
     */
    CONFIGURE_SIGNAL_STRENGTH_EVENTS(0x0800, ConfigureSignalStrengthEventsCommand.class,
            CommandSuccessResult.class),

    SET_AUDIO_SENSING(0x0F1C, SetAudioSensingCommand.class, CommandSuccessResult.class),

    AUTO_ANSWER_ON_DON(0x0204, AutoAnswerOnDonCommand.class, CommandSuccessResult.class),

    SET_ONE_LONG(0x0054, SetOneLongCommand.class, CommandSuccessResult.class),

    BLUETOOTH_DSP_SEND_MESSAGE(0x0F30, BluetoothDSPSendMessageCommand.class, CommandSuccessResult.class),

    TEST_INTERFACE_ENABLE_DISABLE(0x1000, TestInterfaceEnableDisableCommand.class, CommandSuccessResult.class),

    SET_AUDIO_BANDWIDTH(0x0F04, SetAudioBandwidthCommand.class, CommandSuccessResult.class),

    PREPARE_FOR_IMAGE(0x1220, PrepareForImageCommand.class, CommandSuccessResult.class),

    SET_AUDIO_TRANSMIT_GAIN(0x0E08, SetAudioTransmitGainCommand.class, CommandSuccessResult.class),

    MAKE_CALL(0x0E0C, MakeCallCommand.class, CommandSuccessResult.class),

    THROW_COMMAND_EXCEPTION(0x0100, ThrowCommandExceptionCommand.class, CommandSuccessResult.class),

    HEADSET_AVAILABLE(0x0E09, HeadsetAvailableCommand.class, CommandSuccessResult.class),

    PASS_THROUGH_PROTOCOL(0xFF0F, PassThroughProtocolCommand.class, CommandSuccessResult.class),

    SET_TIME_WEIGHTED_AVERAGE(0x0F0E, SetTimeWeightedAverageCommand.class, CommandSuccessResult.class),

    CONFIGURE_AUTO_TRANSFER_CALL(0x020C, ConfigureAutoTransferCallCommand.class, CommandSuccessResult.class),

    RECEIVE_AUDIO_STATE(0x0E05, ReceiveAudioStateCommand.class, CommandSuccessResult.class),

    CONNECT_DEVICE(0x1210, ConnectDeviceCommand.class, CommandSuccessResult.class),

    DISCONNECT_DEVICE(0x121B, DisconnectDeviceCommand.class, CommandSuccessResult.class),

    CONFIGURE_MUTE_ALERT(0x040A, ConfigureMuteAlertCommand.class, CommandSuccessResult.class),

    CLEAR_STATISTICS_DATA_(0x1231, ClearStatisticsDataCommand.class, CommandSuccessResult.class),

    SET_OVER_THE_AIR_SUBSCRIPTION(0x0F26, SetOverTheAirSubscriptionCommand.class, CommandSuccessResult.class),

    CALL_END(0x0E06, CallEndCommand.class, CommandSuccessResult.class),

    TRANSMIT_AUDIO_STATE(0x0E03, TransmitAudioStateCommand.class, CommandSuccessResult.class),

    SET_TIME_WEIGHTED_AVERAGE_PERIOD(0x0F10, SetTimeWeightedAveragePeriodCommand.class,
            CommandSuccessResult.class),

    CONFIGURE_APPLICATION(0xFF02, ConfigureApplicationCommand.class, CommandSuccessResult.class),

    CONVERSATION_DYNAMICS_REPORTING_TIME_PERIOD(0x0F0F,
            ConversationDynamicsReportingTimePeriodCommand.class, CommandSuccessResult.class),

    TATTOO_BUILD_CODE(0x0A03, TattooBuildCodeCommand.class, CommandSuccessResult.class),

    CLEAR_TOMBSTONE(0x0A3A, ClearTombstoneCommand.class, CommandSuccessResult.class),

    RAW_DATA_EVENT_ENABLE_DISABLE(0x100E, RawDataEventEnableDisableCommand.class,
            RawDataEventEnableDisableResult.class),

    INDIRECT_EVENT_SIMULATION(0x1004, IndirectEventSimulationCommand.class, CommandSuccessResult.class),

    CONFIGURE_FIND_HEADSET_LED_ALERT(0x0808, ConfigureFindHeadsetLEDAlertCommand.class,
            CommandSuccessResult.class),

    MICROPHONE_MUTE_STATE(0x0E01, MicrophoneMuteStateCommand.class, CommandSuccessResult.class),

    DSP_UPDATE_PARAMETERS(0x0F44, DSPUpdateParametersCommand.class, CommandSuccessResult.class),

    BLUETOOTH_DSP_SEND_MESSAGE_LONG(0x0F32, BluetoothDSPSendMessageLongCommand.class,
            CommandSuccessResult.class),

    MOBILE_INTERFACE_RING_TONE(0x0F15, MobileInterfaceRingToneCommand.class, CommandSuccessResult.class),

    CONFIGURE_WEARING_SENSOR_ENABLED(0x0216, ConfigureWearingSensorEnabledCommand.class,
            CommandSuccessResult.class),

    SET_ONE_SHORT_ARRAY(0x0056, SetOneShortArrayCommand.class, CommandSuccessResult.class),

    BLUETOOTH_ADD_PAIRING(0x0A4A, BluetoothAddPairingCommand.class, CommandSuccessResult.class),

    CONFIGURE_AUTO_LOCK_CALL_BUTTON(0x0210, ConfigureAutoLockCallButtonCommand.class,
            CommandSuccessResult.class),

    CLEAR_EVENT_DATA(0x1230, ClearEventDataCommand.class, CommandSuccessResult.class),

    SET_TONE_CONTROL(0x0F1A, SetToneControlCommand.class, CommandSuccessResult.class),

    SET_ONE_BOOLEAN(0x0050, SetOneBooleanCommand.class, CommandSuccessResult.class),

    SEND_COMMAND_SUCCESS_PACKET_WITH_LENGTH(0x0101, SendCommandSuccessPacketWithLengthCommand.class,
            CommandSuccessResult.class),

    SET_VOCALYST_PHONE_NUMBER(0x0A12, SetVocalystPhoneNumberCommand.class, CommandSuccessResult.class),

    TATTOO_SERIAL_NUMBER(0x0A01, TattooSerialNumberCommand.class, CommandSuccessResult.class),

    SET_RINGTONE(0x0F02, SetRingtoneCommand.class, CommandSuccessResult.class),

    START_GENERATING_EVENTS(0x0001, StartGeneratingEventsCommand.class, CommandSuccessResult.class),

    SET_SYSTEM_TONE_VOLUME(0x0F28, SetSystemToneVolumeCommand.class, CommandSuccessResult.class),

    UNREGISTER_CHARGER(0x1214, UnregisterChargerCommand.class, CommandSuccessResult.class),

    BATTERY_TEST_ENABLE(0x1012, BatteryTestEnableCommand.class, CommandSuccessResult.class),

    LAST_DATE_CONNECTED(0x0A0B, LastDateConnectedCommand.class, CommandSuccessResult.class),

    CONFIGURE_CALLER_ANNOUNCEMENT(0x0804, ConfigureCallerAnnouncementCommand.class,
            CommandSuccessResult.class),

    SET_ONE_STRING(0x0055, SetOneStringCommand.class, CommandSuccessResult.class),

    /**
     * Shares 0x0400 with LEGACY_SET_BOOT_MODE below, so a lookup of 0x0400 stops here first.
     */
    CONFIGURE_MUTE_TONE_VOLUME(0x0400, ConfigureMuteToneVolumeCommand.class, CommandSuccessResult.class),

    SET_TWO_STRINGS(0x0061, SetTwoStringsCommand.class, CommandSuccessResult.class),

    USER_ID(0x0A06, UserIDCommand.class, CommandSuccessResult.class),

    PSTN_INTERFACE_AUDIO_BANDWIDTH(0x0F1B, PSTNInterfaceAudioBandwidthCommand.class,
            CommandSuccessResult.class),

    WRITE_DATA(0x1221, WriteDataCommand.class, CommandSuccessResult.class),

    SET_PAIRING_MODE(0x0A24, SetPairingModeCommand.class, CommandSuccessResult.class),

    CALL_ANSWER(0x0E04, CallAnswerCommand.class, CommandSuccessResult.class),

    SET_MOBILE_VOICE_COMMANDS(0x0F2C, SetMobileVoiceCommandsCommand.class, CommandSuccessResult.class),

    SET_AUTO_CONNECT_TO_MOBILE(0x0F20, SetAutoConnectToMobileCommand .class, CommandSuccessResult.class),

    ENABLE_ICU_OVER_SPP(0x1250, EnableICUOverSPPCommand.class, CommandSuccessResult.class),

    LED_STATUS_GENERIC(0x0E07, LEDStatusGenericCommand.class, CommandSuccessResult.class),

    USER_DEFINED_STORAGE(0x0A0F, UserDefinedStorageCommand.class, CommandSuccessResult.class),

    /**
     * The LEGACY_ constants reuse low ids. For 0x0400, 0x0401, 0x0404 and 0x0800, the earlier
     * constant above is the one getCommandEnumById returns. The ids 0x0402, 0x0403, 0x0305 and
     * 0x0306 appear only once in the table.
     */
    LEGACY_PREPARE_FOR_IMAGE(0x0401, LegacyPrepareForImageCommand.class, CommandSuccessResult.class),

    LEGACY_WRITE_DATA(0x0402, LegacyWriteDataCommand.class, LegacyWriteDataResult.class),

    LEGACY_SET_BOOT_MODE(0x0400, LegacySetBootModeCommand.class, CommandSuccessResult.class),

    LEGACY_REGISTER_CHARGER(0x0305, LegacyRegisterChargerCommand.class, CommandSuccessResult.class),

    LEGACY_UNREGISTER_CHARGER(0x0306, LegacyUnregisterChargerCommand.class, CommandSuccessResult.class),

    LEGACY_REBOOT(0x0404, LegacyRebootCommand.class, CommandSuccessResult.class),

    LEGACY_VALIDATE_IMAGE(0x0403, LegacyValidateImageCommand.class, CommandSuccessResult.class),

    /**
     * The semicolon closes the constant list, and fields and methods follow it. A new constant
     * goes before this line, with a comma after the one it follows.
     */
    LEGACY_CLEAR_EVENT_DATA(0x0800, LegacyClearEventDataCommand.class, CommandSuccessResult.class);

    /**
     * The simple class name, so every log call in this enum is tagged "CommandEnum".
     */
    public static final String TAG = CommandEnum.class.getSimpleName();

    /**
     * Compared with == by getCommandEnumById. Every declared value lies in 0x0000 to 0xFFFF, the
     * same range as an id rebuilt from two unsigned bytes in resolve, so those two can match.
     */
    public int id;
    /**
     * Kept as a raw Class so getInstance can reach its no-argument constructor reflectively. The
     * cast to Command happens only after the object has been built.
     */
    private Class commandClass;
    /**
     * Used the same way by getResultInstance. The cast to CommandResult is applied only to the
     * newly constructed object.
     */
    private Class commandResponseClass;

    /**
     * Runs once per constant when the enum class initializes and stores the three arguments
     * unchanged. Nothing checks that the classes extend Command or CommandResult, so a mismatch
     * would surface only as a ClassCastException in getInstance or getResultInstance.
     */
    CommandEnum(int id, Class commandClass, Class commandResponseClass) {
        this.id = id;
        this.commandClass = commandClass;
        this.commandResponseClass = commandResponseClass;
    }

    /**
     * Scans values() in declaration order, and values() copies the constant array on every call,
     * so cost grows with the table. It returns the first constant whose id equals the argument;
     * for example, 0x0A05 (2565) yields PART_NUMBER. An unknown id is logged as an error and gives
     * null, so callers must check the result before calling getInstance or getResultInstance.
     */
    public static CommandEnum getCommandEnumById(int id) {
        for (CommandEnum ce : CommandEnum.values()) {
            if (ce.id == id) {
                return ce;
            }
        }
        // The id is concatenated as a decimal int, so an unknown 0x1FFF would appear in the log as
        // 8191.
        Log.e(TAG, "Unknown command id: " + id);
        return null;
    }

    /**
     * Builds a new Command on every call through the class's declared no-argument constructor.
     * getDeclaredConstructor finds that constructor even when it is not public, but newInstance
     * then throws IllegalAccessException unless the constructor is accessible from this class, and
     * that path ends in null. A ClassCastException from a class that is not a Command is not
     * caught and reaches the caller.
     */
    public Command getInstance() {
        try {
            Constructor c = commandClass.getDeclaredConstructor();
            return (Command) c.newInstance();
        } catch (NoSuchMethodException e) {
            // A NoSuchMethodException means the class declares no constructor without parameters.
            // It is logged at debug level with an empty message and the stack trace.
            Log.d(TAG, "", e);
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the constructor itself threw. Logging
            // getCause shows that original exception rather than the reflective wrapper.
            Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
        } catch (InstantiationException e) {
            // An InstantiationException arises when the class cannot be instantiated at all, for
            // example when it is abstract.
            Log.d(TAG, "", e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "", e);
        }
        // Reached only after one of the four caught exceptions. All four paths share this message
        // and the null return, so the specific cause is visible only in the debug entry just
        // before it.
        Log.d(TAG, "Instantiation failed!");
        return null;
    }

    /**
     * Follows the same reflective path as getInstance, applied to the result class. That class
     * must declare a constructor without parameters; a class offering only constructors that take
     * arguments ends in NoSuchMethodException, a debug log and null.
     */
    public CommandResult getResultInstance() {
        try {
            Constructor c = commandResponseClass.getDeclaredConstructor();
            return (CommandResult) c.newInstance();
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "", e);
        } catch (InvocationTargetException e) {
            // As in getInstance, the cause is the exception the result constructor threw, logged
            // without the InvocationTargetException wrapper.
            Log.d(TAG, "Invocation exception, underlying cause: ", e.getCause());
        } catch (InstantiationException e) {
            Log.d(TAG, "", e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "", e);
        }
        // Shared fall-through for all four failures, so callers receive null and must check it
        // before parsing into the result.
        Log.d(TAG, "Instantiation failed!");
        return null;
    }

    /**
     * Resolves an array of bytes, containing a message from the headset, into a {@link
     * CommandSuccessResult} instance carrying the command id read from bytes 6 and 7.
     *
     * @param message message from headset.
     *
     * @return A CommandResult object containing the command id.
     */
    public static CommandResult resolve(byte[] message) {
        // Bytes 6 and 7 hold the id big-endian. A message shorter than eight bytes throws
        // ArrayIndexOutOfBoundsException, because the length is not checked. The 0xFF masks stop
        // sign extension: bytes 0xFF, 0x03 give 255 shifted left 8 plus 3, which is 65283
        // (0xFF03), matching PERFORM_APPLICATION_ACTION. Unmasked, the byte 0xFF would widen to
        // -1, giving -256 + 3 = -253.
        int commandId = (((message[6] & 0xFF) << 8) + (message[7] & 0xFF));
        // copyOfRange treats 8 as an exclusive end, so it copies exactly the two id bytes at
        // indexes 6 and 7 for the hex log.
        Log.d(TAG, "Received command result id: " + MessageUtility.bytesToHexString(
                Arrays.copyOfRange(message, 6, 8), false));
        // The internal id is fixed at -1, and the command id is wrapped as read, without
        // consulting the enum table, so even an id with no constant gets a result.
        // CommandSuccessResult.parse does nothing, so this object carries only that id.
        CommandResult resolvedCommandResult = new CommandSuccessResult(-1, commandId);
        return resolvedCommandResult;
    }
}
