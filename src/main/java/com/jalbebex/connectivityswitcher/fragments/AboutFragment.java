/*
 * Fills an about screen with the app's version name and an HTML list of new features rendered in a
 * WebView. The view is inflated and its fields bound in onCreateView. Both texts are filled in
 * each time onStart runs, so they need the bound views to exist. The feature text is built from
 * the library's available firmware for "PLD007", cut to its version before the last dot.
 */
package com.jalbebex.connectivityswitcher.fragments;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.R;

public class AboutFragment extends Fragment {
    public final static String TAG = AboutFragment.class.getSimpleName();

    @Bind(R.id.about_app)TextView mAboutApp;
    @Bind(R.id.new_in_this_version)WebView mNewInThisVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getAppVersion falls back to "unknown" when the package lookup fails.
        mAboutApp.setText(getString(R.string.about_app_text, getAppVersion()));

        WebSettings webSettings = mNewInThisVersion.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Converts the dimension from pixels to dp so that it can serve as the WebView font size.
        // For example, 28 px at density 2.0 gives 14.
        webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.text_small)
                / getResources().getDisplayMetrics().density));

        String firmwareVersion = Jalbebex.getInstance(getActivity()).getAvailableFirmware("PLD007").getFirmwareVersion();
        // Keeps the text up to the last dot, so "3.12.7" becomes "3.12". The version must contain
        // a dot, because lastIndexOf returns -1 when none is found.
        String allFeatures = getString(R.string.app_update_features, firmwareVersion.substring(0, firmwareVersion.lastIndexOf(".")));
        // A null base URL and a null history URL load the string as inline HTML.
        mNewInThisVersion.loadDataWithBaseURL(null, allFeatures, "text/html; charset=utf-8", "UTF-8", null);
    }

    private String getAppVersion() {
        PackageManager pm = getActivity().getPackageManager();
        String versionName = "unknown";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignore) { }
        return versionName;
    }
}
