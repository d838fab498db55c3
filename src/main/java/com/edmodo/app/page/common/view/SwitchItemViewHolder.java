/*
 * Binds a row holding a label and a toggle switch, and makes a tap anywhere on the row act like a
 * tap on the switch.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class SwitchItemViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_switch;

    private View mRootView;
    private TextView mLabelTextView;
    private SwitchCompat mToggleSwitch;

    public SwitchItemViewHolder(View view) {
        super(view);
        mRootView = view.findViewById(R.id.root_view);
        mLabelTextView = (TextView) view.findViewById(R.id.text_view_label);
        mToggleSwitch = (SwitchCompat) view.findViewById(R.id.switch_toggle);
    }

    public void setViews(@StringRes int labelId, boolean isChecked,
                         @Nullable CompoundButton.OnCheckedChangeListener listener) {
        // The old listener is removed before setChecked, so restoring the saved state on a
        // recycled row does not fire the previous item's callback; the new listener is attached
        // only afterwards.
        mToggleSwitch.setOnCheckedChangeListener(null);
        mLabelTextView.setText(labelId);
        mToggleSwitch.setChecked(isChecked);
        mToggleSwitch.setOnCheckedChangeListener(listener);
        // performClick toggles the switch, so a row tap reaches the checked-change listener set
        // just above.
        mRootView.setOnClickListener(v -> {
            mToggleSwitch.performClick();
        });
    }
}
