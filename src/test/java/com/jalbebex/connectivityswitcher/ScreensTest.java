/*
 * Starts the app's activities under Robolectric with Bluetooth enabled and no headset, and checks
 * where each screen leads: the launcher entry and first start, the splash, the eartip video, the
 * navigation drawer, the quick user guide and the about screen. Screens are built directly, and
 * the next screen is judged from the intents the application records, so a follow-up activity only
 * runs when a test builds it. main() sets the splash flag and passes a fragment index under the '
 * fragment' extra. Taps and drawer clicks are followed by idle() so delayed work such as drawer
 * closing and animations lands before the asserts.
 */
package com.jalbebex.connectivityswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.jalbebex.connectivityswitcher.activities.EartipVideoActivity;
import com.jalbebex.connectivityswitcher.activities.MainActivity;
import com.jalbebex.connectivityswitcher.activities.PairingGuideActivity;
import com.jalbebex.connectivityswitcher.activities.StartActivity;
import com.jalbebex.connectivityswitcher.fragments.AboutFragment;
import com.jalbebex.connectivityswitcher.fragments.HeadsetConnectionsFragment;
import com.jalbebex.connectivityswitcher.fragments.HeadsetSettingsFragment;
import com.jalbebex.connectivityswitcher.fragments.PairingGuideFragment;
import com.jalbebex.connectivityswitcher.fragments.QuickUserGuideFragment;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;
import com.jalbebex.connectivityswitcher.host.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Jobs 1-4, 15 and 16: the app starts from its manifest and its screens open, through the real
 * activities, on a phone with Bluetooth on and no headset.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The Robolectric application, whose shadow records every started intent.
	 */
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	/**
	 * Only the adapter is enabled; no headset is attached, so nothing connects.
	 */
	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/**
	 * Removes and returns the oldest started intent not yet read, so each call consumes one; null
	 * once none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap, then the looper runs as it would before the next one. */
	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/**
	 * The screen shown is whichever fragment sits in the main_content container; after a back
	 * press it changes only once the looper runs.
	 */
	private static Fragment shown(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * A null index leaves the extra out and the connections list shows; otherwise the index picks
	 * the screen, as in the tests below with 1 for settings, 4 for the quick guide and 5 for
	 * about.
	 */
	private static MainActivity main(Integer fragment) {
		Application.SPLASH_SHOWN = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (fragment != null) intent.putExtra(" fragment", fragment);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Finds a drawer entry by its visible text, treating every drawer child as a TextView; the
	 * test fails if no label matches.
	 */
	private static View drawerItem(Activity activity, int name) {
		ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.navigation_drawer);
		for (int i = 0; i < drawer.getChildCount(); i++) {
			if (((TextView) drawer.getChildAt(i)).getText().equals(activity.getString(name))) return drawer.getChildAt(i);
		}
		throw new AssertionError("no drawer item " + activity.getString(name));
	}

	@Test
	public void firstStartBindsTheServiceAndHandsOverToTheSplash() {
		// The launcher query must resolve first to MainActivity, which checks the manifest's entry
		// point.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

		// Only create() runs, as on a first start; idling lets the posted work finish the activity
		// and start the splash.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		idle(0);

		assertTrue(main.isFinishing());
		assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The first-start flag is cleared, the library service is up through ServiceHost, and with
		// no headset nothing is connected.
		assertFalse(new PreferenceHelper(app).isFirstStart());
		assertNotNull(ServiceHost.getService(JalbebexService.class));
		assertNull(Jalbebex.getInstance(app).getConnectedDevice());
	}

	@Test
	public void splashGoesToTheVideoFirstThenToTheMainScreenAndOpensThePairingGuide() {
		StartActivity splash = Robolectric.setupActivity(StartActivity.class);
		// Before the video has been played, let's go opens the eartip video with noControls and
		// finishes the splash.
		tap(splash, R.id.button_lets_go);
		Intent video = nextStarted();
		assertEquals(EartipVideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.hasExtra("noControls"));
		assertTrue(splash.isFinishing());

		// Once the video is stored as played, the same button goes to the main screen; each
		// setupActivity call builds a new splash.
		new PreferenceHelper(app).storeVideoPlayed(true);
		tap(Robolectric.setupActivity(StartActivity.class), R.id.button_lets_go);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The pairing button starts the pairing guide activity.
		tap(Robolectric.setupActivity(StartActivity.class), R.id.button_pairing);
		assertEquals(PairingGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void eartipVideoFromTheSplashIgnoresBackAndEndsOnTheMainScreen() {
		Intent intent = new Intent(app, EartipVideoActivity.class).putExtra("noControls", true);
		EartipVideoActivity activity = Robolectric.buildActivity(EartipVideoActivity.class, intent).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.eartip_video);
		// The video URI ends in the raw resource id of the comfort clip, and opening the screen
		// alone stores the video as played.
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.eartip_comfort));
		assertTrue(new PreferenceHelper(app).isVideoPlayed());

		// With noControls, back does not finish the screen; only the video's completion, fired
		// here through its listener with a null player, moves on to the main screen.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawerItemsOpenTheirScreensAndBackReturnsToConnections() {
		MainActivity main = main(null);
		assertTrue(shown(main) instanceof HeadsetConnectionsFragment);
		// With no headset attached, the settings entry is disabled.
		assertFalse(drawerItem(main, R.string.settings).isEnabled());

		int[] items = {R.string.pairing_guide, R.string.quick_user_guide, R.string.about};
		Class<?>[] screens = {PairingGuideFragment.class, QuickUserGuideFragment.class, AboutFragment.class};
		for (int i = 0; i < items.length; i++) {
			drawerItem(main, items[i]).performClick();
			// A drawer click acts only after NAVIGATION_DRAWER_DELAY, so the looper advances by
			// that much before the fragment and title are checked; back then returns to the
			// connections list.
			idle(MainActivity.NAVIGATION_DRAWER_DELAY);
			assertEquals(screens[i], shown(main).getClass());
			assertEquals(main.getString(items[i]), main.getTitle());
			main.onBackPressed();
			idle(0);
			assertTrue(shown(main) instanceof HeadsetConnectionsFragment);
		}
		// The eartip video entry starts an activity instead of swapping a fragment.
		drawerItem(main, R.string.eartip_video).performClick();
		idle(MainActivity.NAVIGATION_DRAWER_DELAY);
		assertEquals(EartipVideoActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Index 1 opens a new main screen directly on the settings fragment.
		assertTrue(shown(main(1)) instanceof HeadsetSettingsFragment);
	}

	@Test
	public void quickGuideItemsOpenOneAtATimeAndMoreShowsTheRest() {
		MainActivity main = main(4);
		View takeControl = main.findViewById(R.id.quick_user_guide_take_control_content);
		View fit = main.findViewById(R.id.quick_user_guide_fit_content);

		// The sections behave as an accordion: opening one hides the one open before, and tapping
		// an open section closes it.
		tap(main, R.id.quick_user_guide_take_control_button);
		assertEquals(View.VISIBLE, takeControl.getVisibility());
		tap(main, R.id.quick_user_guide_fit_button);
		assertEquals(View.GONE, takeControl.getVisibility());
		assertEquals(View.VISIBLE, fit.getVisibility());
		tap(main, R.id.quick_user_guide_fit_button);
		assertEquals(View.GONE, fit.getVisibility());

		// More is animated; idling 100 ms past ANIMATION_DURATION lets the extended part show and
		// the start part hide.
		tap(main, R.id.more);
		idle(QuickUserGuideFragment.ANIMATION_DURATION + 100);
		assertEquals(View.VISIBLE, main.findViewById(R.id.extended).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.start).getVisibility());
	}

	@Test
	public void aboutShowsTheAppVersionAndTheBundledFirmwareFeatures() {
		MainActivity main = main(5);
		String about = ((TextView) main.findViewById(R.id.about_app)).getText().toString();
		assertTrue(about, about.contains(BuildConfig.VERSION_NAME));
		// The features text is read from the data last loaded into the web view, not from anything
		// rendered.
		String features = shadowOf((WebView) main.findViewById(R.id.new_in_this_version)).getLastLoadDataWithBaseURL().data;
		assertTrue(features, features.contains("1.18"));
	}
}
