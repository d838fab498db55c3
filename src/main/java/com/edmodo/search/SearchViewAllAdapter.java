/*
 * Lists one row per search page title, and each row is built by SearchViewAllItemHolder from the
 * item's page and title resource id. Every holder shares the fragment control, so tapping a row
 * switches to that page.
 */
package com.edmodo.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

public class SearchViewAllAdapter extends BaseRecyclerAdapter<SearchPageTitle> {
    private IFragmentControl mSelector;

    SearchViewAllAdapter(IFragmentControl selector) {
        mSelector = selector;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View item = ViewUtil.inflateView(R.layout.search_footer_view_other_result_item, parent);
        return new SearchViewAllItemHolder(item, mSelector);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Null entries are skipped, and the holder is left unbound.
        SearchPageTitle item = (SearchPageTitle) getList().get(position);
        if (item != null) {
            SearchViewAllItemHolder holder = (SearchViewAllItemHolder) viewHolder;
            holder.setData(item.getPage(), item.getTitle());
        }
    }
}
