/*
 * An exception type with empty parsing. It hands -1 to its base constructor but reports 0 as its
 * message id.
 */
package com.brimelin.jalbebex.library.protocol.control;

import com.brimelin.jalbebex.library.protocol.BladeRunnerException;

public class BluetoothNotEnabledException extends BladeRunnerException {
	public static final long	serialVersionUID	= 1L;

	public BluetoothNotEnabledException() {
		// Passes -1 to the base constructor, while getBladeRunnerMessageId returns 0.
		super(-1);
	}

	@Override
	public int getBladeRunnerMessageId() {
		return 0;
	}

	@Override
	public void parse(byte[] message) {
	}
}
