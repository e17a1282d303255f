package com.brimelin.jalbebex.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Handles retrieving the firmware input streams and headers for the different
 * layers
 */
public class FirmwareProvider {
	public static final String TAG = FirmwareProvider.class.getSimpleName();
	/**
	 * Each header is the first 128 bytes of its layer file. The string fields read below all lie
	 * inside it, and the last one ends before 0x7B.
	 */
	public static final int HEADER_SIZE = 128;

	private InputStream mLowerLayerInputStream;
	private InputStream mUpperLayerInputStream;
	private InputStream mVoicePromptLayerInputStream;
	private byte[] mLowerHeader;
	private byte[] mUpperHeader;
	private byte[] mVoicePromptHeader;

	/**
	 * Constructor
	 * 
	 * @param context the Activity/Service context
	 * @param resFwLower resource ID for the lower firmware layer file
	 * @param resFwUpper resource ID for the upper firmware layer file
	 */
	public FirmwareProvider(Context context, int resFwLower, int resFwUpper) {
		// The streams stay open for the life of the provider. Headers are read separately by
		// initialize().
		mLowerLayerInputStream = context.getResources().openRawResource(resFwLower);
		mUpperLayerInputStream = context.getResources().openRawResource(resFwUpper);
	}

	/**
	 * Constructor
	 * <p>
	 * Also loads the voice prompt layer
	 *
	 * @param context the Activity/Service context
	 * @param resFwLower resource ID for the lower firmware layer file
	 * @param resFwUpper resource ID for the upper firmware layer file
	 * @param resFwVoicePrompt resource ID for the voice prompt firmware layer file
	 */
	public FirmwareProvider(Context context, int resFwLower, int resFwUpper, int resFwVoicePrompt) {
		this(context, resFwLower, resFwUpper);
		loadVoicePrompt(context, resFwVoicePrompt);
	}

	/**
	 * Initializes the voice prompt layer input stream from the given resource
	 *
	 * @param context the Activity/Service context
	 * @param resFwVoicePrompt resource ID for the voice prompt firmware layer file
	 */
	public void loadVoicePrompt(Context context, int resFwVoicePrompt) {
		// Until this is called, the voice prompt stream and header stay null.
		mVoicePromptLayerInputStream = context.getResources().openRawResource(resFwVoicePrompt);
	}

	/**
	 * Reads the header data from the firmware files.
	 */
	public void initialize() {
		try {
			// Rewinds before reading, so a repeated initialize() reads the header from the start
			// again. This depends on the stream supporting reset.
			mLowerLayerInputStream.reset();
			mLowerHeader = new byte[HEADER_SIZE];
			// read may return fewer than HEADER_SIZE bytes. Any unread bytes stay zero, and the
			// string fields then come out shorter.
			mLowerLayerInputStream.read(mLowerHeader, 0, HEADER_SIZE);

			mUpperLayerInputStream.reset();
			mUpperHeader = new byte[HEADER_SIZE];
			mUpperLayerInputStream.read(mUpperHeader, 0, HEADER_SIZE);
		} catch (IOException e) {
			Log.e(TAG, "Failed to load firmware files.", e);
		}
	}

	/**
	 * Reads the voice prompt layer header data from the firmware file.
	 */
	public void initializeVoicePromptLayer() {
		try {
			mVoicePromptLayerInputStream.reset();
			mVoicePromptHeader = new byte[HEADER_SIZE];
			mVoicePromptLayerInputStream.read(mVoicePromptHeader, 0, HEADER_SIZE);
		} catch (IOException e) {
			Log.e(TAG, "Failed to load voice prompt firmware files.", e);
		}
	}

	/**
	 * Returns the data input stream for the given firmware layer.
	 * 
	 * @param layer
	 * @return input stream or {@code null} if there is no input stream available for the given layer.
	 */
	public @Nullable InputStream getInputStream(FirmwareLayer layer) {
		InputStream fwInputStream = null;
		switch (layer) {
		case LOWER_LAYER:
			fwInputStream = mLowerLayerInputStream;
			break;
		case UPPER_LAYER:
			fwInputStream = mUpperLayerInputStream;
			break;
		case VOICE_PROMPT_LAYER:
		// Both voice prompt layers share one stream.
		case VOICE_PROMPT_ONLY_LAYER:
			fwInputStream = mVoicePromptLayerInputStream;
			break;
		default:
			Log.e(TAG, "Unknown layer requested: " + layer);
		}
		return fwInputStream;
	}

	/**
	 * Returns the header for the given firmware layer.
	 * 
	 * @param layer
	 * @return header or {@code null} if no data is available for the given layer.
	 */
	public @Nullable byte[] getHeader(FirmwareLayer layer) {
		byte[] header = null;
		switch (layer) {
		case LOWER_LAYER:
			header = mLowerHeader;
			break;
		case UPPER_LAYER:
			header = mUpperHeader;
			break;
		case VOICE_PROMPT_LAYER:
		// Both voice prompt layers share one header. It stays null until
		// initializeVoicePromptLayer() has run.
		case VOICE_PROMPT_ONLY_LAYER:
			header = mVoicePromptHeader;
			break;
		default:
			Log.e(TAG, "Unknown layer requested: " + layer);
		}
		return header;
	}

	/**
	 * Returns the firmware version of the lower layer.
	 *
	 * @return The firmware version stored in the lower layer header
	 */
	public @NonNull String getFirmwareVersion() {
		// Requires initialize() first, because otherwise the header is null and copyOfRange throws
		// NullPointerException. Takes bytes 0x50 up to but excluding 0x5F, which is 15 bytes, and
		// drops the NUL padding so shorter versions come out without trailing zeros.
		return new String(Arrays.copyOfRange(getHeader(FirmwareLayer.LOWER_LAYER), 0x50, 0x5F)).replace("\0", "");
	}

	/**
	 * Returns the firmware version of the lower layer, without the product ID prefix.
	 *
	 * @return The firmware version number
	 */
	public @NonNull String getFirmwareVersionNumber() {
		return extractVersionNumber(getFirmwareVersion());
	}

	/**
	 * Extracts the version number from the given firmware version, dropping everything up to and
	 * including the first colon.
	 *
	 * @param fullVersion The firmware version
	 * @return The version number, or an empty String if the full version was {@code null}
	 */
	public static @NonNull String extractVersionNumber(@Nullable String fullVersion) {
		String versionNumber = "";
		if (fullVersion != null) {
			// Strip the product ID prefix
			int prefixIndex = fullVersion.indexOf(":");
			// For example, "AB:1.2" yields "1.2". A string without a colon is returned unchanged,
			// and "" stays "".
			versionNumber = (prefixIndex >= 0) ? fullVersion.substring(prefixIndex + 1, fullVersion.length()) : fullVersion;
		}
		return versionNumber;
	}

	/**
	 * Returns the voice prompt version that this firmware is compatible with.
	 *
	 * @return The compatible voice prompt version
	 */
	public @NonNull String getVoicePromptCompatibilityString() {
		// Requires initializeVoicePromptLayer() first. Reads the 15 bytes from 0x60 to 0x6E of the
		// voice prompt header and drops NUL padding.
		return new String(Arrays.copyOfRange(getHeader(FirmwareLayer.VOICE_PROMPT_LAYER), 0x60, 0x6F)).replace("\0", "");
	}

	/**
	 * Returns the hardware version that this firmware is compatible with.
	 *
	 * @return The compatible hardware version
	 */
	public @NonNull String getHardwareCompatibilityString() {
		// Requires initialize() first. Reads the 11 bytes from 0x70 to 0x7A of the lower header
		// and drops NUL padding.
		return new String(Arrays.copyOfRange(getHeader(FirmwareLayer.LOWER_LAYER), 0x70, 0x7B)).replace("\0", "");
	}

	/**
	 * Firmware layers, used by {@link FirmwareProvider#getInputStream(FirmwareLayer)} and
	 * {@link FirmwareProvider#getHeader(FirmwareLayer)}
	 */
	public enum FirmwareLayer {
		LOWER_LAYER(0), UPPER_LAYER(1), VOICE_PROMPT_LAYER(2), VOICE_PROMPT_ONLY_LAYER(3);

		private int mValue;

		FirmwareLayer(int value) {
			mValue = value;
		}

		@Override
		public @NonNull String toString() {
			String description = "";
			switch(mValue) {
				case 0:
					description = "lower layer";
					break;
				case 1:
					description = "upper layer";
					break;
				case 2:
					description = "voice prompt layer";
					break;
				case 3:
					description = "voice prompt only layer";
					break;
			}
			return description;
		}
	}
}
