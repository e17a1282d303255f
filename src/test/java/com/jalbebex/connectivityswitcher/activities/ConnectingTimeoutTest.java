package com.jalbebex.connectivityswitcher.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.jalbebex.connectivityswitcher.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A headset that comes in on ACL but never connects turns the connecting dialog into the
 * unable-to-connect dialog after 21 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectingTimeoutTest {

	@Test
	public void connectingDialogTimesOutIntoUnableToConnectWithTheHeadsetsName() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HeadsetState state = HeadsetState.load("stubs/headset.properties");
		state.onHeadsetProfile = false;
		StandInHeadset headset = StandInHeadset.attach(state);
		// Must be set before the activity is built, since setup() runs its whole lifecycle at
		// once.
		Application.SPLASH_SHOWN = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Zero milliseconds runs the tasks already due without moving the clock.
		idle(0);

		headset.connectAcl();
		idle(0);
		assertTrue(main.mConnectingDialog.isShowing());
		// The clock is now 20,999 ms after the ACL connect, and no fragment exists yet.
		idle(20999);
		assertNull(main.getFragmentManager().findFragmentByTag(BaseBladeRunnerActivity.TAG));
		// This single millisecond brings the clock to 21,000 ms, when the swap must happen.
		idle(1);
		assertFalse(main.mConnectingDialog.isShowing());
		DialogFragment unable = (DialogFragment) main.getFragmentManager().findFragmentByTag(BaseBladeRunnerActivity.TAG);
		// The message view is looked up by the framework id, so the test does not depend on the
		// app's layout.
		TextView message = unable.getDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().contains(state.name));
	}

	/**
	 * Advances the main looper's clock by millis and runs every task that falls due on the way.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
