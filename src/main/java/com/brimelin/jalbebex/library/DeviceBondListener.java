/*
 * Callbacks reporting a bond's progress: started, succeeded, or failed.
 */
package com.brimelin.jalbebex.library;

public interface DeviceBondListener {
    void onBondStarted();
    void onBondSuccess();
    void onBondFailed();
}
