package com.brimelin.jalbebex.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class GeneralHelper {

    /**
     * Returns the phone's current battery level as a percentage, or -1 if it is unavailable.
     */
    public static float getBatteryLevel(Context context) {
        // A null receiver returns the sticky battery intent without registering anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryStatus == null) return -1F;

        // Float division keeps fractions. Example: level 45 on scale 50 gives 90.
        float level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        float scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level / scale * 100F;
    }
}
