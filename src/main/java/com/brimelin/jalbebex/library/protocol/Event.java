package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * A message the device sends by itself. The event id is at bytes 6-7, the values from byte 8.
 */
public abstract class Event extends BluetoothDeviceHelper implements IncomingMessage {
	private static final long	serialVersionUID	= 1L;

	protected byte[]			mRoute				= new byte[4];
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
	public int getType() {
		return MessageType.EVENT_TYPE.type;
	}

	@Override
	public int getInternalId() {
		return mInternalId;
	}

	@Override
	public void setInternalId(int id) {
		mInternalId = id;
	}
}
