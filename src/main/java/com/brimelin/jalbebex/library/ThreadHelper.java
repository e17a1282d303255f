/*
 * Small wrappers for Object.wait, notifyAll and Thread.sleep that take the required monitor and
 * log interruptions instead of throwing them.
 */
package com.brimelin.jalbebex.library;

public class ThreadHelper {

    public static final String TAG = ThreadHelper.class.getSimpleName();

    public static void waitOn(Object lock) {
        synchronized (lock) {
            try {
                // Returns once another thread calls notifyAllWaitingOn with the same lock object,
                // or when interrupted.
                lock.wait();
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed to wait on lock.", e);
            }
        }
    }

    public static void notifyAllWaitingOn(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
