package com.jalbebex.connectivityswitcher.activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.connectivityswitcher.Application;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;

/**
 * Splash screen that loops an asset video on a TextureView, scaled to fill the view and cropped.
 */
public class StartActivity extends BaseLayoutChangeableActivity
	implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener
{
	public static final String TAG = StartActivity.class.getSimpleName();

	private MediaPlayer mMediaPlayer = null;
	private SurfaceTexture mSurfaceTexture;
	private int mVideoPosition = 0;

	@Bind(R.id.video) TextureView mViewVideo;

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Make this full screen
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// requestWindowFeature must come before setContentView, otherwise Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_start);
		ButterKnife.bind(this);
	}

	@Override public void onResume()
	{
		super.onResume();

		// The SurfaceTexture is kept from the first onSurfaceTextureAvailable. Later resumes build
		// a new player on it, because the listener does not fire again for a texture that is still
		// alive.
		if (mSurfaceTexture == null)
		{
			// We will prepare media player in onSurfaceTextureAvailable()
			mViewVideo.setSurfaceTextureListener(this);
		}
		else
		{
			// Use existing SurfaceTexture
			prepareMediaPlayer(mSurfaceTexture);
		}
	}

	@Override public void onPause()
	{
		// The player is released on every pause, and onResume creates a new one. The saved
		// position carries playback over.
		stopVideo();

		super.onPause();
	}

	/**
	 * The player may already be released, and then its size getters throw. The error is only
	 * logged and the previous transform stays.
	 */
	@Override public void onRootLayoutSizeChanged(int viewHeight, int viewWidth)
	{
		// Recalculate video size
		if (mMediaPlayer != null)
		{
			try
			{
				onViewSizeChanged(mMediaPlayer, viewWidth, viewHeight,
					mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
			}
			catch (Exception e)
			{
				Log.e(TAG, "Could not determine media player dimensions.");
			}
		}
	}

	/**
	 * Executed when the "Let's go" button is pressed.
	 */
	@OnClick(R.id.button_lets_go) public void onLetsGoButtonClicked()
	{
		// Show the splash screen only once per app start
		Application.SPLASH_SHOWN = true;

		// If the user has not seen the video yet, go to EartipVideoActivity.
		// Else go straight to the main application MainActivity
		Intent intent;
		PreferenceHelper prefs = new PreferenceHelper(this);
		if (!prefs.isVideoPlayed())
		{
			intent = new Intent(this, EartipVideoActivity.class);
			// "noControls" is read by EartipVideoActivity.
			intent.putExtra("noControls", true);
		}
		else
		{
			intent = new Intent(this, MainActivity.class);
		}

		// Set the flags so this activity can not be started in the back navigation.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Start the activity
		startActivity(intent);

		// Close this activity
		finish();
	}

	/**
	 * Executed when the "Pairing guide" button is pressed.
	 */
	@OnClick(R.id.button_pairing) public void onPairingGuideButtonClicked()
	{
		// Go to PairingGuideActivity
		Intent intent = new Intent(this, PairingGuideActivity.class);

		// Set the flags so this activity can not be started in the back navigation.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Start the activity
		startActivity(intent);

		// Close this activity
		finish();
	}

	private void startVideo()
	{
		try
		{
			if ((mMediaPlayer != null) && (!mMediaPlayer.isPlaying()))
			{
				// Start playback
				mMediaPlayer.seekTo(mVideoPosition);
				mMediaPlayer.start();
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, "Could not start video.");
		}
	}

	private void stopVideo()
	{
		// Stop the video being played
		try
		{
			if (mMediaPlayer != null)
			{
				if (mMediaPlayer.isPlaying())
				{
					// Pause the player
					mMediaPlayer.pause();
					// The position must be read before release(). A released player cannot report
					// it.
					mVideoPosition = mMediaPlayer.getCurrentPosition();
				}
				mMediaPlayer.release();
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, "Could not stop video.");
		}
	}

	// -------------------------------------------------------------------------------------------
	// MediaPlayer.OnVideoSizeChangedListener
	// -------------------------------------------------------------------------------------------

	@Override public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight)
	{
		// Get the size of the video view
		int viewWidth = mViewVideo.getMeasuredWidth();
		int viewHeight = mViewVideo.getMeasuredHeight();

		onViewSizeChanged(mp, viewWidth, viewHeight, videoWidth, videoHeight);
	}

	public void onViewSizeChanged(MediaPlayer mediaPlayer, int viewWidth, int viewHeight,
	                              int videoWidth, int videoHeight)
	{
		// Use the horizontal center at the top as the pivot point
		int pivotPointX = viewWidth / 2;
		// With the pivot at the top, the extra height overflows and is cropped at the bottom only.
		int pivotPointY = 0;

		// Automatically figure out scale requirements
		float currentRatioX = (float)videoWidth / viewWidth;
		float currentRatioY = (float)videoHeight / viewHeight;
		float smallestRatio = Math.min(currentRatioX, currentRatioY);

		// Determine scale to expand the view, thus extending the video beyond its view (clipping)
		float scaleX = currentRatioX / smallestRatio;
		float scaleY = currentRatioY / smallestRatio;

		// Set the scale and pivot point
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
		mViewVideo.setTransform(matrix);
	}

	// -------------------------------------------------------------------------------------------
	// TextureView.SurfaceTextureListener
	// -------------------------------------------------------------------------------------------

	@Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		mSurfaceTexture = surface;
		prepareMediaPlayer(surface);
	}

	public void prepareMediaPlayer(SurfaceTexture surfaceTexture)
	{
		mMediaPlayer = new MediaPlayer();

		// Create a Surface for the SurfaceTexture
		Surface surface = new Surface(surfaceTexture);
		mMediaPlayer.setSurface(surface);
		surface.release();
		mMediaPlayer.setLooping(true);
		mMediaPlayer.setOnVideoSizeChangedListener(this);

		// Set the path of the video to play
		try
		{
			// openFd works only for assets stored uncompressed. The offset and length locate the
			// video inside the package file.
			AssetFileDescriptor assetFileDescriptor = getAssets().openFd("splash_video_750x1334.mp4");
			mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
				assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			assetFileDescriptor.close();

			// Prepare the player
			mMediaPlayer.prepare();

			// Start playback
			startVideo();
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error while loading video.", e);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
	{/*ignored*/}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		// Returning false keeps the view from releasing the SurfaceTexture, so onResume can reuse
		// it.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{/*ignored*/}
}
