/*
 * Posts one notification saying whether a firmware or voice-prompt update succeeded or failed, and
 * cancels it again. showNotification picks the text, title and icon from its two flags, builds a
 * tap intent for the calling context's own class, and keeps the NotificationManager it fetched in
 * a static field. closeNotification uses that field, so it does nothing until showNotification has
 * run once in this process.
 */
package com.jalbebex.connectivityswitcher.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalbebex.connectivityswitcher.R;

/**
 * The one notification that tells how an update ended while its screen was in the background.
 * Tapping it brings that screen back.
 */
public class NotificationHelper {

    /**
     * A fixed id, so a new notification replaces the previous one instead of stacking, and cancel
     * finds it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "updates";

    private static NotificationManager sNotificationManager;

    public static void showNotification(Context context, boolean failed, boolean voiceUpdate) {
        int text;
        if (failed) {
            // For example, failed true and voiceUpdate false pick firmware_update_failed.
            text = voiceUpdate ? R.string.voice_prompt_update_failed : R.string.firmware_update_failed;
        } else {
            text = voiceUpdate ? R.string.voice_update_complete : R.string.update_now_complete;
        }

        // The tap reopens the class of the context passed in, which is expected to be the
        // activity; SINGLE_TOP reuses that activity when it is already on top of its task instead
        // of creating another.
        Intent intent = new Intent(context, context.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        sNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26. Creating an already existing channel again does no
            // harm, so this runs on every call.
            sNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(failed ? android.R.drawable.stat_notify_error : android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(failed ? R.string.error_occurred : R.string.success))
                .setContentText(context.getString(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        sNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void closeNotification() {
        // Null until showNotification has run in this process.
        if (sNotificationManager != null) {
            sNotificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
