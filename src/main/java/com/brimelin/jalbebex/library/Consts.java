package com.brimelin.jalbebex.library;

/**
 * Overview of all constants used library-wide.
 */
@SuppressWarnings("unused")
public class Consts {
	/**
	 * Activity return identifier to request enabling bluetooth.
	 */
	public static final int ACTIVITY_ENABLE_BLUETOOTH = 1;

	/**
	 * Set H-Series headset profile to be auto connected after every AVRCP connected state from bladerunner.
	 */
	public static final boolean AUTO_CONNECT_PROFILES_ON_BLADERUNNER_CONNECT = false;

	/**
	 * If the profile state changes to connected, then save the address as the preferred headset.
	 */
	public static final boolean SAVE_PREFERRED_HEADSET_IN_SETTINGS = true;

	/**
	 * If the application should consider the headset as plugged in.
	 */
	public static final boolean PROFILE_CONSIDER_CONNECTED_STATE = true;

	/**
	 * If the application should consider the headset as unplugged.
	 */
	public static final boolean PROFILE_CONSIDER_DISCONNECTED_STATE = false;

	/**
	 * To show the 'Connecting...' dialog on trying to connect the BladerunnerProtocol components.
	 */
	public static final boolean SHOW_CONNECTING_DIALOG = true;

	/**
	 * True if the custom profile indicators should show the custom connection or bonding status.
	 */
	public static final boolean USE_CUSTOM_COLORS = true;

	/**
	 * Profile Manager delay when trying to connect a profile.
	 */
	public static final int CONNECTION_DELAY = 400;

	/**
	 * The lower layer resource ID of the "pld007_1_18_678" version.
	 */
	public static final int FIRMWARE_LOWER_LAYER = R.raw.pld007_1_18_678_ll;

	/**
	 * The upper layer resource ID of the "pld007_1_18_678" version.
	 */
	public static final int FIRMWARE_UPPER_LAYER = R.raw.pld007_1_18_678_ul;

	/**
	 * All available voice prompt languages.
	 */
	public static final LanguageConst[] VOICE_PROMPT_LANGUAGES = {
			new LanguageConst("Deutsch", "German", R.raw.pld007_002_1_00_de_de_vp),
			new LanguageConst("English (U.K.)", "English (United Kingdom)", R.raw.pld007_002_1_00_gb_en_vp),
			new LanguageConst("English (U.S.)", "English (United States)", R.raw.pld007_002_1_00_us_en_vp),
			new LanguageConst("Español (Latino Americano)", "Spanish (Latin American)", R.raw.pld007_002_1_00_xl_es_vp),
			new LanguageConst("Français", "French", R.raw.pld007_002_1_00_fr_fr_vp),
			new LanguageConst("Svenska", "Swedish", R.raw.pld007_002_1_00_sv_sv_vp),
			new LanguageConst("日本語", "Japanese", R.raw.pld007_002_1_00_ja_ja_vp),
			new LanguageConst("简体中文", "Chinese, Simplified", R.raw.pld007_002_1_00_cn_zh_vp)
	};

	/**
	 * Default voice prompt language for the application;
	 * English (United States).
	 */
	public static final LanguageConst VOICE_PROMPT_DEFAULT = Consts.VOICE_PROMPT_LANGUAGES[2];
}
