/*
 * Static factories that build or show the app's alerts, progress spinners and toasts. Almost all
 * of them are non-cancelable, so the user has to press the button whose callback the caller
 * supplies. Methods that return a dialog leave showing it to the caller, while the void methods
 * display at once. The connecting dialog is the only stateful one: showing it arms a timeout, and
 * when the context is a BaseBladeRunnerActivity, a connection from the expected device cancels
 * that timeout.
 */
package com.jalbebex.connectivityswitcher.helpers;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.activities.BaseActivity;
import com.jalbebex.connectivityswitcher.activities.BaseBladeRunnerActivity;
import com.jalbebex.connectivityswitcher.dialogs.UnableToConnectDialogFragment;

import java.util.Locale;

public class DialogHelper {
    /**
     * Back press and outside touches cannot dismiss the returned fragment, so the fragment's own
     * buttons must close it. The caller still has to show it through a FragmentManager.
     */
    public static DialogFragment buildUnableToConnectDialog(String deviceName) {
        UnableToConnectDialogFragment dialog = UnableToConnectDialogFragment.newInstance(deviceName);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * When phone is true the dialog shows the phone battery message, otherwise the headset one. OK
     * is the only button, so the callback is the only way out.
     */
    public static MaterialDialog buildBatteryTooLowDialog(Context context, boolean phone, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .content(phone ? R.string.phone_battery_too_low : R.string.headset_battery_too_low)
                .positiveText(android.R.string.ok)
                .onPositive(callback);
        return builder.build();
    }

    public static MaterialDialog buildFirmwareUpdateFailedDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        int res = R.string.firmware_update_failed;
        // The check uses the default locale's country, not its language, so en_US gets
        // firmware_update_failed_us while en_GB and fr_FR keep firmware_update_failed.
        if(Locale.getDefault().getCountry().equals("US")) res = R.string.firmware_update_failed_us;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .content(res)
                .positiveText(android.R.string.ok)
                .onPositive(callback);
        return builder.build();
    }

    public static MaterialDialog buildVoicePromptUpdateFailedDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .content(R.string.voice_prompt_update_failed)
                .positiveText(android.R.string.ok)
                .onPositive(callback);
        return builder.build();
    }

    /**
     * This is the only cancelable dialog here. The null OK listener means pressing OK just
     * dismisses it, and since nothing is returned the caller cannot close it from code.
     */
    public static void showUpdateAlreadyRunningDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        dialog.setMessage(R.string.firmware_update_running);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    /**
     * It is built and shown in one step, so the caller gets no handle to dismiss it except through
     * the callback's dialog argument.
     */
    public static void showVoicePromptVersionMismatchDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .title(R.string.voice_prompt_version_mismatch_title)
                .content(R.string.voice_prompt_version_mismatch_message)
                .onPositive(callback);
        builder.build().show();
    }

    /**
     * progress(true, 0) gives an indeterminate spinner with no buttons. Because the dialog is also
     * non-cancelable, the caller must keep the result and dismiss it itself.
     */
    public static MaterialDialog buildProgressDialog(Context context, String progressText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
            .progress(true, 0)
            .cancelable(false)
            .content(progressText);
        return builder.build();
    }

    public static MaterialDialog buildConnectingDialog(Context context, BluetoothDevice connectingDevice, final BaseActivity.OnConnectingTimeoutListener listener) {
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread. The connect listener and the show listener share
        // this handler, which is how a connection cancels the timeout.
        final Handler timeoutHandler = new Handler();
        if (context instanceof BaseBladeRunnerActivity) {
            BaseBladeRunnerActivity baseBladeRunnerActivity = (BaseBladeRunnerActivity) context;
            // A new listener is registered on each call, so every connecting dialog built from
            // such an activity adds one.
            baseBladeRunnerActivity.registerBladeRunnerListener(new BaseBladeRunnerActivity.BladerunnerListener() {
                @Override
                public void onBladerunnerDeviceConnected(BladerunnerDevice bladerunnerDevice) {
                    // The match is by Bluetooth address. When connectingDevice is null nothing
                    // cancels the timeout, so it always fires 21 s after the dialog is shown.
                    // removeCallbacksAndMessages(null) clears everything on this handler, which
                    // here holds only the timeout.
                    if (connectingDevice != null && bladerunnerDevice.getBluetoothDevice().getAddress().equals(connectingDevice.getAddress())) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void onBladerunnerDeviceDisconnected() {
                    // no implementation
                }
            });
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false);
        // The device name is formatted into connecting_to. Without a device, the generic message
        // is shown.
        if(connectingDevice != null)
            builder.content(R.string.connecting_to,connectingDevice.getName());
        else
            builder.content(R.string.connecting);
        final MaterialDialog connectingDialog = builder.build();
        // The timer starts when the dialog is shown, not when it is built, so any delay before
        // show() does not count toward the timeout.
        connectingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                connectingDialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
                // 21000L means the listener is called 21 s after show with connectingDevice, which
                // may be null. Only a matching connection removes the runnable; dismissing the
                // dialog does not, and showing the dialog twice posts two timeouts.
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectingTimeout(connectingDevice);
                    }
                }, 21000L);
            }
        });
        return connectingDialog;
    }

    /**
     * It shows a long toast immediately instead of returning a dialog, joining the title and
     * message strings with ": ". Any exception, such as one from getString or from a context
     * unable to show toasts, is logged and swallowed.
     */
    public static void buildCouldNotSwitchDialog(Context context) {
        try {
            Toast.makeText(context, context.getString(R.string.switch_failed) + ": " + context.getString(R.string.switch_failed_message), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(DialogHelper.class.getSimpleName(), "Could not show switch failed message.");
        }
    }

    /**
     * This uses the older ButtonCallback, which receives both the positive and negative presses
     * through one object, unlike the SingleButtonCallback methods above.
     */
    public static MaterialDialog buildFirstSwitchDialog(Context context, MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(callback)
                .title(R.string.first_switch_title)
                .content(R.string.first_switch_message);
        return builder.build();
    }


    /**
     * The negative button carries a remind-later label, so the caller's ButtonCallback must tell
     * accepting apart from postponing.
     */
    public static MaterialDialog buildUpdateAvailableDialog(Context context, MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.firmware_update_remind)
                .callback(callback)
                .title(R.string.firmware_update_available_title)
                .content(R.string.firmware_update_available_message);
        return builder.build();
    }

    /**
     * Unlike the update-available dialog, there is no remind option here, only OK.
     */
    public static MaterialDialog buildUpdateRequiredDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(false)
                .positiveText(android.R.string.ok)
                .onPositive(callback)
                .title(R.string.firmware_update_required_title)
                .content(R.string.firmware_update_required_message);
        return builder.build();
    }

    /**
     * There is no try/catch here, unlike buildCouldNotSwitchDialog, so a failure reaches the
     * caller.
     */
    public static void showErrorOccurredToast(Context context) {
        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
    }


}
