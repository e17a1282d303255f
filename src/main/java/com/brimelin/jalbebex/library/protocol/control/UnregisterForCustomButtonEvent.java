/*
 * A control command that adds no fields or behaviour beyond its base.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class UnregisterForCustomButtonEvent extends ControlCommand {
	private static final long	serialVersionUID	= 1L;
}
