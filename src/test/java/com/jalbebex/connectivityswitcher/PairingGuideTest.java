/*
 * Drives the pairing guide screen under Robolectric against StandInHeadset devices registered with
 * StandInRadio, checking the search, bond, connect and continue steps and the refusal of location
 * permission. Each test attaches its headsets first and then opens the guide through open(), which
 * flushes the main looper so the library's service binding has run before the activity is built.
 * Taps and list clicks are each followed by idle(0) so posted UI work lands before the asserts.
 * Timed radio work is advanced by idling for the radio's discovery, answer or bonding times, while
 * await() spins the looper until background threads report a connected device. The guide field is
 * set by open() and read by every other helper.
 */
package com.jalbebex.connectivityswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.brimelin.jalbebex.library.Await;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.brimelin.jalbebex.standin.StandInRadio;
import com.jalbebex.connectivityswitcher.activities.EartipVideoActivity;
import com.jalbebex.connectivityswitcher.activities.MainActivity;
import com.jalbebex.connectivityswitcher.activities.PairingGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The pairing guide through the real activity, with stand-in headsets and another device
 * in range of the stand-in radio: search, pair the tapped headset, connect, continue.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingGuideTest {

	/**
	 * The Robolectric application, used to grant or deny permissions and to read the intents that
	 * activities start.
	 */
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private PairingGuideActivity guide;

	/**
	 * Each test starts with the adapter enabled and coarse location granted, so the guide opens
	 * without asking; the permission test revokes the grant itself.
	 */
	@Before
	public void bluetoothOnAndLocationGranted() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/**
	 * Every headset loads the same unpaired properties stub and only its address and name are
	 * overwritten, so two headsets from one stub differ to the radio and in the list.
	 */
	private static StandInHeadset headset(String address, String name) throws Exception {
		HeadsetState state = HeadsetState.load("stubs/headset-unpaired.properties");
		state.address = address;
		state.name = name;
		return StandInHeadset.attach(state);
	}

	/**
	 * Advances the paused main looper's clock by the given time and runs whatever falls due; zero
	 * runs only what is already posted.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the guide in the running app: the library's service is bound by now. */
	private void open(Intent intent) {
		idle(0);
		guide = Robolectric.buildActivity(PairingGuideActivity.class, intent).setup().get();
	}

	/**
	 * The guide has a single button whose label changes per step, so page() reads that label to
	 * tell which step is showing.
	 */
	private void tapButton() {
		guide.findViewById(R.id.button).performClick();
		idle(0);
	}

	/**
	 * Reads the adapter's items rather than child views, so rows not laid out are still counted;
	 * each item is cast to String, so the adapter must hold names.
	 */
	private List<String> listed() {
		ListView list = (ListView) guide.findViewById(R.id.list_headsets);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
		return names;
	}

	/**
	 * Builds the row view itself and passes the row as both position and id; the name must be
	 * listed for the row to exist.
	 */
	private void tapListed(String name) {
		ListView list = (ListView) guide.findViewById(R.id.list_headsets);
		int row = listed().indexOf(name);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle(0);
	}

	/** Runs the main looper while the service's threads talk to the headset. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.onClock(1000, condition);
	}

	/**
	 * Null until the library has finished connecting a headset, which the tests wait for with
	 * await().
	 */
	private BladerunnerDevice connected() {
		return Jalbebex.getInstance(app).getConnectedDevice();
	}

	private String page() {
		return ((Button) guide.findViewById(R.id.button)).getText().toString();
	}

	@Test
	public void drawerGuideFindsTheHeadsetsPairsTheTappedOneAndContinuesWithItConnected() throws Exception {
		StandInHeadset headset = headset("48:C1:AC:5E:10:01", "Stand-in Headset");
		StandInHeadset other = headset("48:C1:AC:5E:10:02", "Second Headset");
		// A device of another kind is also in range; the list assert below shows only the two
		// headsets appear, in the order they were attached.
		StandInRadio.putInRange("00:1A:7D:DA:71:11", "Office laptop", 0x3C010C);
		Application.SPLASH_SHOWN = true;
		// The extra key is written with its leading space; index 2 opens the main screen on the
		// fragment whose pairing-guide button is clicked next.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra(" fragment", 2)).setup().get();
		main.findViewById(R.id.button_start_pairing_guide).performClick();
		open(shadowOf(app).getNextStartedActivity());
		// Null means the guide requested no permission, since setup already granted location.
		assertEquals(null, shadowOf(guide).getLastRequestedPermission());

		// The first tap starts a search: the button is relabelled search again but stays disabled
		// until discovery ends.
		tapButton();
		assertEquals(guide.getString(R.string.search_again), page());
		assertFalse(guide.findViewById(R.id.button).isEnabled());
		// One millisecond short of three discovery periods both headsets are already listed yet
		// the search still runs; the next millisecond ends it. With a period of D ms the list is
		// full at 3D-1 and the button enabled at 3D.
		idle(StandInRadio.DISCOVERY_MILLIS * 3 - 1);
		assertEquals(Arrays.asList("Stand-in Headset", "Second Headset"), listed());
		assertFalse(guide.findViewById(R.id.button).isEnabled());
		idle(1);
		assertTrue(guide.findViewById(R.id.button).isEnabled());

		// Tapping a listed headset shows the pairing toast; after the radio's bonding time the
		// page reads continue and a connecting dialog is up.
		tapListed("Stand-in Headset");
		assertEquals(guide.getString(R.string.pairing), ShadowToast.getTextOfLatestToast());
		idle(StandInRadio.BONDING_MILLIS);
		assertEquals(guide.getString(R.string.continue_), page());
		Dialog connecting = ShadowDialog.getLatestDialog();
		assertTrue(connecting.isShowing());
		// The connection completes on the library's threads, so the looper is spun until a device
		// is reported; the extra idle(0) delivers the UI update that closes the dialog.
		await(() -> connected() != null);
		idle(0);
		assertEquals(headset.device(), connected().getBluetoothDevice());
		assertFalse(connecting.isShowing());
		// Only the tapped headset gets bonded; the other stays unbonded.
		assertEquals(BluetoothDevice.BOND_NONE, other.device().getBondState());

		// Continue starts the eartip video with noControls set and finishes the guide.
		tapButton();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(EartipVideoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("noControls", false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void refusedBondShowsPairingFailedAndAnAlreadyBondedHeadsetConnectsWithoutBonding() throws Exception {
		// This headset refuses to bond while the second is loaded already bonded, so one guide
		// exercises both the failure path and the path that skips bonding.
		headset("48:C1:AC:5E:10:01", "Stand-in Headset").state().refusesBond = true;
		HeadsetState state = HeadsetState.load("stubs/headset-unpaired.properties");
		state.address = "48:C1:AC:5E:10:02";
		state.name = "Bonded Headset";
		state.bonded = true;
		StandInHeadset bonded = StandInHeadset.attach(state);
		open(new Intent(app, PairingGuideActivity.class));
		tapButton();
		// Two radio answer times pass so both headsets are listed before either is tapped.
		idle(StandInRadio.ANSWER_MILLIS * 2);

		tapListed("Stand-in Headset");
		assertEquals(guide.getString(R.string.pairing), ShadowToast.getTextOfLatestToast());
		// After the bonding time the refusal shows the failure toast and the page falls back to
		// search again.
		idle(StandInRadio.BONDING_MILLIS);
		assertEquals(guide.getString(R.string.pairing_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(guide.getString(R.string.search_again), page());

		// An already bonded headset shows the already paired toast and goes straight to continue,
		// then connects to that headset.
		tapListed("Bonded Headset");
		assertEquals(guide.getString(R.string.already_paired), ShadowToast.getTextOfLatestToast());
		assertEquals(guide.getString(R.string.continue_), page());
		await(() -> connected() != null);
		assertEquals(bonded.device(), connected().getBluetoothDevice());
	}

	@Test
	public void refusedLocationPermissionLeavesForTheMainScreen() {
		// Revoking the grant from setup makes the guide request coarse location as it opens.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		open(new Intent(app, PairingGuideActivity.class));
		String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
		assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked));
		// The denial is fed back with the request code the guide used, as the system would; the
		// guide then starts the main screen and finishes.
		guide.onRequestPermissionsResult(shadowOf(guide).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
