/*
 * A footer row that shows a "view all" count text; tapping it asks the fragment control to select
 * the page given at construction, so each adapter points it at its own page.
 */
package com.edmodo.app.page.search.view;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.util.ViewUtil;

public class SearchResultAllViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvCount;

    public SearchResultAllViewHolder(ViewGroup parent, SearchPages openPage, final IFragmentControl fragmentControl) {
        super(ViewUtil.inflateView(R.layout.search_footer_view_all, parent));

        itemView.setOnClickListener(v -> fragmentControl.selectPage(openPage));

        mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
    }

    /**
     * The text arrives already formatted, for example a pluralised footer string.
     */
    public void setText(String text) {
        mTvCount.setText(text);
    }
}
