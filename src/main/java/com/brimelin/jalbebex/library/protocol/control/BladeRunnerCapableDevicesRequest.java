/*
 * A control request that adds no fields or behaviour of its own.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class BladeRunnerCapableDevicesRequest extends ControlRequest {
	private static final long	serialVersionUID	= 1L;
}
