/*
 * Serves as the base for incoming control responses, with the same shape as ControlEvent: a route,
 * an internal id set from outside, and type and message id of -1. Its parse ignores the raw bytes.
 */
package com.brimelin.jalbebex.library.protocol.control;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.IncomingMessage;

public abstract class ControlResponse extends BluetoothDeviceHelper implements IncomingMessage {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Four zero bytes until setRoute is called.
	 */
	protected byte[]			mRoute				= new byte[4];
	/**
	 * Assigned only through setInternalId; it is 0 before then.
	 */
	protected int				mInternalId;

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
	public int getType() {
		return -1;
	}

	@Override
	public int getInternalId() {
		return mInternalId;
	}

	@Override
	public void setInternalId(int internalId) {
		mInternalId = internalId;
	}

	@Override
	public void parse(byte[] rawData) {
	}
}
