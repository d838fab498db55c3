/*
 * Header row of a search section. It shows a title from a string resource or from plain text, and
 * has a filter icon that forwards clicks to the given listener.
 */
package com.edmodo.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

class SearchResultTitleViewHolder extends RecyclerView.ViewHolder {
    TextView mTvTitle;
    ImageView mIvFilter;

    SearchResultTitleViewHolder(ViewGroup viewGroup, int titleId, View.OnClickListener filterListener) {
        super(ViewUtil.inflateView(R.layout.search_header_title, viewGroup));
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mIvFilter = (ImageView) itemView.findViewById(R.id.text_view_open_filters);
        mTvTitle.setText(titleId);
        mIvFilter.setOnClickListener(filterListener);
        // The icon starts hidden, so callers must call showFilter(true) for sections that offer
        // filtering.
        showFilter(false);
    }

    /**
     * GONE, not INVISIBLE, so a hidden icon takes no layout space. The null check covers a layout
     * where findViewById finds no icon.
     */
    void showFilter(boolean showFilter) {
        if (mIvFilter != null) {
            mIvFilter.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The int overload treats its argument as a string resource id. The String overload shows the
     * text as given.
     */
    void setText(int titleId) {
        mTvTitle.setText(titleId);
    }

    void setText(String title) {
        mTvTitle.setText(title);
    }

}
