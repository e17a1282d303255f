package com.jalbebex.connectivityswitcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.amazonaws.standin.DynamoDBStandIn;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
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

/**
 * The start command (README, "Start"): runs the app as Android would, on a phone with Bluetooth
 * on. The Application from the manifest starts (ServiceHost creates the services it binds and
 * starts), then the launcher activity, and every activity the app starts after it. As a first-time
 * user would, it taps "Let's go" on the splash and watches the eartip video to its end. Each screen
 * it reaches is printed as its texts and, with native graphics, written as target/start/N-Name.png.
 * With -Dwalk=pairing it taps "Pairing guide" on the splash instead and pairs the headset in range.
 * Not named *Test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private final Application mApplication = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> mScreen;
	private boolean mResumed;
	private int mScreens;
	private final boolean mPairing = "pairing".equals(System.getProperty("walk"));

	@Test
	public void start() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		StandInHeadset.attach(System.getProperty("headset", mPairing ? "stubs/headset-unpaired.properties" : "stubs/headset.properties"));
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
