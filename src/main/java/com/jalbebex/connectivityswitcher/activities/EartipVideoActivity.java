/*
 * Plays a bundled video, shows it full screen in landscape, and then returns to MainActivity. If
 * the intent carries a "noControls" extra, it runs in auto-flow mode: there are no playback
 * controls, back is ignored, the up arrow is hidden and the end of the video opens the connections
 * screen. Otherwise the end of the video or a back press returns to MainActivity. Playback
 * position and the playing flag are captured in onPause, written in onSaveInstanceState to both
 * the bundle and mPrefs, and read back either in onRestoreInstanceState or in onResume.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.jalbebex.connectivityswitcher.R;

public class EartipVideoActivity extends NavDrawerActivity {
    @Bind(R.id.eartip_video) VideoView mVideo;
    private static final String STATE_PLAYBACK_TIME = "eartipPlayback";
    private static final String STATE_PLAYING = "playing";

    /**
     * Snapshot of playback taken in onPause; onSaveInstanceState persists it.
     */
    private int mCurrentPosition;
    private boolean mPlaying = false;
    private boolean mAutoFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eartip_video);

        // Only the presence of the extra matters, not its value; this flag also drives
        // onBackPressed, the completion listener and setDisplayHomeAsUpEnabled.
        mAutoFlow = getIntent().hasExtra("noControls");
        if(!mAutoFlow) {
            MediaController controller = new MediaController(this);
            mVideo.setMediaController(controller);
        }

        mDrawer.getToggle().setDrawerIndicatorEnabled(false); //remove toggle button for drawer
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //prevent direct swiping
        // Recorded on every creation, including recreation, before playback starts.
        mPrefs.storeVideoPlayed(true);
        Uri vidUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.eartip_comfort);
        mVideo.setVideoURI(vidUri);
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mAutoFlow) {
                    showConnectionsScreen();
                } else {
                    onBackPressed(); //end activity
                }
            }
        });
        // Only a fresh start plays from the beginning; on recreation onRestoreInstanceState seeks
        // to the saved position and decides whether to start.
        if(savedInstanceState == null) {
            mVideo.start();
        }
    }

    /**
     * Binding here lets onCreate use mVideo right after setContentView returns.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only landscape hides the toolbar, sets the window full screen and stretches the video to
        // match its parent; portrait keeps the layout as inflated.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            mVideo.setLayoutParams(layoutParams);
        }

        // Reads the pair stored by onSaveInstanceState, e.g. playing at 12000 ms seeks to 12000
        // and starts. Both values are then reset, so a later resume without a save does not seek
        // again.
        if (mPrefs.isVideoPlaying()) {
            mVideo.seekTo(mPrefs.getVideoPosition());
            mVideo.start();
        }
        mPrefs.storeVideoPlaying(false);
        mPrefs.storeVideoPosition(0);
    }

    @Override
    protected void onPause() {
        // Read here while the view still reports its state, so onSaveInstanceState can store the
        // values.
        mPlaying = mVideo.isPlaying();
        mCurrentPosition = mVideo.getCurrentPosition();
        super.onPause();
    }

    //back is ignored during auto-flow
    @Override
    public void onBackPressed() {
        // In auto-flow mode this does nothing, so back cannot leave the video. In the other mode
        // the completion listener also ends the screen through this path.
        if(!mAutoFlow) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void showConnectionsScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // Builds the same flag set as onBackPressed, one flag at a time.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        //unnecessary implementation
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        //unnecessary implementation
    }

    @Override
    public void showConnectingDialog(BluetoothDevice device) {
        //unnecessary implementation
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // Saved twice: the bundle feeds onRestoreInstanceState and the prefs feed onResume.
        outstate.putInt(STATE_PLAYBACK_TIME, mCurrentPosition);
        outstate.putBoolean(STATE_PLAYING, mPlaying); //save playback state
        super.onSaveInstanceState(outstate);
        mPrefs.storeVideoPlaying(mPlaying);
        mPrefs.storeVideoPosition(mCurrentPosition);
        mVideo.pause(); //pause while saving
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstancestate) {
        // A missing key falls back to position 0 and to playing, so restoration starts the video
        // unless the bundle recorded it as paused.
        mVideo.seekTo(savedInstancestate.getInt(STATE_PLAYBACK_TIME, 0)); //pick up where you left off
        if(savedInstancestate.getBoolean(STATE_PLAYING, true)) { //autoplay when recreation occurs
            mVideo.start();
        }
        super.onRestoreInstanceState(savedInstancestate);
    }

    @Override
    protected void setDisplayHomeAsUpEnabled(boolean bool) {
        // In auto-flow mode the up arrow stays off whatever argument is passed.
        if(mAutoFlow) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            super.setDisplayHomeAsUpEnabled(bool);
        }
    }
}
