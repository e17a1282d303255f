package com.brimelin.jalbebex.library.protocol.control;

/**
 * parse is the inherited no-op, so port and nonce are 0 until their setters run.
 */
public class PortReadyEvent extends ControlEvent {
	private static final long	serialVersionUID	= 1L;
	private int					mPort;
	private long				mNonce;

	/**
	 * @return the port
	 */
	public int getPort() {
		return mPort;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		this.mPort = port;
	}

	/**
	 * @return the nonce
	 */
	public long getNonce() {
		return mNonce;
	}

	/**
	 * @param nonce
	 *            the nonce to set
	 */
	public void setNonce(long nonce) {
		this.mNonce = nonce;
	}
}
