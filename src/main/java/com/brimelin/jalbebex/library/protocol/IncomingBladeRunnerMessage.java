package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * What every message from the device carries besides its values: the route it came by and the
 * internal id of the message it answers. Subclasses give the {@link MessageType}.
 */
public abstract class IncomingBladeRunnerMessage extends BluetoothDeviceHelper implements IncomingMessage {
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
	public int getInternalId() {
		return mInternalId;
	}

	@Override
	public void setInternalId(int id) {
		mInternalId = id;
	}
}
