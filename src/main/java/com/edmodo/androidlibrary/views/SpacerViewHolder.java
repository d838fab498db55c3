package com.edmodo.androidlibrary.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that provides a default spacer.
 *
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout that provides a default spacer.
     */
    public static final int LAYOUT_ID = R.layout.spacer_item;

    /**
     * Has no bindable state; the layout alone provides the spacing.
     */
    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

}
