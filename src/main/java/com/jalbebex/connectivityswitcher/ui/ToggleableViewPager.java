/*
 * A ViewPager with a flag that, when false, makes it ignore touches, so pages then change only
 * through calls from code.
 */
package com.jalbebex.connectivityswitcher.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so that only the code changes its page.
 */
public class ToggleableViewPager extends ViewPager {

    private boolean mSwipingEnabled = true;

    public ToggleableViewPager(Context context) {
        super(context);
    }

    public ToggleableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean enabled) {
        mSwipingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While swiping is disabled the superclass never sees the event, so no drag starts and
        // child views keep getting their touches.
        return mSwipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also declines the gesture, so it is passed back to the parent.
        return mSwipingEnabled && super.onTouchEvent(event);
    }
}
