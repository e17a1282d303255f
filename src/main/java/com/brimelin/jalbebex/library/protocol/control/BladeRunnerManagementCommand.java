package com.brimelin.jalbebex.library.protocol.control;

/**
 * Management action addressed to an app package. Both fields stay null until set.
 */
public class BladeRunnerManagementCommand extends ControlCommand {
	private static final long	serialVersionUID	= 1L;

	public static enum ManagementCommandEnum {
		RESTART, SHUTDOWN, UNINSTALL
	}

	ManagementCommandEnum	mCommandEnum;
	private String			mTargetPackageName;

	/**
	 * @return the commandEnum
	 */
	public ManagementCommandEnum getCommandEnum() {
		return mCommandEnum;
	}

	/**
	 * @param commandEnum
	 *            the commandEnum to set
	 */
	public void setCommandEnum(ManagementCommandEnum commandEnum) {
		mCommandEnum = commandEnum;
	}

	@Override
	public int getBladeRunnerMessageId() {
		// Kept at -1, the same value every control message in this package reports.
		return -1;
	}

	/**
	 * @return the targetPackageName
	 */
	public String getTargetPackageName() {
		return mTargetPackageName;
	}

	/**
	 * @param targetPackageName
	 *            the targetPackageName to set
	 */
	public void setTargetPackageName(String targetPackageName) {
		this.mTargetPackageName = targetPackageName;
	}
}
