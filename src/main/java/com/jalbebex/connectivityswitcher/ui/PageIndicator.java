/*
 * Draws a centred horizontal row of round dots in the theme's colorPrimary and highlights one of
 * them. The constructor adds three dots. addIndicator appends another dot and reapplies the
 * current highlight, so the new dot is dimmed unless it is the active one. setActiveIndicator
 * takes a 1-based number, makes that dot opaque and sets every other dot to 30% alpha.
 */
package com.jalbebex.connectivityswitcher.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbebex.connectivityswitcher.R;

/**
 * A row of dots, one per page, three to start with; the dot of the active page is opaque. Dots are
 * numbered from 1.
 */
public class PageIndicator extends LinearLayout {

    private static final int INITIAL_INDICATORS = 3;
    private static final int DOT_SIZE_DP = 8;
    private static final float INACTIVE_ALPHA = 0.3f;

    /**
     * 1-based, so 1 is the leftmost dot. 0, or any number past the last dot, leaves every dot
     * dimmed.
     */
    private int mActiveIndicator = 1;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < INITIAL_INDICATORS; i++) {
            addIndicator();
        }
    }

    public void addIndicator() {
        // 8 dp in pixels, for example 16 px at density 2.0. Half of that is the margin on each
        // side, so neighbouring dots sit one dot-width apart.
        int size = Math.round(DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        TypedValue color = new TypedValue();
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Falls back to grey when the theme does not resolve colorPrimary.
        dot.setColor(getContext().getTheme().resolveAttribute(R.attr.colorPrimary, color, true) ? color.data : Color.GRAY);

        View view = new View(getContext());
        view.setBackground(dot);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        addView(view, params);
        setActiveIndicator(mActiveIndicator);
    }

    public void setActiveIndicator(int indicator) {
        mActiveIndicator = indicator;
        for (int i = 0; i < getChildCount(); i++) {
            // i counts from 0, hence i + 1 against the 1-based number; indicator 2 makes child 1
            // opaque.
            getChildAt(i).setAlpha(i + 1 == indicator ? 1f : INACTIVE_ALPHA);
        }
    }
}
