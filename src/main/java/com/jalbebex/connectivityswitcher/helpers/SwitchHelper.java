/*
 * Keeps one process-wide record of which device started a connection switch and when. isSwitching
 * reports true only for that device and only within 13 s of setSwitchTimeout, while
 * resetSwitchTimeout ends the window early.
 */
package com.jalbebex.connectivityswitcher.helpers;

import com.brimelin.jalbebex.library.BladerunnerDevice;

/**
 * Helps with keeping track of {@link BladerunnerDevice}s that are switching or not.
 */
public class SwitchHelper {

    private static long mSwitchTimestamp = 0;
    private static BladerunnerDevice mSwitchingDevice = null;
    private static final int CONNECTION_SWITCH_TIME_SPAN = 13000;

    public static void setSwitchTimeout(BladerunnerDevice switchingDevice) {
        mSwitchTimestamp = System.currentTimeMillis();
        mSwitchingDevice = switchingDevice;
    }

    public static void resetSwitchTimeout() {
        mSwitchTimestamp = 0;
        mSwitchingDevice = null;
    }

    public static boolean isSwitching(BladerunnerDevice bladerunnerDevice) {
        // The value is true while less than 13000 ms have elapsed. After a reset the timestamp is
        // 0, so the elapsed time is huge and the result is false.
        boolean enoughTimePassed = (System.currentTimeMillis() - mSwitchTimestamp < CONNECTION_SWITCH_TIME_SPAN);
        boolean isSwitchingDevice = enoughTimePassed && mSwitchingDevice != null && bladerunnerDevice.getBluetoothDevice().getAddress().equals(mSwitchingDevice.getBluetoothDevice().getAddress());
        return enoughTimePassed && isSwitchingDevice;
    }
}
