/*
 * Supplies the holders and binding for the resource section of search results, structured like the
 * page adapter. It adds an optional header whose switch limits results to the user's organisation.
 * The switch reads its state from IFragmentControl and reports changes back to it. The same flag
 * decides whether the title's filter is shown, which name the switch header displays and whether
 * each resource row shows the organisation name. setTotalCount manages the no-result header and
 * the footer listing the other pages.
 */
package com.edmodo.app.page.search.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.model.datastructure.search.SearchResult;
import com.edmodo.app.page.search.data.SearchPageTitle;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter used to manage the resource results list of the single result view.<br/>
 * 该适配器用于管理单一结果界面的资源结果列表
 */
public class ResourceResultsAdapter extends SearchResultsAdapter {

    /**
     * View type of the organisation switch header, which both onCreateItemViewHolder and
     * onBindItemViewHolder handle.
     */
    private static final int TYPE_HEADER_SHOW_ORG_RESOURCE_SWITCH  = 2002;

    public ResourceResultsAdapter(IFragmentControl fragmentCtrl, Activity bindActivity,
                              BaseRecyclerAdapter.BaseRecyclerAdapterListener adapterListener) {
        super(fragmentCtrl, bindActivity, adapterListener);
    }

    /**
     * The switch row is added only when the session has an enterprise account name and the
     * private-search test flag is on; otherwise the call returns without changing anything.
     */
    public void addOrgResourceSwitchHeader() {
        if (Check.isNullOrEmpty(Session.getEnterpriseAccountName())
                || !ABTestUtils.isSearchPrivateEnable()) {
            return;
        }

        addHeaderItem(TYPE_HEADER_SHOW_ORG_RESOURCE_SWITCH, null);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER_SHOW_ORG_RESOURCE_SWITCH: {
                // The switch's initial state is read once, at creation; later binds refresh only
                // the texts. Toggling passes the new state to onlyShowOrgResource.
                boolean onlyShowOrgResource = mFragmentControl.isOnlyShowOrgResource();
                return new SearchResultOrgSwitchViewHolder(parent, onlyShowOrgResource,
                        (buttonView, isChecked) -> mFragmentControl.onlyShowOrgResource(isChecked));
            }


            case TYPE_TITLE: {
                // The title's click listener passes the tapped view to showFilter.
                return new SearchResultTitleViewHolder(parent,
                        R.string.filter_type_people, (View v) -> mFragmentControl.showFilter(v));
            }

            case TYPE_FOOTER_VIEW_ALL: {
                return new SearchResultAllViewHolder(parent, SearchPages.PAGE_RESOURCES, mFragmentControl);
            }

            case TYPE_NO_RESULT: {
                return new SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent);
            }

            case TYPE_VIEW_OTHER_RESULT: {
                View view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent);
                RecyclerView recyclerView = view.findViewById(R.id.rv_content);
                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                mFooterAdapter = new SearchViewAllAdapter(mFragmentControl);
                return new RecyclerView.ViewHolder(view) {};
            }

            default: {
                View view = ViewUtil.inflateView(R.layout.search_resource_item, parent);
                // Every other view type is treated as a resource body row.
                return new ResourceResultsViewHolder(view, viewType);
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {

            case TYPE_HEADER_SHOW_ORG_RESOURCE_SWITCH: {
                String orgName;

                // When results are limited to the organisation, the header names the session's
                // enterprise account; otherwise it shows the community label. The holder then
                // bolds that name.
                if (mFragmentControl.isOnlyShowOrgResource()) {
                    orgName = Session.getEnterpriseAccountName();
                } else {
                    orgName = Edmodo.getStringById(R.string.edmodo_community);
                }
                ((SearchResultOrgSwitchViewHolder)holder).setItem(orgName);
                break;
            }

            case TYPE_TITLE: {
                // Style 2 shows a pluralised count, or the no-result title when the total is zero
                // or less. In both cases the filter is hidden while results are limited to the
                // organisation, and otherwise follows the filter test flag. Any other style shows
                // the fixed top-resources title with the filter hidden.
                if (mTitleStyle == 2) {
                    if (mTotalCount > 0) {
                        String title = Edmodo.getQuantityString(R.plurals.search_title_resource, mTotalCount);
                        ((SearchResultTitleViewHolder)holder).setText(title);
                        if (mFragmentControl.isOnlyShowOrgResource()) {
                            // filter is for resource from edmodo community
                            ((SearchResultTitleViewHolder)holder).showFilter(false);
                        } else {
                            ((SearchResultTitleViewHolder)holder).showFilter(ABTestUtils.isSearchFilterEnable());
                        }
                    } else {
                        ((SearchResultTitleViewHolder)holder).setText(R.string.search_title_no_result);
                        if (mFragmentControl.isOnlyShowOrgResource()) {
                            // filter is for resource from edmodo community
                            ((SearchResultTitleViewHolder)holder).showFilter(false);
                        } else {
                            ((SearchResultTitleViewHolder)holder).showFilter(ABTestUtils.isSearchFilterEnable());
                        }
                    }
                } else {
                    SearchResultTitleViewHolder holderTitle = (SearchResultTitleViewHolder)holder;
                    holderTitle.showFilter(false);
                    holderTitle.setText(R.string.search_title_top_resource);
                }
                break;
            }

            case TYPE_FOOTER_VIEW_ALL: {
                // The footer text is pluralised by the total stored in setTotalCount.
                String title = Edmodo.getQuantityString(R.plurals.search_footer_view_results_resource, mTotalCount);
                ((SearchResultAllViewHolder)holder).setText(title);
                break;
            }

            case TYPE_VIEW_OTHER_RESULT: {
                // The footer's data is the page list that setTotalCount stored; its position is
                // found by type and the stored item is read back.
                int itemPosition = getFooterPositionByType(type);
                Object data = getRealItem(itemPosition);
                // mFooterAdapter exists only once the footer holder has been created.
                if (data instanceof List && mFooterAdapter != null) {
                    List<SearchPageTitle> list = (List<SearchPageTitle>) data;
                    mFooterAdapter.setList(list);
                }

                RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv_content);
                // There is no break after this step, so control falls into the TYPE_NO_RESULT case and
                // stops there.
                recyclerView.setAdapter(mFooterAdapter);
            }

            case TYPE_NO_RESULT: {
                break;
            }

            default: {
                // Only ResourceResult items are bound. The organisation flag is passed so that the
                // row can show or hide the organisation name.
                SearchResult data = getItem(position);
                if (data instanceof ResourceResult) {
                    ((ResourceResultsViewHolder) holder).setData((ResourceResult) data, mFragmentControl.isOnlyShowOrgResource());
                }
                break;
            }
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // A total of zero or less adds a no-result header and a footer listing each other page the
        // fragment control has, excluding resources; a positive total removes both rows.
        if (totalCount <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null);

            List<SearchPageTitle> list = new ArrayList<>();
            for (SearchPages pages : SearchPages.getPagesExcept(SearchPages.PAGE_RESOURCES)) {
                if (mFragmentControl.hasPage(pages)) {
                    list.add(new SearchPageTitle(pages, mFragmentControl.getFilterTitleRes(pages)));
                }
            }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, list);
        } else {
            removeHeaderItem(TYPE_NO_RESULT);
            removeFooterItem(TYPE_VIEW_OTHER_RESULT);
        }

        // The title row is refreshed because its text and filter depend on mTotalCount.
        int headerPosition = getHeaderPositionByType(TYPE_TITLE);
        notifyItemChanged(headerPosition);
    }
}
