package com.brimelin.jalbebex.library;

import android.content.Context;

import com.brimelin.jalbebex.library.protocol.MessageUtility;

/**
 * Library-wide helpers: the application context the app hands in, a debug log under the
 * library's "plt" tag and hex dumps of raw messages.
 */
public class Utils {

    public static final String TAG = "plt";

    /**
     * Set by the application before the library starts.
     */
    public static Context context;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Upper-case hex digits, two per byte, without separators; e.g. {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        return MessageUtility.bytesToHexString(bytes, false);
    }
}
