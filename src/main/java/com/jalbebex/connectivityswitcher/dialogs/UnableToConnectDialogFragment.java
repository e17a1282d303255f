/*
 * Shows a one-button alert naming the headset that could not be connected. newInstance stores the
 * name in the fragment's arguments, and onCreateDialog reads it back from there.
 */
package com.jalbebex.connectivityswitcher.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.jalbebex.connectivityswitcher.R;

/**
 * Tells that the app could not connect to the named headset.
 */
public class UnableToConnectDialogFragment extends DialogFragment {

    private static final String ARG_DEVICE_NAME = "deviceName";

    /**
     * Passing the name through arguments rather than a field keeps it when the system recreates
     * the fragment, for example after rotation.
     */
    public static UnableToConnectDialogFragment newInstance(String deviceName) {
        UnableToConnectDialogFragment fragment = new UnableToConnectDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_NAME, deviceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the OK button means the dialog only closes itself.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.unable_to_connect_title)
                .setMessage(getString(R.string.unable_to_connect_message, getArguments().getString(ARG_DEVICE_NAME)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
