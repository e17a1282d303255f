/*
 * Shows each paired device as one row with its name and a delete button, and sends delete taps
 * back to the owning activity. The list passed to the constructor is kept as given, so it is the
 * same list the rows read from. The row at position 0 is treated as the current device: it is
 * drawn faded and its delete button is switched off. On any other row, delete passes that
 * position's device to the activity's forgetDevice.
 */
package com.jalbebex.connectivityswitcher.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.activities.HeadsetConnectionsActivity;

import java.util.ArrayList;

public class PairedDevicesAdapter extends RecyclerView.Adapter<PairedDevicesAdapter.PairedDeviceHolder> {

    /**
     * The shared list the rows are drawn from. Its size is the row count, and its index is the row
     * position.
     */
    private final ArrayList<BladerunnerDevice.PairedDevice> mData;
    /**
     * May be null. Delete taps are then ignored.
     */
    private HeadsetConnectionsActivity headsetConnectionsActivity;

    public PairedDevicesAdapter(HeadsetConnectionsActivity headsetConnectionsActivity,
                                ArrayList<BladerunnerDevice.PairedDevice> data) {
        this.headsetConnectionsActivity = headsetConnectionsActivity;
        mData = data;
    }

    @Override
    public PairedDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.manage_connection_list_item, parent, false);
        return new PairedDeviceHolder(rowView);
    }

    @Override
    public void onBindViewHolder(PairedDeviceHolder holder, final int position) {
        BladerunnerDevice.PairedDevice pairedDevice = mData.get(position);
        // Only the position decides this. The device's contents are never checked, so whatever
        // sits first in the list is treated as this device.
        final boolean isThisDevice = (position == 0);
        holder.itemView.setAlpha(position == 0 ? 0.15f : 1.0f);
        holder.mDeviceName.setText(pairedDevice.toString());
        // Holders are recycled, so both branches must set the button's listener and focus.
        // Otherwise a row could keep the state of the row it was last bound to.
        if (!isThisDevice) {
            holder.mButtonDelete.setFocusable(true);
            holder.mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View itemView) {
                    // Uses the position captured when the row was bound.
                    onDeleteButtonClicked(position);
                }
            });
        } else {
            holder.mButtonDelete.setOnClickListener(null);
            holder.mButtonDelete.setFocusable(false);
            // setOnClickListener in the other branch makes the button clickable again, so recycled
            // holders regain the ability to click.
            holder.mButtonDelete.setClickable(false);
        }
    }

    private void onDeleteButtonClicked(int position) {
        if (headsetConnectionsActivity != null) {
            BladerunnerDevice.PairedDevice pairedDevice = mData.get(position);
            headsetConnectionsActivity.forgetDevice(pairedDevice);
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the two views of one inflated row.
     */
    public static class PairedDeviceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.device_name)
        TextView mDeviceName;
        @Bind(R.id.button_delete)
        ImageButton mButtonDelete;

        public PairedDeviceHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from the row view. It must run before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

}
