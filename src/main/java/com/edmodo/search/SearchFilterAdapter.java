/*
 * Shows one row per filter, each bound to a SearchFilterView. Check and fold events from those
 * rows are passed on to the listener given at construction. clearCheck walks each filter's facet
 * tree and marks every facet inactive. It then calls notifyItemChanged only for rows where at
 * least one facet actually changed.
 */
package com.edmodo.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.search.SearchFilter;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SearchFilterAdapter extends BaseRecyclerAdapter<SearchFilter.Filter>{

    private ICheckChangeListener mListener;

    SearchFilterAdapter(List<SearchFilter.Filter> data, ICheckChangeListener listener) {
        mListener = listener;
        // A null list leaves the adapter empty instead of failing in add.
        if (data != null) {
            add(data);
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a wrapper that reads mListener when the event fires, so a null listener
        // simply drops events.
        return new SearchFilterView(ViewUtil.inflateView(com.seltadex.edmodo.R.layout.search_filter_holder, parent), new ICheckChangeListener() {
            @Override
            public void onCheckChange(SearchFilter.Facets facets, boolean checked) {
                if (mListener != null) {
                    mListener.onCheckChange(facets, checked);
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
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchFilterView filterView = (SearchFilterView) viewHolder;
        filterView.setData(getList().get(position));
    }

    /**
     * Rows whose facets were all already inactive are not redrawn, so clearing an empty selection
     * causes no row updates.
     */
    public void clearCheck() {
        List<SearchFilter.Filter> filters = getList();
        for (int i = 0; i < filters.size(); i++) {
            List<SearchFilter.Facets> facets = filters.get(i).getFacets();
            boolean update = false;
            for (int j = 0; facets != null && j < facets.size(); j++) {
                // The loop keeps going after a change is found, so every top-level facet is reset,
                // not just the first one that differed.
                if (recursionActive(facets.get(j), false)) {
                    update = true;
                }
            }

            if (update) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Sets facets and all of its descendants to active and returns true if any node's flag
     * differed. Example: a parent that is true with a child that is false, called with false: the
     * parent differs and the child does not, so the call returns true. A null facet returns false.
     */
    private boolean recursionActive(SearchFilter.Facets facets, boolean active) {
        boolean update = false;
        if (facets != null) {
            if (active != facets.getActive()) {
                update = true;
            }
            facets.setActive(active);

            List<SearchFilter.Facets> childs = facets.getFacets();
            if (childs != null && childs.size() > 0){
                for (SearchFilter.Facets child : childs) {
                    // The recursive call sits in the condition and update is not tested first, so
                    // every child is always visited and reset.
                    if (recursionActive(child, active)) {
                        update = true;
                    }
                }
            }
        }

        return update;
    }
}
