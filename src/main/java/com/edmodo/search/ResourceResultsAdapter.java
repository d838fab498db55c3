/*
 * Renders resource search results on top of SearchResultsAdapter, with the same header and footer
 * scheme as the page results adapter: a title header, a view-all footer, a no-results suggestion
 * header and a footer listing the other search pages. setTotalCount stores the count, decides
 * whether the suggestion header and other-pages footer are present, and rebinds the title. Unlike
 * the page adapter, the title holder forwards filter clicks to the fragment control, and whether
 * the filter shows depends on ABTestUtils.
 */
package com.edmodo.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceResultsAdapter extends SearchResultsAdapter {

    ResourceResultsAdapter(IFragmentControl control, Activity activity,
            BaseRecyclerAdapter.BaseRecyclerAdapterListener listener) {
        super(control, activity, listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2002:
                // Clicks on the title's filter control call the fragment control's showFilter with
                // the clicked view.
                return new SearchResultTitleViewHolder(parent, com.edmodo.androidlibrary.R.string.filter_type_people,
                        view -> mFragmentControl.showFilter(view));
            case 2003:
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_RESOURCES, mFragmentControl);
            case 2004:
                return new SearchResultNormalViewHolder(
                        R.layout.search_header_no_results_sugestion, parent);
            case 2005:
                View itemView = ViewUtil.inflateView(
                        R.layout.search_footer_view_other_result, parent);
                RecyclerView rvContent = itemView.findViewById(R.id.rv_content);
                rvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                // Kept in a field so that binding type 2005 can fill it; each new footer holder
                // replaces the previous adapter.
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                return new RecyclerView.ViewHolder(itemView) {
                };
            default:
                // Every other view type becomes a resource row, and the view type is passed
                // through to the holder.
                View view = ViewUtil.inflateView(R.layout.search_resource_item, parent);
                return new ResourceResultsViewHolder(view, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2002:
                // Style 2 shows the counted title, or the no-result text when the count is zero or
                // below. In both cases it shows the filter only when
                // ABTestUtils.isSearchFilterEnable() returns true. Other styles show the fixed
                // top-resources title with the filter hidden.
                if (mTitleStyle != 2) {
                    ((SearchResultTitleViewHolder) holder).showFilter(false);
                    ((SearchResultTitleViewHolder) holder).setText(com.edmodo.androidlibrary.R.string.search_title_top_resource);
                } else {
                    if (mTotalCount > 0) {
                        String result = BaseEdmodoContext.getQuantityString(
                                com.edmodo.androidlibrary.R.plurals.search_title_resource, mTotalCount);
                        ((SearchResultTitleViewHolder) holder).setText(result);
                        ((SearchResultTitleViewHolder) holder).showFilter(ABTestUtils.isSearchFilterEnable());
                    } else {
                        ((SearchResultTitleViewHolder) holder).setText(
                                com.edmodo.androidlibrary.R.string.search_title_no_result);
                        ((SearchResultTitleViewHolder) holder).showFilter(ABTestUtils.isSearchFilterEnable());
                    }
                }
                break;
            case 2003:
                // The view-all text is the plural string chosen by mTotalCount, so it follows the
                // last setTotalCount call.
                String result = BaseEdmodoContext.getQuantityString(
                        com.edmodo.androidlibrary.R.plurals.search_footer_view_results_resource, mTotalCount);
                ((SearchResultAllViewHolder) holder).setText(result);
                break;
            case 2004:
                // Do nothing
                break;
            case 2005:
                // The footer's list comes back from the footer item stored by setTotalCount and is
                // handed on only when it is a list and the footer adapter exists.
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
                // A row whose item is not a ResourceResult is left unbound.
                SearchResult data = getItem(position);
                if (data instanceof ResourceResult) {
                    ((ResourceResultsViewHolder) holder).setData((ResourceResult) data);
                }
                break;
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // For example, setTotalCount(0) adds the suggestion header and a footer naming every
        // search page except resources; a positive count removes both again.
        if (totalCount <= 0) {
            addHeaderItem(2004, null);

            List<SearchPageTitle> list = new ArrayList<>();
            for (SearchPages page : SearchPages.getPagesExcept(SearchPages.PAGE_RESOURCES)) {
                list.add(new SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)));
            }
            addFooterItem(2005, list);
        } else {
            removeHeaderItem(2004);
            removeFooterItem(2005);
        }
        // The title is rebound on every call because its text and filter state depend on
        // mTotalCount.
        notifyItemChanged(getHeaderPositionByType(2002));
    }
}
