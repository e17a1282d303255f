/*
 * Base activity that builds the navigation drawer each time a layout is set: it binds the views,
 * hands the drawer this activity's handler and the toolbar, then registers six items keyed by the
 * NAV_ constants. After each resume it reads an int extra keyed " fragment" from the intent,
 * selects that drawer item, and removes the extra.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.fragments.AboutFragment;
import com.jalbebex.connectivityswitcher.fragments.HeadsetConnectionsFragment;
import com.jalbebex.connectivityswitcher.fragments.HeadsetSettingsFragment;
import com.jalbebex.connectivityswitcher.fragments.PairingGuideFragment;
import com.jalbebex.connectivityswitcher.fragments.QuickUserGuideFragment;
import com.jalbebex.connectivityswitcher.ui.NavigationDrawerLayout;

/**
 * Activity containing the Navigation Drawer.
 */
public class NavDrawerActivity extends BaseBladeRunnerActivity
{
	// NAVIGATION DRAWER ITEMS
	protected static final int NAV_CONNECTIONS = 0;
	/**
	 * These ids are passed to addItem and selectItem, and they are also the int values a caller
	 * puts in the " fragment" extra; for example, 1 selects the settings item.
	 */
	protected static final int NAV_SETTINGS = 1;
	protected static final int NAV_PAIRING_GUIDE = 2;
	protected static final int NAV_EARTIP_VIDEO = 3;
	protected static final int NAV_QUICK_GUIDE = 4;
	protected static final int NAV_ABOUT = 5;

	/**
	 * Stays null until a subclass calls setContentView, so onPostCreate and onPostResume depend on
	 * a layout having been set first.
	 */
	@Bind(R.id.drawer_layout) protected NavigationDrawerLayout mDrawer;
	/**
	 * Handed to the drawer in setContentView; MainActivity clears this handler's pending callbacks
	 * in onPause.
	 */
	protected final Handler mHandlerNavigationDrawer = new Handler();

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		// Binding must come after super.setContentView, because the drawer and toolbar views exist
		// only once the layout is inflated.
		ButterKnife.bind(this);

		// Give the drawer the activity's handler
		mDrawer.setHandler(mHandlerNavigationDrawer);

		// Prepare the navdrawer
		mDrawer.setupDrawer(ButterKnife.findById(this, R.id.navigation_drawer), mActionBarToolbar, R.id.main_content);

		// Prepare all the items for the app
		if (getClass() != MainActivity.class)
		{
			// Outside MainActivity, each fragment item also carries MainActivity.class as its last
			// argument.
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_CONNECTIONS, getString(R.string.connection_switcher), getString(R.string.connection_switcher),
				false, false, HeadsetConnectionsFragment.class, MainActivity.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_SETTINGS, getString(R.string.settings), getString(R.string.settings),
				true, true, HeadsetSettingsFragment.class, MainActivity.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_PAIRING_GUIDE, getString(R.string.pairing_guide), getString(R.string.pairing_guide),
				false, false, PairingGuideFragment.class, MainActivity.class));
			// The eartip item has no fragment and names EartipVideoActivity in both branches.
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_EARTIP_VIDEO, getString(R.string.eartip_video), getString(R.string.eartip_video),
				false, false, null, EartipVideoActivity.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_QUICK_GUIDE, getString(R.string.quick_user_guide), getString(R.string.quick_user_guide),
				false, false, QuickUserGuideFragment.class, MainActivity.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_ABOUT, getString(R.string.about), getString(R.string.about),
				false, false, AboutFragment.class, MainActivity.class));
		}
		else
		{
			// Inside MainActivity, the fragment items are built without an activity argument.
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_CONNECTIONS, getString(R.string.connection_switcher), getString(R.string.connection_switcher),
				false, false, HeadsetConnectionsFragment.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_SETTINGS, getString(R.string.settings), getString(R.string.settings),
				true, true, HeadsetSettingsFragment.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_PAIRING_GUIDE, getString(R.string.pairing_guide), getString(R.string.pairing_guide),
				false, false, PairingGuideFragment.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_EARTIP_VIDEO, getString(R.string.eartip_video), getString(R.string.eartip_video),
				false, false, null, EartipVideoActivity.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_QUICK_GUIDE, getString(R.string.quick_user_guide), getString(R.string.quick_user_guide),
				false, false, QuickUserGuideFragment.class));
			mDrawer.addItem(new NavigationDrawerLayout.Item(
				NAV_ABOUT, getString(R.string.about), getString(R.string.about),
				false, false, AboutFragment.class));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the base post-create step, by which time mDrawer has been bound in
		// setContentView.
		mDrawer.syncState();
	}

	@Override protected void onPostResume()
	{
		super.onPostResume();

		// If the activity's intent contains the fragment extra, select it
		Intent intent = getIntent();
		// onPostResume runs after onResume, so MainActivity's onResume sees the extra and skips
		// showing connections, and this step then selects the requested item. The key starts with
		// a space, and MainActivity checks the same string, so the two must match exactly.
		// Removing the extra means a later resume does not select the item again.
		if (intent.hasExtra(" fragment"))
		{
			// Select the fragment
			mDrawer.selectItem(intent.getIntExtra(" fragment", 0));

			// Remove the extra in order to avoid return to it multiple times
			intent.removeExtra(" fragment");
		}
	}
}
