package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event client (aws-android-sdk-mobileanalytics is not served).
 * Recorded events wait until submitEvents, which keeps them in the submitted list and logs them,
 * so that a run can show them; nothing leaves the device.
 */
public class EventClient {
    private static final String TAG = "Analytics";

    private final List<AnalyticsEvent> mRecorded = new ArrayList<>();
    private final List<AnalyticsEvent> mSubmitted = new ArrayList<>();

    EventClient() {
    }

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        mRecorded.add(event);
    }

    public synchronized void submitEvents() {
        for (AnalyticsEvent event : mRecorded) {
            Log.i(TAG, "Submitted event " + event);
        }
        mSubmitted.addAll(mRecorded);
        mRecorded.clear();
    }

    /** The events submitted so far, oldest first. */
    public synchronized List<AnalyticsEvent> getSubmittedEvents() {
        return new ArrayList<>(mSubmitted);
    }
}
