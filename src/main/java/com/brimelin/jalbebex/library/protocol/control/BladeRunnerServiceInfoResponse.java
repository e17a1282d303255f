package com.brimelin.jalbebex.library.protocol.control;

/**
 * parse ignores its input, so these values come only from the field defaults or the setters.
 */
public class BladeRunnerServiceInfoResponse extends ControlResponse {
	public static final long	serialVersionUID	= 1L;
	/**
	 * Defaults apply until a setter overwrites them.
	 */
	private int					mBladeRunnerVersion	= 2;
	private String				mPackageName		= "com.brimelin.jalbebex.library";

	/**
	 * @return the bladeRunnerVersion
	 */
	public int getBladeRunnerVersion() {
		return mBladeRunnerVersion;
	}

	/**
	 * @param bladeRunnerVersion
	 *            the bladeRunnerVersion to set
	 */
	public void setBladeRunnerVersion(int bladeRunnerVersion) {
		this.mBladeRunnerVersion = bladeRunnerVersion;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	@Override
	public void parse(byte[] message) {
	}
}
