package com.brimelin.jalbebex.library.protocol;

import android.content.ComponentName;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * What every message to the device carries besides its payload: sender, route and internal id.
 * Subclasses give the {@link MessageType} and their id, and build their frame with
 * {@link MessageUtility#prepareMessage}, passing {@link #mRoute}.
 */
public abstract class OutgoingBladeRunnerMessage extends BluetoothDeviceHelper implements OutgoingMessage {
	private static final long	serialVersionUID	= 1L;

	protected String			mSenderPackage;
	protected String			mSenderClassName;
	/**
	 * Four route bytes, all zero (the device itself) until setRoute replaces them.
	 */
	protected byte[]			mRoute				= new byte[4];
	protected int				mInternalId			= Double.valueOf(Math.random() * Integer.MAX_VALUE).intValue();

	@Override
	public void setSenderComponent(ComponentName cn) {
		mSenderPackage = cn.getPackageName();
		mSenderClassName = cn.getClassName();
	}

	@Override
	public ComponentName getSenderComponent() {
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
	public int getInternalId() {
		return mInternalId;
	}

	@Override
	public int getMaxResponseTime() {
		return 5;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}
}
