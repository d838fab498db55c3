/*
 * Bare RecyclerView holder for one fixed item layout, built either around an existing view or by
 * inflating LAYOUT_ID into the given parent through ViewUtil.inflateView.
 */
package com.edmodo.androidlibrary.handler.unknown;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

public class UnknownTypeViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.unknown_type_item_layout;

    public UnknownTypeViewHolder(View itemView) {
        super(itemView);
    }

    public UnknownTypeViewHolder(ViewGroup parent) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));
    }
}
