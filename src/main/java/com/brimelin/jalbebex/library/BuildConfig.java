package com.brimelin.jalbebex.library;

/**
 * Stand-in for the BuildConfig that the Android build generates for the library module: a
 * release build.
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
