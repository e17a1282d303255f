/*
 * Shows a string resource as a short Toast in the given context.
 */
package com.jalbebex.connectivityswitcher.helpers;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastHelper {

    public static void showToastShort(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
