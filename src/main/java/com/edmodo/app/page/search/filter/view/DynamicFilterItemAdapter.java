/*
 * Shows a tree of facets as a flat list. mShowFacts holds the visible rows in depth-first order,
 * and the children of an unfolded facet sit right after it. Each row's holder reports taps to this
 * adapter. The adapter then updates the check state of ancestor facets or inserts and removes
 * child rows, refreshes the list, and forwards the event to the outer listener. Row count and
 * binding read mShowFacts, not the base adapter's list.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.search.SearchFilter;
import com.edmodo.app.page.search.fragment.ICheckChangeListener;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicFilterItemAdapter extends BaseRecyclerAdapter<SearchFilter.Facets> implements ICheckChangeListener {
    /**
     * Rows currently visible. The base adapter's own list is separate, and add() fills only that
     * one.
     */
    private List<SearchFilter.Facets> mShowFacts = new ArrayList<>();
    ICheckChangeListener mListener;

    public DynamicFilterItemAdapter(ICheckChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Passes this adapter as the holder's listener, so row events reach onCheckChange and
        // onFoldChange here before the outer listener.
        return new DynamicFilterItemViewHolder(ViewUtil.inflateView(R.layout.search_filter_item_holder, viewGroup), this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicFilterItemViewHolder filterHolder = (DynamicFilterItemViewHolder) holder;
        filterHolder.setData(mShowFacts.get(position));
    }

    @Override
    public void onCheckChange(SearchFilter.Facets facets, boolean isChecked) {
        // Ancestor state is updated before the refresh so the redraw shows it.
        setChecked(facets, isChecked);
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onCheckChange(facets, isChecked);
        }
    }

    /**
     * Set Check status for facets
     * if uncheck children checkbox, parent checkbox status would be false recursively.
     * if check children checkbox, if all children checkbox status is true, it parent status would be true.
     */
    private void setChecked(SearchFilter.Facets facets, boolean checked) {
        SearchFilter.Facets parent = null;
        // Searches only the visible rows for a facet whose children contain the changed one, using
        // Facets.equals through contains. A parent whose row is not shown is not found.
        for (int i = 0; i < mShowFacts.size(); i++) {
            List<SearchFilter.Facets> children = mShowFacts.get(i).getFacets();
            if (children != null && children.contains(facets)) {
                parent = mShowFacts.get(i);
                break;
            }
        }
        if (parent != null) {
            // A parent becomes active only when every available child is active, and unavailable
            // children are ignored. For example, with child A available and active and child B
            // unavailable and inactive, the parent is set active and the check then climbs to the
            // grandparent.
            if (checked && !parent.getActive()) {
                List<SearchFilter.Facets> children = parent.getFacets();
                if (children != null) {
                    for (int i = 0; i < children.size(); i++) {
                        SearchFilter.Facets tempFacets = children.get(i);
                        if (tempFacets.getAvailable() && !tempFacets.getActive()) {
                            return;
                        }
                    }
                    parent.setActive(true);
                    setChecked(parent, true);
                }

            } else if (!checked && parent.getActive()) {
                parent.setActive(false);
                setChecked(parent, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mShowFacts.size();
    }

    @Override
    public void add(List<? extends SearchFilter.Facets> elements) {
        super.add(elements);
    }

    /**
     * Show filter facets
     */
    public void addShowFacets(List<SearchFilter.Facets> facets) {
        // A null or empty list is ignored, and new rows are appended after the existing ones.
        if (facets != null && facets.size() > 0) {
            List<SearchFilter.Facets> showFacets = addFacets(facets);
            mShowFacts.addAll(showFacets);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds each facet, followed by its descendants when it is not folded. For example, an unfolded
     * T with a folded child C1 (which has a child G) and a child C2 yields [T, C1, C2], and G
     * stays hidden.
     */
    private List<SearchFilter.Facets> addFacets(List<SearchFilter.Facets> facets) {
        List<SearchFilter.Facets> showFacets = new ArrayList<>();
        if (facets != null && facets.size() > 0) {
            for (SearchFilter.Facets item : facets) {
                showFacets.add(item);
                if (!item.getFold()) {
                    showFacets.addAll(addFacets(item.getFacets()));
                }
            }
        }
        return showFacets;
    }

    @Override
    public void clear() {
        mShowFacts.clear();
        super.clear();
    }

    @Override
    public void onFoldChange(SearchFilter.Facets facets) {
        // The holder toggles the fold flag before calling here, so true means the facet was just
        // folded and its rows must be removed.
        if (facets.getFold()) {
            //fold
            ArrayList<SearchFilter.Facets> newFacts = new ArrayList<>(mShowFacts);
            // Removes the children and all their descendants, whether or not they were visible.
            // Removing a facet that is not in the list does nothing.
            foldFacets(newFacts, facets.getFacets());
            mShowFacts.clear();
            mShowFacts.addAll(newFacts);
        } else {
            //unfold
            List<SearchFilter.Facets> newFacts = new ArrayList<>(mShowFacts);
            // Inserts only the direct children right after the parent's row, and grandchildren are
            // not added even when their own fold flag is false. If the parent is not in the list,
            // indexOf gives -1 and the children go at the top.
            unFoldFacets(newFacts, facets.getFacets(), newFacts.indexOf(facets));
            mShowFacts.clear();
            mShowFacts.addAll(newFacts);
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onFoldChange(facets);
        }
    }

    private void foldFacets(List<SearchFilter.Facets> facets, List<SearchFilter.Facets> newFacets) {
        if (newFacets != null && newFacets.size() > 0) {
            for (SearchFilter.Facets item : newFacets) {
                facets.remove(item);
                foldFacets(facets, item.getFacets());
            }
        }
    }

    private int unFoldFacets(List<SearchFilter.Facets> facets, List<SearchFilter.Facets> newFacets, int position) {
        if (newFacets != null && newFacets.size() > 0) {
            for (SearchFilter.Facets item : newFacets) {
                // Incrementing before each insert keeps the children in their original order. For
                // example, with the parent at 2, children X and Y land at 3 and 4.
                position++;
                facets.add(position, item);

            }
        }
        return position;
    }
}
