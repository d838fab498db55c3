/*
 * Holds a fixed row inflated from whatever layout id is given, with nothing to bind; the result
 * adapters use it for the no-result header.
 */
package com.edmodo.app.page.search.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.util.ViewUtil;

public class SearchResultNormalViewHolder extends RecyclerView.ViewHolder {

    public SearchResultNormalViewHolder(int layoutId, ViewGroup parent) {
        super(ViewUtil.inflateView(layoutId, parent));
    }
}
