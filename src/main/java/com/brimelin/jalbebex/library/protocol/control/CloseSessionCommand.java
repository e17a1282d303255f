/*
 * Closes a session as an outgoing message. It repeats the sender, route and internal-id handling
 * of ControlCommand instead of extending it. Its wire form is built by
 * MessageUtility.prepareMessage from message id -1, CLOSE_SESSION_TYPE, an empty payload and the
 * stored route bytes. Its max response time is 15, compared with 5 for the control base classes.
 */
package com.brimelin.jalbebex.library.protocol.control;

import android.content.ComponentName;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.OutgoingMessage;

import java.nio.ByteBuffer;

public class CloseSessionCommand extends BluetoothDeviceHelper implements OutgoingMessage {
	private static final long	serialVersionUID	= 1L;

	protected String			mSenderPackage;
	protected String			mSenderClassName;
	/**
	 * Four zero bytes until setRoute replaces it with the array from the given route.
	 */
	private byte[]				mRoute				= new byte[4];
	/**
	 * Picked at random on construction, in the range 0 to Integer.MAX_VALUE - 1. For example, 0.5
	 * × 2147483647 = 1073741823.5, which truncates to 1073741823.
	 */
	private int					mInternalId			= Double.valueOf(Math.random() * Integer.MAX_VALUE).intValue();

	@Override
	public void setSenderComponent(ComponentName cn) {
		mSenderPackage = cn.getPackageName();
		mSenderClassName = cn.getClassName();
	}

	@Override
	public ComponentName getSenderComponent() {
		// Builds a new ComponentName on each call from the two stored strings, which stay null
		// until setSenderComponent runs.
		return new ComponentName(mSenderPackage, mSenderClassName);
	}

	@Override
	public BladeRunnerRoute getRoute() {
		// Wraps the stored bytes in a new route object on each call.
		return new BladeRunnerRoute(mRoute);
	}

	@Override
	public void setRoute(BladeRunnerRoute route) {
		mRoute = route.getRoute();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return -1;
	}

	@Override
	public int getInternalId() {
		return mInternalId;
	}

	@Override
	public int getMaxResponseTime() {
		return 15;
	}

	@Override
	public int getMessageType() {
		return MessageType.CLOSE_SESSION_TYPE.type;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public byte[] toByteArray() {
		// A zero-capacity buffer, so the array handed on is empty and the message is header and
		// route only.
		ByteBuffer payload = ByteBuffer.allocate(0);

		return MessageUtility.prepareMessage(-1, MessageType.CLOSE_SESSION_TYPE.type, payload.array(), mRoute);
	}
}
