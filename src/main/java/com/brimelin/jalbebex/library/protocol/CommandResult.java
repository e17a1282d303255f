package com.brimelin.jalbebex.library.protocol;

import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;

/**
 * The device's answer to a command that succeeded. The command's id is at bytes 6-7, any result
 * payload from byte 8.
 */
public abstract class CommandResult extends BluetoothDeviceHelper implements IncomingMessage {
	private static final long	serialVersionUID	= 1L;

	protected byte[]			mRoute				= new byte[4];
	protected int				mInternalId;

	/**
	 * @param internalId internal id of the message this one answers, -1 when unknown
	 */
	public CommandResult(int internalId) {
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

	/**
	 * A result that carries no id of its own gives -1; results that know their command override
	 * this.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return -1;
	}

	@Override
	public int getType() {
		return MessageType.PERFORM_COMMAND_RESULT_SUCCESS_TYPE.type;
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
