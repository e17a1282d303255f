/*
 * Shows a quick user guide as a list of topics whose content panels open one at a time, accordion
 * style. Each topic button goes through explodeItem, which closes all panels and then reopens the
 * clicked one only if it was closed, so clicking an open topic closes it. The "more" button closes
 * every panel and fades in the extended container over the start container. Each start of the
 * fragment adds one to a usage statistic, and a US default locale swaps in a different range text.
 */
package com.jalbebex.connectivityswitcher.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;

import java.util.Locale;

/**
 * This class defines the quick user guide fragment.
 */
public class QuickUserGuideFragment extends Fragment {
    public final static String TAG = QuickUserGuideFragment.class.getSimpleName();
    /**
     * Duration of the fade in showExtendedContainer, in milliseconds as ObjectAnimator takes it.
     */
    public final static int ANIMATION_DURATION = 300;

    @Bind(R.id.quick_user_guide_take_control_content) View mTakeControlContent;
    @Bind(R.id.quick_user_guide_fit_content) View mFitContent;
    @Bind(R.id.quick_user_guide_charge_content) View mChargeContent;
    @Bind(R.id.quick_user_guide_check_battery_content) View mCheckBatteryContent;
    @Bind(R.id.quick_user_guide_deep_sleep_content) View mDeepSleepContent;
    @Bind(R.id.quick_user_guide_stay_connected_content) View mStayConnectedContent;

    @Bind(R.id.start) View mStartContainer;
    @Bind(R.id.extended) View mExtendedContainer;

    @Override
    public void onStart() {
        super.onStart();
        StatisticsHelper helper = StatisticsHelper.getInstance(getActivity());

        // Counted in onStart, so returning to the guide counts again, not just its first creation.
        helper.incrementStatistic("QuickUserGuideConsulted");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_guide, container, false);

        ButterKnife.bind(this, v);

        // Only the country part of the default locale is compared, so any language with country
        // "US" gets the US range text.
        if (Locale.getDefault().getCountry().equals("US")) {
            TextView stayConnectedRange = (TextView) v.findViewById(R.id.user_guide_range);
            stayConnectedRange.setText(R.string.quick_user_guide_stay_connected_content_1_us);
        }
        return v;
    }

    @OnClick(R.id.quick_user_guide_take_control_button)
    public void onTakeControlButtonClicked() {
        explodeItem(mTakeControlContent);
    }

    @OnClick(R.id.quick_user_guide_fit_button)
    public void onFitButtonClicked() {
        explodeItem(mFitContent);
    }

    @OnClick(R.id.quick_user_guide_charge_button)
    public void onChargeButtonClicked() {
        explodeItem(mChargeContent);
    }

    @OnClick(R.id.quick_user_guide_check_battery_button)
    public void onCheckBatteryButtonClicked() {
        explodeItem(mCheckBatteryContent);
    }

    @OnClick(R.id.quick_user_guide_deep_sleep_button)
    public void onDeepSleepButtonClicked() {
        explodeItem(mDeepSleepContent);
    }

    @OnClick(R.id.quick_user_guide_stay_connected_button)
    public void onStayConnectedButtonClicked() {
        explodeItem(mStayConnectedContent);
    }

    @OnClick(R.id.more)
    public void onMoreButtonClicked() {
        // Closes the open topic before the start container is hidden, so no panel stays expanded
        // behind it.
        implodeAllItems();
        showExtendedContainer();
    }

    private void showExtendedContainer() {
        final View viewStart = mStartContainer;
        final View viewExtended = mExtendedContainer;

        ObjectAnimator anim = ObjectAnimator.ofFloat(viewExtended, View.ALPHA, 0f, 1f);
        anim.setDuration(ANIMATION_DURATION);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the animation starts so the fade from alpha 0 can be seen. The
                // start container is removed only once the extended view is fully shown.
                viewExtended.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewStart.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    private void explodeItem(View view) {

        // Read before implodeAllItems hides everything. Example: with Fit open, clicking Fit gives
        // wasVisible true and leaves all panels closed; clicking Charge instead closes Fit and
        // opens Charge.
        boolean wasVisible = view.getVisibility() == View.VISIBLE;

        implodeAllItems();

        if (!wasVisible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every topic panel must be listed here, or explodeItem will let it stay open next to another.
     */
    private void implodeAllItems() {
        mTakeControlContent.setVisibility(View.GONE);
        mFitContent.setVisibility(View.GONE);
        mChargeContent.setVisibility(View.GONE);
        mCheckBatteryContent.setVisibility(View.GONE);
        mDeepSleepContent.setVisibility(View.GONE);
        mStayConnectedContent.setVisibility(View.GONE);
    }
}
