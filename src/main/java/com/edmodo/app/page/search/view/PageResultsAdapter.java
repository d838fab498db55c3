/*
 * Supplies the holders and binding for the publisher section of search results, on top of the
 * header, footer and body handling in SearchResultsAdapter. onCreateItemViewHolder maps each view
 * type to a holder, and onBindItemViewHolder fills it from mTotalCount, mTitleStyle and the stored
 * header or footer data. setTotalCount decides whether a no-result header and a footer listing the
 * other search pages are present. onFollowChange receives follow events on the main thread, such
 * as those posted by PageResultViewHolder, and refreshes the matching rows.
 */
package com.edmodo.app.page.search.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.SearchResult;
import com.edmodo.app.page.search.data.SearchPageTitle;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This adapter used to manage the page (publisher) results list of the single result view.<br/>
 * 该适配器用于管理单一结果界面的页面（出版者）结果列表
 */
public class PageResultsAdapter extends SearchResultsAdapter {

    public PageResultsAdapter(IFragmentControl fragmentCtrl, Activity bindActivity,
                               BaseRecyclerAdapter.BaseRecyclerAdapterListener adapterListener) {
        super(fragmentCtrl, bindActivity, adapterListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // The title gets no click listener, so the page section offers no filter action.
            case TYPE_TITLE: {
                return new SearchResultTitleViewHolder(parent,
                        R.string.filter_type_page, null);
            }

            case TYPE_FOOTER_VIEW_ALL: {
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_PAGE, mFragmentControl);
            }

            case TYPE_NO_RESULT: {
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
            }

            // The nested list gets its layout manager once, here; a new SearchViewAllAdapter
            // replaces any earlier mFooterAdapter and is attached to the list only at bind time.
            case TYPE_VIEW_OTHER_RESULT: {
                View view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);
                RecyclerView recyclerView = view.findViewById(R.id.rv_content);
                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(view) {};
            }

            // Any other view type is treated as a body row and gets a PageResultViewHolder.
            default: {
                return new PageResultViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_search_page_result, parent, false));
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE: {
                // Style 2 shows a pluralised count, so a total of 5 picks the plural form for
                // five, or the no-result title when the total is zero or less; any other style
                // shows the fixed top-pages title. The filter is hidden in every case.
                if (mTitleStyle == 2) {
                    if (mTotalCount > 0) {
                        String title = Edmodo.getQuantityString(R.plurals.search_title_page, mTotalCount);
                        ((SearchResultTitleViewHolder)holder).setText(title);
                    } else {
                        ((SearchResultTitleViewHolder)holder).setText(R.string.search_title_no_result);
                    }
                    ((SearchResultTitleViewHolder)holder).showFilter(false);
                } else {
                    SearchResultTitleViewHolder holderTitle = (SearchResultTitleViewHolder)holder;
                    holderTitle.showFilter(false);
                    holderTitle.setText(R.string.search_title_top_page);
                }
                break;
            }

            case TYPE_FOOTER_VIEW_ALL: {
                // The footer text is pluralised by the same total that setTotalCount stored.
                String title = Edmodo.getQuantityString(R.plurals.search_footer_view_results_page, mTotalCount);
                ((SearchResultAllViewHolder)holder).setText(title);
                break;
            }

            case TYPE_VIEW_OTHER_RESULT: {
                // The footer's data is the list that setTotalCount stored with addFooterItem; its
                // position is found by type and the stored item is read back.
                int itemPosition = getFooterPositionByType(type);
                Object data = getRealItem(itemPosition);
                // mFooterAdapter exists only after the footer holder has been created, and the
                // stored item must be a list before it is handed over.
                if (data instanceof List && mFooterAdapter != null) {
                    // This unchecked cast relies on setTotalCount being the only code that stores
                    // data under this footer type.
                    List<SearchPageTitle> list = (List<SearchPageTitle>) data;
                    mFooterAdapter.setList(list);
                }

                RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv_content);
                // There is no break after this step, so control falls into the TYPE_NO_RESULT case,
                // which only breaks.
                recyclerView.setAdapter(mFooterAdapter);
            }

            case TYPE_NO_RESULT: {
                break;
            }

            default: {
                // Only PageResult items are bound; any other item leaves the holder as it was.
                SearchResult data = getItem(position);
                if (data instanceof PageResult) {
                    ((PageResultViewHolder) holder).setData((PageResult) data);
                }
                break;
            }
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // A total of zero or less adds a no-result header and a footer listing every other search
        // page that the fragment control reports as present, each with its filter title. A
        // positive total removes both rows.
        if (totalCount <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null);

            List<SearchPageTitle> list = new ArrayList<>();
            for (SearchPages pages : SearchPages.getPagesExcept(SearchPages.PAGE_PAGE)) {
                if (mFragmentControl.hasPage(pages)) {
                    list.add(new SearchPageTitle(pages, mFragmentControl.getFilterTitleRes(pages)));
                }
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, list);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }

        // The title row is refreshed because its text depends on mTotalCount.
        int headerPosition = getHeaderPositionByType(TYPE_TITLE);
        notifyItemChanged(headerPosition);
    }

    /**
     * This runs on the main thread so that notifyItemChanged is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(SubscribeEvent.PublishFollowChanged event) {
        long id = event.getId();
        List<SearchResult> list = getList();
        // The loop does not stop at the first match, so every row with the event's id is updated.
        for (int i = 0; i < list.size(); i++) {
            SearchResult item = list.get(i);
            if (item instanceof PageResult) {
                if (item.getId() == id) {
                    ((PageResult)item).setFollowing(event.getFollow());
                    // The body index i is converted to an adapter position, because header rows
                    // come before the body rows.
                    notifyItemChanged(getBodyPosition(i));
                }
            }
        }
    }
}
