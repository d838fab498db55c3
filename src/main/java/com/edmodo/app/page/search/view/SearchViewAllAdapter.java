/*
 * Lists the other search pages inside the no-result footer. Every row is a SearchViewAllItemHolder
 * that shares the fragment control. Each row is bound with the page and title resource of its
 * SearchPageTitle.
 */
package com.edmodo.app.page.search.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.search.data.SearchPageTitle;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class SearchViewAllAdapter extends BaseRecyclerAdapter<SearchPageTitle> {

    private IFragmentControl mSelector;

    public SearchViewAllAdapter(IFragmentControl selector) {
        mSelector = selector;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewAllItemHolder(ViewUtil.inflateView(R.layout.search_footer_view_other_result_item, parent), mSelector);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list by raw position, since this adapter adds no header or footer rows. A null
        // entry is left unbound.
        SearchPageTitle item = getList().get(position);
        if (item != null) {
            ((SearchViewAllItemHolder) holder).setData(item.getPage(), item.getTitle());
        }
    }
}
