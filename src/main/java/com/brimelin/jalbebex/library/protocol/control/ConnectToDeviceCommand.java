/*
 * A command whose message id is -1 and whose serialized form is an empty byte array, with no
 * payload.
 */
package com.brimelin.jalbebex.library.protocol.control;

import com.brimelin.jalbebex.library.protocol.Command;

public class ConnectToDeviceCommand extends Command {
	private static final long	serialVersionUID	= 1L;

	@Override
	public int getBladeRunnerMessageId() {
		return -1;
	}

	@Override
	public byte[] toByteArray() {
		byte[] rawData = new byte[0];
		return rawData;
	}
}
