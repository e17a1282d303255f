/*
 * A control event whose only state is a failure flag, set by the sender.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class BladeRunnerDisconnectedEvent extends ControlEvent {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Defaults to false until setFailure is called.
	 */
	private boolean				mFailure;

	public boolean isFailure() {
		return mFailure;
	}

	public void setFailure(boolean failure) {
		mFailure = failure;
	}
}
