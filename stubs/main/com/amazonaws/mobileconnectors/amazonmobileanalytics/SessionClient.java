package com.amazonaws.mobileconnectors.amazonmobileanalytics;

/**
 * Stand-in for the analytics SDK's session client (aws-android-sdk-mobileanalytics is not served):
 * it only tells whether a session is running.
 */
public class SessionClient {
    private boolean mActive;

    SessionClient() {
    }

    public void resumeSession() {
        mActive = true;
    }

    public void pauseSession() {
        mActive = false;
    }

    public boolean isSessionActive() {
        return mActive;
    }
}
