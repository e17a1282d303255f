package com.jalbebex.connectivityswitcher.fragments;

import android.app.Fragment;
import android.view.View;

/**
 * A fragment with a loading overlay that covers its content while data loads.
 */
public class BaseFragment extends Fragment {

    private View mLoadingScreen;

    protected void setLoadingScreen(View loadingScreen) {
        mLoadingScreen = loadingScreen;
    }

    protected void showLoadingScreen(boolean show) {
        mLoadingScreen.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
