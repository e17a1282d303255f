package com.brimelin.jalbebex.library.protocol.control;

/**
 * There is no no-argument constructor, so every instance is created with a message, which may be
 * null.
 */
public class ControlCommandFailureResponse extends ControlResponse {
	private static final long	serialVersionUID	= 1L;
	private String				mMessage;

	/**
	 * @return the message
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.mMessage = message;
	}

	/**
	 * @param message
	 *            the failure message
	 */
	public ControlCommandFailureResponse(String message) {
		mMessage = message;
	}
}
