package com.jalbebex.connectivityswitcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.amazonaws.standin.DynamoDBStandIn;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.brimelin.jalbebex.standin.StandInRadio;
import com.jalbebex.connectivityswitcher.activities.PairingGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start command (README, "Start"): runs the app as Android would, on a phone with Bluetooth
 * on. The Application from the manifest starts (ServiceHost creates the services it binds and
 * starts), then the launcher activity, and every activity the app starts after it. As a first-time
 * user would, it taps "Let's go" on the splash and watches the eartip video to its end. Each screen
 * it reaches is printed as its texts and, with native graphics, written as target/start/N-Name.png.
 * With -Dwalk=pairing it taps "Pairing guide" on the splash instead and pairs the headset in range.
 * With -Dwalk=update it takes the firmware update the main screen then offers.
 * With -Dwalk=headset it goes on through the connected headset's screens (walkTheHeadsetScreens).
 * Not named *Test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private final Application mApplication = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> mScreen;
	private boolean mResumed;
	private int mScreens;
	private final boolean mPairing = "pairing".equals(System.getProperty("walk"));
	private final boolean mHeadsetWalk = "headset".equals(System.getProperty("walk"));
	private final boolean mUpdateWalk = "update".equals(System.getProperty("walk"));
	private StandInHeadset mHeadset;

	@Test
	public void start() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The phone's battery, which the update screens check, is well charged.
		mApplication.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Headsets after the first (-Dheadset=PATH,PATH...) are bonded with the phone but not connected.
		String[] headsets = System.getProperty("headset", mPairing ? "stubs/headset-unpaired.properties" : "stubs/headset.properties").split(",");
		for (int i = headsets.length - 1; i >= 0; i--) {
			HeadsetState state = HeadsetState.load(headsets[i]);
			state.onHeadsetProfile &= i == 0;
			mHeadset = StandInHeadset.attach(state);
		}
		// -Dservices=N: the library's services as its caller's init(N) picks them (the app's own is 1, GO only; 5 adds legacy)
		if (System.getProperty("services") != null) JalbebexService.initializeService(mApplication, Integer.decode(System.getProperty("services")));

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mApplication.getPackageName());
		ResolveInfo launcher = mApplication.getPackageManager().queryIntentActivities(launch, 0).get(0);
		open(launch.setClassName(mApplication, launcher.activityInfo.name));

		if (isShowing("StartActivity")) {
			mScreen.get().findViewById(id(mPairing ? "button_pairing" : "button_lets_go")).performClick();
			followStartedActivities();
		}
		if (isShowing("PairingGuideActivity")) {
			pairTheHeadset();
		}
		if (isShowing("EartipVideoActivity")) {
			VideoView video = (VideoView) mScreen.get().findViewById(id("eartip_video"));
			shadowOf(video).getOnCompletionListener().onCompletion(null);
			followStartedActivities();
		}
		if (mHeadsetWalk) {
			walkTheHeadsetScreens();
		}
		if (mUpdateWalk) {
			walkTheUpdate();
		}
		printRecords();
	}

	/**
	 * Prints the records the app saved in the DynamoDB stand-in, once those of a connected headset's
	 * diagnostics are in (the library asks the headset for them 5 s after the main screen sees it).
	 */
	private void printRecords() throws Exception {
		DynamoDBStandIn dynamoDB = DynamoDBStandIn.start();
		for (int i = 0; i < 150 && dynamoDB.isEmpty() && Jalbebex.getInstance(mApplication).getConnectedDevice() != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("== DynamoDB stand-in records\n" + dynamoDB);
	}

	/**
	 * As a new user in the pairing guide: allows the location permission it asks for, starts
	 * searching, taps the headset found (the first listed), waits until it connects and continues.
	 */
	private void pairTheHeadset() throws Exception {
		Activity guide = mScreen.get();
		PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
		if (request != null) {
			shadowOf(mApplication).grantPermissions(request.requestedPermissions);
			guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
		}
		guide.findViewById(id("button")).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInRadio.DISCOVERY_MILLIS * PairingGuideActivity.AUTO_DISCOVERY_COUNT));
		show();
		ListView headsets = (ListView) guide.findViewById(id("list_headsets"));
		headsets.performItemClick(headsets.getAdapter().getView(0, null, headsets), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInRadio.BONDING_MILLIS));
		show();
		// The service's threads negotiate with the headset in real time.
		for (int i = 0; i < 1000 && Jalbebex.getInstance(mApplication).getConnectedDevice() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		show();
		guide.findViewById(id("button")).performClick();
		followStartedActivities();
	}

	/**
	 * As a user of the connected headset's screens, from the main screen: settings, where HD voice
	 * is switched; manage connections, where the last device is forgotten; the headset's details,
	 * where a second headset, when one is bonded, is connected; and the connection switcher, where
	 * the first device listed is tapped and confirmed, so the headset switches to it.
	 */
	private void walkTheHeadsetScreens() throws Exception {
		until(() -> Jalbebex.getInstance(mApplication).getConnectedDevice() != null);
		tap(string("firmware_update_remind"));
		drawer(string("settings"));
		byte bandwidth = mHeadset.state().bandwidths[2];
		mScreen.get().findViewById(id("setting_hd_voice_switch")).performClick();
		until(() -> mHeadset.state().bandwidths[2] != bandwidth);
		System.out.println("   (stand-in: mobile bandwidth " + bandwidth + " -> " + mHeadset.state().bandwidths[2] + ")");
		tap(string("manage_connections"));
		ViewGroup rows = (ViewGroup) mScreen.get().findViewById(id("list_connections"));
		rows.getChildAt(rows.getChildCount() - 1).findViewById(id("button_delete")).performClick();
		show();
		int paired = mHeadset.state().pairedDevices.size();
		click(mApplication.getString(android.R.string.ok));
		until(() -> mHeadset.state().pairedDevices.size() < paired && rows.getChildCount() == paired);
		show();
		mScreen.get().onBackPressed();
		followStartedActivities();
		tap(string("firmware_update_remind"));
		drawer(string("connection_switcher"));
		mScreen.get().findViewById(id("connected_info_container")).performClick();
		followStartedActivities();
		ListView others = (ListView) mScreen.get().findViewById(id("list_headsets"));
		if (others.getCount() > 0) {
			others.performItemClick(others.getChildAt(0), 0, 0);
			show();
			BluetoothDevice other = mHeadset.device();
			until(() -> Jalbebex.getInstance(mApplication).getConnectedDevice() != null
					&& !Jalbebex.getInstance(mApplication).getConnectedDevice().getBluetoothDevice().equals(other));
			followStartedActivities();
		}
		if (isShowing("HeadsetDetailsActivity")) {
			mScreen.get().onBackPressed();
			followStartedActivities();
		}
		tap(string("firmware_update_remind"));
		ListView devices = (ListView) mScreen.get().findViewById(id("list_connections"));
		until(() -> devices.getCount() > 0);
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		show();
		click(mApplication.getString(android.R.string.ok));
		until(() -> Jalbebex.getInstance(mApplication).getConnectedDevice() == null);
		show();
	}

	/**
	 * As a user whose headset runs older firmware than the app brings: OK on the main screen's
	 * update popup (or Update on the update-required screen of a headset an update left in
	 * upgrade mode), Next through the update screen's pages, putting the headset on its charger as
	 * the last page asks; the update runs, and the headset comes back on the firmware written.
	 */
	private void walkTheUpdate() throws Exception {
		until(() -> shadowOf(mApplication).peekNextStartedActivity() != null
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		if (shadowOf(mApplication).peekNextStartedActivity() != null) followStartedActivities();
		String before = mHeadset.state().firmwareVersion;
		mHeadset.state().charging = true;
		View required = mScreen.get().findViewById(id("button_update"));
		if (required != null) {
			required.performClick();
		} else {
			tap(mApplication.getString(android.R.string.ok));
			for (int page = 0; page < 3; page++) tap(string("next"));
		}
		until(() -> mScreen.get().findViewById(id("title")) instanceof TextView
				&& string("success").contentEquals(((TextView) mScreen.get().findViewById(id("title"))).getText()));
		show();
		// The update screen starts the main screen once the restarted headset is back.
		until(() -> shadowOf(mApplication).peekNextStartedActivity() != null);
		followStartedActivities();
		System.out.println("   (stand-in: firmware " + before + " -> " + mHeadset.state().firmwareVersion
				+ "; the app reads " + Jalbebex.getInstance(mApplication).getConnectedDevice().getFirmwareVersion() + ")");
	}

	/**
	 * Taps the text shown on the screen, or on its dialog when one is up (the text itself or the
	 * row around it that takes taps), then follows as the user would; with no such text, nothing.
	 */
	private void tap(String text) throws Exception {
		if (click(text)) followStartedActivities();
	}

	private boolean click(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> shown = new ArrayList<>();
		texts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : mScreen.get().getWindow().getDecorView(), text, shown);
		for (View view : shown) {
			for (Object tapped = view; tapped instanceof View; tapped = ((View) tapped).getParent()) {
				if (((View) tapped).isClickable()) {
					return ((View) tapped).performClick();
				}
			}
		}
		return false;
	}

	private static void texts(View view, String text, List<View> shown) {
		if (!view.isShown()) return;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) shown.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), text, shown);
		}
	}

	/** Opens the main screen's drawer and taps an item; the drawer closes. */
	private void drawer(String item) throws Exception {
		DrawerLayout drawer = (DrawerLayout) mScreen.get().findViewById(id("drawer_layout"));
		drawer.openDrawer(Gravity.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		click(item);
		drawer.closeDrawer(Gravity.START, false);
		// The item's screen comes after the drawer's delay, and a connected headset's paired devices a moment later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		followStartedActivities();
	}

	/** Lets the main looper run while the service's threads talk to the headset in real time, until the condition holds. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String string(String name) {
		return mApplication.getString(mApplication.getResources().getIdentifier(name, "string", mApplication.getPackageName()));
	}

	/** Creates and shows the activity an intent names, as the activity manager would. */
	private void open(Intent intent) throws Exception {
		if (mScreen != null) {
			if (mResumed) {
				mScreen.pause().stop();
			}
			if (mScreen.get().isFinishing()) {
				mScreen.destroy();
			}
		}
		mScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
		// An activity that finishes in onCreate goes straight to onDestroy.
		mResumed = !mScreen.get().isFinishing();
		if (mResumed) {
			mScreen.start().postCreate(null).resume().visible();
		}
		followStartedActivities();
	}

	private void followStartedActivities() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(mApplication).getNextStartedActivity();
		// An intent without a component is the system's permission request, which the walk answers.
		if (next != null && next.getComponent() != null) {
			open(next);
		} else {
			show();
		}
	}

	private boolean isShowing(String activityName) {
		return mScreen.get().getClass().getSimpleName().equals(activityName);
	}

	private int id(String name) {
		return mApplication.getResources().getIdentifier(name, "id", mApplication.getPackageName());
	}

	/** Prints the texts on the screen, a dialog's after the activity's, and writes the PNG. */
	private void show() throws Exception {
		String name = ++mScreens + "-" + mScreen.get().getClass().getSimpleName();
		System.out.println("== " + name);
		View root = mScreen.get().getWindow().getDecorView();
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   -- dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/start/" + name + ".png");
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   (screen in " + file + ")");
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
