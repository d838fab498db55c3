package com.edmodo.app.page.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

/**
 * RecyclerView ViewHolder that is shown when the passed "Type" is not associated with a
 * ViewHolder.
 */
public class UnknownTypeViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.unknown_type_item_layout;

    public UnknownTypeViewHolder(View view) {
        super(view);
    }

    /**
     * Inflates its own layout, so an adapter can fall back to it without knowing the layout id.
     */
    public UnknownTypeViewHolder(ViewGroup viewGroup) {
        super(ViewUtil.inflateView(LAYOUT_ID, viewGroup));
    }
}
