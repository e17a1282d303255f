/*
 * A control response that signals success and carries no data.
 */
package com.brimelin.jalbebex.library.protocol.control;

public class ControlCommandSuccesResponse extends ControlResponse {
	private static final long	serialVersionUID	= 1L;

	public ControlCommandSuccesResponse() {
	}
}
