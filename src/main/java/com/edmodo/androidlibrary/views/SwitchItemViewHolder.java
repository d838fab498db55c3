/*
 * Binds a labelled switch row in which tapping anywhere on the row toggles the switch. The
 * checked-change listener is detached while the new state is applied and reattached afterwards.
 * Binding a recycled row therefore reports no change the user never made.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that  provides a switch item view.
 */
public class SwitchItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_switch;

    private View mRootView;
    private TextView mLabelTextView;
    private SwitchCompat mToggleSwitch;

    public SwitchItemViewHolder(View itemView) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view);
        mLabelTextView =  itemView.findViewById(R.id.text_view_label);
        mToggleSwitch = itemView.findViewById(R.id.switch_toggle);
    }

    public void setViews(@StringRes int label, boolean enabled,
                         @Nullable CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {

        // We don't want the state change listener to be fired during binding
        mToggleSwitch.setOnCheckedChangeListener(null);

        mLabelTextView.setText(label);
        mToggleSwitch.setChecked(enabled);

        // Update the State Change Listener
        mToggleSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

        // performClick toggles the switch through the same path as a direct tap, so the listener
        // set above fires once for each row tap.
        mRootView.setOnClickListener(v -> {
            mToggleSwitch.performClick();
        });
    }
}
