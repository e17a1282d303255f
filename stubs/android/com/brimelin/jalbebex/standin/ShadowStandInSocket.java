package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth stack's RFCOMM client sockets, as a Robolectric shadow of
 * {@link BluetoothSocket} (registered in robolectric.properties). A socket made by
 * {@link ShadowStandInDevice#createRfcommSocketToServiceRecord} knows its service UUID: its
 * connect() finds the stand-in headset by the remote address and fails, as on a phone, with an
 * IOException when there is none or it doesn't offer that service; otherwise the headset serves
 * the socket's pipes. As on a phone, each write to such a socket goes out at once, reading it
 * after the link ends throws an IOException instead of returning -1, and closing it ends the
 * link. Other sockets behave as Robolectric's.
 */
@Implements(BluetoothSocket.class)
public class ShadowStandInSocket extends ShadowBluetoothSocket {

	@RealObject
	private BluetoothSocket mRealSocket;
	UUID mServiceUuid;
	private HeadsetLink mLink;
	private InputStream mInput;
	private OutputStream mOutput;

	@Implementation
	@Override
	protected InputStream getInputStream() {
		if (mServiceUuid == null) return super.getInputStream();
		if (mInput == null) {
			mInput = new FilterInputStream(super.getInputStream()) {
				@Override
				public int read() throws IOException {
					return ended(super.read());
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					return ended(super.read(b, off, len));
				}
			};
		}
		return mInput;
	}

	@Implementation
	@Override
	protected OutputStream getOutputStream() {
		if (mServiceUuid == null) return super.getOutputStream();
		if (mOutput == null) {
			mOutput = new FilterOutputStream(super.getOutputStream()) {
				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					out.flush();
				}
			};
		}
		return mOutput;
	}

	private static int ended(int read) throws IOException {
		if (read < 0) throw new IOException("bt socket closed, read return: " + read);
		return read;
	}

	@Implementation
	@Override
	protected void connect() throws IOException {
		if (mServiceUuid != null) {
			StandInHeadset headset = StandInHeadset.at(mRealSocket.getRemoteDevice().getAddress());
			if (headset == null || !headset.offers(mServiceUuid)) {
				throw new IOException("read failed, socket might closed or timeout, read ret: -1");
			}
			super.connect();
			mLink = headset.serve(getOutputStreamSink(), getInputStreamFeeder(), (PipedInputStream) super.getInputStream());
		} else {
			super.connect();
		}
	}

	@Implementation
	@Override
	protected void close() throws IOException {
		super.close();
		if (mLink != null) mLink.close();
	}
}
