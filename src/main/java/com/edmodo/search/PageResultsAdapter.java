/*
 * Renders page-type search results on top of SearchResultsAdapter. It adds a title header, a
 * view-all footer, a no-results suggestion header and a footer that lists the other search pages.
 * setTotalCount switches between the result and no-result layouts: it stores the count, adds or
 * removes the suggestion header and the other-pages footer, and rebinds the title.
 * onCreateItemViewHolder builds a holder for each view type, and onBindItemViewHolder fills it
 * from the stored count, the footer list or the result item. onFollowChange updates the following
 * flag of matching results in place.
 */
package com.edmodo.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageResultsAdapter extends SearchResultsAdapter {
    PageResultsAdapter(IFragmentControl control, Activity activity, BaseRecyclerAdapter.BaseRecyclerAdapterListener listener) {
        super(control, activity, listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View types 2002 to 2005 map to the title, view-all, suggestion-header and
        // other-pages-footer holders; any other type becomes a page result row.
        switch (viewType) {
            case 2002:
                return new SearchResultTitleViewHolder(parent, com.edmodo.androidlibrary.R.string.filter_type_page, null);
            case 2003:
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_PAGE, mFragmentControl);
            case 2004:
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
            case 2005:
                View itemView = ViewUtil.inflateView(
                        R.layout.search_footer_view_other_result, parent);
                RecyclerView rvContent = itemView.findViewById(R.id.rv_content);
                rvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                // The footer adapter is created here and kept in a field, so binding type 2005 can
                // fill it only after this holder exists; creating another footer holder replaces
                // the previous adapter.
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                return new RecyclerView.ViewHolder(itemView) {
                };
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_search_page_result, parent, false);
                return new PageResultViewHolder(view);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder,int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2002:
                // Any style other than 2 shows the fixed top-pages title. Style 2 shows the
                // counted title, or the no-result text when mTotalCount is zero or below. The
                // filter control stays hidden in both branches.
                if (mTitleStyle != 2) {
                    ((SearchResultTitleViewHolder) holder).showFilter(false);
                    ((SearchResultTitleViewHolder) holder).setText(com.edmodo.androidlibrary.R.string.search_title_top_page);

                } else {
                    if (mTotalCount > 0) {
                        // The plural form is picked from mTotalCount, so a count of 1 and a count
                        // of 5 can select different strings.
                        String titleFormat = BaseEdmodoContext.getQuantityString(
                                com.edmodo.androidlibrary.R.plurals.search_title_page, mTotalCount);
                        ((SearchResultTitleViewHolder) holder).setText(titleFormat);
                    } else {
                        ((SearchResultTitleViewHolder) holder).setText(
                                com.edmodo.androidlibrary.R.string.search_title_no_result);
                    }
                    ((SearchResultTitleViewHolder) holder).showFilter(false);
                }
                break;
            case 2003:
                String result = BaseEdmodoContext.getQuantityString(
                        com.edmodo.androidlibrary.R.plurals.search_footer_view_results_page, mTotalCount);
                ((SearchResultAllViewHolder) holder).setText(result);
                break;
            case 2004:
                // Do nothing
                break;
            case 2005:
                // The footer's data is the list stored by setTotalCount, fetched back through the
                // footer's position; it is handed on only when it is a list and the footer adapter
                // exists.
                int footerPosition = getFooterPositionByType(2005);
                Object footerItem = getRealItem(footerPosition);
                if (footerItem instanceof List<?> && mFooterAdapter != null) {
                    List<SearchPageTitle> list = (List<SearchPageTitle>) footerItem;
                    mFooterAdapter.setList(list);
                }
                RecyclerView rvContent = holder.itemView.findViewById(R.id.rv_content);
                rvContent.setAdapter(mFooterAdapter);
                break;
            default:
                SearchResult data = getItem(position);
                if (data instanceof PageResult) {
                    ((PageResultViewHolder) holder).setData((PageResult) data);
                }
                break;
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // For example, setTotalCount(0) adds the suggestion header and a footer listing every
        // search page except the page search itself, each with the title resource the fragment
        // control returns for it; a positive count removes both.
        if (totalCount <= 0) {
            addHeaderItem(2004, null);

            List<SearchPageTitle> list = new ArrayList<>();
            for (SearchPages page : SearchPages.getPagesExcept(SearchPages.PAGE_PAGE)) {
                list.add(new SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)));
            }
            addFooterItem(2005, list);

        } else {
            removeHeaderItem(2004);
            removeFooterItem(2005);
        }
        // The title header is rebound on every call because its text depends on mTotalCount.
        notifyItemChanged(getHeaderPositionByType(2002));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(SubscribeEvent.PublishFollowChanged event) {
        final long eventId = event.getId();
        final List<SearchResult> list = getList();
        // The loop does not stop at the first match, so every page result with the event's id gets
        // the new flag; each changed row is redrawn at the position getBodyPosition returns for
        // its list index.
        for (int i = 0; i < list.size(); i++) {
            SearchResult result = list.get(i);
            if (result instanceof PageResult && result.getId() == eventId) {
                ((PageResult) result).setFollowing(event.getFollow());
                notifyItemChanged(getBodyPosition(i));
            }
        }
    }
}
