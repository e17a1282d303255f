package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * The device's refusal of a command or a settings request. Bytes 6-7 hold the id of the
 * refused command or setting (the initiator), bytes 8-9 the exception id, its values follow
 * from byte 10.
 */
public abstract class BladeRunnerException extends BluetoothDeviceHelper implements IncomingMessage {
	private static final long	serialVersionUID	= 1L;

	protected byte[]			mRoute				= new byte[4];
	protected int				mInternalId;
	/**
	 * Id of the refused command or setting, from bytes 6-7.
	 */
	protected int				mInitiatorId;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public BladeRunnerException(int internalId) {
		mInternalId = internalId;
	}

	public void setInitiatorId(int initiatorId) {
		mInitiatorId = initiatorId;
	}

	public int getInitiatorId() {
		return mInitiatorId;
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
		return MessageType.PERFORM_COMMAND_RESULT_EXCEPTION_TYPE.type;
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
