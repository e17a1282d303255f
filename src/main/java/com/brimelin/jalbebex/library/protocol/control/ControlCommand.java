/*
 * Serves as the base for control commands sent as outgoing messages. It stores the sender as
 * package and class strings, a four-byte route and a random internal id. It also supplies fixed
 * defaults: message id -1, message type -1, max response time 5, and an empty byte array as wire
 * form. Subclasses shown here add nothing, so they inherit all of these defaults.
 */
package com.brimelin.jalbebex.library.protocol.control;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.OutgoingMessage;

public abstract class ControlCommand extends BluetoothDeviceHelper implements OutgoingMessage {
	private static final long	serialVersionUID	= 1L;
	protected BluetoothDevice	mTargetDevice;
	protected String			mSenderPackage;
	protected String			mSenderClassName;
	/**
	 * Four zero bytes until setRoute stores the array from a route.
	 */
	protected byte[]			mRoute				= new byte[4];
	/**
	 * Random at construction, from 0 to Integer.MAX_VALUE - 1. For example, Math.random()
	 * returning 0.25 gives 536870911.
	 */
	protected int				mInternalId			= new Double(Math.random() * Integer.MAX_VALUE).intValue();

	@Override
	public void setSenderComponent(ComponentName cn) {
		mSenderPackage = cn.getPackageName();
		mSenderClassName = cn.getClassName();
	}

	@Override
	public ComponentName getSenderComponent() {
		// The two strings are null until setSenderComponent has been called, so call it first.
		return new ComponentName(mSenderPackage, mSenderClassName);
	}

	@Override
	public void setRoute(BladeRunnerRoute route) {
		mRoute = route.getRoute();
	}

	@Override
	public BladeRunnerRoute getRoute() {
		return new BladeRunnerRoute(mRoute);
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
		// Half the 15 used by CloseSessionCommand.
		return 5;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public int getMessageType() {
		return -1;
	}

	@Override
	public byte[] toByteArray() {
		// A new empty array on each call, so subclasses that do not override this send no bytes.
		byte[] rawData = new byte[0];
		return rawData;
	}
}
