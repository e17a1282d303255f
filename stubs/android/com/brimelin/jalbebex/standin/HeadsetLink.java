package com.brimelin.jalbebex.standin;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in headset's end of one RFCOMM connection, over the pipes of Robolectric's socket
 * shadow. A thread of its own reads the app's frames and answers each through
 * {@link HeadsetProtocol}; every frame to the app (reply or event) is one write from one writer
 * thread, made once the app has read the one before, since the app takes one read for one message.
 */
class HeadsetLink {

	/** How long a frame waits for the app to read the one before. */
	private static final long DRAIN_WAIT_MS = 2000;

	private final HeadsetProtocol mProtocol;
	private final PipedInputStream mFromApp;
	private final PipedOutputStream mToApp;
	private final PipedInputStream mAppInput;
	private final ExecutorService mWriter = Executors.newSingleThreadExecutor(r -> daemon(r, "Stand-in headset writer"));
	private volatile boolean mUp = true;

	/**
	 * @param fromApp  the pipe the socket's output stream writes into
	 * @param toApp    the pipe that feeds the socket's input stream
	 * @param appInput the socket's input stream, to see whether the app has read what was sent
	 */
	HeadsetLink(HeadsetProtocol protocol, PipedInputStream fromApp, PipedOutputStream toApp, PipedInputStream appInput) {
		mProtocol = protocol;
		mFromApp = fromApp;
		mToApp = toApp;
		mAppInput = appInput;
		daemon(this::serve, "Stand-in headset").start();
	}

	boolean isUp() {
		return mUp;
	}

	void send(final byte[] frame) {
		mWriter.execute(() -> write(frame));
	}

	/** Drops the connection: the app's reads end and its writes fail. */
	void close() {
		mUp = false;
		try {
			mToApp.close();
			mFromApp.close();
		} catch (IOException ignored) {
			// already closed
		}
		mWriter.shutdownNow();
	}

	private void serve() {
		try {
			while (mUp) {
				byte[] header = read(6);
				byte[] body = header == null ? null : read((header[0] & 0xFF) << 8 | header[1] & 0xFF);
				if (body == null) break;
				byte[] reply = mProtocol.reply(new HeadsetProtocol.Frame(header, body));
				if (reply != null) send(reply);
			}
		} finally {
			close();
		}
	}

	/**
	 * Reads count bytes, or null when the link is down or the app closed its end. A pipe reports
	 * a writer thread that ended ("Write end dead", "Pipe broken") while the link is up: the next
	 * write from the app's live thread goes on, so it is read again.
	 */
	private byte[] read(int count) {
		byte[] bytes = new byte[count];
		int done = 0;
		while (done < count) {
			try {
				int n = mFromApp.read(bytes, done, count - done);
				if (n < 0) return null;
				done += n;
			} catch (IOException e) {
				if (!mUp) return null;
				sleep(20);
			}
		}
		return bytes;
	}

	private void write(byte[] frame) {
		try {
			for (long waited = 0; mUp && mAppInput.available() > 0 && waited < DRAIN_WAIT_MS; waited += 5) {
				sleep(5);
			}
			for (long waited = 0; ; waited += 20) {
				try {
					mToApp.write(frame);
					mToApp.flush();
					return;
				} catch (IOException e) {
					// "Read end dead": the app's thread that read last has ended; a live one reads next.
					if (!mUp || waited >= DRAIN_WAIT_MS) throw e;
					sleep(20);
				}
			}
		} catch (IOException e) {
			close();
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Thread daemon(Runnable runnable, String name) {
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		return thread;
	}
}
