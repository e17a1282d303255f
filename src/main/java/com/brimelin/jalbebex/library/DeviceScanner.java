/*
 * Runs Bluetooth searches for headsets and reports each match to one shared DeviceScanListener.
 * The single instance must get an adapter and a context through its setters before startSearching,
 * which registers mReceiver and starts the first discovery round. Each discovery-finished
 * broadcast calls continueSearching, which starts the next round until the round limit is reached
 * or stopSearching sets mShouldStop. The private service checks (UUID fetch, reflective SDP
 * search, or a trial RFCOMM connection) report matches through the same onDeviceFound callback.
 * stopSearching cancels discovery and unregisters whichever of the three receivers are registered.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

class DeviceScanner {
	/**
	 * Matched against fetched UUIDs, passed to the reflective SDP search and used as the RFCOMM
	 * service record for the trial connection.
	 */
	public static final UUID SERVICE_UUID = UUID
			.fromString("92972387-294e-4d62-97b5-2668aa35f618");

	private BluetoothAdapter mBluetoothAdapter;

	private Context mContext;
	/**
	 * Counts rounds started in the current search; with numberOfTimes 3, rounds 1 to 3 run and the
	 * fourth finished broadcast makes continueSearching return false, so onScanStopped fires.
	 */
	private int mCurrentScanCount = 0;
	private int mMaxScanCount = 0;
	private boolean mIsReceiverRegistered;
	/**
	 * Set by stopSearching so no further round starts; only startSearching clears it again.
	 */
	private boolean mShouldStop = false;

	public static final String ACTION_SDP_RECORD = "android.bluetooth.device.action.SDP_RECORD";
	public static final String EXTRA_SDP_RECORD = "android.bluetooth.device.extra.SDP_RECORD";
	private boolean mIsSdpReceiverRegistered;

	private static DeviceScanner mInstance;
	private DeviceScanListener mListener;
	private Handler mMainThreadHandler;

	private DeviceScanner() {
	}

	/**
	 * Every caller shares this instance, so a later setContext or setDeviceScanListener replaces
	 * the context and listener used by all searches.
	 */
	static synchronized DeviceScanner getInstance() {
		if (mInstance == null) {
			mInstance = new DeviceScanner();
		}
		return mInstance;
	}

	public void setBluetoothAdapter(BluetoothAdapter adapter) {
		mBluetoothAdapter = adapter;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setDeviceScanListener(DeviceScanListener listener) {
		mListener = listener;
	}

	/**
	 * With numberOfTimes 0 or less, onScanStarted still fires and the receiver stays registered,
	 * but no round starts and false is returned.
	 */
	public boolean startSearching(int numberOfTimes) {
		mCurrentScanCount = 0;
		mPLTDevices.clear();

		mMaxScanCount = numberOfTimes;
		mShouldStop = false;

		// A new list per search lets a headset seen in an earlier search be reported again.
		mReceiver.mFoundDevices = new ArrayList<BluetoothDevice>();

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// A search that used up its rounds leaves the receiver registered; a second registration
		// would deliver each broadcast twice.
		if (!mIsReceiverRegistered) mContext.registerReceiver(mReceiver, filter);
		mIsReceiverRegistered = true;

		if (mListener != null) {
			mListener.onScanStarted();
		}

		// tryBladerunnerService posts its callback through this handler, so that path needs
		// startSearching to have run first.
		mMainThreadHandler = new Handler(Looper.getMainLooper());

		return continueSearching();
	}

	/**
	 * Continues searching if the current scan count has not yet reached the max
	 * scan count.
	 * 
	 * @return wether a new scan has been started.
	 */
	private boolean continueSearching() {
		boolean scanStarted = false;
		if (mCurrentScanCount < mMaxScanCount && !mShouldStop) {
			// A discovery that is still running is cancelled first, so each counted round starts
			// fresh. The finished broadcast of that cancel starts the round.
			if (mBluetoothAdapter.isDiscovering() && mBluetoothAdapter.cancelDiscovery()) {
				return true;
			}

			// The round is counted before startDiscovery, whatever that call returns.
			mCurrentScanCount++;
			mBluetoothAdapter.startDiscovery();

			scanStarted = true;
		}
		return scanStarted;
	}

	public void stopSearching() {
		// Read before cancelling, since isDiscovering can turn false after cancelDiscovery;
		// onScanStopped is then only sent if a round was running under an active search.
		boolean wasSearching = mIsReceiverRegistered && !mShouldStop
				&& mBluetoothAdapter.isDiscovering();
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}

		mShouldStop = true;
		if (mIsReceiverRegistered) {
			mContext.unregisterReceiver(mReceiver);
			mIsReceiverRegistered = false;
		}

		if (wasSearching && mListener != null) {
			mListener.onScanStopped();
		}

		if (mIsServiceReceiverRegistered) {
			mContext.unregisterReceiver(mServiceReceiver);
			mIsServiceReceiverRegistered = false;
		}

		if (mIsSdpReceiverRegistered) {
			mContext.unregisterReceiver(mSdpReceiver);
			mIsSdpReceiverRegistered = false;
		}
	}

	private BluetoothReceiver mReceiver = new BluetoothReceiver();

	private class BluetoothReceiver extends BroadcastReceiver {
		private ArrayList<BluetoothDevice> mFoundDevices = new ArrayList<BluetoothDevice>();

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice bluetoothDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Utils.log("Found device: " + bluetoothDevice.getAddress()
						+ ": " + bluetoothDevice.getName());

				BluetoothClass bluetoothClass = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);

				// Only report named headsets, each once per search
				if (bluetoothClass != null
						&& bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
						&& !TextUtils.isEmpty(bluetoothDevice.getName())
						&& !mFoundDevices.contains(bluetoothDevice)) {
					mFoundDevices.add(bluetoothDevice);

					if (mListener != null) {
						mListener.onDeviceFound(bluetoothDevice);
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// False means the rounds are used up or a stop was requested; the receiver stays
				// registered until stopSearching.
				if (!continueSearching() && mListener != null) {
					mListener.onScanStopped();
				}
			}
		}
	};

	private boolean mIsServiceReceiverRegistered;
	private ArrayList<BluetoothDevice> mPLTDevices = new ArrayList<BluetoothDevice>();
	private BroadcastReceiver mSdpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every SDP record broadcast is reported without checking which record it carries.
			BluetoothDevice btDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			if (mListener != null) {
				mListener.onDeviceFound(btDevice);
			}
		}
	};
	private BroadcastReceiver mServiceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Parcelable[] uuidExtra = intent
					.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
			if (uuidExtra != null) {
				for (Parcelable p : uuidExtra) {
					ParcelUuid uuid = (ParcelUuid) p;
					Utils.log("Device: " + device.getAddress() + ", "
							+ uuid.getUuid().toString());

					// Devices are not deduplicated here, so a UUID listed twice reports the device
					// twice.
					if (uuid.getUuid().equals(SERVICE_UUID) && mListener != null) {
						mListener.onDeviceFound(device);
					}
				}
			}
		}
	};

	/**
	 * Find the services of the device.
	 * <p />
	 * Results in the device's service UUIDs being returned by a broadcast.
	 * 
	 * @param device
	 */
	private void discoverServices(BluetoothDevice device) {
		// Registered once and left until stopSearching; the UUIDs arrive later as an ACTION_UUID
		// broadcast.
		if (!mIsServiceReceiverRegistered) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_UUID);
			mContext.registerReceiver(mServiceReceiver, filter);
			mIsServiceReceiverRegistered = true;
		}

		device.fetchUuidsWithSdp();
	}

	/**
	 * Searches the device for the Bladerunner service record through the hidden
	 * sdpSearch method, falling back to a direct connection attempt if that
	 * method is unavailable.
	 * 
	 * @param device
	 */
	private void discoverBladerunnerService(BluetoothDevice device) {
		try {
			// The lookup throws NoSuchMethodException when the method is absent, which leads to
			// the connection fallback; invocation failures are only logged.
			java.lang.reflect.Method sdpSearch = BluetoothDevice.class
					.getDeclaredMethod("sdpSearch", ParcelUuid.class);

			if (!mIsSdpReceiverRegistered) {
				IntentFilter filter = new IntentFilter(ACTION_SDP_RECORD);
				mContext.registerReceiver(mSdpReceiver, filter);
				mIsSdpReceiverRegistered = true;
			}

			ParcelUuid pUuid = new ParcelUuid(SERVICE_UUID);
			sdpSearch.invoke(device, pUuid);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			tryBladerunnerService(device);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void tryBladerunnerService(final BluetoothDevice device) {
		final BluetoothSocket socket;
		try {
			// Only socket creation happens on the calling thread; connect blocks, so it runs on a
			// new thread.
			socket = device
					.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Utils.log("Trying to connect to Bladerunner Service: "
								+ device.getAddress());
						socket.connect();
						Utils.log("Connect to Bladerunner Service success: "
								+ device.getAddress());
						// A successful connect is taken as proof the service exists, and the
						// socket is closed right away.
						socket.close();

						try {
							Method removeBond = BluetoothDevice.class
									.getDeclaredMethod("cancelBondProcess");
							// Failures of this reflective call are only logged and do not stop the
							// device from being reported.
							removeBond.invoke(device);
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

						if (mListener != null) {
							// Posted to the main thread so this callback runs on the same thread
							// as the broadcast receivers' callbacks.
							mMainThreadHandler.post(new Runnable() {
								@Override
								public void run() {
									mListener.onDeviceFound(device);
								}
							});
						}
					} catch (IOException e) {
						// A failed connection produces no listener callback.
						Utils.log("Couldn't connect to Bladerunner Service: "
								+ device.getAddress());
						e.printStackTrace();
					}
				}
			}).start();

		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}
}
