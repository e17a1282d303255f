/*
 * Picks a headset's display name by the prefix of its uppercased firmware version string, using a
 * localized string for the two known prefixes and the Bluetooth device name otherwise.
 */
package com.jalbebex.connectivityswitcher;

import android.content.Context;
import android.support.annotation.StringRes;

import com.brimelin.jalbebex.library.BladerunnerDevice;

public class ProductUtilities {

    public static final String PRODUCT_BACKBEAT_FIT = "PLD005";
    public static final String PRODUCT_BACKBEAT_GO_3 = "PLD007";

    @StringRes
    public static String getProductName(Context context, BladerunnerDevice device) {
        // Uppercasing makes the prefix test case-insensitive, so a firmware string such as
        // "pld007-x" still matches.
        String productType = device.getFirmwareVersion().toUpperCase();
        String name;
        if (productType.startsWith(PRODUCT_BACKBEAT_GO_3)) {
            name = context.getString(R.string.device_name_pld007);
        } else if (productType.startsWith(PRODUCT_BACKBEAT_FIT)) {
            name = context.getString(R.string.device_name_pld005);
        } else {
            name = device.getBluetoothDevice().getName();
        }
        return name;
    }
}
