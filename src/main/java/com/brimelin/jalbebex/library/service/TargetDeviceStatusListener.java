package com.brimelin.jalbebex.library.service;

/**
 * Every callback has an empty default, so subclasses override only the events they need.
 */
public abstract class TargetDeviceStatusListener {

    /**
     * Callback function when the control channel is connecting to the target device.
     */
    public void onConnecting() {};

    /**
     * Callback function when the control channel was successfully setup.
     */
    public void onConnected() {};

    /**
     * Callback function for when the link was torn down.
     *
     * @param failureWhenConnecting The error occurred while connecting.
     * @param requestedByUser       Whether the disconnect was requested by the user.
     */
    public void onDisconnected(boolean failureWhenConnecting, boolean requestedByUser) {};
}
