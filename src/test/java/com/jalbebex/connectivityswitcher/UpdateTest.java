package com.jalbebex.connectivityswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.standin.DynamoDBStandIn;
import com.brimelin.jalbebex.library.Await;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.FirmwareUpdateService;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.brimelin.jalbebex.standin.UpdateExchange;
import com.jalbebex.connectivityswitcher.activities.MainActivity;
import com.jalbebex.connectivityswitcher.activities.UpdateActivity;
import com.jalbebex.connectivityswitcher.activities.VoiceUpdateActivity;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Jobs 11, 12, 13 and 19: firmware update, update recovery, voice-prompt update and the update
 * notifications, through the real screens and services against the stand-in headset.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * The firmware version the headset reports after a full update; the mismatch test starts the
	 * headset on it.
	 */
	private static final String BUNDLED = "PLD007:1.18.678";
	/**
	 * Started once for the class and cleared before each test, so statistics written by one test
	 * are not read by the next.
	 */
	private static DynamoDBStandIn sDynamoDB;
	private final android.app.Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * The screen under test; open() replaces it, and pause() and resume() on it put the app in and
	 * out of the background for the notification checks.
	 */
	private ActivityController<? extends Activity> mScreen;
	/**
	 * How many dialogs had been shown before the current screen opened; dialog() disregards those.
	 */
	private int mDialogsBefore;
	/** The firmware status broadcasts, each status once in the order first seen. */
	private final List<Integer> mStatuses = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void startDynamoDB() throws Exception {
		sDynamoDB = DynamoDBStandIn.start();
	}

	@Before
	public void phone() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// 80% passes the phone battery check; the battery test shows 9% is refused and 10%
		// accepted.
		phoneBattery(80);
		Application.SPLASH_SHOWN = true;
		// The phone has had this headset before: the screens are in its colour already.
		new PreferenceHelper(mApp).storeThemeColorCode("01");
		// Drops statistics left by earlier tests.
		sDynamoDB.clear();
		// A status is added only when it differs from the last one recorded, so a back-to-back
		// repeat counts once while a status returning after another is added again: 0, 0, 1, 0
		// records as 0, 1, 0. A broadcast without the extra records -1.
		LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int status = intent.getIntExtra(FirmwareUpdateService.EXTRA_STATUS, -1);
				if (mStatuses.isEmpty() || mStatuses.get(mStatuses.size() - 1) != status) mStatuses.add(status);
			}
		}, FirmwareUpdateService.getIntentFilter());
	}

	@Test
	public void firmwareUpdateWritesTheLayersAndTheHeadsetComesBackOnTheBundledVersion() throws Exception {
		StandInHeadset headset = attach(s -> s.charging = true);
		Activity update = startFirmwareUpdate();
		// The update service's foreground notification has the icon that Android requires of it.
		NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the foreground notification to be posted before its small icon is checked.
		await(() -> shadowOf(manager).size() > 0);
		assertNotNull(shadowOf(manager).getAllNotifications().get(0).getSmallIcon());
		// Success is read from the update screen's title once the service finishes.
		await(() -> mApp.getString(R.string.success).equals(text(update, R.id.title)));
		assertEquals(mApp.getString(R.string.update_now_complete), text(update, R.id.subtitle));
		// Charger, boot mode and restart; lower layer and restart; upper and voice layers, success
		assertEquals(Arrays.asList(0, 1, 10, 6, 0, 2, 6, 0, 3, 4, 5), mStatuses);
		// Passing null accepts any connected device; the headset is expected back on the bundled
		// version in functional boot mode.
		awaitReconnect(null);
		assertEquals(BUNDLED, connected().getFirmwareVersion());
		assertEquals(HeadsetState.BOOT_MODE_FUNCTIONAL, headset.state().bootMode);
		// Back on the headset, the update screen hands over to the main screen.
		await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
		// The record is read under the serial number and holds the version the update started
		// from, with one upgrade started, one successful and none failed.
		assertEquals(Arrays.asList("PLD007:1.17.512", "1", "1", "0"), upgradeStatistics("firmwareVersion", "upgradesStarted", "upgradesSuccessful", "upgradesFailed"));
	}

	@Test
	public void lowPhoneBatteryOrHeadsetTalkTimeRefusesTheUpdate() throws Exception {
		// Sixty minutes of headset talk time and 9% phone battery: the popup's first press is
		// refused for the phone; at 10% the popup is reopened and refused for the headset instead,
		// and no update screen starts.
		attach(s -> s.batteryMinutes = 60);
		phoneBattery(9);
		MainActivity main = (MainActivity) open(new Intent(mApp, MainActivity.class));
		await(() -> dialog() != null);
		press(dialog());
		assertEquals(mApp.getString(R.string.phone_battery_too_low), dialogText());
		press(dialog());
		phoneBattery(10);
		main.showFirmwareUpdatePopup();
		press(dialog());
		assertEquals(mApp.getString(R.string.headset_battery_too_low), dialogText());
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void refusedImageShowsTheFailureDialogAndNotifiesWhileInTheBackground() throws Exception {
		StandInHeadset headset = attach(s -> s.charging = true);
		UpdateExchange.of(headset).refuseNextImage = 5;
		startFirmwareUpdate();
		// The screen is paused once the charger step is seen, so the failure arrives in the
		// background and is reported by a notification with text; resuming removes it and shows
		// the failure dialog instead.
		await(() -> mStatuses.contains(FirmwareUpdateService.STATUS_CHARGER_CONNECTED));
		mScreen.pause();
		await(() -> mStatuses.contains(FirmwareUpdateService.STATUS_FLASHING_FAILED));
		await(() -> notification() != null);
		assertEquals(mApp.getString(R.string.firmware_update_failed), notification().extras.getString(Notification.EXTRA_TEXT));
		mScreen.resume();
		assertNull(notification());
		assertEquals(mApp.getString(R.string.firmware_update_failed_us), dialogText());
		// One upgrade started, none succeeded and one failed.
		assertEquals(Arrays.asList("1", "0", "1"), upgradeStatistics("upgradesStarted", "upgradesSuccessful", "upgradesFailed"));
		press(dialog());
		assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void droppingWhileWritingShowsTheFailureDialog() throws Exception {
		StandInHeadset headset = attach(s -> s.charging = true);
		// Dropping the link after a few blocks stops the update while it writes the lower layer,
		// whose status is in the recorded list.
		UpdateExchange.of(headset).dropAfterBlocks = 2;
		startFirmwareUpdate();
		await(() -> dialog() != null);
		assertEquals(mApp.getString(R.string.firmware_update_failed_us), dialogText());
		assertTrue(mStatuses.contains(FirmwareUpdateService.STATUS_FLASHING_LOWER_LAYER));
	}

	@Test
	public void headsetInUpgradeModeOpensUpdateRequiredAndTheUpdateRunsFromThere() throws Exception {
		// A headset in upgrade boot mode makes the main screen start the update-required screen by
		// itself; its intent carries the serial number, the hardware string and the language.
		StandInHeadset headset = attach(s -> s.bootMode = HeadsetState.BOOT_MODE_UPGRADE);
		open(new Intent(mApp, MainActivity.class));
		await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
		Activity required = openNext(UpdateActivity.class);
		Intent intent = required.getIntent();
		assertEquals(Arrays.asList("012F4A81C03D9E1714", "PLD007_002", "US_EN"),
				Arrays.asList(intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER"),
						intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.HARDWARE_STRING"), intent.getStringExtra(UpdateActivity.EXTRA_LANGUAGE)));
		tap(required, R.id.button_update);
		await(() -> mApp.getString(R.string.success).equals(text(required, R.id.title)));
		awaitReconnect(null);
		assertEquals(BUNDLED, connected().getFirmwareVersion());
		assertEquals(HeadsetState.BOOT_MODE_FUNCTIONAL, headset.state().bootMode);
	}

	@Test
	public void voiceUpdateWritesOnlyTheChosenLanguageAndNotifiesWhileInTheBackground() throws Exception {
		StandInHeadset headset = attach(s -> { });
		Activity voice = openVoiceUpdate();
		BladerunnerDevice before = connected();
		ListView languages = (ListView) voice.findViewById(R.id.list_languages);
		// US_EN is bold before the click and only DE_DE after it; the update then runs while the
		// screen is paused, so completion arrives as a notification.
		assertEquals(Arrays.asList("US_EN"), boldLanguages(languages));
		shadowOf(languages).performItemClick(0);
		assertEquals(Arrays.asList("DE_DE"), boldLanguages(languages));
		voice.findViewById(R.id.button).performClick();
		mScreen.pause();
		await(() -> notification() != null);
		assertEquals(mApp.getString(R.string.voice_update_complete), notification().extras.getString(Notification.EXTRA_TEXT));
		mScreen.resume();
		assertNull(notification());
		assertEquals(mApp.getString(R.string.success), text(voice, R.id.title));
		// The short sequence and the versions afterwards show the voice prompts were written in
		// the chosen language while the firmware stayed unchanged.
		assertEquals(Arrays.asList(0, 9, 5), mStatuses);
		// The device from before the update is passed so the wait ends only on a new connection.
		awaitReconnect(before);
		assertEquals(Arrays.asList("1.00_DE_DE", "PLD007:1.17.512"), Arrays.asList(connected().getVoicePromptVersion(), connected().getFirmwareVersion()));
	}

	@Test
	public void refusedVoicePromptValidationShowsTheFailureDialogAndNoSuccess() throws Exception {
		StandInHeadset headset = attach(s -> { });
		UpdateExchange.of(headset).refuseNextValidation = 5;
		Activity voice = openVoiceUpdate();
		voice.findViewById(R.id.button).performClick();
		await(() -> dialog() != null);
		assertEquals(mApp.getString(R.string.voice_prompt_update_failed), dialogText());
		// Runs any status broadcast still posted before the sequence is compared; it ends in 8
		// rather than the 5 that a successful update reaches.
		idle(0);
		assertEquals(Arrays.asList(0, 9, 8), mStatuses);
	}

	@Test
	public void voicePromptTheFirmwareCannotTakeShowsTheMismatchDialog() throws Exception {
		// A headset already on the bundled firmware with this voice-prompt compatibility string
		// gets the mismatch dialog rather than an update.
		attach(s -> {
			s.firmwareVersion = BUNDLED;
			s.voicePromptCompatibility = "PLD007_002_1_01";
		});
		Activity voice = openVoiceUpdate();
		voice.findViewById(R.id.button).performClick();
		await(() -> dialog() != null);
		assertEquals(mApp.getString(R.string.voice_prompt_version_mismatch_message), dialogText());
	}

	@Test
	public void droppingWhileWritingVoicePromptsShowsTheFailureDialog() throws Exception {
		StandInHeadset headset = attach(s -> { });
		UpdateExchange.of(headset).dropAfterBlocks = 1;
		Activity voice = openVoiceUpdate();
		voice.findViewById(R.id.button).performClick();
		await(() -> dialog() != null);
		assertEquals(mApp.getString(R.string.voice_prompt_update_failed), dialogText());
	}

	// ---- the phone, the headset and the screens

	private StandInHeadset attach(java.util.function.Consumer<HeadsetState> change) throws Exception {
		// Every test starts from the headset.properties stub, and the given change edits fields
		// before the headset is attached.
		HeadsetState state = HeadsetState.load("stubs/headset.properties");
		change.accept(state);
		return StandInHeadset.attach(state);
	}

	private static void phoneBattery(int percent) {
		// A sticky battery broadcast with scale 100, so percent is the level itself; receivers
		// registered later still get it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	private BladerunnerDevice connected() {
		return Jalbebex.getInstance(mApp).getConnectedDevice();
	}

	/** Waits until the app has negotiated the headset anew, after the device it had before. */
	private void awaitReconnect(BladerunnerDevice before) throws InterruptedException {
		await(() -> connected() != null && connected() != before);
	}

	/** The main screen's update popup, then the update screen's pages up to the last, which starts the update. */
	private Activity startFirmwareUpdate() throws Exception {
		open(new Intent(mApp, MainActivity.class));
		await(() -> dialog() != null);
		press(dialog());
		Activity update = openNext(UpdateActivity.class);
		// Three taps on the single button walk the update pages; the second page lists US_EN as
		// the only bold language.
		assertTrue(text(update, R.id.text_firmware_version).endsWith(" 1.18.678"));
		tap(update, R.id.button);
		assertEquals(Arrays.asList("US_EN"), boldLanguages((ListView) update.findViewById(R.id.list_languages)));
		tap(update, R.id.button);
		tap(update, R.id.button);
		return update;
	}

	/** The language row of the settings. */
	private Activity openVoiceUpdate() throws Exception {
		Activity main = open(new Intent(mApp, MainActivity.class).putExtra(" fragment", 1));
		// The settings are used only once a headset is connected.
		await(() -> connected() != null);
		// The settings' receiver takes the bandwidth it asked for before the screen is left.
		await(() -> shadowOf(mApp).getBroadcastIntents().stream().anyMatch(i -> JalbebexService.ACTION_HD_AUDIO.equals(i.getAction())));
		idle(0);
		main.findViewById(R.id.setting_language).performClick();
		return openNext(VoiceUpdateActivity.class);
	}

	/**
	 * A language counts as chosen when its row's name is bold; rows are built through getView, and
	 * items are read as LanguageConst and reported by their iso code.
	 */
	private static List<String> boldLanguages(ListView list) {
		List<String> bold = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name);
			if (name.getTypeface() != null && name.getTypeface().getStyle() == Typeface.BOLD) {
				bold.add(((LanguageConst) list.getAdapter().getItem(i)).iso);
			}
		}
		return bold;
	}

	private Activity open(Intent intent) throws Exception {
		// Only one screen is active at a time: the previous one is paused and stopped before the
		// next is set up. The dialog count is taken first so dialog() sees only the new screen's
		// dialogs, and the class comes from the intent's component, so the intent must be
		// explicit.
		if (mScreen != null) mScreen.pause().stop();
		mDialogsBefore = ShadowDialog.getShownDialogs().size();
		mScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		return mScreen.get();
	}

	private Activity openNext(Class<? extends Activity> expected) throws Exception {
		// Consumes the next started intent, fails if it names another activity, and opens it.
		Intent next = shadowOf(mApp).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/** The latest dialog, when the screen shown has opened it and it is showing. */
	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The shown-dialogs list only grows, so a count above the one open() recorded means the
		// current screen opened one; the latest must also still be showing, otherwise null, which
		// await() polls for.
		return ShadowDialog.getShownDialogs().size() > mDialogsBefore && dialog.isShowing() ? dialog : null;
	}

	private String dialogText() {
		// Expects a showing MaterialDialog; with no dialog this fails.
		return ((MaterialDialog) dialog()).getContentView().getText().toString();
	}

	private static void press(Dialog dialog) {
		((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
		idle(0);
	}

	private Notification notification() {
		NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns the first notification that has text, or null when none has.
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			// The update service's own foreground notification has no text.
			if (notification.extras.getString(Notification.EXTRA_TEXT) != null) return notification;
		}
		return null;
	}

	private List<String> upgradeStatistics(String... names) throws Exception {
		// Waits for a write, then reads the UpgradeStatistics record for the headset's serial
		// number. Each field is a DynamoDB attribute object with a single type key, so the value
		// under its first key is read as a string and numbers come back as text, such as "1".
		sDynamoDB.awaitWrites(1);
		JSONObject record = sDynamoDB.getItem("UpgradeStatistics", "012F4A81C03D9E1714");
		List<String> values = new ArrayList<>();
		for (String name : names) {
			JSONObject value = record.getJSONObject(name);
			values.add(value.getString(value.keys().next()));
		}
		return values;
	}

	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// Null when the screen has no view with that id, so await() can poll a title that is not
		// there yet.
		return view == null ? null : view.getText().toString();
	}

	private static void tap(Activity activity, int id) {
		// Unlike the screens tests' tap, this one idles 200 ms after the click so delayed posted
		// work runs before the next tap.
		activity.findViewById(id).performClick();
		idle(200);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper on the clock while the services' and the headset's threads work, until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.onClock(1000, condition);
	}
}
