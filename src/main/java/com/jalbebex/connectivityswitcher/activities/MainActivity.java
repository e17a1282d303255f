package com.jalbebex.connectivityswitcher.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.Application;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.Utils;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.GeneralHelper;

/**
 * Main screen hosting the drawer fragments. On first start, or when no capable devices are found,
 * it hands over to StartActivity unless the splash was already shown in this process.
 */
public class MainActivity extends NavDrawerActivity
{
	public static final String TAG = MainActivity.class.getSimpleName();

	public static final int NAVIGATION_DRAWER_DELAY = 300;

	private final Handler mHandler = new Handler();
	private final Handler mHandlerDiagnostics = new Handler();
	private BladerunnerDevice mLastConnectedDevice;
	private MaterialDialog mUpdatePopup;
	private Dialog mBatteryDialog;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Apply the theme before setContentView()
		applyTheme(false);

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		// Show the splash screen on first start or when there are no capable devices
		boolean isFirstStart = mPrefs.isFirstStart();
		Log.d(TAG, "Is first start: " + isFirstStart);
		boolean isNoDevices = Utils.getCapableDevices().isEmpty();
		Log.d(TAG, "Is not devices: " + isNoDevices);
		// Application.SPLASH_SHOWN is set by StartActivity, so coming back from the splash does
		// not redirect to it again.
		if ((isFirstStart || isNoDevices) && !Application.SPLASH_SHOWN)
		{
			// Mark the first start as done
			mPrefs.storeFirstStart(false);

			// Show the splash screen
			Intent intentSplash = new Intent(this, StartActivity.class);
			startActivity(intentSplash);
			// Finishing keeps this activity out of the back stack behind the splash.
			finish();
		}
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Replacing the intent lets onResume and onPostResume see the " fragment" extra of the new
		// intent rather than the one that created the activity.
		setIntent(intent);
	}

	@Override protected void onResume()
	{
		super.onResume();

		// If the theme has been changed, recreate
		if (!mPrefs.getThemeColorCode().equals(mThemeColorCode))
		{
			applyTheme(true);
		}

		// Check the intent for new fragment
		if (!getIntent().hasExtra(" fragment"))
		{
			// When the intent carries " fragment", onPostResume selects that item instead.
			showConnectionsFragment();
		}
	}

	@Override protected void onPause()
	{
		super.onPause();

		// Remove all callbacks and messages from the handler
		mHandlerNavigationDrawer.removeCallbacksAndMessages(null);

		// Stop listening for Bluetooth events
		stopBluetoothReceiver();
	}

	/**
	 * The diagnostics handler is cleared only on destroy, while the drawer handler is already
	 * cleared in onPause.
	 */
	@Override protected void onDestroy()
	{
		// Remove all callbacks and messages from the handler
		mHandlerDiagnostics.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			// Request code 1 is handled as the Bluetooth enable result. isBluetoothEnabled() is
			// checked again, so a declined request changes nothing.
			case 1:
				onBluetoothEnabled();
				break;
		}
	}

	/**
	 * Back closes an open drawer first, then returns to connections, and leaves the activity only
	 * from the connections item.
	 */
	@Override public void onBackPressed()
	{
		if (mDrawer.isDrawerOpen())
		{
			mDrawer.closeDrawer(Gravity.START);
		}
		else
		{
			if (mDrawer.getSelectedItemId() != NavDrawerActivity.NAV_CONNECTIONS)
			{
				showConnectionsFragment();
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	@Override public void onBladerunnerDeviceConnected(final BladerunnerDevice device)
	{
		super.onBladerunnerDeviceConnected(device);

		if (isHeadsetCompatible(device))
		{
			// Check if Legacy device
			boolean isGenesis = device.getFirmwareVersion().split(":").length == 1;

			// Check the device color and set it as the theme
			String currentTheme = mPrefs.getThemeColorCode();
			// A firmware version with no ':' is treated as a legacy device. Its color code is then
			// the first two characters of the serial number, so "AB1234" gives "AB".
			String colorCode = isGenesis ? device.getSerialNumber().substring(0, 2) : device.getColorCode();
			if (!currentTheme.equals(colorCode))
			{
				mPrefs.storeThemeColorCode(colorCode);
				// The theme is reapplied only when the stored code differs, so reconnecting the
				// same headset does not recreate the screen.
				applyTheme(true);
			}

			// Check if update is required
			if (isGenesis)
			{
				// Legacy devices only get the update-required dialog. Diagnostics and the drawer's
				// headset state are skipped for them.
				mUpdatePopup = DialogHelper.buildUpdateRequiredDialog(
					MainActivity.this, new MaterialDialog.SingleButtonCallback()
					{
						@Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
						{
							startFirmwareUpdate();
						}
					});
				mUpdatePopup.show();
			}
			else
			{
				// Set headset connected
				mDrawer.setHeadsetConnected(true);

				// Send the diagnostics
				mHandlerDiagnostics.post(new Runnable()
				{
					@Override public void run()
					{
						sendDiagnostics();
					}
				});

				// Check if we must redirect to update headset
				if (!mRedirectedToUpdate)
				{
					// Limits the update check to once per connection. It is reset in
					// onBladerunnerDeviceDisconnected.
					mRedirectedToUpdate = true;
					mHandler.post(new Runnable()
					{
						@Override public void run()
						{
							// The update popup is offered again only for a headset with a
							// different Bluetooth address than the last one.
							if (mLastConnectedDevice == null ||
							    !device.getBluetoothDevice().getAddress()
								    .equals(mLastConnectedDevice.getBluetoothDevice().getAddress()))
							{
								mLastConnectedDevice = device;
								showFirmwareUpdatePopup();
							}
						}
					});
				}
			}
		}
	}

	@Override public void onBladerunnerDeviceDisconnected()
	{
		super.onBladerunnerDeviceDisconnected();

		// Dismiss popups
		if ((mUpdatePopup != null) && (mUpdatePopup.isShowing()))
		{
			mUpdatePopup.dismiss();
			mUpdatePopup = null;
		}
		if ((mBatteryDialog != null) && (mBatteryDialog.isShowing()))
		{
			mBatteryDialog.dismiss();
			mBatteryDialog = null;
		}

		// Make sure we are not holding any stale headset references
		if (mRedirectedToUpdate && (Jalbebex.getInstance(this).getConnectedDevice() == null))
		{
			// The last device is forgotten only after a redirect and when nothing is still
			// connected, so the same headset prompts again on its next connection.
			mLastConnectedDevice = null;
		}
		mRedirectedToUpdate = false;
		mDrawer.setHeadsetConnected(false);

		if (!getIntent().hasExtra(" fragment"))
		{
			// The pairing guide stays on screen when the headset disconnects. Any other item
			// switches back to connections.
			if (mDrawer.getSelectedItemId() == NavDrawerActivity.NAV_PAIRING_GUIDE)
			{
				// Do not change view from pairing guide
				Log.d(TAG, "Showing pairing guide, will not show connection switcher.");
			}
			else
			{
				// Go to the main fragment when disconnected
				if (mDrawer.getSelectedItemId() != NavDrawerActivity.NAV_CONNECTIONS)
				{
					Log.d(TAG, "Disconnected, will show connection switcher.");
					mDrawer.selectItem(NavDrawerActivity.NAV_CONNECTIONS);
				}
			}
		}
	}

	/**
	* Show connections fragment.
	*/
	public void showConnectionsFragment()
	{
		if (mDrawer.getSelectedItemId() != NavDrawerActivity.NAV_CONNECTIONS)
		{
			mDrawer.selectItem(NavDrawerActivity.NAV_CONNECTIONS);
		}
	}

	/**
	 * Execute when Bluetooth is enabled.
	 */
	private void onBluetoothEnabled()
	{
		if (isBluetoothEnabled())
		{
			showConnectionsFragment();
		}
	}

	/**
	 * Load the diagnostics of the connected device.
	 */
	protected void sendDiagnostics()
	{
		Jalbebex.getInstance(this).loadDiagnostics();
	}

	/**
	 * Show the firmware update popup.
	 */
	public void showFirmwareUpdatePopup()
	{
		// Make sure update is available
		if (!isFirmwareUpdateAvailable())
		{
			return;
		}

		// Build the popup
		if ((mUpdatePopup == null) || (!mUpdatePopup.isShowing()))
		{
			// A new dialog is built only when none is showing, so repeated calls do not stack
			// popups.
			mUpdatePopup = DialogHelper.buildUpdateAvailableDialog(
				MainActivity.this, new MaterialDialog.ButtonCallback()
				{

					@Override public void onPositive(MaterialDialog dialog)
					{
						super.onPositive(dialog);
						startFirmwareUpdate();
					}

					@Override public void onNegative(MaterialDialog dialog)
					{
						super.onNegative(dialog);
						dialog.dismiss();
					}

				});
			mUpdatePopup.show();
		}
	}

	/**
	 * Check if firmware can be updated
	 * @return True if firmware can be updated, false otherwise
	 */
	private boolean isFirmwareUpdateAvailable()
	{
		BladerunnerDevice device = Jalbebex.getInstance(this).getConnectedDevice();
		return (device != null) && (device.canFirmwareBeUpdated(this));
	}

	/**
	 * Start the firmware update.
	 */
	private void startFirmwareUpdate()
	{
		if (Jalbebex.getInstance(this).getConnectedDevice() != null)
		{
			MaterialDialog.SingleButtonCallback cb = new MaterialDialog.SingleButtonCallback()
			{
				@Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
				{
					dialog.dismiss();
				}
			};
			// The update is refused when the battery level is below 10.0 or talk time is 60
			// minutes or less. The boolean tells the dialog which limit was hit.
			if (GeneralHelper.getBatteryLevel(this) < 10.0F)
			{
				mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(MainActivity.this, true, cb);
				mBatteryDialog.show();
			}
			else if (Jalbebex.getInstance(this).getConnectedDevice().getMinutesTalkTime() <= 60)
			{
				mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(MainActivity.this, false, cb);
				mBatteryDialog.show();
			}
			else
			{
				// Start the update
				Intent intent = new Intent(this, UpdateActivity.class);
				startActivity(intent);
			}
		}
	}
}
