package com.edmodo.app.page.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * Helper class for spacing in a recycler view
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Has no binding because the layout carries only spacing.
     */
    public static final int LAYOUT_ID = R.layout.spacer_item;

    public SpacerViewHolder(View view) {
        super(view);
    }
}
