package com.jalbebex.connectivityswitcher.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.Await;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.jalbebex.connectivityswitcher.Application;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A legacy headset in the app (firmware version without a colon), here the legacy stand-in
 * with the app's library service widened to the legacy service as the start command's -Dservices
 * does, gives the main screen the theme of its serial's first two characters and the
 * update-required dialog, whose OK leads into the firmware update on the legacy messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyUpdateRequiredTest {

	private final android.app.Application mApp = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> mScreen;

	@Test
	public void legacyHeadsetGetsTheUpdateRequiredDialogWhoseOkRunsTheUpdate() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		Application.SPLASH_SHOWN = true;
		StandInHeadset.attach("stubs/headset-legacy.properties");
		JalbebexService.initializeService(mApp, JalbebexService.SERVICE_GO_3 | JalbebexService.SERVICE_FIT_GENESIS);
		open(new Intent(mApp, MainActivity.class));

		// The serial's colour code differs from the theme's: the main screen starts again in it
		await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
		assertEquals("03", new PreferenceHelper(mApp).getThemeColorCode());
		open(shadowOf(mApp).getNextStartedActivity());
		await(() -> dialog() != null);
		assertEquals(mApp.getString(R.string.firmware_update_required_title), ((MaterialDialog) dialog()).getTitleView().getText().toString());
		((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();

		Intent update = shadowOf(mApp).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		open(update);
		for (int page = 0; page < 3; page++) {
			mScreen.get().findViewById(R.id.button).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		await(() -> mApp.getString(R.string.success).equals(text(R.id.title)));
		// It comes back with the bundled firmware
		await(() -> Jalbebex.getInstance(mApp).getConnectedDevice() != null && "PLD005:7.05.160".equals(Jalbebex.getInstance(mApp).getConnectedDevice().getFirmwareVersion()));
	}

	private void open(Intent intent) throws Exception {
		if (mScreen != null) mScreen.pause().stop();
		mScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	private String text(int id) {
		TextView view = (TextView) mScreen.get().findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Runs the main looper on the clock while the services' and the headset's threads work, until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.onClock(1000, condition);
	}
}
