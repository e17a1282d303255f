/*
 * A control event with no fields or behaviour beyond its base.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class BladeRunnerConnectedEvent extends ControlEvent {
	private static final long	serialVersionUID	= 1L;
}
