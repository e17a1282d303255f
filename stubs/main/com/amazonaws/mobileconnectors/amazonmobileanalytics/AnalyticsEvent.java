package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event (aws-android-sdk-mobileanalytics is not served): an event
 * type with its string attributes.
 */
public class AnalyticsEvent {
    private final String mEventType;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    AnalyticsEvent(String eventType) {
        mEventType = eventType;
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        mAttributes.put(name, value);
        return this;
    }

    public String getEventType() {
        return mEventType;
    }

    public Map<String, String> getAllAttributes() {
        return mAttributes;
    }

    @Override
    public String toString() {
        return mEventType + mAttributes;
    }
}
