/*
 * View holder that only inflates the given layout resource into the parent, with no bound data.
 */
package com.edmodo.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.util.ViewUtil;

public class SearchResultNormalViewHolder extends RecyclerView.ViewHolder {
    public SearchResultNormalViewHolder(int viewId, ViewGroup parent) {
        super(ViewUtil.inflateView(viewId, parent));
    }
}
