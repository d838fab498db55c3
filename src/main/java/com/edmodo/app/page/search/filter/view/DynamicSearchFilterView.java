/*
 * Shows one collapsible search filter category as a list row: a title with the count of selected
 * facets, a fold icon and an inner RecyclerView of the filter's facets. setData flattens the
 * filter's facet tree into one list for the inner adapter, picks a one- or two-column layout from
 * the filter type and applies the fold state stored on the filter. The inner adapter reports check
 * and fold changes back to this holder, which passes them to the outer listener and recounts the
 * title.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.search.SearchFilter;
import com.edmodo.app.page.search.fragment.ICheckChangeListener;
import com.edmodo.app.util.Check;

import java.util.ArrayList;
import java.util.List;

public class DynamicSearchFilterView extends RecyclerView.ViewHolder implements ICheckChangeListener {
    private RecyclerView mRecycleView;
    private DynamicFilterItemAdapter mAdapter;
    private TextView mTvCategory;
    private ImageView mIconFold;
    private SearchFilter.Filter mFilter;
    private ICheckChangeListener mListener;

    public DynamicSearchFilterView(View itemView, ICheckChangeListener iCheckChangeListener) {
        super(itemView);
        mAdapter = new DynamicFilterItemAdapter(this);
        mRecycleView = (RecyclerView) itemView.findViewById(R.id.rv_filter_content);
        mRecycleView.setHasFixedSize(false);
        mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        mIconFold = (ImageView) itemView.findViewById(R.id.iv_fold);
        mRecycleView.setAdapter(mAdapter);
        mListener = iCheckChangeListener;

        // Tapping the icon or the title toggles the fold; both handlers read mFilter, so setData
        // must have run before any click.
        mIconFold.setOnClickListener((v) -> {
            fold(!mFilter.getFold());
        });

        mTvCategory.setOnClickListener((v) -> {
            fold(!mFilter.getFold());
        });
    }

    /**
     * True hides the facet list and shows the up arrow, false shows the list with the down arrow;
     * the value is written back onto the filter so a later bind restores it.
     */
    private void fold(boolean fold) {
        if (!fold) {
            mRecycleView.setVisibility(View.VISIBLE);
            mIconFold.setImageResource(R.drawable.search_filter_down);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mIconFold.setImageResource(R.drawable.search_filter_up);
        }
        mFilter.setFold(fold);
    }

    public void setData(SearchFilter.Filter filter) {
        // Rebinding the same filter object only refreshes the rows, keeping the flattened list,
        // layout manager and title from the earlier bind.
        if (mFilter == filter) {
            // Already the same filter
            mAdapter.notifyDataSetChanged();
            return;
        }

        this.mFilter = filter;

        fold(filter.getFold());

        // Types other than these three leave whatever layout manager the RecyclerView already had.
        switch (Check.orEmpty(mFilter.getType())) {
            case "nested":
            case "single":
                mRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                break;
            case "double":
                mRecycleView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
                break;

        }
        List<SearchFilter.Facets> list = new ArrayList<>();
        addFacts(list, mFilter.getFacets(), 0);
        // Counts every active entry of the flattened list, parents included, so an active parent
        // with two active children gives 3.
        int selectFacets = (int) Stream.of(list).filter((facets -> {
            if (facets != null && facets.getActive()) {
                return true;
            }
            return false;
        })).count();
        mTvCategory.setText(itemView.getContext().getString(R.string.search_filter_count, selectFacets, filter.getTitle()));

        mAdapter.clear();
        mAdapter.add(list);
        mAdapter.addShowFacets(filter.getFacets());
    }

    /**
     * 更新对应的item
     */
    private void update(int position) {
        if (position > 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Depth-first flattening that also tags each facet with its depth: for A with children B and
     * C, followed by D, the list becomes A(0), B(1), C(1), D(0). The level is set on the facet
     * objects themselves.
     */
    private void addFacts(List<SearchFilter.Facets> list, List<SearchFilter.Facets> facets, int level) {
        if (facets != null && facets.size() > 0) {
            for (int i = 0; i < facets.size(); i++) {
                SearchFilter.Facets facet = facets.get(i);
                facet.setLev(level);
                list.add(facet);
                addFacts(list, facet.getFacets(), level + 1);
            }
        }
    }

    @Override
    public void onCheckChange(SearchFilter.Facets facets, boolean check) {
        if (mListener != null) {
            mListener.onCheckChange(facets, check);
        }

        if (null == mFilter) {
            return;
        }

        // Unlike the count in setData, this one only includes leaves: a facet with a child list
        // counts its children and never itself.
        int total = 0;
        for (SearchFilter.Facets facets1 : Check.orEmpty(mFilter.getFacets())) {
            total += countFacets(facets1);
        }

        mTvCategory.setText(itemView.getContext().getString(R.string.search_filter_count, total, mFilter.getTitle()));
    }

    /**
     * A facet whose child list is null counts 1 when active; a non-null list, even an empty one,
     * makes the result the sum over its children, so an empty list gives 0.
     */
    private int countFacets(SearchFilter.Facets facets) {
        List<SearchFilter.Facets> facetsList = facets.getFacets();

        if (facetsList == null) {
            return facets.getActive() ? 1 : 0;
        }

        int total = 0;
        for (SearchFilter.Facets facets1 : facets.getFacets()) {

            total += countFacets(facets1);
        }

        return total;
    }

    @Override
    public void onFoldChange(SearchFilter.Facets facets) {
        if (mListener != null) {
            mListener.onFoldChange(facets);
        }
    }
}
