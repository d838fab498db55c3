/*
 * Builds the header row of the search results list. It inflates the search_header_title layout,
 * sets the title from a string resource and wires the filter icon to the caller's click listener.
 * Callers then change the title text and toggle the icon through showFilter.
 */
package com.edmodo.app.page.search.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class SearchResultTitleViewHolder extends RecyclerView.ViewHolder {

    TextView mTvTitle;
    ImageView mIvFilter;

    public SearchResultTitleViewHolder(ViewGroup parent, int titleResId, View.OnClickListener filterClick) {
        super(ViewUtil.inflateView(R.layout.search_header_title, parent));
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvFilter = itemView.findViewById(R.id.text_view_open_filters);
        mTvTitle.setText(titleResId);
        mIvFilter.setOnClickListener(filterClick);
        // The icon starts hidden. It only appears when the adapter binds a title style that calls
        // showFilter(true).
        showFilter(false);
    }

    public void showFilter(boolean isVisible) {
        if (mIvFilter != null) {
            mIvFilter.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(int resId) {
        mTvTitle.setText(resId);
    }

    public void setText(String value) {
        mTvTitle.setText(value);
    }
}
