package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

/**
 * Stand-in for the analytics SDK's manager (aws-android-sdk-mobileanalytics is not served): an
 * event client and a session client that keep what they are given. The caller keeps the instance.
 */
public class MobileAnalyticsManager {
    private final EventClient mEventClient = new EventClient();
    private final SessionClient mSessionClient = new SessionClient();

    private MobileAnalyticsManager() {
    }

    public static MobileAnalyticsManager getOrCreateInstance(Context context, String appId,
            Regions region, AWSCredentialsProvider credentialsProvider) {
        return new MobileAnalyticsManager();
    }

    public EventClient getEventClient() {
        return mEventClient;
    }

    public SessionClient getSessionClient() {
        return mSessionClient;
    }
}
