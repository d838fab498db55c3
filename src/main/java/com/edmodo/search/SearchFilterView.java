/*
 * ViewHolder for one filter: a header with the title and a selection count, a fold icon, and a
 * nested RecyclerView of facets driven by FilterItemAdapter. setData flattens the facet tree
 * depth-first, tags each facet with its depth, and picks a layout manager from the filter type.
 * The holder listens to its own adapter's check and fold events and passes them on to the listener
 * it was given. On a check, it also recounts the active leaves to refresh the header.
 */
package com.edmodo.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.search.SearchFilter;
import com.edmodo.app.util.Check;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterView extends RecyclerView.ViewHolder implements ICheckChangeListener {

    private RecyclerView mRecycleView;
    private FilterItemAdapter mAdapter;
    private TextView mTvCategory;
    private ImageView mIconFold;
    private ICheckChangeListener mListener;
    private SearchFilter.Filter mFilter;

    public SearchFilterView(View itemView, ICheckChangeListener l) {
        super(itemView);
        mAdapter = new FilterItemAdapter(this);
        mRecycleView = itemView.findViewById(R.id.rv_filter_content);
        mRecycleView.setHasFixedSize(false);
        mTvCategory = itemView.findViewById(R.id.tv_category);
        mIconFold = itemView.findViewById(R.id.iv_fold);
        mRecycleView.setAdapter(mAdapter);
        mListener = l;

        // Both click handlers read mFilter, so setData must have run before any click; the fold
        // state is stored on the Filter itself, so it survives rebinding.
        mIconFold.setOnClickListener(v -> fold(!mFilter.getFold()));
        mTvCategory.setOnClickListener(v -> {
            fold(!mFilter.getFold());
        });
    }

    /**
     * true hides the facet list and shows the up icon; false shows the list and the down icon. The
     * value is written back to the Filter.
     */
    private void fold(boolean fold) {
        if (!fold) {
            mRecycleView.setVisibility(View.VISIBLE);
            mIconFold.setImageResource(com.edmodo.androidlibrary.R.drawable.search_filter_down);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mIconFold.setImageResource(com.edmodo.androidlibrary.R.drawable.search_filter_up);
        }
        mFilter.setFold(fold);
    }

    public void setData(SearchFilter.Filter filter) {
        // Rebinding the same Filter object only refreshes the rows and keeps the current layout
        // manager, list contents and header.
        if (mFilter == filter) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mFilter = filter;
        fold(mFilter.getFold());
        String type = Check.orEmpty(filter.getType());
        // An empty or unrecognised type leaves whatever layout manager the RecyclerView already
        // had, or none on the first bind.
        switch (type) {
            case "single":
            case "nested":
                mRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
            case "double":
                mRecycleView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
                break;
            default:
                break;
        }

        // On a new bind the header count starts at 0 and is only recomputed when a check change
        // arrives.
        mTvCategory.setText(itemView.getContext().getString(com.edmodo.androidlibrary.R.string.search_filter_count, 0, filter.getTitle()));

        List<SearchFilter.Facets> facets = filter.getFacets();
        List<SearchFilter.Facets> result = new ArrayList<>();
        // Example: facets A (children A1, A2) and B flatten to [A, A1, A2, B] with levels 0, 1, 1,
        // 0.
        addFacts(result, facets, 0);
        mAdapter.clear();
        mAdapter.add(result);

        mAdapter.addShowFacets(filter.getFacets());


    }

    private void update(int position) {
        if (position > 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Preorder walk that sets the level on each shared Facets object before appending it; a null
     * or empty list adds nothing.
     */
    private void addFacts(List<SearchFilter.Facets> result, List<SearchFilter.Facets> facets, int level) {
        if (facets != null && facets.size() > 0) {
            for (int i = 0; i < facets.size(); i++) {
                facets.get(i).setLev(level);
                result.add(facets.get(i));
                addFacts(result, facets.get(i).getFacets(), level+1);
            }
        }
    }




    @Override
    public void onCheckChange(SearchFilter.Facets facets, boolean isFris) {
        if (mListener != null) {
            mListener.onCheckChange(facets, isFris);
        }

        if (mFilter == null) {
            return;
        }

        int num = 0;
        for (SearchFilter.Facets facet : Check.orEmpty(mFilter.getFacets())) {
            num += countFacets(facet);
        }

        mTvCategory.setText(itemView.getContext().getString(com.edmodo.androidlibrary.R.string.search_filter_count, num, mFilter.getTitle()));


    }

    /**
     * Uses the same leaf rule as the fragment's countFilters: a facet with a null child list
     * counts 1 if active and 0 otherwise, and any other facet sums its children.
     */
    private int countFacets(SearchFilter.Facets facet) {

        List<SearchFilter.Facets> facetList = facet.getFacets();
        if (facetList == null) {
            if (facet.getActive()) {
                return 1;
            } else {
                return 0;
            }
        }

        int num = 0;
        List<SearchFilter.Facets> oldFacets = facet.getFacets();
        for (int i = 0; i < oldFacets.size(); i++) {
            num += countFacets(oldFacets.get(i));
        }

        return num;
    }



    @Override
    public void onFoldChange(SearchFilter.Facets facets) {
        if (mListener != null) {
            mListener.onFoldChange(facets);
        }
    }
}
