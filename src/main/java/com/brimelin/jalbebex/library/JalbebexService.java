/*
 * Keeps one RFCOMM session with a Bluetooth headset and serves it to the app as broadcasts and
 * listener callbacks. A device comes from the HEADSET profile proxy, a headset connect broadcast,
 * a bond, an explicit address or an accepted server socket; each path ends in tryBladerunnerSocket
 * or tryLegacyBladerunnerSocket. A lockstep request/reply handshake then builds a
 * BladerunnerDevice. After that, MessageProcessor reads and dispatches replies on the comms
 * thread, while OutgoingWritesProcessor drains the bounded mWriteActions queue on its own thread.
 * The mServices bitmask picks the UUIDs tried and listened on, and a device in boot mode goes to
 * recovery or firmware update instead.
 */
package com.brimelin.jalbebex.library;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;
import com.brimelin.jalbebex.library.protocol.command.CommandEnum;
import com.brimelin.jalbebex.library.protocol.command.ConnectDeviceCommand;
import com.brimelin.jalbebex.library.protocol.command.DeletePairedDeviceCommand;
import com.brimelin.jalbebex.library.protocol.command.DisconnectDeviceCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyClearEventDataCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyRegisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyUnregisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.RegisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.SetAudioBandwidthCommand;
import com.brimelin.jalbebex.library.protocol.command.SetBootModeCommand;
import com.brimelin.jalbebex.library.protocol.command.SetDefaultOutboundInterfaceCommand;
import com.brimelin.jalbebex.library.protocol.command.UnregisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.control.CloseSessionCommand;
import com.brimelin.jalbebex.library.protocol.event.BatteryStatusChangedEvent;
import com.brimelin.jalbebex.library.protocol.event.ChargerConnectedEvent;
import com.brimelin.jalbebex.library.protocol.event.ChargerRemovedEvent;
import com.brimelin.jalbebex.library.protocol.event.EventEnum;
import com.brimelin.jalbebex.library.protocol.event.LegacyChargerConnectedEvent;
import com.brimelin.jalbebex.library.protocol.event.LegacyChargerDisconnectedEvent;
import com.brimelin.jalbebex.library.protocol.exception.ExceptionEnum;
import com.brimelin.jalbebex.library.protocol.negotiation.MetaDataIncomingMessage;
import com.brimelin.jalbebex.library.protocol.negotiation.ProtocolVersionIncomingMessage;
import com.brimelin.jalbebex.library.protocol.negotiation.ProtocolVersionOutgoingMessage;
import com.brimelin.jalbebex.library.protocol.setting.ActiveBootModeRequest;
import com.brimelin.jalbebex.library.protocol.setting.ActiveBootModeResponse;
import com.brimelin.jalbebex.library.protocol.setting.BandwidthsRequest;
import com.brimelin.jalbebex.library.protocol.setting.BandwidthsResponse;
import com.brimelin.jalbebex.library.protocol.setting.BatteryInfoRequest;
import com.brimelin.jalbebex.library.protocol.setting.BatteryInfoResponse;
import com.brimelin.jalbebex.library.protocol.setting.DevicePIDRequest;
import com.brimelin.jalbebex.library.protocol.setting.DevicePIDResponse;
import com.brimelin.jalbebex.library.protocol.setting.FirmwareVersionStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.FirmwareVersionStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetColorCodeRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetColorCodeResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetEventStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetEventStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetNumberOfEventsRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetNumberOfEventsResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetNumberOfStatisticsRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetNumberOfStatisticsResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetOwnBDAddressRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetOwnBDAddressResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetPairedDeviceInfoRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetPairedDeviceInfoResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetPairedDeviceListRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetPairedDeviceListResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetStatisticsDataRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetStatisticsDataResponse;
import com.brimelin.jalbebex.library.protocol.setting.HardwareCompatibilityStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.HardwareCompatibilityStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyFirmwareVersionSettingRequest;
import com.brimelin.jalbebex.library.protocol.setting.LegacyFirmwareVersionSettingResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetBatteryLevelRequest;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetBatteryLevelResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetSerialNumberRequest;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetSerialNumberResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyHardwareCompatibilityResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyHardwareCompatibilityVersionRequest;
import com.brimelin.jalbebex.library.protocol.setting.ProductNameRequest;
import com.brimelin.jalbebex.library.protocol.setting.ProductNameResponse;
import com.brimelin.jalbebex.library.protocol.setting.SettingEnum;
import com.brimelin.jalbebex.library.protocol.setting.SpokenLanguageRequest;
import com.brimelin.jalbebex.library.protocol.setting.SpokenLanguageResponse;
import com.brimelin.jalbebex.library.protocol.setting.TattooBuildCodeRequest;
import com.brimelin.jalbebex.library.protocol.setting.TattooBuildCodeResponse;
import com.brimelin.jalbebex.library.protocol.setting.TattooSerialNumberRequest;
import com.brimelin.jalbebex.library.protocol.setting.TattooSerialNumberResponse;
import com.brimelin.jalbebex.library.protocol.setting.VoicePromptCompatibilityStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.VoicePromptCompatibilityStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.VoicePromptVersionStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.VoicePromptVersionStringResponse;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Both onServiceConnected overloads live here: the BluetoothProfile one receives the HEADSET and
 * A2DP proxies requested in initialize, and the ServiceConnection one receives the
 * FirmwareUpdateService binder that updateVoice and updateFirmware bind with this object as the
 * connection.
 */
public class JalbebexService extends Service implements BluetoothProfile.ServiceListener, ServiceConnection {

	/**
	 * Sent by continueService; onStartCommand reopens the server sockets for it and, when a
	 * "btAddress" extra is present, posts a connect attempt to that device.
	 */
	public static final String ACTION_CONTINUE = "com.brimelin.jalbebex.library.intent.action.CONTINUE";

	/**
	 * Carries EXTRA_SERVICES, which becomes the mServices bitmask; onStartCommand then asks the
	 * adapter for the profile proxies.
	 */
	public static final String ACTION_INITIALIZE = "com.brimelin.jalbebex.library.intent.action.INITIALIZE";
	public static final String ACTION_UPDATE_RECOVERY = "com.brimelin.jalbebex.library.intent.action.UPDATE_RECOVERY";
	/**
	 * Broadcast after a GetPairedDeviceListResponse has been applied to the connected device; it
	 * carries no extras.
	 */
	public static final String ACTION_PAIRED_DEVICE_LIST_UPDATED = "com.brimelin.jalbebex.library.intent.action.paired.LIST_UPDATED";
	private static final String EXTRA_SERVICES = "com.brimelin.jalbebex.library.intent.extra.SERVICES";

	/**
	 * The same five extras are filled from a BatteryStatusChangedEvent or from a
	 * BatteryInfoResponse, so receivers cannot tell which one produced a given broadcast.
	 */
	public static final String ACTION_BATTERY_INFO = "com.brimelin.jalbebex.library.intent.action.battery.INFO";
	public static final String EXTRA_BATTERY_NUM_LEVELS = "com.brimelin.jalbebex.library.intent.extra.battery.info.NUM_LEVELS";
	public static final String EXTRA_BATTERY_LEVEL = "com.brimelin.jalbebex.library.intent.extra.battery.info.LEVEL";
	public static final String EXTRA_BATTERY_MINUTES_TALK_TIME = "com.brimelin.jalbebex.library.intent.extra.battery.info.MINUTES_TALK_TIME";
	public static final String EXTRA_BATTERY_CHARGING = "com.brimelin.jalbebex.library.intent.extra.battery.info.CHARGING";
	public static final String EXTRA_BATTERY_TALK_TIME_IS_HIGH_ESTIMATE = "com.brimelin.jalbebex.library.intent.extra.battery.info.TALK_TIME_HIGH_ESTIMATE";
	/**
	 * These two actions carry EXTRA_SUCCESS: true when a command success result names the command,
	 * and false when an exception names it as initiator.
	 */
	public static final String ACTION_COMMAND_DELETE_PAIRED_DEVICE = "com.brimelin.jalbebex.library.intent.action.command.paired.DEVICE_DELETED";
	public static final String ACTION_COMMAND_SET_AUDIO_BANDWIDTH = "com.brimelin.jalbebex.library.intent.action.command.audio.BANDWIDTH";
	public static final String EXTRA_SUCCESS = "com.brimelin.jalbebex.library.intent.extra.SUCCESS";
	public static final String ACTION_CHARGER_STATUS = "com.brimelin.jalbebex.library.intent.action.charger.STATUS";
	public static final String EXTRA_IS_CONNECTED = "com.brimelin.jalbebex.library.intent.extra.IS_CONNECTED";
	public static final String EXTRA_FIRMWARE_VERSION = "com.brimelin.jalbebex.library.intent.extra.FIRMWARE_VERSION";
	public static final String EXTRA_HARDWARE_COMPATIBILITY_STRING = "com.brimelin.jalbebex.library.intent.extra.HARDWARE_STRING";
	public static final String EXTRA_SERIAL_NUMBER = "com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER";
	public static final String EXTRA_LANGUAGE_CODE = "com.brimelin.jalbebex.library.intent.extra.LANGUAGE_CODE";
	/**
	 * Both preference names are prefixes; the device's Bluetooth address is appended, so each
	 * headset keeps its own last-sent time and last language.
	 */
	public static final String PREF_DIAGNOSTICS_SENT = "com.brimelin.jalbebex.library.pref.DIAGNOSTICS_LAST_SENT_";
	public static final String PREF_LAST_LANGUAGE = "com.brimelin.jalbebex.library.pref.LAST_LANGUAGE_";
	public static final String ACTION_HD_AUDIO = "com.brimelin.jalbebex.library.intent.action.HD_AUDIO";
	public static final String EXTRA_ENABLED = "com.brimelin.jalbebex.library.intent.extra.ENABLED";
	public static final String ACTION_DIAGNOSTICS = "com.brimelin.jalbebex.library.intent.action.DIAGNOSTICS";
	public static final String EXTRA_EVENTS = "com.brimelin.jalbebex.library.intent.extra.EVENTS_STRING";
	public static final String EXTRA_STATISTICS = "com.brimelin.jalbebex.library.intent.extra.STATISTICS";

	/**
	 * GO and FIT sockets go through tryBladerunnerSocket and SetupComms, while the legacy UUID
	 * goes through tryLegacyBladerunnerSocket and SetupCommsLegacy, both for outgoing connects and
	 * for the server sockets.
	 */
	public static final UUID GO_SERVICE_UUID = UUID.fromString("92972387-294e-4d62-97b5-2668aa35f618");
	public static final UUID FIT_SERVICE_UUID = UUID.fromString("94972387-294e-4d62-97b5-2668aa35f618");
	public static final UUID LEGACY_SERVICE_UUID = UUID.fromString("000080F0-0000-1000-8000-00805f9b34fb");

	/**
	 * Bit flags that are ORed into mServices; for example 1 | 4 = 5 makes tryBladerunnerDevice try
	 * GO and then legacy, and skip FIT.
	 */
	public static final int SERVICE_GO_3 = 1;
	public static final int SERVICE_FIT_16M = 2;
	public static final int SERVICE_FIT_GENESIS = 4;
	/**
	 * Listeners are notified through mUIThreadHandler, so connect and disconnect callbacks run on
	 * the main thread.
	 */
	private ArrayList<JalbebexServiceListener> mListeners;
	private LocalBinder mLocalBinder;
	private BluetoothAdapter mBtAdapter;
	private BluetoothHeadset mHeadset;
	private BluetoothA2dp mA2dp;
	private BluetoothDevice mBtDevice;
	/**
	 * The current link. Only the three synchronized connect methods replace it, and they close the
	 * old socket and streams before swapping in the new ones. onDeviceDisconnected clears the
	 * streams.
	 */
	private BluetoothSocket mSocket;
	private OutputStream mOutputStream;
	/**
	 * mUIThreadHandler carries listener callbacks, the repeating recovery broadcast and the
	 * delayed battery request, so clearing it cancels all of them at once.
	 */
	private Handler mUIThreadHandler;
	private Handler mConnectHandler;
	private InputStream mInputStream;
	private Handler mCommsHandler;
	private Handler mWriteHandler;
	private BladerunnerDevice mConnectedDevice;
	private Jalbebex mJalbebex;
	/**
	 * Set when listening starts; stopServerSockets closes these sockets but leaves the fields
	 * non-null.
	 */
	private BluetoothServerSocket mGoServerSocket;
	private BluetoothServerSocket mFitServerSocket;
	/**
	 * Zero until onStartCommand handles ACTION_INITIALIZE, so any bit test before that selects
	 * nothing.
	 */
	private int mServices;
	private Handler mFitServerHandler;
	private Handler mGoServerHandler;
	/**
	 * While non-null, each accept loop closes incoming sockets from any other device.
	 */
	private BluetoothDevice mDeviceThroughHeadetProfile;
	private DeviceBondListener mBondListener;
	/**
	 * Bounded to six pending writes; every public command uses offer, which returns false and
	 * drops the bytes when six are already queued instead of blocking the caller.
	 */
	private ArrayBlockingQueue<byte[]> mWriteActions;
	/**
	 * Checked by MessageProcessor only between reads, and by the BatteryInfoResponse branch to
	 * stop broadcasting once listening is being torn down.
	 */
	private boolean mListenForIncomingBytes = true;
	private FirmwareUpdateService mFirmwareUpdateService;
	/**
	 * True while a firmware update runs. A reconnect in boot mode then calls updateFirmware again
	 * instead of starting the recovery broadcasts.
	 */
	private boolean mUpdateFirmware;
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mPrefEditor;
	/**
	 * Registered only by bondWith. It unregisters itself once bonding ends in BOND_BONDED or
	 * BOND_NONE, and it ignores every bond event while no bond listener is set.
	 */
	private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
				// -1 is the fallback when an extra is missing, and it matches none of the three
				// bond states below.
				final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
				final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
				BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Utils.log("Bond state changed: " + bondState + ", from " + previousBondState);

				if (mBondListener != null) {
					if (bondState == BluetoothDevice.BOND_BONDED) {
						mBondListener.onBondSuccess();
						// Bonding alone does not open the session; connecting the profiles lets
						// the HEADSET connect broadcast later trigger tryBladerunnerDevice.
						connectToProfiles(bluetoothDevice);
						unregisterReceiver(mBluetoothReceiver);
					} else if (bondState == BluetoothDevice.BOND_BONDING) {
						mBondListener.onBondStarted();
					} else if (bondState == BluetoothDevice.BOND_NONE) {
						mBondListener.onBondFailed();
						unregisterReceiver(mBluetoothReceiver);
					}
				}
			}
		}
	};
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it follows headset connections for
	 * the whole life of the service.
	 */
	private BroadcastReceiver mProfileConnectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
				final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
				final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				if (state == BluetoothProfile.STATE_CONNECTED) {
					Utils.log("Headset connected");
					// Remembering the device before the delayed try means that, from now on, the
					// server sockets reject sockets from other devices.
					mDeviceThroughHeadetProfile = bluetoothDevice;
					// The try runs 1000 ms later on mConnectHandler. tryBladerunnerSocket clears
					// that handler's queue, so a socket accepted first cancels this pending try.
					mConnectHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tryBladerunnerDevice(bluetoothDevice);
						}
					}, 1000);
				} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
					Utils.log("Headset disconnected");
					// A disconnect of the device the session is using tears the session down and
					// tells the listeners.
					if (bluetoothDevice.equals(mBtDevice)) {
						onDeviceDisconnected();
					} else {
						// Forgetting the remembered device lets the accept loops take sockets from
						// any device again.
						if (bluetoothDevice.equals(mDeviceThroughHeadetProfile)) {
							mDeviceThroughHeadetProfile = null;
						}
						if (bluetoothDevice.equals(mBtDevice)) {
							mUIThreadHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									getBatteryInfo();
								}
							}, 500);
						}
					}
				}
			}
		}
	};

	/**
	 * Only logs; mFirmwareUpdateService keeps its last value, so abortUpdate still calls that
	 * instance.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		Utils.log("Update service disconnected");
	}

	/**
	 * Diagnostics state. Each count response replaces the collection and sets its target, and each
	 * item response adds one entry; sendDiagnostics compares sizes with mNumStatistics and
	 * mNumEvents.
	 */
	private ArrayList<String>	mEvents;
	private HashMap<String, Long> mStatistics;
	/**
	 * Set by loadDiagnostics to refuse a second concurrent load; cleared by sendDiagnostics or
	 * onDeviceDisconnected.
	 */
	private boolean mLoadingDiagnostics;
	private int mNumStatistics;
	private Handler mLegacyServerHandler;
	private BluetoothServerSocket mLegacyServerSocket;
	/**
	 * Registered with LocalBroadcastManager by updateFirmware. Status codes 5, 7 and 8 unregister
	 * it and clear mUpdateFirmware; any other code leaves both as they are.
	 */
	private BroadcastReceiver mFirmwareUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.jalbebex.intent.action.firmware.STATUS".equals(intent.getAction())) {
				int statusCode = intent.getIntExtra("com.jalbebex.intent.extra.STATUS", -1);
				switch (statusCode) {
					case 5:
					case 7:
					case 8: {
						LocalBroadcastManager.getInstance(JalbebexService.this).unregisterReceiver(this);
						mUpdateFirmware = false;
					} break;
				}
			}
		}
	};
	private int mNumEvents;

	/**
	 * Works only with the LocalBinder that onBind returns; any other IBinder fails the cast with a
	 * ClassCastException.
	 */
	public static JalbebexService getInstanceFromIBinder(IBinder iBinder) {
		LocalBinder binder = (LocalBinder) iBinder;
		return binder.getJalbebexService();
	}

	/**
	 * The services value should be built from the SERVICE_* bits; when the extra is missing,
	 * onStartCommand uses all three.
	 */
	public static void initializeService(Context context, int services) {
		Intent intent = new Intent(ACTION_INITIALIZE, null, context, JalbebexService.class);
		intent.putExtra(EXTRA_SERVICES, services);
		context.startService(intent);
	}

	/**
	 * The intent is started from the FirmwareUpdateService context; a null address only reopens
	 * the server sockets without a connect attempt.
	 */
	public static void continueService(FirmwareUpdateService service, String bluetoothAddress) {
		Intent intente = new Intent(ACTION_CONTINUE, null, service, JalbebexService.class);
		if (bluetoothAddress != null) intente.putExtra("btAddress", bluetoothAddress);
		service.startService(intente);
	}

	/**
	 * Lists every action this service broadcasts through sendPackageBroadcast, for clients that
	 * register one receiver for all of them.
	 */
	public static IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BATTERY_INFO);
		filter.addAction(ACTION_COMMAND_DELETE_PAIRED_DEVICE);
		filter.addAction(ACTION_COMMAND_SET_AUDIO_BANDWIDTH);
		filter.addAction(ACTION_HD_AUDIO);
		filter.addAction(ACTION_PAIRED_DEVICE_LIST_UPDATED);
		filter.addAction(ACTION_CHARGER_STATUS);
		filter.addAction(ACTION_UPDATE_RECOVERY);
		filter.addAction(ACTION_DIAGNOSTICS);
		return filter;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// One editor is kept and reused; each write calls apply, so the preferences are saved
		// asynchronously.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mPrefEditor = mPrefs.edit();
		mListeners = new ArrayList<>();
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		mLocalBinder = new LocalBinder(this);
		mUIThreadHandler = new Handler(Looper.getMainLooper());
		mConnectHandler = new Handler();

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		registerReceiver(mProfileConnectionReceiver, filter);

		// Capacity 6 with fair ordering, so threads blocked on the queue are served first in,
		// first out.
		mWriteActions = new ArrayBlockingQueue<>(6, true);

		HandlerThread commsHandlerThread = new HandlerThread("BladeRunnerCommunicator");
		commsHandlerThread.start();

		// This replaces the handler made just above. mConnectHandler and mCommsHandler now share
		// the BladeRunnerCommunicator thread, so connect tries, SetupComms and MessageProcessor
		// run one at a time, and anything posted while MessageProcessor loops waits until its read
		// loop exits.
		mConnectHandler = new Handler(commsHandlerThread.getLooper());
		mCommsHandler = new Handler(commsHandlerThread.getLooper());

		HandlerThread writesHandlerThread = new HandlerThread("WritesHandler");
		writesHandlerThread.start();

		// Writes get their own thread, so OutgoingWritesProcessor blocking in take never holds up
		// the reader.
		mWriteHandler = new Handler(writesHandlerThread.getLooper());
		// Runs before onStartCommand has set mServices, so startServerSockets opens nothing here;
		// the sockets open later from onServiceConnected, ACTION_CONTINUE or the adapter turning
		// on.
		setupServerSockets();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mLocalBinder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mProfileConnectionReceiver);
		unregisterReceiver(mBluetoothStateReceiver);
		if (mHeadset != null) mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
		if (mA2dp != null) mBtAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
		if (mSocket != null) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Listens for the adapter turning on so that the server sockets can be reopened.
		registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		if (intent != null) {
			if (ACTION_INITIALIZE.equals(intent.getAction())) {
				// 1 | 2 | 4 = 7, so a missing extra enables GO, FIT and legacy.
				mServices = intent.getIntExtra(EXTRA_SERVICES, SERVICE_FIT_16M | SERVICE_GO_3 | SERVICE_FIT_GENESIS);
				initialize();
				return START_STICKY;
			} else if (ACTION_CONTINUE.equals(intent.getAction())) {
				// Stop before start, so each enabled UUID gets a fresh server socket and a new
				// accept loop after an update closed the old ones.
				stopServerSockets();
				startServerSockets();
				final String btAddress = intent.getStringExtra("btAddress");
				if (btAddress != null) {
					final BluetoothDevice device = mBtAdapter.getRemoteDevice(btAddress);
					mConnectHandler.post(new Runnable() {
						@Override
						public void run() {
							// Posted to the comms thread because the connect inside blocks; the
							// caller of onStartCommand does not wait for it.
							tryBladerunnerDevice(device);
						}
					});
				}
				return START_STICKY;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mFirmwareUpdateService = FirmwareUpdateService.getInstanceFromIBinder(service);
		Utils.log("Update service connected");
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		// Once the HEADSET proxy exists, the service can listen and try the first headset already
		// connected; the A2DP proxy is only stored for connectA2DPProfile.
		if (profile == BluetoothProfile.HEADSET) {
			mHeadset = (BluetoothHeadset) proxy;
			List<BluetoothDevice> connectedDevices = mHeadset.getConnectedDevices();
			Utils.log("Got connected headsets: " + connectedDevices.size());
			// Only true before any server socket was ever opened, because stopServerSockets closes
			// sockets without clearing these fields.
			if (mGoServerSocket == null && mFitServerSocket == null && mLegacyServerSocket == null) {
				startServerSockets();
			}
			if (connectedDevices.size() > 0) {
				final BluetoothDevice device = mHeadset.getConnectedDevices().get(0);
				mConnectHandler.post(new Runnable() {
					@Override
					public void run() {
						tryBladerunnerDevice(device);
					}
				});
			}
		} else if (profile == BluetoothProfile.A2DP) {
			mA2dp = (BluetoothA2dp) proxy;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.HEADSET) {
			mHeadset = null;
		} else if (profile == BluetoothProfile.A2DP) {
			mA2dp = null;
		}
	}

	/**
	 * Both answers arrive asynchronously in onServiceConnected(int, BluetoothProfile) and
	 * onServiceDisconnected(int).
	 */
	private void initialize() {
		mBtAdapter.getProfileProxy(this, this, BluetoothProfile.HEADSET);
		mBtAdapter.getProfileProxy(this, this, BluetoothProfile.A2DP);
	}

	/**
	 * A duplicate registration is ignored. If a device is already connected, the new listener is
	 * told at once on the caller's thread, not on the main thread.
	 */
	public void registerServiceListener(JalbebexServiceListener listener) {
		if (!mListeners.contains(listener)) mListeners.add(listener);
		if (mConnectedDevice != null) {
			listener.onBladerunnerDeviceConnected(mConnectedDevice);
		}
	}

	public void unregisterServiceListener(JalbebexServiceListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Tries the enabled UUIDs in the order GO, FIT, legacy, and returns after the first socket
	 * that connects. An IOException from one only moves on to the next, and the last failure is
	 * just logged.
	 */
	private synchronized void tryBladerunnerDevice(final BluetoothDevice device) {
		Utils.log("Trying to connect to Bladerunner device");
		mBtDevice = device;
		try {
			if (mSocket != null) mSocket.close();
			if (mInputStream != null) mInputStream.close();
			if (mOutputStream != null) mOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// With mServices = 7 and a device that refuses GO, the GO try throws, FIT connects, and
		// legacy is never tried.
		if ((mServices & SERVICE_GO_3) > 0) {
			try {
				tryGoUuid(device);
				return;
			} catch (IOException e) {
				Utils.log("GO Service UUID failed, continuing.");
			}
		}
		if ((mServices & SERVICE_FIT_16M) > 0) {
			try {
				tryFitUuid(device);
				return;
			} catch (IOException e) {
				Utils.log("FIT Service UUID failed, continuing.");
			}
		}
		if ((mServices & SERVICE_FIT_GENESIS) > 0) {
			try {
				tryLegacyUuid(device);
			} catch (IOException e) {
				Utils.log("Legacy service UUID failed.");
			}
		}
	}

	private void tryGoUuid(final BluetoothDevice device) throws IOException {
		Utils.log("Trying to connect using GO UUID");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(GO_SERVICE_UUID);
		tryBladerunnerSocket(socket);
	}

	private void tryFitUuid(final BluetoothDevice device) throws IOException {
		Utils.log("Trying to connect using FIT UUID");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(FIT_SERVICE_UUID);
		tryBladerunnerSocket(socket);
	}

	private void tryLegacyUuid(final BluetoothDevice device) throws IOException {
		Utils.log("Trying to connect using legacy UUID");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(LEGACY_SERVICE_UUID);
		tryLegacyBladerunnerSocket(socket);
	}

	/**
	 * Called from the comms thread and from the accept threads; being synchronized on the service
	 * keeps two callers from swapping the socket and streams at the same time.
	 */
	private synchronized void tryBladerunnerSocket(final BluetoothSocket socket) throws IOException {
		// Drops delayed or queued connect tries on mConnectHandler. Messages posted through
		// mCommsHandler are not removed, even though both handlers share a thread, because removal
		// is per handler.
		mConnectHandler.removeCallbacksAndMessages(null);
		Utils.log("Trying to connect to Bladerunner socket");
		mBtDevice = socket.getRemoteDevice();
		Utils.log("Got the device from the socket");
		if (mSocket != null) {
			mSocket.close();
			Utils.log("Closed open socket");
		}
		if (mInputStream != null) mInputStream.close();
		if (mOutputStream != null) mOutputStream.close();
		mSocket = socket;

		mOutputStream = socket.getOutputStream();
		Utils.log("Got outputstream from socket");
		mInputStream = socket.getInputStream();
		Utils.log("Got inputstream from socket");
		// An accepted socket is already connected; an outgoing one blocks in connect, and an
		// IOException reaches tryBladerunnerDevice or the accept loop that called.
		if (!mSocket.isConnected()) {
			Utils.log("Connecting to socket");
			mSocket.connect();
		}
		// The handshake runs on the comms thread, after any work queued there before it.
		mCommsHandler.post(new SetupComms());
	}

	/**
	 * Same steps as tryBladerunnerSocket, except that it leaves mConnectHandler's queue alone and
	 * posts SetupCommsLegacy for the legacy request set.
	 */
	private synchronized void tryLegacyBladerunnerSocket(BluetoothSocket socket) throws IOException {
		Utils.log("Trying to connect to legacy Bladerunner socket");
		mBtDevice = socket.getRemoteDevice();
		Utils.log("Got the device from the socket");
		if (mSocket != null) {
			mSocket.close();
			Utils.log("Closed open socket");
		}
		if (mInputStream != null) mInputStream.close();
		if (mOutputStream != null) mOutputStream.close();
		mSocket = socket;

		mOutputStream = socket.getOutputStream();
		Utils.log("Got outputstream from socket");
		mInputStream = socket.getInputStream();
		Utils.log("Got inputstream from socket");
		if (!mSocket.isConnected()) {
			Utils.log("Connecting to socket");
			mSocket.connect();
		}
		mCommsHandler.post(new SetupCommsLegacy());
	}

	/**
	 * The field is set at once on the calling thread, while listeners hear about the device later
	 * on the main thread.
	 */
	private void setBladeRunnerDevice(final BladerunnerDevice device) {
		mConnectedDevice = device;
		mUIThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				for (JalbebexServiceListener listener : mListeners) {
					listener.onBladerunnerDeviceConnected(device);
				}
			}
		});
	}

	/**
	 * One HandlerThread per UUID, because each accept loop blocks its thread until its server
	 * socket is closed.
	 */
	private void setupServerSockets() {
		HandlerThread goThread = new HandlerThread("GO server");
		HandlerThread fitThread = new HandlerThread("FIT server");
		HandlerThread legacyThread = new HandlerThread("Legacy server");

		goThread.start();
		fitThread.start();
		legacyThread.start();

		mFitServerHandler = new Handler(fitThread.getLooper());
		mGoServerHandler = new Handler(goThread.getLooper());
		mLegacyServerHandler = new Handler(legacyThread.getLooper());

		startServerSockets();
	}

	private void startServerSockets() {
		Utils.log("Starting server sockets");
		// Each enabled bit opens one listener; an unset bit leaves that UUID unadvertised.
		if ((mServices & SERVICE_GO_3) > 0) startGoServerSocket();
		if ((mServices & SERVICE_FIT_16M) > 0) startFitServerSocket();
		if ((mServices & SERVICE_FIT_GENESIS) > 0) startLegacyServerSocket();
	}

	/**
	 * listenUsingRfcommWithServiceRecord advertises GO_SERVICE_UUID. The accept loop then runs on
	 * the GO thread until accept throws. A failure to listen is only logged and leaves the field
	 * as it was.
	 */
	private void startGoServerSocket() {
		try {
			mGoServerSocket = mBtAdapter.listenUsingRfcommWithServiceRecord("GO Serversocket", GO_SERVICE_UUID);
			Log.i("plt", "Listening for Bladerunner service connections via GO UUID.");
			mGoServerHandler.post(new Runnable() {
				@Override
				public void run() {
					while (true) {
						boolean skipThisSocket = false;
						BluetoothSocket socket;
						try {
							// Blocks until a device connects. Closing the server socket from
							// stopServerSockets makes this throw, which ends the runnable and
							// frees the thread.
							socket = mGoServerSocket.accept();
							Log.i("plt", "Accepted socket connection from GO device");
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						try {
							// An accepted socket is closed unless it comes from the device that
							// last connected through the headset profile, or no such device is
							// remembered.
							if (mDeviceThroughHeadetProfile != null && !mDeviceThroughHeadetProfile.equals(socket.getRemoteDevice())) {
								Utils.log("Not connecting to socket since not the headset profile");
								socket.close();
								skipThisSocket = true;
							}
							if (!skipThisSocket) {
								// A failed handshake setup here is only logged; the loop goes back
								// to accept the next socket.
								tryBladerunnerSocket(socket);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same accept loop as the GO listener, advertised under FIT_SERVICE_UUID and running on the
	 * FIT thread.
	 */
	private void startFitServerSocket() {
		try {
			mFitServerSocket = mBtAdapter.listenUsingRfcommWithServiceRecord("FIT Serversocket", FIT_SERVICE_UUID);
			Log.i("plt", "Listening for Bladerunner service connections via FIT UUID.");
			mFitServerHandler.post(new Runnable() {
				@Override
				public void run() {
					while (true) {
						boolean skipThisSocket = false;
						BluetoothSocket socket;
						try {
							socket = mFitServerSocket.accept();
							Log.i("plt", "Accepted socket connection from FIT device");
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						try {
							if (mDeviceThroughHeadetProfile != null && !mDeviceThroughHeadetProfile.equals(socket.getRemoteDevice())) {
								Utils.log("Not connecting to socket since not the headset profile");
								socket.close();
								skipThisSocket = true;
							}
							if (!skipThisSocket) {
								tryBladerunnerSocket(socket);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same accept loop again under LEGACY_SERVICE_UUID, except that accepted sockets go to
	 * tryLegacyBladerunnerSocket.
	 */
	private void startLegacyServerSocket() {
		try {
			mLegacyServerSocket = mBtAdapter.listenUsingRfcommWithServiceRecord("Legacy Serversocket", LEGACY_SERVICE_UUID);
			Log.i("plt", "Listening for pre-Bladerunner service connections via legacy UUID.");
			mLegacyServerHandler.post(new Runnable() {
				@Override
				public void run() {
					while (true) {
						boolean skipThisSocket = false;
						BluetoothSocket socket;
						try {
							socket = mLegacyServerSocket.accept();
							Log.i("plt", "Accepted socket connection from legacy FIT device");
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						try {
							if (mDeviceThroughHeadetProfile != null && !mDeviceThroughHeadetProfile.equals(socket.getRemoteDevice())) {
								Utils.log("Not connecting to socket since not the headset profile");
								socket.close();
								skipThisSocket = true;
							}
							if (!skipThisSocket) {
								tryLegacyBladerunnerSocket(socket);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the listeners unblocks their accept calls; a socket already accepted and in use is
	 * not affected.
	 */
	private void stopServerSockets() {
		Utils.log("Stopping server sockets");
		stopGoServerSocket();
		stopFitServerSocket();
		stopLegacyServerSocket();
	}

	private void stopFitServerSocket() {
		try {
			if (mFitServerSocket != null) mFitServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void stopGoServerSocket() {
		try {
			if (mGoServerSocket != null) mGoServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void stopLegacyServerSocket() {
		try {
			if (mLegacyServerSocket != null) mLegacyServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes without clearing mSocket or the streams; the blocked read in MessageProcessor then
	 * fails.
	 */
	private void closeSocket() {
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the comms thread until a read fails or mListenForIncomingBytes is false. It turns
	 * every reply after the handshake into state changes, broadcasts or the next diagnostics
	 * request.
	 */
	private class MessageProcessor implements Runnable {

		private BufferedInputStream mInputStream;
		/**
		 * The raw stream is kept so that the failure path can compare it by identity with the
		 * service's current mInputStream; the buffered wrapper is a different object.
		 */
		private InputStream mSocketInputStream;

		public MessageProcessor(InputStream is) {
			mSocketInputStream = is;
			mInputStream = new BufferedInputStream(is);
		}

		@Override
		public void run() {
			// The flag is read only here, so clearing it stops the loop only after the next read
			// returns.
			while (mInputStream != null && mListenForIncomingBytes) {
				Utils.log("Waiting for incoming bytes");
				final byte[] buffer = new byte[2048];
				try {
					// Each read is handled as exactly one message of up to 2048 bytes; a read that
					// returns two replies or half of one is parsed as a single message.
					int length = mInputStream.read(buffer);
					if (length < 0) throw new IOException("End of stream");
					// The message type sits in byte index 5, so reads shorter than six bytes
					// cannot be typed and are skipped.
					if (length < 6) {
						Utils.log("Ignoring message of length " + length);
						continue;
					}
					byte[] data = Arrays.copyOf(buffer, length);
					Utils.log("Received: " + Utils.bytesToHex(data));

					// Only the low four bits of byte 5 give the type: a byte 0x25 gives 0x25 &
					// 0x0F = 5.
					MessageType type = MessageType.getMessageType(data[5] & 0x0F);
					if (type != null) {
						Utils.log("Got message type: " + type.name());
						if (type == MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE) {
							final CommandResult commandResult = CommandEnum.resolve(data);
							Utils.log("Command result type: " + commandResult.getType());

							// Success results are matched by the id of the command they answer.
							if (commandResult.getBladeRunnerMessageId() == CommandEnum.SET_AUDIO_BANDWIDTH.id) {
								sendPackageBroadcast(new Intent(ACTION_COMMAND_SET_AUDIO_BANDWIDTH).putExtra(EXTRA_SUCCESS, true));
							} else if (commandResult.getBladeRunnerMessageId() == CommandEnum.DELETE_PAIRED_DEVICE.id) {
								sendPackageBroadcast(new Intent(ACTION_COMMAND_DELETE_PAIRED_DEVICE).putExtra(EXTRA_SUCCESS, true));
								// Queues a paired-list request, so the GetPairedDeviceListResponse
								// branch below updates the device and sends
								// ACTION_PAIRED_DEVICE_LIST_UPDATED.
								mWriteActions.offer(new GetPairedDeviceListRequest().toByteArray());
							} else if (commandResult.getBladeRunnerMessageId() == CommandEnum.REGISTER_CHARGER.id) {
								Utils.log("Registered for charger connections");
							} else if (commandResult.getBladeRunnerMessageId() == CommandEnum.CONNECT_DEVICE.id) {
								// After a device switch the socket is closed; the next read fails,
								// and because the streams still match, onDeviceDisconnected runs.
								mSocket.close();
							}
						} else if (type == MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE) {
							// Exceptions are matched by the id of the command that caused them;
							// other initiators are dropped without a broadcast.
							BladeRunnerException exception = ExceptionEnum.resolveException(data);
							if (exception != null) {
								if (exception.getInitiatorId() == CommandEnum.SET_AUDIO_BANDWIDTH.id) {
									sendPackageBroadcast(new Intent(ACTION_COMMAND_SET_AUDIO_BANDWIDTH).putExtra(EXTRA_SUCCESS, false));
								} else if (exception.getInitiatorId() == CommandEnum.DELETE_PAIRED_DEVICE.id) {
									sendPackageBroadcast(new Intent(ACTION_COMMAND_DELETE_PAIRED_DEVICE).putExtra(EXTRA_SUCCESS, false));
								}
							} else {
								Utils.log("Unknown command exception occured");
							}
						} else if (type == MessageType.EVENT_TYPE) {
							Utils.log("Received Event");
							Event event = EventEnum.resolveEvent(data);
							if (event != null) {
								Utils.log("event type: " + event.getType());
								if (event instanceof BatteryStatusChangedEvent) {
									BatteryStatusChangedEvent changedEvent = ((BatteryStatusChangedEvent) event);
									Utils.log("Got BatteryStatusChangedEvent: " + changedEvent.getNumLevels() + ", " + changedEvent.getLevel() + ", " + changedEvent.getMinutesOfTalkTime());

									// The device fields are updated only while a device exists,
									// but the broadcast goes out either way.
									if (mConnectedDevice != null) {
										mConnectedDevice.setMinutesTalkTime(changedEvent.getMinutesOfTalkTime());
										mConnectedDevice.setMinutesTalkTimeIsHighEstimate(changedEvent.getTalkTimeIsHighEstimate());
									}

									Utils.log("Generating new battery info from event.");
									Intent intent = new Intent(ACTION_BATTERY_INFO);
									intent.putExtra(EXTRA_BATTERY_NUM_LEVELS, changedEvent.getNumLevels());
									intent.putExtra(EXTRA_BATTERY_LEVEL, changedEvent.getLevel());
									intent.putExtra(EXTRA_BATTERY_MINUTES_TALK_TIME, changedEvent.getMinutesOfTalkTime());
									intent.putExtra(EXTRA_BATTERY_CHARGING, changedEvent.getCharging());
									intent.putExtra(EXTRA_BATTERY_TALK_TIME_IS_HIGH_ESTIMATE, changedEvent.getTalkTimeIsHighEstimate());

									sendPackageBroadcast(intent);
								} else if (event instanceof ChargerConnectedEvent || event instanceof LegacyChargerConnectedEvent) {
									Utils.log("Charger is connected");
									if (mConnectedDevice != null) mConnectedDevice.setChargerConnected(true);
									Intent intent = new Intent(ACTION_CHARGER_STATUS);
									intent.putExtra(EXTRA_IS_CONNECTED, true);
									sendPackageBroadcast(intent);
								} else if (event instanceof ChargerRemovedEvent || event instanceof LegacyChargerDisconnectedEvent) {
									Utils.log("Charger disconnected");
									mConnectedDevice.setChargerConnected(false);
									Intent intent = new Intent(ACTION_CHARGER_STATUS);
									intent.putExtra(EXTRA_IS_CONNECTED, false);
									sendPackageBroadcast(intent);
								}
							} else {
								Utils.log("Unknown event type");
							}
						} else if (type == MessageType.METADATA_TYPE) {
							Log.i("pl", "Got metadata");

							// The metadata is parsed and its internal id read, but nothing is
							// stored from it.
							MetaDataIncomingMessage incomingMessage = new MetaDataIncomingMessage(data);
							incomingMessage.getInternalId();
						} else if (type == MessageType.DEVICE_PROTOCOL_VERSION_TYPE) {
							Log.i("pl", "Got protocol version");
							ProtocolVersionIncomingMessage message = new ProtocolVersionIncomingMessage();
							message.parse(data);
						} else if (type == MessageType.SETTING_RESULT_EXCEPTION_TYPE) {
							Utils.log("Setting resulted in exception");
							ExceptionEnum.resolveException(data);
						} else if (type == MessageType.SETTING_RESULT_SUCCESS_TYPE) {
							Utils.log("SETTING_RESULT_SUCCESS_TYPE");
							SettingsResponse response = SettingEnum.resolveSettingsResponse(data);

							if (response != null) {
								SettingEnum.getSettingEnumById(response.getType());

								if (response instanceof BatteryInfoResponse) {
									// Skipped after listening was cancelled, so the battery
									// request that cancelListeningThread sends produces no
									// broadcast.
									if (mListenForIncomingBytes) {
										BatteryInfoResponse info = (BatteryInfoResponse) response;
										Utils.log("Got BatteryInfoResponse: " + info.getNumLevels() + ", " + info.getLevel() + ", " + info.getMinutesOfTalkTime());

										if (mConnectedDevice != null) {
											mConnectedDevice.setMinutesTalkTime(info.getMinutesOfTalkTime());
											mConnectedDevice.setMinutesTalkTimeIsHighEstimate(info.getTalkTimeIsHighEstimate());
										}

										Utils.log("Generating new battery info from response.");
										Intent intent = new Intent(ACTION_BATTERY_INFO);
										intent.putExtra(EXTRA_BATTERY_NUM_LEVELS, info.getNumLevels());
										intent.putExtra(EXTRA_BATTERY_LEVEL, info.getLevel());
										intent.putExtra(EXTRA_BATTERY_MINUTES_TALK_TIME, info.getMinutesOfTalkTime());
										intent.putExtra(EXTRA_BATTERY_CHARGING, info.getCharging());
										intent.putExtra(EXTRA_BATTERY_TALK_TIME_IS_HIGH_ESTIMATE, info.getTalkTimeIsHighEstimate());

										sendPackageBroadcast(intent);
									}
								} else if (response instanceof BandwidthsResponse) {
									BandwidthsResponse info = (BandwidthsResponse) response;
									// The HD audio flag is true when the third bandwidth entry
									// equals the wideband value; the same comparison fills the
									// broadcast extra.
									mConnectedDevice.setHDAudioEnabled(info.getBandwidths()[2] == SetAudioBandwidthCommand.Bandwidth.BandwidthWideband.getValue());
									Intent intent = new Intent(ACTION_HD_AUDIO);
									intent.putExtra(EXTRA_ENABLED, info.getBandwidths()[2] == SetAudioBandwidthCommand.Bandwidth.BandwidthWideband.getValue());
									sendPackageBroadcast(intent);
								} else if (response instanceof GetPairedDeviceListResponse) {
									GetPairedDeviceListResponse info = (GetPairedDeviceListResponse) response;
									mConnectedDevice.removeDeletedPairedDevice(info);
									sendPackageBroadcast(new Intent(ACTION_PAIRED_DEVICE_LIST_UPDATED));
								} else if (response instanceof GetStatisticsDataResponse) {
									Utils.log("Received statistic");
									GetStatisticsDataResponse info = (GetStatisticsDataResponse) response;
									mStatistics.put(info.getNameString(), info.getCounterValue());
									if (mStatistics.size() == mNumStatistics) {
										loadHeadsetEvents();
									} else {
										loadSingleStatistic(mStatistics.size());
									}
								} else if (response instanceof GetEventStringResponse) {
									Utils.log("Received event");
									GetEventStringResponse info = (GetEventStringResponse) response;
									// The value is printed as four upper-case hex digits, so value
									// 255 and text "boot" give "00FF, boot\n".
									String eventString = String.format("%04X, %s\n", info.getEventValue(), info.getEventString());
									mEvents.add(eventString);
									// Same chaining as the statistics: each reply asks for the
									// next sequence number until the count is reached, then the
									// diagnostics go out.
									if (mEvents.size() == mNumEvents) {
										sendDiagnostics();
									} else {
										loadSingleEvent(mEvents.size());
									}
								} else if (response instanceof GetNumberOfStatisticsResponse) {
									// The count reply starts a new round with an empty map. A
									// count of zero moves straight on to the events.
									GetNumberOfStatisticsResponse info = (GetNumberOfStatisticsResponse) response;
									mStatistics = new HashMap<>();
									mNumStatistics = info.getNumberOfStatistics();
									Utils.log("Number of statistics: " + mNumStatistics);
									if (mNumStatistics == 0) {
										loadHeadsetEvents();
									} else {
										loadSingleStatistic(0);
									}
								} else if (response instanceof GetNumberOfEventsResponse) {
									GetNumberOfEventsResponse info = (GetNumberOfEventsResponse) response;
									mEvents = new ArrayList<>();
									mNumEvents = info.getNumberOfEvents();
									Utils.log("Number of events: " + mNumEvents);
									// With no events, sendDiagnostics runs at once, and its size
									// checks then pass with two empty collections if the
									// statistics count was also reached.
									if (mNumEvents == 0) {
										sendDiagnostics();
									} else {
										loadSingleEvent(0);
									}
								}
								Utils.log("Setting success type: " + response.getType());
							} else {
								Utils.log("Unknown setting result success type");
							}
						} else {
							Utils.log("Unsupported message type: " + type);
						}
					} else {
						Utils.log("Unknown message type");
					}
				} catch (IOException e) {
					// A socket that a newer one has replaced ends without touching the newer one.
					synchronized (JalbebexService.this) {
						if (mSocketInputStream == JalbebexService.this.mInputStream) onDeviceDisconnected();
					}
					// Leaving the loop ends this runnable, so connect tries and handshakes queued
					// on the comms thread can run.
					break;
				}
			}
		}
	}

	/**
	 * Started by each successful handshake on the writes thread. It turns queued requests from the
	 * public methods into socket writes, one array per write, in queue order.
	 */
	private class OutgoingWritesProcessor implements Runnable {

		@Override
		public void run() {
			try {
				while (true) {
					// Blocks until a request is queued.
					byte[] writeAction = mWriteActions.take();

					// A cleared output stream, as after onDeviceDisconnected, or an empty array
					// ends the loop on the next request taken.
					if (writeAction == null || mOutputStream == null || writeAction.length == 0) break;
					Utils.log("Writing action: " + Utils.bytesToHex(writeAction));

					if (mOutputStream != null) mOutputStream.write(writeAction);
				}
				Utils.log("Stopping OutgoingWritesProcessor");
				// Clears the stream and any requests left, so nothing queued for this session is
				// written to a later one.
				mOutputStream = null;
				mWriteActions.clear();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A failed write is treated as a lost device.
				onDeviceDisconnected();
			}
		}

	}

	/**
	 * The buffer belongs to one action, and its helpers reuse it in turn; each helper copies out
	 * its reply before the next helper reads into it.
	 */
	abstract class BladerunnerAction implements Runnable {
		protected final byte[] mBuffer = new byte[2048];
	}

	/**
	 * Runs the GO and FIT handshake on the comms thread. It sends the protocol version, reads
	 * version and metadata, then makes one request and one read per attribute, and either routes a
	 * boot-mode device to recovery or update, or publishes the device and starts both processors.
	 */
	class SetupComms extends BladerunnerAction {
		@Override
		public void run() {
			try {
				mBtDevice = mSocket.getRemoteDevice();
				// The handshake writes straight to the stream, not through mWriteActions, because
				// the writes thread is not started until the end.
				final byte[] message = new ProtocolVersionOutgoingMessage().toByteArray();
				mOutputStream.write(message, 0, message.length);
				Utils.log("Wrote protocol version message");

				//Read metadata message and protocol version message.
				byte[] buffer = new byte[2048];
				int length = mInputStream.read(buffer);
				byte[] responseBytes = Arrays.copyOf(buffer, length);
				Utils.log("Read: " + Utils.bytesToHex(responseBytes));

				ProtocolVersionIncomingMessage version = new ProtocolVersionIncomingMessage();
				MetaDataIncomingMessage metaDataMessage = null;
				// The version reply is eight bytes. If a read returns exactly eight, the metadata
				// comes in a second read; for example a 40-byte read is split into bytes 0 to 7
				// for the version and 8 to 39 for the metadata.
				if (length == 8) {
					version.parse(Arrays.copyOf(buffer, length));
					length = mInputStream.read(buffer);
					responseBytes = Arrays.copyOf(buffer, length);
					Utils.log("Read: " + Utils.bytesToHex(responseBytes));
					metaDataMessage = new MetaDataIncomingMessage(Arrays.copyOf(buffer, length));
				} else {
					version.parse(Arrays.copyOf(buffer, 8));
					try {
						// If the metadata slice is too short to parse, metaDataMessage stays null.
						metaDataMessage = new MetaDataIncomingMessage(Arrays.copyOfRange(buffer, 8, length));
					} catch (BufferUnderflowException e) {
						Utils.log("Parsing metadata failed, continue");
					}
				}

				BladerunnerDevice.Builder builder = new BladerunnerDevice.Builder();
				builder.setBluetoothDevice(mSocket.getRemoteDevice());
				builder.setMetaData(metaDataMessage);
				// The helper calls must stay in this order, one at a time: each writes a request
				// and takes the very next read as its reply.
				builder.setSpokenLanguage(getSpokenLanguage());

				String compatibilityString = getCompatibilityString();

				byte[] serialNumber = getTattooSerialNumber();
				String buildCode = getTattooBuildCode();
				String colorCode = getColorCode(metaDataMessage.getSupportedSettings());
				String firmwareVersion = getFirmwareVersion(metaDataMessage.getSupportedSettings());
				String voicePromptVersion = getVoicePromptVersion();
				builder.setVoicePromptVersion(voicePromptVersion);
				// The boot mode decides between the recovery or update branch and the normal
				// session.
				int bootMode = getBootMode();
				builder.setActiveBootMode(bootMode);
				// Stops any earlier recovery loop or delayed task, so at most one recovery
				// broadcast repeats.
				mUIThreadHandler.removeCallbacksAndMessages(null);
				if (bootMode == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue()) {
					// Uses the language stored for this address, and falls back to a code derived
					// from the voice prompt version.
					final String lang = mPrefs.getString(PREF_LAST_LANGUAGE + mBtDevice.getAddress(), BladerunnerDevice.getLanguageCode(voicePromptVersion));
					if (!mUpdateFirmware) {
						Runnable recoveryRunnable = new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(ACTION_UPDATE_RECOVERY);
								intent.putExtra(EXTRA_LANGUAGE_CODE, lang);
								intent.putExtra(EXTRA_HARDWARE_COMPATIBILITY_STRING, compatibilityString);
								intent.putExtra(EXTRA_FIRMWARE_VERSION, firmwareVersion);
								// For example, color code "AB", serial bytes "123\0\0" and build
								// code "X" give "AB123X", because the NUL bytes are removed.
								intent.putExtra(EXTRA_SERIAL_NUMBER, colorCode + new String(serialNumber).replace("\0", "") + buildCode);
								sendPackageBroadcast(intent);
								// Reposts itself every 15000 ms, until something clears the
								// main-thread handler: the next handshake, updateFirmware or
								// onDeviceDisconnected.
								mUIThreadHandler.postDelayed(this, 15000);
							}
						};
						mUIThreadHandler.post(recoveryRunnable);
					} else {
						updateFirmware(lang);
					}
				} else {
					// Normal mode only: these requests run only for a device that will be
					// published.
					DevicePIDResponse pidResponse = getDevicePID(metaDataMessage.getSupportedSettings());
					if (pidResponse != null) builder.setPid(pidResponse.getPid());
					builder.setPairedDevices(getPairedDevices(metaDataMessage.getSupportedSettings()));
					builder.setFirmwareVersion(firmwareVersion);
					builder.setColorCode(colorCode);
					BatteryInfoResponse batteryInfoResponse = getBatteryInfo(metaDataMessage.getSupportedSettings());
					if (batteryInfoResponse != null) builder.setMinutesTalkTime(batteryInfoResponse.getMinutesOfTalkTime());
					BandwidthsResponse bandwidthsResponse = getBandwidths(metaDataMessage.getSupportedSettings());
					if (bandwidthsResponse != null)
						builder.setHDAudioIsEnabled(bandwidthsResponse.getBandwidths()[2] == SetAudioBandwidthCommand.Bandwidth.BandwidthWideband.getValue());
					builder.setProductName(getProductName(metaDataMessage.getSupportedSettings()));
					builder.setOwnBDAddress(getOwnBDAddress());
					builder.setVoicePromptCompatibilityString(getVoicePromptCompatibilityString());
					builder.setCompatibilityString(compatibilityString);
					builder.setSerialNumber(serialNumber);
					builder.setBuildCode(buildCode);

					BladerunnerDevice device = builder.build();
					// The device is published before listening starts, so listeners can see it
					// before any reply is dispatched.
					setBladeRunnerDevice(device);

					Utils.log("Firmware version: " + device.getFirmwareVersion());
					Utils.log("Hardware compat string: " + device.getHardwareCompatibility());
					Utils.log("Language string: " + device.getVoicePromptVersion());
					Utils.log("Language id: " + device.getSpokenLanguage());

					// MessageProcessor is posted to this same comms thread, so it starts reading
					// only after this run returns.
					startListening();
					mWriteHandler.post(new OutgoingWritesProcessor());
				}

			} catch (Exception e) {
				e.printStackTrace();
				mSocket = null;
			}
		}

		/**
		 * Skipped, and returns null, when the metadata does not list this setting; otherwise one
		 * request and one read.
		 */
		private DevicePIDResponse getDevicePID(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.DEVICE_PID.id)) return null;
			final DevicePIDRequest request = new DevicePIDRequest();
			byte[] serialNumberMessage = request.toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(serialNumberMessage));
			mOutputStream.write(serialNumberMessage, 0, serialNumberMessage.length);
			int length;
			length = mInputStream.read(mBuffer);
			byte[] responseBytes5 = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes5));
			return new DevicePIDResponse(0, responseBytes5);
		}

		/**
		 * Without the setting an empty list is returned. Each paired device then costs one more
		 * round trip for its name and class.
		 */
		private ArrayList<BladerunnerDevice.PairedDevice> getPairedDevices(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.GET_PAIRED_DEVICE_LIST.id)) return new ArrayList<>();
			byte[] pairedDeviceMessage = new GetPairedDeviceListRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(pairedDeviceMessage));
			mOutputStream.write(pairedDeviceMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));

			GetPairedDeviceListResponse response = new GetPairedDeviceListResponse(0, responseBytes);
			ArrayList<BladerunnerDevice.PairedDevice> pairedDevices = new ArrayList<>();
			for (int i = 0; i < response.getNumberOfPairedDevices(); i++) {
				// Addresses are packed six bytes apiece, so entry i = 2 uses bytes 12 to 17 of the
				// list.
				byte[] address = Arrays.copyOfRange(response.getDeviceList(), i * 6, i * 6 + 6);
				GetPairedDeviceInfoResponse deviceInfo = getPairedDeviceInfo(address);
				pairedDevices.add(new BladerunnerDevice.PairedDevice(deviceInfo.getDeviceName(), address, deviceInfo.getClassOfDevice()));
			}

			return pairedDevices;
		}

		private GetPairedDeviceInfoResponse getPairedDeviceInfo(byte[] address) throws IOException {
			GetPairedDeviceInfoRequest pairedDeviceInfoRequest = new GetPairedDeviceInfoRequest();
			pairedDeviceInfoRequest.setBDAddress(address);
			byte[] pairedDeviceInfoMessage = pairedDeviceInfoRequest.toByteArray();

			Utils.log("Writing: " + Utils.bytesToHex(pairedDeviceInfoMessage));
			mOutputStream.write(pairedDeviceInfoMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));

			return new GetPairedDeviceInfoResponse(0, responseBytes);
		}

		/**
		 * NUL bytes are removed from the returned string; a device without the setting gives null.
		 */
		private String getFirmwareVersion(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.FIRMWARE_VERSION_STRING.id)) return null;
			byte[] firmwareVersionMessage = new FirmwareVersionStringRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(firmwareVersionMessage));
			mOutputStream.write(firmwareVersionMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new String(new FirmwareVersionStringResponse(0, responseBytes).getFirmwareVersion()).replace("\0", "");
		}

		private String getColorCode(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.GET_COLOR_CODE.id)) return null;
			byte[] colorCodeMessage = new GetColorCodeRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(colorCodeMessage));
			mOutputStream.write(colorCodeMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			GetColorCodeResponse response = new GetColorCodeResponse(0, responseBytes);
			return new String(response.getColorCode()).replace("\0", "");
		}

		private BatteryInfoResponse getBatteryInfo(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.BATTERY_INFO.id)) return null;
			byte[] batteryInfoMessage = new BatteryInfoRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(batteryInfoMessage));
			mOutputStream.write(batteryInfoMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new BatteryInfoResponse(0, responseBytes);
		}

		private BandwidthsResponse getBandwidths(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.BANDWIDTHS.id)) return null;
			byte[] bandwidthsMessage = new BandwidthsRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(bandwidthsMessage));
			mOutputStream.write(bandwidthsMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new BandwidthsResponse(0, responseBytes);
		}

		private String getProductName(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(SettingEnum.PRODUCT_NAME.id)) return null;
			byte[] productNameMessage = new ProductNameRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(productNameMessage));
			mOutputStream.write(productNameMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new ProductNameResponse(0, responseBytes).getProductName();
		}

		/**
		 * Sent on every handshake, without a metadata check, as is each helper below that takes no
		 * settings list.
		 */
		private String getTattooBuildCode() throws IOException {
			byte[] tattooBuildCodeMessage = new TattooBuildCodeRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(tattooBuildCodeMessage));
			mOutputStream.write(tattooBuildCodeMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new String(new TattooBuildCodeResponse(0, responseBytes).getBuildCode()).replace("\0", "");
		}

		/**
		 * Returns an Integer that is unboxed when stored in bootMode.
		 */
		private Integer getBootMode() throws IOException {
			byte[] activeBootModeMessage = new ActiveBootModeRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(activeBootModeMessage));
			mOutputStream.write(activeBootModeMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new ActiveBootModeResponse(0, responseBytes).getActiveBootMode();
		}

		private String getCompatibilityString() throws IOException {
			byte[] compatibilityStringMessage = new HardwareCompatibilityStringRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(compatibilityStringMessage));
			mOutputStream.write(compatibilityStringMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new String(new HardwareCompatibilityStringResponse(0, responseBytes).getHardwareCompatiblityVersion()).replace("\0", "");
		}

		/**
		 * Returns the address as raw bytes; disconnectDevice later sends it back in
		 * DisconnectDeviceCommand.
		 */
		private byte[] getOwnBDAddress() throws IOException {
			byte[] ownBDAddressMessage = new GetOwnBDAddressRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(ownBDAddressMessage));
			mOutputStream.write(ownBDAddressMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new GetOwnBDAddressResponse(0, responseBytes).getBdAddress();
		}

		private byte[] getTattooSerialNumber() throws IOException {
			byte[] serialNumberMessage = new TattooSerialNumberRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(serialNumberMessage));
			mOutputStream.write(serialNumberMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new TattooSerialNumberResponse(0, responseBytes).getSerialNumber();
		}

		private Integer getSpokenLanguage() throws IOException {
			final SpokenLanguageRequest request = new SpokenLanguageRequest();
			byte[] getSpokenLanguageMessage = request.toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(getSpokenLanguageMessage));
			mOutputStream.write(getSpokenLanguageMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new SpokenLanguageResponse(0, responseBytes).getLanguageId();
		}

		private String getVoicePromptVersion() throws IOException {
			final VoicePromptVersionStringRequest request = new VoicePromptVersionStringRequest();
			byte[] getVoiceVersionMessage = request.toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(getVoiceVersionMessage));
			mOutputStream.write(getVoiceVersionMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new String(new VoicePromptVersionStringResponse(0, responseBytes).getVoicePromptVersion()).replace("\0", "");
		}

		private String getVoicePromptCompatibilityString() throws IOException {
			final VoicePromptCompatibilityStringRequest request = new VoicePromptCompatibilityStringRequest();
			byte[] getVoiceCompatibilityMessage = request.toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(getVoiceCompatibilityMessage));
			mOutputStream.write(getVoiceCompatibilityMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new String(new VoicePromptCompatibilityStringResponse(0, responseBytes).getVoicePromptCompatiblityVersion()).replace("\0", "");
		}
	}

	/**
	 * The handshake for sockets on the legacy UUID. It uses the legacy request set and treats
	 * device modes 0x10 and 0x20 as boot mode; otherwise it publishes the device and starts the
	 * processors.
	 */
	class SetupCommsLegacy extends BladerunnerAction {
		@Override
		public void run() {
			try {
				mBtDevice = mSocket.getRemoteDevice();
				final byte[] message = new ProtocolVersionOutgoingMessage().toByteArray();
				mOutputStream.write(message, 0, message.length);
				Utils.log("Wrote protocol version message");

				//Read metadata message and protocol version message.
				byte[] buffer = new byte[2048];
				int length = mInputStream.read(buffer);
				byte[] responseBytes = Arrays.copyOf(buffer, length);
				Utils.log("Read: " + Utils.bytesToHex(responseBytes));

				ProtocolVersionIncomingMessage version = new ProtocolVersionIncomingMessage();
				MetaDataIncomingMessage metaDataMessage = null;
				if (length == 8) {
					version.parse(Arrays.copyOf(buffer, length));
					length = mInputStream.read(buffer);
					responseBytes = Arrays.copyOf(buffer, length);
					Utils.log("Read: " + Utils.bytesToHex(responseBytes));
					metaDataMessage = new MetaDataIncomingMessage(Arrays.copyOf(buffer, length));
				} else {
					version.parse(Arrays.copyOf(buffer, 8));
					try {
						metaDataMessage = new MetaDataIncomingMessage(Arrays.copyOfRange(buffer, 8, length));
					} catch (BufferUnderflowException e) {
						Utils.log("Parsing metadata failed, continue");
					}
				}

				// The helper returns null when setting 0x100 is not listed in the metadata.
				LegacyFirmwareVersionSettingResponse fwVersion = getFirmwareVersion(metaDataMessage.getSupportedSettings());
				int deviceMode = fwVersion.getDeviceMode();
				String compatibilityString = getCompatibilityString();
				String serialNumber = getSerialNumber();
				// As in SetupComms, clears an earlier recovery loop first, so only one repeats.
				mUIThreadHandler.removeCallbacksAndMessages(null);
				if (deviceMode == 0x10 || deviceMode == 0x20) {
					//In boot mode
					final String lang = mPrefs.getString(PREF_LAST_LANGUAGE + mBtDevice.getAddress(), "US_EN");
					if (!mUpdateFirmware) {
						//Not already updating fw, send broadcast and repeat every 15s
						Runnable recoveryRunnable = new Runnable() {
							// Reposts every 15000 ms with the same extras, until the main-thread
							// handler is cleared.
							@Override
							public void run() {
								Intent intent = new Intent(ACTION_UPDATE_RECOVERY);
								intent.putExtra(EXTRA_LANGUAGE_CODE, lang);
								intent.putExtra(EXTRA_HARDWARE_COMPATIBILITY_STRING, compatibilityString);
								intent.putExtra(EXTRA_FIRMWARE_VERSION, fwVersion.getFirmwareVersion());
								intent.putExtra(EXTRA_SERIAL_NUMBER, serialNumber);
								sendPackageBroadcast(intent);
								mUIThreadHandler.postDelayed(this, 15000);
							}
						};
						mUIThreadHandler.post(recoveryRunnable);
					} else {
						// Already updating fw, don't bother waking up the UI.
						updateFirmware(lang);
					}
				} else {
					//Not in boot mode
					BladerunnerDevice.Builder builder = new BladerunnerDevice.Builder();
					// Talk time is estimated from the battery level: a level of 20 gives 120
					// minutes, and 15 or less gives 60.
					builder.setBluetoothDevice(mSocket.getRemoteDevice())
							.setMetaData(metaDataMessage)
							.setActiveBootMode(fwVersion.getDeviceMode())
							.setCompatibilityString(compatibilityString)
							.setFirmwareVersion(fwVersion.getFirmwareVersion())
							.setSerialNumber(serialNumber.getBytes())
							.setMinutesTalkTime(getBatteryLevel() > 15 ? 120 : 60);

					BladerunnerDevice device = builder.build();
					setBladeRunnerDevice(device);
					Utils.log("Firmware version: " + device.getFirmwareVersion());
					Utils.log("Hardware compat string: " + device.getHardwareCompatibility());
					Utils.log("Serial number: " + device.getSerialNumber());

					// Queued behind this run on the comms thread, so the read below still gets the
					// reply to the clear command.
					startListening();
					mWriteHandler.post(new OutgoingWritesProcessor());

					// Written directly, not through mWriteActions, and its reply is read and
					// thrown away before MessageProcessor starts reading.
					byte[] message1 = new LegacyClearEventDataCommand().toByteArray();
					mOutputStream.write(message1, 0, message1.length);
					mInputStream.read(buffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mSocket = null;
			}
		}

		private LegacyFirmwareVersionSettingResponse getFirmwareVersion(List<Integer> supportedSettings) throws IOException {
			if (!supportedSettings.contains(0x100)) return null;
			byte[] firmwareVersionMessage = new LegacyFirmwareVersionSettingRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(firmwareVersionMessage));
			mOutputStream.write(firmwareVersionMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			LegacyFirmwareVersionSettingResponse legacyFirmwareVersionSettingResponse = new LegacyFirmwareVersionSettingResponse(0, responseBytes);
			return legacyFirmwareVersionSettingResponse;
		}

		/**
		 * One request and one read; the level decides the talk-time estimate in the builder chain.
		 */
		private Integer getBatteryLevel() throws IOException {
			byte[] batteryLevelMessage = new LegacyGetBatteryLevelRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(batteryLevelMessage));
			mOutputStream.write(batteryLevelMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new LegacyGetBatteryLevelResponse(0, responseBytes).getBatteryLevel();
		}

		private String getCompatibilityString() throws IOException {
			byte[] compatibilityStringMessage = new LegacyHardwareCompatibilityVersionRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(compatibilityStringMessage));
			mOutputStream.write(compatibilityStringMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new LegacyHardwareCompatibilityResponse(0, responseBytes).getHardwareCompatibilityString();
		}

		private String getSerialNumber() throws IOException {
			byte[] serialNumberMessage = new LegacyGetSerialNumberRequest().toByteArray();
			Utils.log("Writing: " + Utils.bytesToHex(serialNumberMessage));
			mOutputStream.write(serialNumberMessage);
			int length = mInputStream.read(mBuffer);
			byte[] responseBytes = Arrays.copyOf(mBuffer, length);
			Utils.log("Read: " + Utils.bytesToHex(responseBytes));
			return new LegacyGetSerialNumberResponse(0, responseBytes).getSerialNumber();
		}
	}

	/**
	 * Resets the flag that updateVoice or updateFirmware cleared, then hands the current stream to
	 * a new reader on the comms thread.
	 */
	private void startListening() {
		mListenForIncomingBytes = true;
		mCommsHandler.post(new MessageProcessor(mInputStream));
	}

	/**
	 * Picks the legacy command whenever the FIT_GENESIS bit is set; with the default mServices of
	 * 7 that bit is set, so the legacy form is sent.
	 */
	public void registerForChargerCommand() {
		Command command;
		if ((mServices & SERVICE_FIT_GENESIS) > 0) {
			command = new LegacyRegisterChargerCommand();
		} else {
			command = new RegisterChargerCommand();
		}
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Same bit test as registerForChargerCommand, choosing the matching unregister command.
	 */
	public void unregisterForChargerCommand() {
		Command command;
		if ((mServices & SERVICE_FIT_GENESIS) > 0) {
			command = new LegacyUnregisterChargerCommand();
		} else {
			command = new UnregisterChargerCommand();
		}
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Asks the device to disconnect itself through disconnectDevice.
	 */
	public void disconnect() {
		disconnectDevice();
	}

	/**
	 * The service calls these on the main thread, except for the immediate call inside
	 * registerServiceListener.
	 */
	public interface JalbebexServiceListener {
		void onBladerunnerDeviceConnected(BladerunnerDevice device);

		void onBladerunnerDeviceDisconnected();
	}

	/**
	 * Stores the language for this device, stops listening and closes the link and the server
	 * sockets, then binds to FirmwareUpdateService and starts it. It needs a current mBtDevice.
	 */
	public void updateVoice(final String languageCode) {
		final String address = mBtDevice.getAddress();
		mPrefEditor.putString(PREF_LAST_LANGUAGE + address, languageCode).apply();
		mUpdateFirmware = false;
		mListenForIncomingBytes = false;
		cancelListeningThread();
		closeSocket();
		stopServerSockets();
		// Binding with this object as the connection makes onServiceConnected store the instance
		// that abortUpdate uses.
		final boolean binding = bindService(new Intent(JalbebexService.this, FirmwareUpdateService.class), this, BIND_AUTO_CREATE);
		if (!binding) {
			throw new RuntimeException("Please add <service android:name=\"" + FirmwareUpdateService.class.getCanonicalName() + "\"/> to your manifest.");
		}
		// The final argument is true here and false in updateFirmware.
		FirmwareUpdateService.initializeService(JalbebexService.this, address, languageCode, true);
	}

	/**
	 * Like updateVoice, but it sets mUpdateFirmware, clears pending main-thread work and registers
	 * mFirmwareUpdateReceiver to learn when the update ends.
	 */
	public void updateFirmware(final String languageCode) {
		mUIThreadHandler.removeCallbacksAndMessages(null);
		final String address = mBtDevice.getAddress();
		mPrefEditor.putString(PREF_LAST_LANGUAGE + address, languageCode).apply();
		mUpdateFirmware = true;
		// The listener is cancelled only if it is still active; a reconnect in boot mode reaches
		// this method with listening never started.
		if (mListenForIncomingBytes) {
			mListenForIncomingBytes = false;
			cancelListeningThread();
		}
		closeSocket();
		stopServerSockets();
		LocalBroadcastManager.getInstance(JalbebexService.this).registerReceiver(mFirmwareUpdateReceiver, FirmwareUpdateService.getIntentFilter());
		final boolean binding = bindService(new Intent(JalbebexService.this, FirmwareUpdateService.class), this, BIND_AUTO_CREATE);
		if (!binding) {
			throw new RuntimeException("Please add <service android:name=\"" + FirmwareUpdateService.class.getCanonicalName() + "\"/> to your manifest.");
		}
		FirmwareUpdateService.initializeService(JalbebexService.this, address, languageCode, false);
	}

	/**
	 * Returns false while no update service has been bound.
	 */
	public boolean abortUpdate() {
		return mFirmwareUpdateService != null && mFirmwareUpdateService.abortUpdate();
	}

	/**
	 * Below API 23 the adapter gives the address; from API 23 on it comes from the
	 * "bluetooth_address" secure setting, and a missing value throws.
	 */
	public String getLocalAddress() {
		String address;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			address = BluetoothAdapter.getDefaultAdapter().getAddress();
		} else {
			address = Settings.Secure.getString(getContentResolver(), "bluetooth_address");
			if (address == null) {
				throw new RuntimeException("Bluetooth address could not be resolved");
			}
		}
		return address;
	}

	/**
	 * Sends to the mobile interface; narrowBand true selects the narrowband value, and false
	 * selects wideband.
	 */
	public void setAudioBandwidth(boolean narrowBand) {
		SetAudioBandwidthCommand command = new SetAudioBandwidthCommand();
		command.setBandwidth(narrowBand ? SetAudioBandwidthCommand.Bandwidth.BandwidthNarrowband.getValue() : SetAudioBandwidthCommand.Bandwidth.BandwidthWideband.getValue());
		command.setInterfaceType(SetDefaultOutboundInterfaceCommand.InterfaceType.InterfaceMobile.getValue());
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Tests whether the given string is a prefix of each known compatibility string: "PLD007"
	 * matches "PLD007_002".
	 */
	public AvailableFirmware getAvailableFirmware(String hwCompatibility) {
		String compatibilityString = "";
		if ("PLD005_002".startsWith(hwCompatibility)) {
			compatibilityString = "PLD005_002";
		} else if ("PLD007_002".startsWith(hwCompatibility)) {
			compatibilityString = "PLD007_002";
		} else if ("PLD010_001".startsWith(hwCompatibility)) {
			compatibilityString = "PLD010_001";
		}

		FirmwareUpdateService.FIRMWARE firmware = FirmwareUpdateService.getFirmware(compatibilityString);
		AvailableFirmware availableFirmware = null;
		// A firmware entry is loaded with the "us_en" voice prompt to read its versions; without
		// an entry the method returns null.
		if (firmware != null) {
			FirmwareProvider firmwareProvider = new FirmwareProvider(this, firmware.llResId, firmware.ulResId);
			firmwareProvider.initialize();
			firmwareProvider.loadVoicePrompt(this, FirmwareUpdateService.LANGUAGE_MAP.get(firmwareProvider.getHardwareCompatibilityString()).get("us_en"));
			firmwareProvider.initializeVoicePromptLayer();
			availableFirmware = new AvailableFirmware(firmwareProvider.getFirmwareVersionNumber(), firmwareProvider.getHardwareCompatibilityString(), firmwareProvider.getVoicePromptCompatibilityString());
		}
		return availableFirmware;
	}

	/**
	 * Tears down the session: it closes the socket, clears the streams, devices and queue, ends
	 * any diagnostics load, cancels main-thread tasks and tells listeners on the main thread.
	 */
	private void onDeviceDisconnected() {
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mOutputStream = null;
		mInputStream = null;
		mConnectedDevice = null;
		mBtDevice = null;
		mWriteActions.clear();
		mLoadingDiagnostics = false;
		// Also stops the repeating recovery broadcast and any delayed battery request.
		mUIThreadHandler.removeCallbacksAndMessages(null);
		mUIThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				for (JalbebexServiceListener listener : mListeners) {
					listener.onBladerunnerDeviceDisconnected();
				}
			}
		});
	}

	/**
	 * Queues ConnectDeviceCommand; its success result makes MessageProcessor close the socket.
	 */
	public void switchToDevice(byte[] deviceAddress) {
		ConnectDeviceCommand command = new ConnectDeviceCommand();
		command.setBDAddress(deviceAddress);
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Needs a connected device, whose own address bytes go into the command.
	 */
	public void disconnectDevice() {
		DisconnectDeviceCommand command = new DisconnectDeviceCommand();
		command.setBDAddress(mConnectedDevice.getOwnBDAddressInBytes());
		mWriteActions.offer(command.toByteArray());
	}

	public void closeSession() {
		CloseSessionCommand command = new CloseSessionCommand();
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Stops discovery before bonding, listens for bond state changes, and stores the listener; the
	 * outcome arrives through mBluetoothReceiver.
	 */
	public void bondWith(BluetoothDevice device, DeviceBondListener listener) {
		mBtAdapter.cancelDiscovery();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(mBluetoothReceiver, filter);

		registerDeviceBondListener(listener);
		// From API 19 createBond is public; older releases call it by reflection, and failures are
		// only logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			device.createBond();
		} else {
			try {
				Method createBond = BluetoothDevice.class.getDeclaredMethod("createBond");
				if (createBond != null) {
					createBond.invoke(device);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The DELETE_PAIRED_DEVICE result is broadcast with EXTRA_SUCCESS, and a success also triggers
	 * a refresh of the paired list.
	 */
	public void deletePairedDevice(byte[] address) {
		DeletePairedDeviceCommand command = new DeletePairedDeviceCommand();
		command.setBDAddress(address);
		mWriteActions.offer(command.toByteArray());
	}

	/**
	 * Returns false for a null address or one that checkBluetoothAddress rejects. true only means
	 * the profile connects were requested.
	 */
	public boolean pullConnection(String address) {
		if (address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
			final BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
			connectToProfiles(device);
			return true;
		}
		return false;
	}

	/**
	 * The reply arrives as an ACTION_BATTERY_INFO broadcast, sent only while listening is active.
	 */
	public void getBatteryInfo() {
		BatteryInfoRequest request = new BatteryInfoRequest();
		mWriteActions.offer(request.toByteArray());
	}

	/**
	 * Returns nothing; the answer arrives as an ACTION_HD_AUDIO broadcast with EXTRA_ENABLED.
	 */
	public void isHDAudioEnabled() {
		mWriteActions.offer(new BandwidthsRequest().toByteArray());
	}

	/**
	 * Needs a connected device. It skips the load if one is running, or if this device's
	 * diagnostics were sent within the last seven days.
	 */
	public void loadDiagnostics() {
		if (!mLoadingDiagnostics) {
			Utils.log("Start loading diagnostics");
			final long lastSent = mPrefs.getLong(PREF_DIAGNOSTICS_SENT + mConnectedDevice.getBluetoothDevice().getAddress(), 0);
			final long now = System.currentTimeMillis();
			// 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which fits in an int. A device never sent
			// before reads 0, so the difference always passes.
			if (now - lastSent < (1000 * 60 * 60 * 24 * 7)) {
				Utils.log("Diagnostics retrieved less than 7 days ago. Not loading.");
			} else {
				mLoadingDiagnostics = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits 5000 ms on a plain new thread, then queues the first request;
							// everything after that is driven by replies in MessageProcessor.
							Thread.sleep(5000);
							loadHeadsetStatistics();
						} catch (IOException | InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}

	/**
	 * This and the three helpers below only queue a request; the reply is handled in
	 * MessageProcessor, which calls the next helper.
	 */
	private void loadHeadsetStatistics() throws IOException {
		byte[] message = new GetNumberOfStatisticsRequest().toByteArray();
		Utils.log("Writing stats: " + Utils.bytesToHex(message));
		mWriteActions.offer(message);
	}

	/**
	 * The index comes from the number of statistics already stored, so requests go 0, 1, 2 and so
	 * on in order.
	 */
	private void loadSingleStatistic(int index) throws IOException {
		byte[] message = new GetStatisticsDataRequest().setStatisticsIndex(index).toByteArray();
		Utils.log("Writing stat: " + Utils.bytesToHex(message));
		mWriteActions.offer(message);
	}

	private void loadHeadsetEvents() throws IOException {
		byte[] message = new GetNumberOfEventsRequest().toByteArray();
		Utils.log("Writing evts: " + Utils.bytesToHex(message));
		mWriteActions.offer(message);
	}

	private void loadSingleEvent(int index) throws IOException {
		byte[] message = new GetEventStringRequest().setEventSequenceNumber(index).toByteArray();
		Utils.log("Writing evt: " + Utils.bytesToHex(message));
		mWriteActions.offer(message);
	}

	public BladerunnerDevice getConnectedDevice() {
		return mConnectedDevice;
	}

	public static class LocalBinder extends Binder {
		private JalbebexService service;

		public LocalBinder(JalbebexService service) {
			this.service = service;
		}

		public JalbebexService getJalbebexService() {
			return service;
		}
	}

	/**
	 * Returns unless both collections exist and have reached their counts, so an early call while
	 * either list is still loading does nothing.
	 */
	private void sendDiagnostics() {
		if (mEvents == null || mStatistics == null || mEvents.size() != mNumEvents || mStatistics.size() != mNumStatistics)
			return;

		mLoadingDiagnostics = false;
		Utils.log("Diagnostics loaded");
		// Records the send time for this device, which loadDiagnostics checks against the
		// seven-day window.
		mPrefEditor.putLong(PREF_DIAGNOSTICS_SENT + mConnectedDevice.getBluetoothDevice().getAddress(), System.currentTimeMillis()).apply();
		String eventsString = "";
		for (String evt : mEvents) {
			// Each event line already ends in a newline, so plain concatenation gives one line per
			// event.
			eventsString += evt;
		}
		final Intent intent = new Intent(ACTION_DIAGNOSTICS);
		intent.putExtra(EXTRA_EVENTS, eventsString);
		// The HashMap goes in as a Serializable extra.
		intent.putExtra(EXTRA_STATISTICS, mStatistics);
		sendPackageBroadcast(intent);
	}

	/**
	 * Setting the package limits delivery to receivers in this app's own package.
	 */
	private void sendPackageBroadcast(Intent intent) {
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * There is a single slot, so a new listener replaces the previous one.
	 */
	public void registerDeviceBondListener(DeviceBondListener listener) {
		mBondListener = listener;
	}

	public void unregisterDeviceBondListener() {
		mBondListener = null;
	}

	/**
	 * Asks both profile proxies to connect; a proxy not yet delivered is skipped.
	 */
	private void connectToProfiles(final BluetoothDevice bluetoothDevice) {
		connectHeadsetProfile(bluetoothDevice);
		connectA2DPProfile(bluetoothDevice);
	}

	private void connectHeadsetProfile(BluetoothDevice bluetoothDevice) {
		if (mHeadset != null) {
			Utils.log("Connected to headset proxy");
			try {
				// connect is looked up by reflection; if lookup or invocation fails, the error is
				// only logged.
				Method connect = BluetoothHeadset.class.getDeclaredMethod("connect", BluetoothDevice.class);
				connect.invoke(mHeadset, bluetoothDevice);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	private void connectA2DPProfile(BluetoothDevice bluetoothDevice) {
		if (mA2dp != null) {
			Utils.log("Connected to a2dp proxy");
			try {
				Method connect = BluetoothA2dp.class.getDeclaredMethod("connect", BluetoothDevice.class);
				connect.invoke(mA2dp, bluetoothDevice);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Queues a battery request. The reply wakes the blocked read in MessageProcessor, and with
	 * mListenForIncomingBytes already false, the loop then exits without broadcasting it.
	 */
	private void cancelListeningThread() {
		getBatteryInfo();
	}

	/**
	 * A value holder filled by getAvailableFirmware; it has no setters, so its fields keep their
	 * constructor values.
	 */
	public static class AvailableFirmware {

		private String mFirmwareVersion;
		private String mHardwareCompatibilityString;
		private String mVoicePromptCompatibilityString;

		public AvailableFirmware(String firmwareVersion, String hardwareCompatibility, String voiceCompatibility) {
			mFirmwareVersion = firmwareVersion;
			mHardwareCompatibilityString = hardwareCompatibility;
			mVoicePromptCompatibilityString = voiceCompatibility;
		}

		public String getVoicePromptCompatibilityString() {
			return mVoicePromptCompatibilityString;
		}

		public String getFirmwareVersion() {
			return mFirmwareVersion;
		}

		public String getHardwareCompatibilityString() {
			return mHardwareCompatibilityString;
		}
	}

	/**
	 * Registered in onStartCommand. It reopens the enabled server sockets when the adapter reports
	 * STATE_ON; other states are ignored.
	 */
	private BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

				switch (state) {
					case BluetoothAdapter.STATE_ON: {
						startServerSockets();
					} break;
				}
			}
		}
	};
}
