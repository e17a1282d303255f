/*
 * Inflates the pairing guide layout and binds its click handler, which opens the full pairing
 * guide activity.
 */
package com.jalbebex.connectivityswitcher.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.activities.PairingGuideActivity;

/**
 * The drawer's pairing guide: the guide's first instructions, and a button that starts the guide.
 */
public class PairingGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_guide, container, false);
        // Binding attaches the @OnClick handler below to the button; without this call, clicks do
        // nothing.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_start_pairing_guide)
    public void onStartPairingGuideClicked() {
        // Starts the guide from the host activity's context, so the fragment must be attached when
        // the click arrives.
        startActivity(new Intent(getActivity(), PairingGuideActivity.class));
    }
}
