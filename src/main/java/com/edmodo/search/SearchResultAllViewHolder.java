/*
 * Footer row of a search result section that shows a count text. A tap on it asks the fragment
 * control to switch to the page fixed at construction.
 */
package com.edmodo.search;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

class SearchResultAllViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvCount;

    SearchResultAllViewHolder(ViewGroup viewGroup, SearchPages page, final IFragmentControl iFragmentControl) {
        super(ViewUtil.inflateView(R.layout.search_footer_view_all, viewGroup));
        // The page is captured once, so a recycled holder keeps selecting the same page.
        itemView.setOnClickListener(v -> iFragmentControl.selectPage(page));

        mTvCount = (TextView) itemView.findViewById(R.id.tv_count);

    }

    public void setText(String totalCount) {
        mTvCount.setText(totalCount);
    }
}
