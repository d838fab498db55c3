/*
 * Lists the top-level filters, and each row is bound into a DynamicSearchFilterView. Check and
 * fold events from the rows are relayed to the listener given at construction, which may be null.
 * clearCheck walks each filter's facet trees, sets every facet inactive and refreshes only the
 * filters where something changed.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.search.SearchFilter;
import com.edmodo.app.page.search.fragment.ICheckChangeListener;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class DynamicSearchFilterAdapter extends BaseRecyclerAdapter<SearchFilter.Filter> {
    private ICheckChangeListener mListener;

    public DynamicSearchFilterAdapter(List<SearchFilter.Filter> filterList, ICheckChangeListener listener) {
        mListener = listener;
        if (filterList != null) {
            add(filterList);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets its own relay, which reads mListener when an event arrives rather than
        // when the holder is created.
        return new DynamicSearchFilterView(ViewUtil.inflateView(R.layout.search_filter_holder, viewGroup), new ICheckChangeListener() {
            @Override
            public void onCheckChange(SearchFilter.Facets facets, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCheckChange(facets, isChecked);
                }
            }

            @Override
            public void onFoldChange(SearchFilter.Facets facets) {
                if (mListener != null) {
                    mListener.onFoldChange(facets);
                }
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicSearchFilterView filterView = (DynamicSearchFilterView) holder;
        List<SearchFilter.Filter> filters = getList();
        filterView.setData(filters.get(position));
    }

    public void clearCheck() {
        List<SearchFilter.Filter> filterList = getList();
        for (int i = 0; i < filterList.size(); i++) {
            boolean isUpdate = false;
            List<SearchFilter.Facets> facetsList = filterList.get(i).getFacets();
            // A filter with a null facet list is skipped by the loop condition.
            for (int j = 0; facetsList != null && j < facetsList.size(); j++) {
                SearchFilter.Facets facets = facetsList.get(j);
                // recursionActive runs for every top-level facet even after one has reported a
                // change, so every tree is cleared.
                if (recursionActive(facets, false)) {
                    isUpdate = true;
                }
            }
            if (isUpdate) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Sets a facet and all its descendants to the given state and returns true if any of their
     * flags changed. For example, clearing an active T with an inactive child returns true, while
     * clearing an already inactive tree returns false and causes no refresh.
     */
    private boolean recursionActive(SearchFilter.Facets facets, boolean active) {
        boolean isUpdate = false;
        if (facets != null) {
            if (active != facets.getActive()) {
                isUpdate = true;
            }
            facets.setActive(active);
            List<SearchFilter.Facets> facetsList = facets.getFacets();
            if (facetsList != null && facetsList.size() > 0) {
                for (SearchFilter.Facets item : facetsList) {
                    // The recursive call sits inside the condition so it always runs. Writing
                    // isUpdate || recursionActive(...) would stop clearing the later children once
                    // a change had been found.
                    if (recursionActive(item,active)) {
                        isUpdate = true;
                    }
                }
            }
        }
        return isUpdate;
    }
}
