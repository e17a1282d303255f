package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Bluetooth stack's RFCOMM listeners, as a Robolectric shadow of
 * {@link BluetoothServerSocket} (registered in robolectric.properties), so that the stand-in
 * headset can connect to the phone as a headset does after it restarts. As on a phone, closing
 * the server socket ends an accept() that waits (Robolectric's waits on), and a socket the
 * headset connects through is served by it ({@link ShadowStandInSocket}).
 */
@Implements(BluetoothServerSocket.class)
public class ShadowStandInServerSocket extends ShadowBluetoothServerSocket {

	/** Server sockets waiting in accept(), the latest last; of this process's application only. */
	private static final List<ShadowStandInServerSocket> sAccepting = new ArrayList<>();
	private static Object sApplication;

	private static final Object CLOSED = new Object();

	@RealObject
	private BluetoothServerSocket mRealServerSocket;
	private final BlockingQueue<Object> mIncoming = new LinkedBlockingQueue<>();
	private volatile boolean mClosed;

	/**
	 * The headset connects to the service the phone listens on with this UUID: true when an
	 * accept() took the connection, false when nothing waits for one.
	 */
	static boolean connect(StandInHeadset headset, UUID uuid) {
		ShadowStandInServerSocket server = null;
		synchronized (sAccepting) {
			forgetEarlierProcess();
			for (ShadowStandInServerSocket accepting : sAccepting) {
				if (uuid.equals(accepting.uuid())) server = accepting;
			}
		}
		if (server == null) return false;
		BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
				ClassParameter.from(BluetoothDevice.class, headset.device()));
		((ShadowStandInSocket) Shadow.extract(socket)).mServiceUuid = uuid;
		server.mIncoming.offer(socket);
		return true;
	}

	/**
	 * After afterMs the headset connects to the service with this UUID as soon as the phone
	 * listens on it, trying for up to 30 s, on a thread of its own; not once the test is over.
	 */
	static void connectLater(StandInHeadset headset, UUID uuid, long afterMs) {
		Object application = RuntimeEnvironment.getApplication();
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(afterMs);
				for (int i = 0; i < 1500 && application == RuntimeEnvironment.getApplication() && !connect(headset, uuid); i++) {
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, "Stand-in headset reconnect");
		thread.setDaemon(true);
		thread.start();
	}

	private static void forgetEarlierProcess() {
		if (sApplication != RuntimeEnvironment.getApplication()) {
			sAccepting.clear();
			sApplication = RuntimeEnvironment.getApplication();
		}
	}

	private UUID uuid() {
		ParcelUuid uuid = ReflectionHelpers.getField(ReflectionHelpers.getField(mRealServerSocket, "mSocket"), "mUuid");
		return uuid != null ? uuid.getUuid() : null;
	}

	@Implementation
	@Override
	protected BluetoothSocket accept(int timeout) throws IOException {
		synchronized (sAccepting) {
			forgetEarlierProcess();
			if (!mClosed) sAccepting.add(this);
		}
		try {
			Object next = mClosed ? CLOSED : timeout == -1 ? mIncoming.take() : mIncoming.poll(timeout, TimeUnit.MILLISECONDS);
			if (next == null) throw new IOException("Timeout occurred");
			if (next == CLOSED) throw new IOException("Socket closed");
			BluetoothSocket socket = (BluetoothSocket) next;
			// The socket is the headset's connection: connect() has the headset serve it.
			socket.connect();
			return socket;
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			synchronized (sAccepting) {
				sAccepting.remove(this);
			}
		}
	}

	@Implementation
	@Override
	protected void close() throws IOException {
		mClosed = true;
		mIncoming.offer(CLOSED);
		super.close();
	}

	@Override
	public BluetoothSocket deviceConnected(BluetoothDevice device) {
		BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
				ClassParameter.from(BluetoothDevice.class, device));
		mIncoming.offer(socket);
		return socket;
	}
}
