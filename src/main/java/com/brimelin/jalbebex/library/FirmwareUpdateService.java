/*
 * Runs a started, foreground Android service that flashes firmware and voice prompt images to a
 * Bluetooth headset over RFCOMM, using either a newer or a legacy command protocol. Each protocol
 * step is a Runnable posted to one comms HandlerThread, and each step posts the next, so steps run
 * one at a time: negotiate, check boot mode, wait for the charger, set boot mode, reboot, close
 * session. When the headset reboots, a server socket on a second thread accepts its reconnection
 * and restarts the chain at negotiation. A main-looper timeout fails the run if the headset never
 * comes back. Layer writes run on threads of their own, progress and outcome go out as local
 * broadcasts, and failFlash reports a failure once per run before the service stops.
 */
package com.brimelin.jalbebex.library;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.command.CommandEnum;
import com.brimelin.jalbebex.library.protocol.command.LegacyPrepareForImageCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyRebootCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyRegisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacySetBootModeCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyUnregisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyValidateImageCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyWriteDataCommand;
import com.brimelin.jalbebex.library.protocol.command.LegacyWriteDataResult;
import com.brimelin.jalbebex.library.protocol.command.PrepareForImageCommand;
import com.brimelin.jalbebex.library.protocol.command.RebootCommand;
import com.brimelin.jalbebex.library.protocol.command.RegisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.SetBootModeCommand;
import com.brimelin.jalbebex.library.protocol.command.UnregisterChargerCommand;
import com.brimelin.jalbebex.library.protocol.command.ValidateImageCommand;
import com.brimelin.jalbebex.library.protocol.command.WriteDataCommand;
import com.brimelin.jalbebex.library.protocol.control.CloseSessionCommand;
import com.brimelin.jalbebex.library.protocol.event.ChargerConnectedEvent;
import com.brimelin.jalbebex.library.protocol.event.EventEnum;
import com.brimelin.jalbebex.library.protocol.event.LegacyChargerConnectedEvent;
import com.brimelin.jalbebex.library.protocol.exception.ExceptionEnum;
import com.brimelin.jalbebex.library.protocol.exception.InvalidImageException;
import com.brimelin.jalbebex.library.protocol.exception.WriteFailureException;
import com.brimelin.jalbebex.library.protocol.negotiation.MetaDataIncomingMessage;
import com.brimelin.jalbebex.library.protocol.negotiation.ProtocolVersionIncomingMessage;
import com.brimelin.jalbebex.library.protocol.negotiation.ProtocolVersionOutgoingMessage;
import com.brimelin.jalbebex.library.protocol.setting.ActiveBootModeRequest;
import com.brimelin.jalbebex.library.protocol.setting.ActiveBootModeResponse;
import com.brimelin.jalbebex.library.protocol.setting.FirmwareVersionStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.FirmwareVersionStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetBlockSizeRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetBlockSizeResponse;
import com.brimelin.jalbebex.library.protocol.setting.GetUpperLayerContentStatusRequest;
import com.brimelin.jalbebex.library.protocol.setting.GetUpperLayerContentStatusResponse;
import com.brimelin.jalbebex.library.protocol.setting.HardwareCompatibilityStringRequest;
import com.brimelin.jalbebex.library.protocol.setting.HardwareCompatibilityStringResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyFirmwareVersionSettingRequest;
import com.brimelin.jalbebex.library.protocol.setting.LegacyFirmwareVersionSettingResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetBlockSizeRequest;
import com.brimelin.jalbebex.library.protocol.setting.LegacyGetBlockSizeResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyHardwareCompatibilityResponse;
import com.brimelin.jalbebex.library.protocol.setting.LegacyHardwareCompatibilityVersionRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirmwareUpdateService extends Service
{
	// Update protocol
	private boolean mLegacy;
	private BluetoothAdapter mAdapter;
	/**
	 * Current connection to the headset. Each connection attempt in onStartCommand replaces it,
	 * the reconnect path swaps in the accepted socket, and closeSocket closes it.
	 */
	private BluetoothSocket mSocket;
	/**
	 * Taken from mSocket in getStreams. Every protocol step writes one command here and then reads
	 * one reply chunk from mInputStream.
	 */
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	/**
	 * Set in negotiateProtocol to the bundled firmware whose compatibility string and language
	 * both match the headset; it stays null when nothing matched.
	 */
	private FirmwareProvider mFirmwareProvider;
	/**
	 * The image the next write targets. closeSession also reads it to choose between waiting for a
	 * reconnect (LOWER_LAYER) and ending the run.
	 */
	private FirmwareProvider.FirmwareLayer mCurrentLayer;
	/**
	 * True only while the service waits for the charger with the headset still in functional mode;
	 * abortUpdate acts only then.
	 */
	private boolean mCancelable;
	/**
	 * Filled from the headset's block size reply. mMaxBlockSize sets the size of each write block
	 * in writeLayer and writeLayerLegacy.
	 */
	private int mAlignment, mMaxBlockSize;
	/**
	 * Address of the headset being flashed. The reconnect listener closes sockets from any other
	 * address, and endFirmwareUpdateMode overwrites this field.
	 */
	private String mBluetoothAddress;
	/**
	 * Open only while listenForConnections waits for the rebooted headset. The accept thread, the
	 * timeout, negotiateProtocol or endFirmwareUpdateMode closes it.
	 */
	private BluetoothServerSocket mServerSocket;
	/**
	 * When true, only the voice prompt layer is flashed. negotiateProtocol forces it to false for
	 * headsets whose string starts with PLD005 or PLD010.
	 */
	private boolean mVoiceOnly;
	/**
	 * Hardware compatibility string read from the headset, with NUL bytes removed. It selects the
	 * firmware, the language map and the reconnect UUID.
	 */
	private String mHardwareCompatString;
	private String mLanguageCode;
	private LocalBroadcastManager mLbm;
	/**
	 * mHandler runs protocol steps on the comms thread, mServerHandler runs the blocking accept,
	 * and mTimeoutHandler holds the reconnect timeout on the main looper. failFlash removes every
	 * callback queued on mTimeoutHandler.
	 */
	private Handler mTimeoutHandler, mHandler, mServerHandler;

	// Constants
	public final static int BLOCK_SIZE_1DH5 = 336;
	public final static int BLOCK_SIZE_3DH5 = 1008;
	public final static int BLOCK_SIZE_5DH5 = 1680;
	public static final int DEFAULT_ALIGNMENT = 8;
	/**
	 * Cap applied to the block size the headset reports while LIMIT_MAX_BLOCK_SIZE is true. For
	 * example, a reported 1680 becomes 1008, and 336 is kept.
	 */
	public static final int DEFAULT_MAX_BLOCK_SIZE = BLOCK_SIZE_3DH5;
	public static final boolean LIMIT_MAX_BLOCK_SIZE = true;

	/**
	 * Hardware compatibility strings as the headset reports them. HW_GENESIS and HW_FIT hold the
	 * same value, so they select the same firmware, language map and UUID.
	 */
	public static final String HW_GENESIS = "PLD005_002";
	public static final String HW_FIT_LEGACY = "PLD010_001";
	public static final String HW_FIT = "PLD005_002";
	public static final String HW_GO = "PLD007_002";
	/**
	 * Action and extras of the local broadcast sent by notifyStatus. EXTRA_STATUS carries one of
	 * the STATUS_ values and EXTRA_PROGRESS a double progress fraction.
	 */
	public static final String ACTION_FIRMWARE_STATUS = "com.jalbebex.intent.action.firmware.STATUS";
	public static final String EXTRA_STATUS = "com.jalbebex.intent.extra.STATUS";
	public static final String EXTRA_PROGRESS = "com.jalbebex.intent.extra.PROGRESS";

	/**
	 * The values do not follow the order of the flow: STATUS_FLASHING_WAITING_RECONNECT is 6 and
	 * STATUS_CHARGER_CONNECTED is 10. Compare against the constants, not numeric ranges.
	 */
	public static final int STATUS_PREPARING = 0;
	public static final int STATUS_WAITING_FOR_CHARGER = 1;
	public static final int STATUS_FLASHING_LOWER_LAYER = 2;
	public static final int STATUS_FLASHING_UPPER_LAYER = 3;
	public static final int STATUS_FLASHING_VOICE_LAYER = 4;
	public static final int STATUS_FLASHING_SUCCESS = 5;
	public static final int STATUS_FLASHING_CANCELLED = 7;
	public static final int STATUS_CHARGER_CONNECTED = 10;
	public static final int STATUS_FLASHING_FAILED = 8;
	public static final int STATUS_FLASHING_VOICE_LAYER_ONLY = 9;
	public static final int STATUS_FLASHING_WAITING_RECONNECT = 6;

	/**
	 * Pairs each bundled firmware with its lower layer and upper layer raw resources.
	 * negotiateProtocol tries each value in declaration order and keeps the first whose
	 * compatibility string matches the headset.
	 */
	public enum FIRMWARE
	{
		PLD007(R.raw.pld007_1_18_678_ll, R.raw.pld007_1_18_678_ul),
		PLD005(R.raw.pld005_7_05_160_ll, R.raw.pld005_7_05_160_ul),
		;

		int ulResId;
		int llResId;

		/**
		 * The first argument is the lower layer resource and the second the upper layer one, which
		 * is the order of the resource ids in the constants above.
		 */
		FIRMWARE(int lowerLevelResourceId, int upperLayerResourceId)
		{
			this.llResId = lowerLevelResourceId;
			this.ulResId = upperLayerResourceId;
		}
	}

	/**
	 * Maps a hardware compatibility string to its language map, which in turn maps a lowercased
	 * language code to a voice prompt raw resource. negotiateProtocol flashes only when both
	 * lookups succeed.
	 */
	public static HashMap<String, HashMap<String, Integer>> LANGUAGE_MAP = new HashMap<>();
	private static HashMap<String, Integer> PLD007_LANGUAGE_MAP = new HashMap<>();
	private static HashMap<String, Integer> PLD005_LANGUAGE_MAP = new HashMap<>();
	/**
	 * Maps a hardware compatibility string to the RFCOMM service UUID that listenForConnections
	 * listens on for a non-legacy reconnect.
	 */
	private static HashMap<String, UUID> UUID_MAP = new HashMap<>();

	/**
	 * Fills the lookup tables once, when the class loads. In both language maps, "vp_no" and
	 * "vp_not_available" fall back to the same resource as "us_en", and both FIT strings share the
	 * PLD005 map.
	 */
	static
	{
		PLD007_LANGUAGE_MAP.put("vp_no", R.raw.pld007_002_1_00_us_en_vp);
		PLD007_LANGUAGE_MAP.put("vp_not_available", R.raw.pld007_002_1_00_us_en_vp);
		PLD007_LANGUAGE_MAP.put("us_en", R.raw.pld007_002_1_00_us_en_vp);
		PLD007_LANGUAGE_MAP.put("cn_zh", R.raw.pld007_002_1_00_cn_zh_vp);
		PLD007_LANGUAGE_MAP.put("de_de", R.raw.pld007_002_1_00_de_de_vp);
		PLD007_LANGUAGE_MAP.put("fr_fr", R.raw.pld007_002_1_00_fr_fr_vp);
		PLD007_LANGUAGE_MAP.put("gb_en", R.raw.pld007_002_1_00_gb_en_vp);
		PLD007_LANGUAGE_MAP.put("ja_ja", R.raw.pld007_002_1_00_ja_ja_vp);
		PLD007_LANGUAGE_MAP.put("sv_sv", R.raw.pld007_002_1_00_sv_sv_vp);
		PLD007_LANGUAGE_MAP.put("xl_es", R.raw.pld007_002_1_00_xl_es_vp);

		LANGUAGE_MAP.put(HW_GO, PLD007_LANGUAGE_MAP);

		PLD005_LANGUAGE_MAP.put("vp_no", R.raw.pld005_003_1_02_us_en_vp);
		PLD005_LANGUAGE_MAP.put("vp_not_available", R.raw.pld005_003_1_02_us_en_vp);
		PLD005_LANGUAGE_MAP.put("us_en", R.raw.pld005_003_1_02_us_en_vp);
		PLD005_LANGUAGE_MAP.put("cn_zh", R.raw.pld005_003_1_02_cn_zh_vp);
		PLD005_LANGUAGE_MAP.put("de_de", R.raw.pld005_003_1_02_de_de_vp);
		PLD005_LANGUAGE_MAP.put("fr_fr", R.raw.pld005_003_1_02_fr_fr_vp);
		PLD005_LANGUAGE_MAP.put("gb_en", R.raw.pld005_003_1_02_gb_en_vp);
		PLD005_LANGUAGE_MAP.put("ja_ja", R.raw.pld005_003_1_02_ja_ja_vp);
		PLD005_LANGUAGE_MAP.put("sv_sv", R.raw.pld005_003_1_02_sv_sv_vp);
		PLD005_LANGUAGE_MAP.put("xl_es", R.raw.pld005_003_1_02_xl_es_vp);

		LANGUAGE_MAP.put(HW_FIT, PLD005_LANGUAGE_MAP);
		LANGUAGE_MAP.put(HW_FIT_LEGACY, PLD005_LANGUAGE_MAP);

		UUID_MAP.put("PLD005_002", JalbebexService.FIT_SERVICE_UUID);
		UUID_MAP.put("PLD010_001", JalbebexService.GO_SERVICE_UUID);
		UUID_MAP.put("PLD007_002", JalbebexService.GO_SERVICE_UUID);
	}

	/**
	 * Records whether the current run has already ended in failure or abort. It guards failFlash,
	 * silences the charger-wait error paths after abortUpdate, and holds back success reports in
	 * the verify steps.
	 */
	private final AtomicBoolean mFirmwareFailed = new AtomicBoolean(false);

	/**
	 * Creates an intent for starting this service.
	 * @param bluetoothAddress The mac address of headset to be updated
	 * @param languageCode The language code of the voice prompt which must be flashed, for example: "us_en", "cn_zh", "sv_sv" etc.
	 * @param voiceOnly When true, the firmware package will not flash the duplicate lower layer, but only the corresponding voice prompt layer
	 * @return The initialized non-null intent
	 */
	public static Intent getStartIntent(final Context context, String bluetoothAddress, String languageCode, boolean voiceOnly)
	{
		// The language code is lowercased here and again in onStartCommand, so callers may pass
		// any case. A null code throws NullPointerException.
		Intent startServiceIntent = new Intent(context, FirmwareUpdateService.class);

		startServiceIntent.putExtra("btAddress", bluetoothAddress);
		startServiceIntent.putExtra("languageCode", languageCode.toLowerCase());
		startServiceIntent.putExtra("voiceOnly", voiceOnly);

		return startServiceIntent;
	}

	/**
	 * Creates an intentFilter for listening for status updates of this service. See extra's EXTRAS_STATUS and EXTRA_PROGRESS for data.
	 * @return The intentFilter instance
	 */
	public static IntentFilter getIntentFilter()
	{
		// Receivers must register this filter with LocalBroadcastManager, because notifyStatus
		// sends through mLbm and not as a system broadcast.
		IntentFilter ifi = new IntentFilter(ACTION_FIRMWARE_STATUS);

		return ifi;
	}

	/**
	 * Maps "PLD005_002" and "PLD010_001" to PLD005 and "PLD007_002" to PLD007. Any other string
	 * gives null, and a null argument throws NullPointerException from the string switch.
	 */
	public static  FIRMWARE getFirmware(String hardwareCompatibilityString)
	{
		FIRMWARE result = null;

		switch (hardwareCompatibilityString)
		{
			case HW_GENESIS:
			case HW_FIT_LEGACY:
				result = FIRMWARE.PLD005;
				break;
			case HW_GO:
				result = FIRMWARE.PLD007;
				break;
			default:
				break;
		}

		return result;
	}

	/**
	 * Binder returned by onBind, so a client in the same process can reach the running service,
	 * for example to call abortUpdate.
	 */
	public static class LocalBinder extends Binder
	{
		private FirmwareUpdateService service;

		public LocalBinder(FirmwareUpdateService service)
		{
			this.service = service;
		}

		public FirmwareUpdateService getUpdateService()
		{
			return service;
		}
	}

	/**
	 * Works only for binders returned by this service's onBind; any other IBinder throws
	 * ClassCastException.
	 */
	public static FirmwareUpdateService getInstanceFromIBinder(IBinder iBinder)
	{
		return ((LocalBinder)iBinder).getUpdateService();
	}


	private LocalBinder mLocalBinder;
	private NotificationCompat.Builder mNotificationBuilder;

	/**
	 * Prepares the service for using it. Also notifies the user by showing a sticky notification.
	 */
	public static void initializeService(Context context, String btAddress, String languageCode, boolean voiceOnly)
	{
		// Only starts the service. The work begins in onStartCommand, which also shows the
		// notification through startForeground.
		context.startService(getStartIntent(context, btAddress, languageCode, voiceOnly));
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		mLocalBinder = new LocalBinder(this);

		mNotificationBuilder = new NotificationCompat.Builder(this);
		mNotificationBuilder.setContentTitle("Firmware update");
		mNotificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);

		mAdapter = BluetoothAdapter.getDefaultAdapter();

		// Protocol steps posted to mHandler run one after another on this thread, and each step
		// blocks on its socket read.
		HandlerThread commsThread = new HandlerThread("Comms");
		commsThread.start();

		mHandler = new Handler(commsThread.getLooper());

		// Instantiate a Bluetooth Service
		HandlerThread handlerThread = new HandlerThread("fitService");
		// The blocking mServerSocket.accept() runs on this separate thread, so the comms thread is
		// not held up while the headset reboots.
		handlerThread.start();
		mServerHandler = new Handler(handlerThread.getLooper());

		// The timeout runnables run on the main looper, so they can fire while both worker threads
		// are blocked.
		mTimeoutHandler = new Handler(Looper.getMainLooper());

		mLbm = LocalBroadcastManager.getInstance(this);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return mLocalBinder;
	}

	@Override
	public void onDestroy()
	{
		// Quitting the loopers drops any steps still queued on the comms and server threads and
		// ends both threads.
		mHandler.getLooper().quit();
		mServerHandler.getLooper().quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A sticky service that the system restarts after its process was killed receives a null
		// intent. With no headset address there is nothing to resume.
		if (intent == null)
		{
			stopSelf(startId);
			return START_NOT_STICKY;
		}

		startForeground(startId, mNotificationBuilder.build());
		// Cleared when a run starts, not when it ends, so each run reports its failure once.
		mFirmwareFailed.set(false);

		// The intent must carry languageCode and btAddress. A missing languageCode makes
		// toLowerCase throw NullPointerException.
		mLanguageCode = intent.getStringExtra("languageCode").toLowerCase();
		mBluetoothAddress = intent.getStringExtra("btAddress");
		mVoiceOnly = intent.getBooleanExtra("voiceOnly", false);

		BluetoothDevice device = mAdapter.getRemoteDevice(mBluetoothAddress);

		// Tries the GO UUID, then FIT, then legacy. Any IOException while creating the socket,
		// getting its streams or connecting moves on to the next try, and mLegacy is set after a
		// try returns.
		try
		{
			tryGoService(device);
			mLegacy = false;
		} catch (IOException eGo)
		{
			try
			{
				tryFitService(device);
				mLegacy = false;
			} catch (IOException eFit)
			{
				try
				{
					tryLegacyService(device);
					mLegacy = true;
				} catch (IOException eLegacy)
				{
					// No service answered, so the run fails with progress 1.0 and the service
					// stops itself inside endFirmwareUpdateMode.
					failFlash(1.0d);
					return super.onStartCommand(intent, flags, startId);
				}
			}
		}

		// START_STICKY asks the system to recreate the service if its process is killed. Such a
		// restart arrives with a null intent and is stopped at the top of this method.
		return START_STICKY;
	}

	private void tryGoService(BluetoothDevice device) throws IOException
	{
		Utils.log("tryGoService");

   		mSocket = device.createRfcommSocketToServiceRecord(JalbebexService.GO_SERVICE_UUID);
   		getStreams();
	}

	private void tryFitService(BluetoothDevice device) throws IOException
	{
		Utils.log("tryFitService");
		// Closes the socket left by the failed previous try before mSocket is replaced.
		closeSocket();
		mSocket = device.createRfcommSocketToServiceRecord(JalbebexService.FIT_SERVICE_UUID);
		getStreams();
	}

	private void tryLegacyService(BluetoothDevice device) throws IOException
	{
		Utils.log("tryLegacyService");
		closeSocket();
		mSocket = device.createRfcommSocketToServiceRecord(JalbebexService.LEGACY_SERVICE_UUID);
		getStreams();
	}

	private void getStreams() throws IOException
	{
		Utils.log("getStreams");
		// Used both by the first connection and by the reconnect path. An accepted server socket
		// is already connected, so connect() is skipped there and only negotiation starts. A
		// failed connect() throws IOException, which drives the fallback in onStartCommand.
		mInputStream = mSocket.getInputStream();
		mOutputStream = mSocket.getOutputStream();

		if (!mSocket.isConnected())
		{
			mSocket.connect();
		}

		/*
		* Start with protocol negotiation
		*/
		negotiateProtocol();
	}

	/**
	 * Informs UI about the status of the firmware flashing process, by sending a broadcast
	 * @param status The status which will be set as the EXTRA_STATUS extra, which is an integer listed above.
	 */
	private void notifyStatus(int status, double progress)
	{
		Intent intent = new Intent(ACTION_FIRMWARE_STATUS);
		intent.putExtra(EXTRA_STATUS, status);
		intent.putExtra(EXTRA_PROGRESS, progress);
		mLbm.sendBroadcast(intent);
	}

	private void negotiateProtocol()
	{
		// Runs on the comms thread. It exchanges protocol version messages, reads the headset's
		// hardware compatibility string, picks the matching bundled firmware and language, then
		// moves on to checkBootMode. Any IOException fails the run.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] message = (new ProtocolVersionOutgoingMessage()).toByteArray();
				notifyStatus(STATUS_PREPARING, 0);

				try
				{
					mOutputStream.write(message, 0, message.length);
					Utils.log("Wrote protocol version message");

					// The headset may send the version reply and the metadata as one chunk or as
					// two. A first read of exactly 8 bytes is taken as the version reply alone,
					// with the metadata in a second read. A longer read is split at byte 8, and a
					// metadata part too short to parse is logged and skipped.
					byte[] readBuffer = new byte[2048];
					int readLength = mInputStream.read(readBuffer);
					byte[] fullMsg = Arrays.copyOf(readBuffer, readLength);
					Utils.log("Read: " + Utils.bytesToHex(fullMsg));

					ProtocolVersionIncomingMessage pvim = new ProtocolVersionIncomingMessage();

					if (readLength == 8)
					{
						pvim.parse(Arrays.copyOf(readBuffer, readLength));
						readLength = mInputStream.read(readBuffer);
						fullMsg = Arrays.copyOf(readBuffer, readLength);
						Utils.log("Read: " + Utils.bytesToHex(fullMsg));
						MetaDataIncomingMessage metaData = new MetaDataIncomingMessage(Arrays.copyOf(readBuffer, readLength));
					} else
					{
						pvim.parse(Arrays.copyOf(readBuffer, 8));
						try
						{
							MetaDataIncomingMessage metaData = new MetaDataIncomingMessage(Arrays.copyOfRange(readBuffer, 8, readLength));
						} catch (BufferUnderflowException bue)
						{
							Utils.log("Parsing metadata failed, continue");
						}
					}

					// mLegacy selects the request format for the hardware compatibility string,
					// and the reply is parsed to match below.
					if (mLegacy)
					{
						message = (new LegacyHardwareCompatibilityVersionRequest()).toByteArray();
					} else
					{
						message = (new HardwareCompatibilityStringRequest()).toByteArray();
					}

					Utils.log("Writing HardwareCompatibilityStringRequest: " + Utils.bytesToHex(message));

					mOutputStream.write(message);

					readLength = mInputStream.read(readBuffer);
					fullMsg = Arrays.copyOf(readBuffer, readLength);
					Utils.log("Read: " + Utils.bytesToHex(fullMsg));

					// NUL bytes are removed so the string can be compared with equals against each
					// firmware's compatibility string and the map keys.
					mHardwareCompatString = mLegacy ? new LegacyHardwareCompatibilityResponse(0, fullMsg).getHardwareCompatibilityString().replace("\0", "")
							: new String(new HardwareCompatibilityStringResponse(0, fullMsg).
							getHardwareCompatiblityVersion()).replace("\0", "");

					Utils.log("Hardware: " + mHardwareCompatString);

					// Headsets whose string starts with PLD005 or PLD010 always get the full layer
					// flash, whatever voiceOnly the caller asked for.
					if(mHardwareCompatString.startsWith("PLD005") || mHardwareCompatString.startsWith("PLD010"))
					{
						mVoiceOnly = false;
					}

					// Loop through firmware values to find the one matching the hardware compatibility string
					for (FIRMWARE firmware : FIRMWARE.values())
					{
						// A provider is built and initialized for each FIRMWARE value in turn, so
						// that its bundled compatibility string can be compared with the
						// headset's.
						mFirmwareProvider = new FirmwareProvider(FirmwareUpdateService.this, firmware.llResId, firmware.ulResId);
						mFirmwareProvider.initialize();

						Utils.log("Firmware: " + mFirmwareProvider.getFirmwareVersion() + ", " + mFirmwareProvider.getFirmwareVersionNumber() + ", " + mFirmwareProvider.getHardwareCompatibilityString());

						if (mFirmwareProvider.getHardwareCompatibilityString().equals(mHardwareCompatString))
						{
							HashMap<String, Integer> map = LANGUAGE_MAP.get(mHardwareCompatString);

							Log.e("PLT", "Map size: " + (map == null ? "null" : map.size()) + ", Lang: " + mLanguageCode);

							if(map != null)
							{
								Integer resId = map.get(mLanguageCode);

								if(resId != null)
								{
									mFirmwareProvider.loadVoicePrompt(FirmwareUpdateService.this, resId);
									mFirmwareProvider.initializeVoicePromptLayer();
									Utils.log("Prepared to flash with language: " + mLanguageCode);
									break;
								}
							}
						}
						// mFirmwareProvider stays set only on the break, when the compatibility
						// string, the language map and the language code all match. Every other
						// path through the loop body clears it. For example, a "PLD007_002"
						// headset with "de_de" stops at PLD007, while an unmapped code such as
						// "xx_xx" ends the loop with null.
						mFirmwareProvider = null;
					}

					if (mFirmwareProvider != null)
					{
						// On a reconnect, the listener's server socket may still be open, so it is
						// closed before the next step.
						if (mServerSocket != null)
						{
							mServerSocket.close();
						}

						checkBootMode();
					} else
					{
						// No bundled firmware or voice prompt fits. The run is reported as
						// cancelled and the headset is told to boot into functional mode;
						// closeSession then decides from mCurrentLayer how the run ends.
						notifyStatus(STATUS_FLASHING_CANCELLED, 0);
						rebootToNormal();
					}

				} catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private void listenForConnections()
	{
		// Waits for the headset to reconnect after a reboot. It arms a timeout that fails the run
		// and closes the server socket (60 s on legacy, 30 s otherwise). It then opens an RFCOMM
		// server socket on the matching UUID and posts a blocking accept to the server thread.
		Utils.log("listenForConnections");

		if(!mLegacy || mCurrentLayer != FirmwareProvider.FirmwareLayer.LOWER_LAYER) // Only notify for non-lower layer update on legacy headsets, or any update on new headsets
		{
			notifyStatus(STATUS_FLASHING_WAITING_RECONNECT, 0);
		}

		mTimeoutHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				failFlash(1.0);
				try
				{
					if(mServerSocket != null)
					{
						mServerSocket.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				mServerSocket = null;
			}}, mLegacy ? 60000 : 30000);

		// An IOException from opening the server socket is ignored here, and the armed timeout
		// still fails the run later.
		try
		{
			UUID uuid = null;

			if(mLegacy)
			{
				uuid = JalbebexService.LEGACY_SERVICE_UUID;
			}
			else
			{
				uuid = UUID_MAP.get(mHardwareCompatString);
			}

			// When the compatibility string has no UUID, no server socket is opened, and only the
			// timeout ends the run.
			if(uuid != null)
			{
				mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord("Firmware service", uuid);

				mServerHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						BluetoothSocket socket = null;

						try
						{
							// accept() blocks on the server thread. A socket from any other device
							// is closed and the wait goes on, with the timeout still pending.
							socket = mServerSocket.accept();

							// Addresses are compared as strings. The timeout or
							// endFirmwareUpdateMode closes mServerSocket, which makes accept throw
							// and leaves through the catch.
							while (!socket.getRemoteDevice().getAddress().equals(mBluetoothAddress))
							{
								socket.close();
								socket = mServerSocket.accept();
							}

							// The headset is back, so the pending timeout is cancelled before
							// negotiation restarts on the new socket through getStreams.
							mTimeoutHandler.removeCallbacksAndMessages(null);
							mSocket = socket;
							getStreams();
						}
						catch (IOException e)
						{
							// The accept failed or the server socket was closed under it, so the
							// timeout is dropped and the run fails.
							mTimeoutHandler.removeCallbacksAndMessages(null);
							failFlash(1.0);
						}
						finally
						{
							try
							{
								if(mServerSocket != null)
								{
									mServerSocket.close();
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}

							// Nulling the field lets negotiateProtocol, the timeout and
							// endFirmwareUpdateMode skip closing it again.
							mServerSocket = null;
						}
					}
				});
			}
		} catch (IOException e)
		{
			// Ignored
		}
	}

	/**
	 * Determine if current update is just starting, or is some upper layer update remaining after some device failure?
	 */
	private void checkBootMode()
	{
		Utils.log("checkBootMode");
		// Decides which layer to flash next from the headset's state. It either starts the block
		// size exchange or waits for the charger, and any IOException fails the run.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Voice-only runs skip the boot mode query and go straight to the block size
					// exchange, writing only VOICE_PROMPT_ONLY_LAYER.
					if(mVoiceOnly)
					{
						mCurrentLayer = FirmwareProvider.FirmwareLayer.VOICE_PROMPT_ONLY_LAYER;
						getBlockSize();
					}
					else if(mLegacy)
					{
						// Legacy headsets report a device mode. In functional mode the run waits
						// for the charger and can still be aborted. In mode 16, in mode 32 or in
						// wireless upgrade mode, flashing goes on through the block size exchange.
						LegacyFirmwareVersionSettingRequest versionRequest = new LegacyFirmwareVersionSettingRequest();
						mOutputStream.write(versionRequest.toByteArray());
						byte[] readBuffer = new byte[4096];
						int readLength = mInputStream.read(readBuffer);
						LegacyFirmwareVersionSettingResponse setting = new LegacyFirmwareVersionSettingResponse(0, Arrays.copyOf(readBuffer, readLength));

						if(setting.getDeviceMode() == LegacySetBootModeCommand.BootMode.FUNCTIONAL_MODE.getValue())
						{
							mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
							mCancelable = true;
							registerForChargerEventsLegacy(true);
						}
						else if(setting.getDeviceMode() == 16
								|| setting.getDeviceMode() == 32
								|| setting.getDeviceMode() == LegacySetBootModeCommand.BootMode.WIRELESS_UPGRADE.getValue())
						{
							if(mCurrentLayer == null || mCurrentLayer != FirmwareProvider.FirmwareLayer.UPPER_LAYER) // Only set the lower layer, if there was no Upper layer flash before this
							{
								mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
							}

							// Once the headset is in one of these modes, abortUpdate no longer has
							// any effect.
							mCancelable = false;

							getBlockSizeLegacy();
						}
					}
					else // New style headset protocol
					{
						// Newer headsets: in wireless upgrade mode, the upper layer content status
						// picks the layer. In any other boot mode the run waits for the charger as
						// an abortable lower layer update.
						ActiveBootModeRequest activeBootModeRequest = new ActiveBootModeRequest();
						mOutputStream.write(activeBootModeRequest.toByteArray());
						byte[] readBuffer = new byte[4096];
						int readLength = mInputStream.read(readBuffer);
						ActiveBootModeResponse activeBootModeResponse = new ActiveBootModeResponse(0, Arrays.copyOf(readBuffer, readLength));

						if(activeBootModeResponse.getActiveBootMode() == SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue()) // Wireless upgrade mode
						{
							mCancelable = false;
							GetUpperLayerContentStatusRequest upperLayerContentStatusRequest = new GetUpperLayerContentStatusRequest();
							mOutputStream.write(upperLayerContentStatusRequest.toByteArray());
							readLength = mInputStream.read(readBuffer);
							GetUpperLayerContentStatusResponse upperLayerContentStatusResponse = new GetUpperLayerContentStatusResponse(0, Arrays.copyOf(readBuffer, readLength));

							// Content 0 and 1 start with the lower layer, and 1 only after a
							// version check. Content 2 continues with the upper layer. Any other
							// value leaves mCurrentLayer as it was.
							switch(upperLayerContentStatusResponse.getUpperLayerContent())
							{
								case 0:
									Utils.log("Layer status empty");
									mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
									break;
								case 1:
									Utils.log("Valid upper layer");
									FirmwareVersionStringRequest firmwareVersionStringRequest = new FirmwareVersionStringRequest();
									mOutputStream.write(firmwareVersionStringRequest.toByteArray());
									readLength = mInputStream.read(readBuffer);
									String firmwareversion = new String(new FirmwareVersionStringResponse(0, Arrays.copyOf(readBuffer, readLength)).getFirmwareVersion()).replace("\0", "");

									Utils.log("Versions: " + firmwareversion + ", " + mFirmwareProvider.getFirmwareVersion());

									// Both the installed and the bundled version are reduced by
									// extractVersionNumber before they are compared.
									firmwareversion = FirmwareProvider.extractVersionNumber(firmwareversion);

									// extractVersionNumber yields strings, which compareVersionNumbers
									// orders numerically, component by component.
									if(!mFirmwareProvider.getHardwareCompatibilityString().equals(HW_FIT_LEGACY) // PLD010 always allows the upgrade
											&& BladerunnerDevice.compareVersionNumbers(firmwareversion, FirmwareProvider.extractVersionNumber(mFirmwareProvider.getFirmwareVersion())) > 0) // Installed firmware version is newer than the provided firmware in the app
									{
										if (BuildConfig.DEBUG) // But if in DEBUG, allow for all flashes
										{
											Utils.log("Version upgraded due to DEBUG build");
											mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
											break;
										}

										// On a release build the installed firmware is newer than
										// the bundled one. Nothing is written; the run is reported
										// as cancelled with progress 1 and the headset is rebooted
										// to functional mode.
										notifyStatus(STATUS_FLASHING_CANCELLED, 1);
										rebootToNormal();
										return;
									}

									Utils.log("Version can be upgraded");
									mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
									break;
								case 2:
									Utils.log("Valid lower layer");
									mCurrentLayer = FirmwareProvider.FirmwareLayer.UPPER_LAYER;
									break;
							}
							// Every content value reaches the block size exchange except the
							// cancelled newer-version case, which returned above.
							getBlockSize();
						}
						else
						{
							mCurrentLayer = FirmwareProvider.FirmwareLayer.LOWER_LAYER;
							mCancelable = true;
							registerForChargerEvents();
						}
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	/*
	* Registers for charger events, then waits for charger connected event
	*/
	private void registerForChargerEvents()
	{
		Utils.log("registerForChargerEvents");
		// Runs on the comms thread. It registers for charger events, checks the acknowledgement,
		// then blocks on the next read until the headset sends an event. A charger-connected event
		// makes the update no longer abortable and continues with setBootMode. A failed
		// registration or any other event posts no next step.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				notifyStatus(STATUS_WAITING_FOR_CHARGER, 0);
				RegisterChargerCommand command = new RegisterChargerCommand();

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					byte[] fullMsg = Arrays.copyOf(readBuffer, readLength);

					if (isCommandSuccess(fullMsg))
					{
						Utils.log("Waiting for charger to connect");
						// This read blocks until the headset's next message arrives. abortUpdate
						// ends the wait by ending the update mode, and closing the socket makes
						// the read throw.
						readLength = mInputStream.read(readBuffer);
						Event event = EventEnum.resolveEvent(Arrays.copyOf(readBuffer, readLength));

						if (event != null && event.getType() == ChargerConnectedEvent.MESSAGE_TYPE.type)
						{
							notifyStatus(STATUS_CHARGER_CONNECTED, 0);
							mCancelable = false;
							setBootMode();
						}
					}
				} catch (IOException e)
				{
					if (mFirmwareFailed.get())
					{
						// The run was already ended, for example by abortUpdate
						return;
					}
					// Any other read or write failure, such as the link dropping, is broadcast
					// first as cancelled and then as failed.
					notifyStatus(STATUS_FLASHING_CANCELLED, 1);
					endFirmwareUpdateMode(null);
					e.printStackTrace();
					mCancelable = false;
					failFlash(1.0);
				}
			}
		});
	}

	/*
	* Registers for charger events, then waits for charger connected event
	*/
	private void registerForChargerEventsLegacy(final boolean headsetInFunctionalMode)
	{
		Utils.log("registerForChargerEventsLegacy");
		// Legacy variant. Only one reply is read after the register command, and it is parsed as
		// the charger event. headsetInFunctionalMode picks the next step: change the boot mode and
		// reboot when the headset was still in functional mode, or start writing when it was
		// already in an upgrade mode.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				notifyStatus(STATUS_WAITING_FOR_CHARGER, 0);
				LegacyRegisterChargerCommand command = new LegacyRegisterChargerCommand();

				try
				{
					mOutputStream.write(command.toByteArray());

					byte[] readBuffer = new byte[4096];
					Utils.log("Waiting for charger to connect");
					int readLength = mInputStream.read(readBuffer);
					byte[] message = Arrays.copyOf(readBuffer, readLength);

					Event event = EventEnum.resolveEvent(message);

					if (event != null && event.getType() == LegacyChargerConnectedEvent.MESSAGE_TYPE.type)
					{
						mCancelable = false;

						if(headsetInFunctionalMode) // If headset was in functional mode, then just to make sure reboot into wireless upgrade
						{
							notifyStatus(STATUS_CHARGER_CONNECTED, 0);
							setBootModeLegacy();
						}
						else
						{
							prepareForImageLegacy();
						}
					}
				} catch (IOException e)
				{
					if (mFirmwareFailed.get())
					{
						// The run was already ended, for example by abortUpdate
						return;
					}
					notifyStatus(STATUS_FLASHING_CANCELLED, 1);
					endFirmwareUpdateMode(null);
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private void setBootMode()
	{
		Utils.log("setBootMode");
		// Asks the headset to boot into wireless upgrade mode and reboots it only on a success
		// reply; any other reply fails the run.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				SetBootModeCommand command = new SetBootModeCommand();
				command.setBootMode(SetBootModeCommand.BootMode.WIRELESS_UPGRADE_MODE.getValue());

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					byte[] message = Arrays.copyOf(readBuffer, readLength);
					Utils.log("Received: " + Utils.bytesToHex(message));
					if (isCommandSuccess(message))
					{
						reboot(); // "new" headsets get booted into wireless upgrade mode
					}
					else
					{
						failFlash(1.0);
					}
				} catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}

			}
		});
	}

	private void setBootModeLegacy()
	{
		Utils.log("setBootModeLegacy");
		// The reply to the legacy boot mode command is read and logged but not checked, and the
		// reboot follows in every case.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				LegacySetBootModeCommand command = new LegacySetBootModeCommand();
				command.setBootMode(LegacySetBootModeCommand.BootMode.WIRELESS_UPGRADE.getValue());

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					byte[] message = Arrays.copyOf(readBuffer, readLength);
					Utils.log("Received: " + Utils.bytesToHex(message));
					rebootLegacy();

				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private boolean isCommandSuccess(byte[] message)
	{
		// The message type is in the low four bits of byte 5, so the reply must be at least 6
		// bytes long. Only PERFORM_COMMAND_RESULT_SUCCESS_TYPE counts as success.
		MessageType messageType = MessageType.getMessageType(message[5] & 0x0F);

		if (messageType == MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void reboot()
	{
		Utils.log("Reboot");
		// Sends the reboot command and closes the session on a success reply. closeSession then
		// either waits for the reconnect or ends the update mode.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				RebootCommand command = new RebootCommand();

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					byte[] message = Arrays.copyOf(readBuffer, readLength);

					if (isCommandSuccess(message))
					{
						closeSession();
					}
					else
					{
						Utils.log("Reboot command unsuccessful");
						failFlash(1.0);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private void rebootLegacy()
	{
		Utils.log("Reboot (legacy)");
		// The legacy reboot reads no reply and goes straight to closeSession.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				LegacyRebootCommand command = new LegacyRebootCommand();

				try
				{
					mOutputStream.write(command.toByteArray());

					closeSession();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private void closeSession()
	{
		Utils.log("closeSession");
		// Sends the close command and reads one reply, then chooses how the run goes on based on
		// mCurrentLayer.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				CloseSessionCommand command = new CloseSessionCommand();

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];
					mInputStream.read(readBuffer);
				}
				catch (IOException e)
				{
					// An IOException here is taken as the rebooting headset dropping the link, not
					// as a failure. After a lower layer step the service waits for the headset to
					// reconnect. After the other layers, or when no layer was chosen, the run
					// ends.
					Utils.log("Session closed");
				}
				// Handle destruction of service

				if (mCurrentLayer == FirmwareProvider.FirmwareLayer.LOWER_LAYER)
				{
					listenForConnections();
				}
				else
				{
					// Legacy runs that just wrote the lower layer arrive here with UPPER_LAYER,
					// set by verifyImageLegacy. They report that the headset must reconnect, then
					// the update mode ends.
					if(mLegacy && mCurrentLayer == FirmwareProvider.FirmwareLayer.UPPER_LAYER)
					{
						notifyStatus(STATUS_FLASHING_WAITING_RECONNECT, 0);
					}
					endFirmwareUpdateMode(null);
				}
			}
		});
	}

	/**
	 * Errors on close are only printed, so callers always go on to assign a new socket.
	 */
	private void closeSocket()
	{
		if (mSocket != null)
		{
			try
			{
				mSocket.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * newBtAddress is passed on to JalbebexService.continueService. Failure and cancel paths
	 * pass null; voice-only completion and abort pass the current address. It also replaces
	 * mBluetoothAddress, which the reconnect listener compares against.
	 */
	private void endFirmwareUpdateMode(String newBtAddress)
	{
		mBluetoothAddress = newBtAddress;

		if(mServerSocket != null)
		{
			try
			{
				mServerSocket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// Closing the socket also unblocks any read still waiting on the comms thread.
		closeSocket();

		// Control passes back to JalbebexService with the given address before this service leaves
		// the foreground and stops.
		JalbebexService.continueService(this, newBtAddress);

		// stopForeground(true) also removes the notification that startForeground showed.
		stopForeground(true);
		stopSelf();
	}

	/**
	 * Gets the block size
	 */
	private void getBlockSize()
	{
		Utils.log("getBlockSize");
		// Asks the headset for its alignment and maximum block size, caps the block size at
		// DEFAULT_MAX_BLOCK_SIZE, and starts writing through prepareForImage.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					GetBlockSizeRequest request = new GetBlockSizeRequest();
					mOutputStream.write(request.toByteArray());
					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					byte[] message = Arrays.copyOf(readBuffer, readLength);
					GetBlockSizeResponse response = new GetBlockSizeResponse(0, message);

					mAlignment = response.getAlignment();
					mMaxBlockSize = response.getMaximumBlockSize();

					if(mMaxBlockSize > DEFAULT_MAX_BLOCK_SIZE && LIMIT_MAX_BLOCK_SIZE)
					{
						mMaxBlockSize = DEFAULT_MAX_BLOCK_SIZE;
					}

					// Start writing
					prepareForImage();

				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	/**
	 * Gets the block size
	 */
	private void getBlockSizeLegacy()
	{
		Utils.log("getBlockSizeLegacy");
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					LegacyGetBlockSizeRequest request = new LegacyGetBlockSizeRequest();

					mOutputStream.write(request.toByteArray());

					byte[] readBuffer = new byte[4096];
					int readLength = mInputStream.read(readBuffer);
					LegacyGetBlockSizeResponse response = new LegacyGetBlockSizeResponse(0, Arrays.copyOf(readBuffer, readLength));

					// The legacy reply carries only a block size, so mAlignment keeps its earlier
					// value; the same cap applies.
					mMaxBlockSize = response.getBlockSize();

					if(mMaxBlockSize > DEFAULT_MAX_BLOCK_SIZE && LIMIT_MAX_BLOCK_SIZE)
					{
						mMaxBlockSize = DEFAULT_MAX_BLOCK_SIZE;
					}

					// Wait for the charger, then start writing
					registerForChargerEventsLegacy(false);

				}
				catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	/**
	 * Starts writing the layer
	 */
	private void prepareForImage()
	{
		Utils.log("prepareForImage");
		// Writing runs on a new thread instead of the comms thread, and the reboot steps that
		// follow it are posted back to mHandler.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// There is one sequence per layer. Voice-only writes one layer and ends with the
				// address kept. Upper writes the upper layer, then the voice prompt layer, and
				// reboots to functional mode. Lower writes one layer and reboots into the
				// reconnect wait.
				if(mCurrentLayer == FirmwareProvider.FirmwareLayer.VOICE_PROMPT_ONLY_LAYER)
				{
					writeLayer(mAlignment, mMaxBlockSize);
					// End session when finished with voice layer only (wireless flash)
					try
					{
						mSocket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					// Passing the current address hands the headset back to JalbebexService; the
					// failure paths pass null instead.
					endFirmwareUpdateMode(mBluetoothAddress);
				}
				else if(mCurrentLayer == FirmwareProvider.FirmwareLayer.UPPER_LAYER)
				{
					writeLayer(mAlignment, mMaxBlockSize);

					// mCurrentLayer must change before the second writeLayer, which reads it to
					// get the header, the input stream and the status code.
					mCurrentLayer = FirmwareProvider.FirmwareLayer.VOICE_PROMPT_LAYER;
					writeLayer(mAlignment, mMaxBlockSize);

					// Now reboot back to normal mode

					rebootToNormal();
				}
				else
				{
					writeLayer(mAlignment, mMaxBlockSize);
					reboot();
				}
			}
		}).start();
	}

	/**
	 * Starts writing the layer
	 */
	private void prepareForImageLegacy()
	{
		Utils.log("prepareForImageLegacy");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if(mCurrentLayer == FirmwareProvider.FirmwareLayer.UPPER_LAYER) // When updating the upper layer
				{
					writeLayerLegacy(mMaxBlockSize);

					mCurrentLayer = FirmwareProvider.FirmwareLayer.VOICE_PROMPT_LAYER;
					writeLayerLegacy(mMaxBlockSize);

					// Now reboot back to normal mode
					rebootToNormalLegacy();
				}
				else // When updating the lower layer
				{
					// After this write, verifyImageLegacy moves mCurrentLayer to UPPER_LAYER, so
					// closeSession ends the run instead of listening.
					writeLayerLegacy(mMaxBlockSize);

					rebootLegacy();
				}
			}
		}).start();
	}

	/**
	 * Writes a whole layer to the headset
	 */
	private void writeLayer(int alignment, int maximumBlockSize)
	{
		Utils.log("Would write layer (" + alignment + ", " + maximumBlockSize + ") " + mCurrentLayer.toString());

		// Sends a prepare command that carries the layer header, then streams the layer in blocks,
		// each to the next destination address, and waits for one reply per block. When the blocks
		// are sent, it validates the image. Runs on a writer thread and blocks on every reply.
		byte[] header = mFirmwareProvider.getHeader(mCurrentLayer);

		PrepareForImageCommand command = new PrepareForImageCommand();
		command.setWFPHeader(header);

		// stat is the status sent with each progress broadcast, chosen from mCurrentLayer.
		int stat = STATUS_FLASHING_LOWER_LAYER;

		switch(mCurrentLayer)
		{
			case LOWER_LAYER:
				stat = STATUS_FLASHING_LOWER_LAYER;
				break;
			case UPPER_LAYER:
				stat = STATUS_FLASHING_UPPER_LAYER;
				break;
			case VOICE_PROMPT_LAYER:
				stat = STATUS_FLASHING_VOICE_LAYER;
				break;
			case VOICE_PROMPT_ONLY_LAYER:
				stat = STATUS_FLASHING_VOICE_LAYER_ONLY;
				break;
		}

		// The start address is a little-endian 32-bit value at header bytes 40 to 43, with byte 40
		// least significant, so bytes 00 40 00 00 give 0x4000. getInt is signed, so an address
		// with its top bit set is negative when widened to long.
		long defaultAddress = ByteBuffer.wrap(Arrays.copyOfRange(header, 40, 44)).order(ByteOrder.LITTLE_ENDIAN).getInt();

		InputStream inputStream = mFirmwareProvider.getInputStream(mCurrentLayer);

		try
		{
			byte[] readBuffer = new byte[2048];
			Utils.log("Writing prepare command");
			mOutputStream.write(command.toByteArray());
			Utils.log("Waiting prepare command response");
			int readLength = mInputStream.read(readBuffer);
			byte[] fullMessage = Arrays.copyOf(readBuffer, readLength);
			checkResponse(fullMessage);

			int defaultOffset = 0;
			// The layer length is taken from available(); both the loop end and the progress
			// fraction depend on it.
			int totalLength = inputStream.available();

			while (defaultOffset < totalLength)
			{
				// Each block is read into a new array, and a short final read is trimmed so only
				// real bytes are sent. For example, 2500 bytes in blocks of 1008 are sent as 1008,
				// 1008 and 484 bytes, reporting progress 0.4032, 0.8064 and 1.0, and the address
				// advances by the same counts.
				byte[] firmwareBlob = new byte[mMaxBlockSize];

				readLength = inputStream.read(firmwareBlob);

				if (readLength < firmwareBlob.length)
				{
					firmwareBlob = Arrays.copyOf(firmwareBlob, readLength);
				}

				WriteDataCommand writeData = new WriteDataCommand();
				writeData.setDataBlock(firmwareBlob);
				writeData.setDestinationAddress(defaultAddress);

				Utils.log("writing block: " + defaultAddress + ", " + defaultOffset + ", " + totalLength);
				mOutputStream.write(writeData.toByteArray());
				defaultOffset += readLength;
				defaultAddress += readLength;

				readLength = mInputStream.read(readBuffer); // Note that this method can throw an IOException
				byte[] readFullMessage = Arrays.copyOf(readBuffer, readLength);
				// As in isCommandSuccess, the reply type is in the low four bits of byte 5.
				MessageType type = MessageType.getMessageType(readFullMessage[5] & 0x0F);

				if(type == MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE)
				{
					Utils.log("PERFORM_COMMAND_RESULT_EXCEPTION_TYPE");
					// An exception reply fails the run and stops sending blocks.
					WriteFailureException failureException =
							(WriteFailureException) ExceptionEnum.resolveException(readFullMessage);
					Utils.log("Write failure exception: " + failureException.getError());
					failFlash(1.0);
					break;
				}
				else if(type == MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE)
				{
					Utils.log("PERFORM_COMMAND_RESULT_SUCCESS_TYPE");
					notifyStatus(stat, (double) defaultOffset / totalLength);
				}
			}

			Utils.log("written block: " + defaultAddress + ", " + defaultOffset + ", " + totalLength);
			notifyStatus(stat, 1);

			verifyImage();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			failFlash(1.0);
		}
	}

	/**
	 * Writes a whole layer to the headset
	 */
	private void writeLayerLegacy(int maximumBlockSize)
	{
		Utils.log("Would write layer (" + maximumBlockSize + ") " + mCurrentLayer.toString());

		// Same flow as writeLayer with the legacy commands. The address is an int, and each block
		// reply is parsed for a write status instead of a message type.
		byte[] header = mFirmwareProvider.getHeader(mCurrentLayer);

		LegacyPrepareForImageCommand command = new LegacyPrepareForImageCommand();
		command.setWPFHeader(header);

		int stat = STATUS_FLASHING_LOWER_LAYER;

		switch(mCurrentLayer)
		{
			case LOWER_LAYER:
				stat = STATUS_FLASHING_LOWER_LAYER;
				break;
			case UPPER_LAYER:
				stat = STATUS_FLASHING_UPPER_LAYER;
				break;
			case VOICE_PROMPT_LAYER:
				stat = STATUS_FLASHING_VOICE_LAYER;
				break;
			case VOICE_PROMPT_ONLY_LAYER:
				stat = STATUS_FLASHING_VOICE_LAYER_ONLY;
				break;
		}

		int defaultAddress = ByteBuffer.wrap(Arrays.copyOfRange(header, 40, 44)).order(ByteOrder.LITTLE_ENDIAN).getInt();

		InputStream inputStream = mFirmwareProvider.getInputStream(mCurrentLayer);

		try
		{
			byte[] readBuffer = new byte[2048];
			Utils.log("Writing legacy prepare command");
			mOutputStream.write(command.toByteArray());
			Utils.log("Waiting prepare command response");
			int readLength = mInputStream.read(readBuffer);
			byte[] fullMessage = Arrays.copyOf(readBuffer, readLength);
			checkResponse(fullMessage);

			int defaultOffset = 0;
			int totalLength = inputStream.available();

			while (defaultOffset < totalLength)
			{
				byte[] firmwareBlob = new byte[mMaxBlockSize];

				readLength = inputStream.read(firmwareBlob);

				if (readLength < firmwareBlob.length)
				{
					firmwareBlob = Arrays.copyOf(firmwareBlob, readLength);
				}

				LegacyWriteDataCommand writeData = new LegacyWriteDataCommand();
				writeData.setDataBlock(firmwareBlob);
				writeData.setDestinationAddress(defaultAddress);

				Utils.log("writing block: " + defaultAddress + ", " + defaultOffset + ", " + totalLength);

				// Write data to the remote device
				mOutputStream.write(writeData.toByteArray());
				defaultOffset += readLength;
				defaultAddress += readLength;

				readLength = mInputStream.read(readBuffer); // Note that this method can throw an IOException
				byte[] readFullMessage = Arrays.copyOf(readBuffer, readLength);

				LegacyWriteDataResult resultMsg = new LegacyWriteDataResult(0, readFullMessage);
				int status = resultMsg.getWriteStatus();

				// A non-success status goes to failFlash, which reports the failure once for the
				// run.
				if(status != LegacyWriteDataResult.WriteStatus.SUCCESS.getValue())
				{
					Utils.log("Write failure: " + status);
					failFlash(1.0);
				}
				else
				{
					Utils.log("Write block success");
					notifyStatus(stat, (double) defaultOffset / totalLength);
				}
			}

			Utils.log("Written block: " + defaultAddress + ", " + defaultOffset + ", " + totalLength);
			notifyStatus(stat, 1);

			verifyImageLegacy();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			failFlash(1.0);
		}
	}

	/**
	 * Tells the headset to verify the image
	 */
	private void verifyImage()
	{
		Utils.log("verifyImage");

		// Sends the validate command and reads one reply, which checkResponse examines for an
		// exception reply.
		ValidateImageCommand command = new ValidateImageCommand();

		try
		{
			mOutputStream.write(command.toByteArray());
			byte[] readBuffer = new byte[2048];

			int readLength = mInputStream.read(readBuffer); // Note that this method can throw an IOException
			byte[] fullMessage = Arrays.copyOf(readBuffer, readLength);
			checkResponse(fullMessage);

			// Success is reported only after a voice prompt layer that the headset took. Lower and
			// upper layers are only intermediate steps of a full update.
			if(!mFirmwareFailed.get() && (mCurrentLayer == FirmwareProvider.FirmwareLayer.VOICE_PROMPT_ONLY_LAYER
					|| mCurrentLayer == FirmwareProvider.FirmwareLayer.VOICE_PROMPT_LAYER))
			{
				notifyStatus(STATUS_FLASHING_SUCCESS, 1);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			failFlash(1.0);
		}
	}

	/**
	 * Tells the headset to verify the image
	 */
	private void verifyImageLegacy()
	{
		Utils.log("verifyImageLegacy");

		LegacyValidateImageCommand command = new LegacyValidateImageCommand();

		try
		{
			mOutputStream.write(command.toByteArray());
			byte[] readBuffer = new byte[2048];

			int readLength = mInputStream.read(readBuffer); // Note that this method can throw an IOException
			byte[] fullMessage = Arrays.copyOf(readBuffer, readLength);
			checkResponse(fullMessage);

			// Legacy success is reported only after VOICE_PROMPT_LAYER. After the lower layer,
			// mCurrentLayer moves to UPPER_LAYER, so that closeSession and checkBootMode treat the
			// lower layer as done.
			if(!mFirmwareFailed.get() && mCurrentLayer == FirmwareProvider.FirmwareLayer.VOICE_PROMPT_LAYER)
			{
				notifyStatus(STATUS_FLASHING_SUCCESS, 1);
			}
			else if(mCurrentLayer == FirmwareProvider.FirmwareLayer.LOWER_LAYER)
			{
				mCurrentLayer = FirmwareProvider.FirmwareLayer.UPPER_LAYER;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			failFlash(1.0);
		}
	}

	/**
	 * Read and act upon results received from the headset
	 * @param message
	 */
	private void checkResponse(byte[] message)
	{
		// The message type comes from the low four bits of byte 5. The result of
		// CommandEnum.resolve is not used.
		MessageType type = MessageType.getMessageType(message[5] & 0x0F);
        CommandEnum.resolve(message);

		if (type == MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE)
		{
			Utils.log("PERFORM_COMMAND_RESULT_EXCEPTION_TYPE");

			// An exception reply is read as an InvalidImageException. Error 32 fails the run with
			// progress 0 and any other code with progress 1. A success reply is only logged, and
			// other types pass without action.
			InvalidImageException failureException =
					(InvalidImageException) ExceptionEnum.resolveException(message);

			int error = failureException.getError();

			Utils.log("Invalid image exception: " + error);

			failFlash(error == 32 ? 0 : 1);
		}
		else if (type == MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE)
		{
			Utils.log("PERFORM_COMMAND_RESULT_SUCCESS_TYPE");
		}
	}

	/**
	 * True only when both names are non-empty and equal; a null argument throws
	 * NullPointerException.
	 */
	private boolean checkVoicePromptCompatibility(String oldVoicePrompt, String newVoicePrompt)
	{
		if(oldVoicePrompt.isEmpty() || newVoicePrompt.isEmpty()) // Strings empty? No compability
		{
			return false;
		}
		else
		{
			// only returns true if both strings are equal
			return oldVoicePrompt.equals(newVoicePrompt);
		}
	}

	// Reports the failure only once, then ends the update mode
	private void failFlash(double progress)
	{
		// Synchronizing on mFirmwareFailed makes the check and the set one step. When the comms,
		// accept, writer or main thread fail at once, only the first caller broadcasts and ends
		// the mode. For example, when a timeout and an accept error race, the second call finds
		// the flag already set.
		synchronized (mFirmwareFailed)
		{
			if (!mFirmwareFailed.get())
			{
				mFirmwareFailed.set(true);

				// Removing the pending reconnect timeout keeps it from firing after the run has
				// ended.
				mTimeoutHandler.removeCallbacksAndMessages(null);

				notifyStatus(STATUS_FLASHING_FAILED, progress);

				endFirmwareUpdateMode(null);
			}
		}
	}

	private void rebootToNormal()
	{
		Utils.log("rebootToNormal");
		// Sets the boot mode to functional, then calls reboot, whose success leads to
		// closeSession. The boot mode reply is read but not checked.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				SetBootModeCommand command = new SetBootModeCommand();
				command.setBootMode(SetBootModeCommand.BootMode.FUNCTIONAL_MODE.getValue());

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];

					int readLength = mInputStream.read(readBuffer);

					reboot();
				} catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	private void rebootToNormalLegacy()
	{
		Utils.log("rebootToNormalLegacy");
		// Legacy counterpart: sets functional mode, ignores the reply's content and continues with
		// rebootLegacy.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				LegacySetBootModeCommand command = new LegacySetBootModeCommand();
				command.setBootMode(LegacySetBootModeCommand.BootMode.FUNCTIONAL_MODE.getValue());

				try
				{
					mOutputStream.write(command.toByteArray());
					byte[] readBuffer = new byte[4096];

					int readLength = mInputStream.read(readBuffer);

					rebootLegacy();
				} catch (IOException e)
				{
					e.printStackTrace();
					failFlash(1.0);
				}
			}
		});
	}

	/*
	* If we are currently awaiting charger event, then we unregister it. Wrap up the service.
	*/
	public boolean abortUpdate()
	{
		// Takes effect only while mCancelable is true, that is during the charger wait in
		// functional mode. Returns whether an abort was made and clears mCancelable, so a second
		// call returns false.
		if (mCancelable)
		{
			Command command;

			if(mLegacy)
			{
				command = new LegacyUnregisterChargerCommand();
			}
			else
			{
				command = new UnregisterChargerCommand();
			}

			// Marks the run as ended, so the blocked charger wait reports nothing more.
			mFirmwareFailed.set(true);

			// A failed unregister write is only printed, and the update mode still ends.
			try
			{
				Utils.log("Unregistering for charger events");
				mOutputStream.write(command.toByteArray());
				Utils.log("Unregistered for charger events");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Ends with the current address, so JalbebexService resumes with the same headset.
				// Closing the socket also wakes the blocked charger wait, which sees the set flag
				// and returns without reporting.
				endFirmwareUpdateMode(mBluetoothAddress);
			}
		}

		boolean returnVal = mCancelable;

		mCancelable = false;

		return returnVal;
	}
}
