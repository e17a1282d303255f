package com.jalbebex.connectivityswitcher.activities;

import android.view.View;
import android.view.ViewGroup;

/**
 * An activity that is told when the size of its root layout changes, for example when the screen
 * rotates or the window is resized.
 */
public abstract class BaseLayoutChangeableActivity extends BaseActivity {

    /**
     * Called after a layout pass in which the root layout got another size than before.
     */
    public abstract void onRootLayoutSizeChanged(int viewHeight, int viewWidth);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View rootLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    onRootLayoutSizeChanged(bottom - top, right - left);
                }
            }
        });
    }
}
