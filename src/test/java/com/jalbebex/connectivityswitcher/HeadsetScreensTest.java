/*
 * Runs the real main, details, connections and settings screens against JalbebexService and a
 * headset from stubs/headset-three-paired.properties. start() turns Bluetooth on, attaches the
 * headset, marks a returning user and launches MainActivity. It then waits until the service
 * reports a connected device and the paired list has loaded. open() brings up whichever screen the
 * main screen started. Every headset goes through attach() so headsetsGo() can drop it after each
 * test. Waits combine Await.onClock with idling the main looper, so posted UI work runs before
 * assertions. Dialogs, toasts and started activities are read back through Robolectric shadows.
 */
package com.jalbebex.connectivityswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.Await;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.JalbebexService;
import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.jalbebex.connectivityswitcher.activities.HeadsetConnectionsActivity;
import com.jalbebex.connectivityswitcher.activities.HeadsetDetailsActivity;
import com.jalbebex.connectivityswitcher.activities.MainActivity;
import com.jalbebex.connectivityswitcher.activities.UpdateActivity;
import com.jalbebex.connectivityswitcher.activities.VoiceUpdateActivity;
import com.jalbebex.connectivityswitcher.fragments.HeadsetConnectionsFragment;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;
import com.jalbebex.connectivityswitcher.host.ServiceHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs 6-9: the connection switcher, headset details, managing connections and settings, through
 * the real screens and service, with a stand-in headset paired with three devices besides this
 * phone; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetScreensTest {

	private static final String HEADSET = "stubs/headset-three-paired.properties";

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	/**
	 * The headset start() attached, which tests change through state() while the app runs.
	 */
	private StandInHeadset headset;
	/**
	 * Every headset this test attached, so headsetsGo() can drop them.
	 */
	private final List<StandInHeadset> attached = new ArrayList<>();
	/**
	 * Kept so open() can pause and stop the main screen before building the next one.
	 */
	private ActivityController<MainActivity> main;

	/** The headsets go out of range, and the app hears of it in this test rather than the next. */
	@After
	public void headsetsGo() throws Exception {
		// Dropping the headsets makes the service lose its device. The wait happens here so the
		// disconnect does not spill into the next test.
		for (StandInHeadset each : attached) each.drop();
		await(() -> connected() == null);
		// Gives the service's threads a moment to post their last messages, which idle(0) then
		// runs.
		Thread.sleep(50);
		idle(0);
	}

	private StandInHeadset attach(HeadsetState state) {
		StandInHeadset attachedHeadset = StandInHeadset.attach(state);
		attached.add(attachedHeadset);
		return attachedHeadset;
	}

	/** The stand-in on the headset profile, then the main screen (a drawer item) once it is connected. */
	private MainActivity start(HeadsetState state, Integer fragment) throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The switcher shows this name as the device the headset is connected to.
		BluetoothAdapter.getDefaultAdapter().setName("My phone");
		headset = attach(state);
		// A returning user: the splash was seen and the theme already follows this headset.
		Application.SPLASH_SHOWN = true;
		// Storing the headset's colour code in advance means the theme need not change when the
		// headset connects.
		new PreferenceHelper(app).storeThemeColorCode(state.colorCode);
		Intent intent = new Intent(app, MainActivity.class);
		// The extra picks the drawer item to show; the settings tests pass 1.
		if (fragment != null) intent.putExtra(" fragment", fragment);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		await(() -> connected() != null);
		// Running the clock past LOAD_PAIRED_DEVICES_DELAY lets the switcher load the headset's
		// paired devices before the test reads the list.
		idle(HeadsetConnectionsFragment.LOAD_PAIRED_DEVICES_DELAY);
		return main.get();
	}

	/** The screen the main screen started, brought up in its place. */
	private <T extends Activity> T open(Class<T> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails at once if the main screen started any other screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The main screen is paused and stopped first, as happens when a new screen covers it.
		main.pause().stop();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle(0);
		return activity;
	}

	private BluetoothProfile proxy(int profile) {
		BluetoothProfile[] proxy = new BluetoothProfile[1];
		BluetoothAdapter.getDefaultAdapter().getProfileProxy(app, new BluetoothProfile.ServiceListener() {
			@Override
			public void onServiceConnected(int profile, BluetoothProfile p) {
				proxy[0] = p;
			}

			@Override
			public void onServiceDisconnected(int profile) {
			}
		}, profile);
		// Returns whatever the listener stored by the time getProfileProxy returns, or null if it
		// had not been called yet.
		return proxy[0];
	}

	/** The phone's battery, which the update and language rows check. */
	private void phoneBattery(int percent) {
		// The broadcast is sticky, so screens see the level whenever they register; level 80 with
		// scale 100 is 80 percent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	private static HeadsetState state() throws Exception {
		return HeadsetState.load(HEADSET);
	}

	private static BladerunnerDevice connected() {
		JalbebexService service = ServiceHost.getService(JalbebexService.class);
		// Returns null both before the service exists and while no headset is connected.
		return service == null ? null : service.getConnectedDevice();
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs what falls due; 0 runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds and what it posted, while the service's threads talk to the stand-in. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.onClock(500, condition);
		idle(0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> items(ListView list) {
		List<String> items = new ArrayList<>();
		// Relies on each adapter item's toString() being the text shown in its row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
		return items;
	}

	private static void tapItem(ListView list, int position) {
		// A null view is passed, because the list only needs the position and id to call its
		// listener.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		idle(0);
	}

	@Test
	public void switcherListsTheOtherDevicesShortenedAndSwitchesAfterTheFirstConfirmation() throws Exception {
		MainActivity main = start(state(), null);
		assertEquals(main.getString(R.string.device_name_pld007), text(main, R.id.text_headset_name));
		assertEquals(main.getString(R.string.is_connected_to), text(main, R.id.text_device_info));
		assertEquals("My phone", text(main, R.id.text_device_name));
		ListView list = (ListView) main.findViewById(R.id.list_connections);
		// The third name is cut to 22 characters plus an ellipsis; the full name is 28 characters.
		assertEquals(Arrays.asList("Office laptop", "Tablet", "Conference room speake\u2026"), items(list));

		tapItem(list, 2);
		// The first switch asks for confirmation, and the headset is untouched until it is
		// accepted.
		MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.first_switch_title), confirm.getTitleView().getText().toString());
		assertNull(headset.state().connectedTo);
		confirm.getActionButton(DialogAction.POSITIVE).performClick();
		await(() -> connected() == null);
		// The headset now serves the third listed device and has left the phone.
		assertEquals("A4:50:46:3B:9C:07", headset.state().connectedTo);
		assertEquals(main.getString(R.string.is_not_connected_to_this_device), text(main, R.id.text_device_info));
		// Accepting clears the first-switch flag, which is why the second switch below does not
		// ask.
		assertFalse(new PreferenceHelper(app).isFirstSwitch());

		// The headset could not reach the device and comes back while the switch is pending.
		headset.connectProfile();
		// The headset reconnecting before the other device takes it counts as a failed switch. The
		// list then loads again, so the clock is run past the load delay before the next tap.
		await(() -> connected() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.switch_failed)));

		// The next switch goes without asking.
		idle(HeadsetConnectionsFragment.LOAD_PAIRED_DEVICES_DELAY);
		Dialog before = ShadowDialog.getLatestDialog();
		tapItem(list, 0);
		await(() -> connected() == null);
		assertEquals("00:1A:7D:DA:71:11", headset.state().connectedTo);
		// Comparing references shows that no new dialog was created for the second switch.
		assertTrue(before == ShadowDialog.getLatestDialog());
	}

	@Test
	public void detailsShowTheHeadsetAndPullAnotherCapableHeadsetOver() throws Exception {
		HeadsetState other = state();
		other.address = "48:C1:AC:5E:20:02";
		other.name = "Second headset";
		// The second headset is in range but off the headset profile, so only the details screen
		// can bring it over.
		other.onHeadsetProfile = false;
		StandInHeadset second = attach(other);
		start(state(), null).findViewById(R.id.connected_info_container).performClick();
		HeadsetDetailsActivity details = open(HeadsetDetailsActivity.class);
		assertEquals(details.getString(R.string.device_name_pld007), text(details, R.id.text_device_name));
		assertEquals("Listening time: 7 hours", text(details, R.id.text_listen_time));
		assertEquals("Firmware: 1.17.512", text(details, R.id.text_firmware));
		assertEquals("Serial number: 2F4A81C03D9E, build 1714", text(details, R.id.text_serial_number));
		ListView headsets = (ListView) details.findViewById(R.id.list_headsets);
		assertEquals(Arrays.asList("Second headset"), items(headsets));

		tapItem(headsets, 0);
		// A dialog shows while the connection moves to the second headset.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> connected() != null && connected().getBluetoothDevice().equals(second.device()));
		// Both the call profile and the media profile must list only the second headset.
		assertEquals(Arrays.asList(second.device()), proxy(BluetoothProfile.HEADSET).getConnectedDevices());
		assertEquals(Arrays.asList(second.device()), proxy(BluetoothProfile.A2DP).getConnectedDevices());
	}

	@Test
	public void listeningTimeOfAnHourOrLessIsRedAndLessThan() throws Exception {
		start(state(), null).findViewById(R.id.connected_info_container).performClick();
		HeadsetDetailsActivity details = open(HeadsetDetailsActivity.class);
		TextView listenTime = (TextView) details.findViewById(R.id.text_listen_time);
		// 60 minutes with the high-estimate flag, then 0xFFFF (unknown) without it
		for (int minutes : new int[] {60, 0xFFFF}) {
			headset.state().batteryMinutes = minutes;
			headset.state().talkTimeIsHighEstimate = minutes == 60;
			// The text is blanked first so the await sees the text from this battery report, not
			// the one left by the previous round.
			listenTime.setText("");
			headset.sendBatteryStatus();
			// Both a 60-minute high estimate and an unknown time fall in the one-hour-or-less
			// band.
			await(() -> text(details, R.id.text_listen_time).contains(details.getString(R.string.less_than)));
			CharSequence listening = listenTime.getText();
			assertEquals("Listening time: less than 1 hour", listening.toString());
			ForegroundColorSpan[] colour = ((Spanned) listening).getSpans(0, listening.length(), ForegroundColorSpan.class);
			assertEquals(Color.RED, colour[0].getForegroundColor());
		}
	}

	private static List<String> rows(RecyclerView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i).findViewById(R.id.device_name)).getText().toString());
		return rows;
	}

	/** Taps a row's delete button, then OK in the dialog that asks; the dialog's message. */
	private static String forget(RecyclerView list, int row) {
		list.getChildAt(row).findViewById(R.id.button_delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(ask).getMessage().toString();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		return message;
	}

	@Test
	public void manageConnectionsShowsThisPhoneFirstAndForgetsADeviceUnlessTheHeadsetRefuses() throws Exception {
		MainActivity main = start(state(), null);
		// From the switcher, which has listed the devices, to settings and its connections row
		ViewGroup drawer = (ViewGroup) main.findViewById(R.id.navigation_drawer);
		// Child 1 of the drawer opens settings. The drawer delay must pass before the settings
		// rows exist.
		drawer.getChildAt(1).performClick();
		idle(MainActivity.NAVIGATION_DRAWER_DELAY);
		main.findViewById(R.id.setting_forget_connections).performClick();
		HeadsetConnectionsActivity manage = open(HeadsetConnectionsActivity.class);
		RecyclerView list = (RecyclerView) manage.findViewById(R.id.list_connections);
		// The rows load asynchronously, so the test waits for all four: the phone and its three
		// paired devices.
		await(() -> list.getChildCount() == 4);
		assertEquals(Arrays.asList("My phone", "Office laptop", "Tablet", "Conference room speakerphone"), rows(list));
		// The phone's own row is drawn at 15 percent opacity, unlike the others.
		assertEquals(0.15f, list.getChildAt(0).getAlpha(), 0);
		assertEquals(1f, list.getChildAt(1).getAlpha(), 0);

		assertEquals(manage.getString(R.string.sure_to_forget, "Tablet"), forget(list, 2));
		// Both the headset's pairing list and the screen must drop Tablet before the rows are
		// read.
		await(() -> headset.state().pairedDevices.size() == 2 && list.getChildCount() == 3);
		assertEquals(Arrays.asList("My phone", "Office laptop", "Conference room speakerphone"), rows(list));

		// From here the headset refuses the delete, so the app shows its error dialog and the
		// headset keeps both devices.
		headset.state().refused = Arrays.asList("DELETE_PAIRED_DEVICE");
		forget(list, 1);
		await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(manage.getString(R.string.remove_device_error)));
		assertEquals(2, headset.state().pairedDevices.size());
		// The list is loaded again, so the device the headset kept is shown again.
		await(() -> list.getChildCount() == 3);
		assertEquals(Arrays.asList("My phone", "Office laptop", "Conference room speakerphone"), rows(list));
	}

	@Test
	public void settingsSwitchHdVoiceOnTheHeadsetAndOpenTheUpdateLanguageAndConnectionsScreens() throws Exception {
		MainActivity settings = start(state(), 1);
		phoneBattery(80);
		Switch hdVoice = (Switch) settings.findViewById(R.id.setting_hd_voice_switch);
		// Checked means HD voice is on as loaded from the headset. Tapping sends the new
		// bandwidth, and the headset's third bandwidth entry then reads 1.
		await(hdVoice::isChecked);
		hdVoice.performClick();
		await(() -> headset.state().bandwidths[2] == 1);
		// The headset's 1.17.512 firmware is older than the bundled one, so the update banner
		// shows.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_firmware_update_banner).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.setting_firmware_update_up_to_date).getVisibility());
		// Versions compare by number: 1.9 is older than the bundled 1.18.
		assertTrue(new BladerunnerDevice.Builder().setFirmwareVersion("PLD007:1.9.512")
				.setCompatibilityString(headset.state().hardwareCompatibility).build().canFirmwareBeUpdated(app));

		int[] rows = {R.id.setting_firmware_update_banner, R.id.setting_language, R.id.setting_forget_connections};
		Class<?>[] screens = {UpdateActivity.class, VoiceUpdateActivity.class, HeadsetConnectionsActivity.class};
		// Rows and screens are matched by index. idle(0) after each click lets the click's posted
		// work start the activity.
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			idle(0);
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void settingsPutHdVoiceBackWhenTheHeadsetRefusesAndSayUpToDateWithTheBundledFirmware() throws Exception {
		HeadsetState state = state();
		// This matches the bundled firmware version, so settings must report the headset up to
		// date.
		state.firmwareVersion = "PLD007:1.18.678";
		MainActivity settings = start(state, 1);
		Switch hdVoice = (Switch) settings.findViewById(R.id.setting_hd_voice_switch);
		await(hdVoice::isChecked);
		assertEquals(View.GONE, settings.findViewById(R.id.setting_firmware_update_banner).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_firmware_update_up_to_date).getVisibility());

		headset.state().refused = Arrays.asList("SET_AUDIO_BANDWIDTH");
		hdVoice.performClick();
		// The switch flips off at once on the tap and returns only when the headset's refusal
		// arrives.
		assertFalse(hdVoice.isChecked());
		await(hdVoice::isChecked);
		assertEquals(settings.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
		// The refusal leaves the headset's bandwidth entry at 2.
		assertEquals(2, headset.state().bandwidths[2]);
		// Only the tap counts as the user's choice, not the states the headset reported.
		assertEquals(1, app.getSharedPreferences("bladeRunnerPrefs", 0).getInt(StatisticsHelper.EVENT_WIDEBAND_SWITCHES, 0));
	}
}
