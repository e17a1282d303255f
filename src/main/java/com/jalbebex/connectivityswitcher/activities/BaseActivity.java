/*
 * Base activity that themes itself from a stored color code, binds an optional toolbar as the
 * action bar, asks to turn Bluetooth on once per instance, and reports resume and pause to the
 * statistics helper. onCreate reads preferences and sets the theme before super.onCreate, and
 * onPostCreate then paints the toolbar and status bar with the theme's primary color. Back
 * navigation from a task root and theme restarts both route to MainActivity with task-clearing
 * flags. A refused Bluetooth request closes any subclass other than MainActivity.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Callback for a connection attempt that runs out of time; BaseBladeRunnerActivity implements
     * it.
     */
    public interface OnConnectingTimeoutListener {
        void onConnectingTimeout(BluetoothDevice device);
    }

    protected PreferenceHelper mPrefs;
    /**
     * Set by the first requestEnableBluetooth call, so onResume prompts at most once per activity
     * instance.
     */
    private boolean hasRequestedEnableBluetooth;
    protected String mThemeColorCode;
    protected Toolbar mActionBarToolbar;

    @Override
    public void setContentView(int layoutResID) {
        // Cleared so the toolbar is looked up again in the new layout rather than kept from a
        // previous one.
        mActionBarToolbar = null;
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    /**
     * Finds R.id.toolbar_actionbar lazily; a layout without it leaves the field null and sets no
     * support action bar.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Does nothing until a toolbar has been found.
        if (mActionBarToolbar != null) {
            if (enabled) {
                Log.d(TAG, "Enabled home as up.");
                mActionBarToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
            } else {
                Log.d(TAG, "Disabled home as up.");
                mActionBarToolbar.setNavigationIcon(null);
            }

            if (enabled) {
                mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPrefs = new PreferenceHelper(this);
        // getThemeResId_2 turns this code into a style.
        mThemeColorCode = mPrefs.getThemeColorCode();
        hasRequestedEnableBluetooth = false;

        // Apply the theme before the base Activity class is initialized!
        applyTheme(false);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyThemeForViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.getInstance(this).handleOnResume();
        if (!hasRequestedEnableBluetooth) {
            requestEnableBluetooth();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.getInstance(this).handleOnPause();
    }

    @Override
    public void onBackPressed() {
        // When a screen other than MainActivity is alone in its task, back would leave the app, so
        // MainActivity is started in a cleared task first.
        if (!(this instanceof MainActivity) && isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Any exception from the adapter, such as getDefaultAdapter giving null on hardware without
     * Bluetooth, reads as disabled.
     */
    protected boolean isBluetoothEnabled() {
        boolean bluetoothEnabled = false;

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothEnabled = mBluetoothAdapter.isEnabled();
        } catch (Exception e) {
            Log.e(TAG, "Could not get Bluetooth adapter state.");
        }

        return bluetoothEnabled;
    }

    protected void requestEnableBluetooth() {
        hasRequestedEnableBluetooth = true;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(enableBtIntent, 1);
        }
    }

    protected void applyTheme(boolean restart) {
        int appTheme = getThemeResId_2();
        setTheme(appTheme);
        // With restart, this activity finishes and MainActivity is launched with task-clearing
        // flags so the new theme applies from a clean stack.
        if (restart) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void recreate() {
        Intent intent = getIntent();
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    protected void applyThemeForViews() {
        int color;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Resolves colorPrimary from the theme set in onCreate; with references resolved,
        // typedValue.data holds the color value.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        color = typedValue.data;

        if (mActionBarToolbar != null) {
            mActionBarToolbar.setBackgroundColor(color);
        }

        // setStatusBarColor needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Bluetooth was not enabled: screens other than MainActivity close, MainActivity
            // stays.
            if (resultCode != RESULT_OK) {
                if (!(this instanceof MainActivity)) {
                    finish();
                }
            }
        }
    }

    @StyleRes
    private int getThemeResId_2() {
        int appTheme = R.style.AppTheme;
        if (mThemeColorCode != null) {
            switch (mThemeColorCode) {
                case "01":
                    appTheme = R.style.AppTheme_CobaltBlue;
                    break;
                case "02":
                    appTheme = R.style.AppTheme_CopperOrange;
                    break;
                case "03":
                    appTheme = R.style.AppTheme_GraniteGrey;
                    break;
                case "04":
                    appTheme = R.style.AppTheme_CopperOrange;
                    break;
            }
        }
        return appTheme;
    }

}
