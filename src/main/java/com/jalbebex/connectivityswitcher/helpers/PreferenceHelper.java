/*
 * Reads and writes the app's persistent settings in the default SharedPreferences: the first-start
 * and first-switch flags, the theme colour code, the video playback state and the preferred
 * headset. Each getter returns its default when the key has never been written. Each setter uses
 * apply(), so a read right after it in this process sees the new value while the disk write may
 * still be pending.
 */
package com.jalbebex.connectivityswitcher.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own settings in the default shared preferences.
 */
public class PreferenceHelper {

    /**
     * These strings are the keys on disk; renaming one loses any value already stored under the
     * old key.
     */
    private static final String KEY_FIRST_START = "firstStart";
    private static final String KEY_FIRST_SWITCH = "firstSwitch";
    private static final String KEY_THEME_COLOR_CODE = "themeColorCode";
    private static final String KEY_VIDEO_PLAYED = "videoPlayed";
    private static final String KEY_VIDEO_PLAYING = "videoPlaying";
    private static final String KEY_VIDEO_POSITION = "videoPosition";
    private static final String KEY_HEADSET_NAME = "preferredHeadsetName";
    private static final String KEY_HEADSET_ADDRESS = "preferredHeadsetAddress";

    /**
     * Colour code stored until a headset tells its own; it matches none of the coloured themes.
     */
    public static final String DEFAULT_THEME_COLOR_CODE = "00";

    private final SharedPreferences mPrefs;

    public PreferenceHelper(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isFirstStart() {
        // Defaults to true, so a fresh install counts as a first start until
        // storeFirstStart(false) runs.
        return mPrefs.getBoolean(KEY_FIRST_START, true);
    }

    public void storeFirstStart(boolean firstStart) {
        mPrefs.edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    public boolean isFirstSwitch() {
        return mPrefs.getBoolean(KEY_FIRST_SWITCH, true);
    }

    public void storeFirstSwitch(boolean firstSwitch) {
        mPrefs.edit().putBoolean(KEY_FIRST_SWITCH, firstSwitch).apply();
    }

    public String getThemeColorCode() {
        // Returns DEFAULT_THEME_COLOR_CODE until storeThemeColorCode has been called.
        return mPrefs.getString(KEY_THEME_COLOR_CODE, DEFAULT_THEME_COLOR_CODE);
    }

    public void storeThemeColorCode(String colorCode) {
        mPrefs.edit().putString(KEY_THEME_COLOR_CODE, colorCode).apply();
    }

    public boolean isVideoPlayed() {
        return mPrefs.getBoolean(KEY_VIDEO_PLAYED, false);
    }

    public void storeVideoPlayed(boolean played) {
        mPrefs.edit().putBoolean(KEY_VIDEO_PLAYED, played).apply();
    }

    public boolean isVideoPlaying() {
        return mPrefs.getBoolean(KEY_VIDEO_PLAYING, false);
    }

    public void storeVideoPlaying(boolean playing) {
        mPrefs.edit().putBoolean(KEY_VIDEO_PLAYING, playing).apply();
    }

    public int getVideoPosition() {
        // 0 when no position has been saved, meaning playback starts from the beginning.
        return mPrefs.getInt(KEY_VIDEO_POSITION, 0);
    }

    public void storeVideoPosition(int position) {
        mPrefs.edit().putInt(KEY_VIDEO_POSITION, position).apply();
    }

    /**
     * Stores the headset that connected last; it is the one the app prefers.
     */
    public void storePreferredHeadset(String name, String address) {
        // Both strings go into one editor, so a single apply writes the name and address together.
        mPrefs.edit().putString(KEY_HEADSET_NAME, name).putString(KEY_HEADSET_ADDRESS, address).apply();
    }

    /**
     * Returns the name written by storePreferredHeadset, or null if no headset has been stored
     * yet, so callers must handle null.
     */
    public String getLastConnectedHeadsetName() {
        return mPrefs.getString(KEY_HEADSET_NAME, null);
    }
}
