package com.jalbebex.connectivityswitcher.helpers;

import com.brimelin.jalbebex.library.BladerunnerDevice;

/**
 * Bluetooth device addresses as comparable strings: twelve upper-case hex digits without
 * separators, in the order the library prints its own address.
 */
public class BDAHelper {

    public static String getString(byte[] address) {
        return BladerunnerDevice.getAddressStringFromByte(address);
    }

    public static String getString(String address) {
        return address.replace(":", "").toUpperCase();
    }
}
