package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * The device's answer to a settings request. The setting's id is at bytes 6-7, the values from byte 8.
 */
public abstract class SettingsResponse extends BluetoothDeviceHelper implements IncomingMessage {
	private static final long	serialVersionUID	= 1L;

	protected byte[]			mRoute				= new byte[4];
	protected int				mInternalId;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public SettingsResponse(int internalId) {
		mInternalId = internalId;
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
	public int getType() {
		return MessageType.SETTING_RESULT_SUCCESS_TYPE.type;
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
