package com.brimelin.jalbebex.library.protocol;

/**
 * A message the device sends by itself. The event id is at bytes 6-7, the values from byte 8.
 */
public abstract class Event extends IncomingBladeRunnerMessage {
	private static final long	serialVersionUID	= 1L;

	@Override
	public int getType() {
		return MessageType.EVENT_TYPE.type;
	}
}
