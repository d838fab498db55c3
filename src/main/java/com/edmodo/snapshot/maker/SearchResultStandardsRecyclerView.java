package com.edmodo.snapshot.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformance;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.datastructure.LongIdentifiable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of standards filtered by a search term. Suggestion flags and group stats given before
 * setData are held and applied to the standards once they arrive.
 */
public class SearchResultStandardsRecyclerView extends RecyclerView {

    private StandardsListAdapter.StandardViewHolder.StandardViewHolderListener mCallback;
    private StandardsListAdapter mAdapter;
    private List<Standard> mAllStandards;
    private List<Standard> mDisplayedStandards;
    private String mSearchTerm;
    private LongSparseArray<StandardPerformance> mStatsSparseArray;
    private List<Standard> mSuggestedStandards;
    
    public SearchResultStandardsRecyclerView(Context context) {
        this(context, null);
    }

    public SearchResultStandardsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultStandardsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Throws if setCallback has not been called, since the adapter is only created there.
     */
    public int getCount() {
        return mAdapter.getListSize();
    }
    
    /**
     * Must be called before setData, which uses the adapter without a null check. Each call
     * replaces the adapter.
     */
    public void setCallback(StandardsListAdapter.StandardViewHolder.StandardViewHolderListener callback) {
        mCallback = callback;
        mAdapter = new StandardsListAdapter(StandardsListAdapter.ADAPTER_TYPE_SEARCH_RESULTS, 
                mCallback);
    }

    public boolean hasData() {
        return mAdapter != null && mAdapter.hasData();
    }
    
    /**
     * @param allStandards List of all available Standards to search from. The current search term
     *                     is applied to them before they are displayed.
     */
    public void setData(List<Standard> allStandards) {
        // The displayed list is a copy, so filtering never removes items from this list.
        mAllStandards = allStandards;
        // Pending stats are applied once and then dropped; later stats go straight to the
        // standards.
        if(mStatsSparseArray != null) {
            //Sets group stats to any newly passed in Standards, then remove group stats map
            setGroupStats(mAllStandards, mStatsSparseArray);
            mStatsSparseArray = null;
        }

        if(mSuggestedStandards != null) {
            //Sets suggested standards to any newly passed in Standards, then remove suggested standards
            setSuggestedStandards(mAllStandards, mSuggestedStandards);
            mSuggestedStandards = null;
        }
        
        mDisplayedStandards = new ArrayList<>(allStandards);
        // A null or empty term leaves the full copy, so nothing is hidden before a search is
        // typed.
        filter(mDisplayedStandards, mSearchTerm);
        mAdapter.setList(mDisplayedStandards);
        setAdapter(mAdapter);
    }

    /**
     * Narrows the displayed standards to those containing the provided term. If the new term
     * doesn't extend the previous one, the displayed list is rebuilt from all standards first.
     * 
     * @param searchTerm Filter standards containing this search term.
     */
    public void setSearchTerm(String searchTerm) {
        // A term that contains the previous one can only match a subset, so the already narrowed
        // list is filtered further. For example "fra" then "frac". Otherwise, as with "frac" then
        // "fr", removed items must come back, so the list is rebuilt from all standards. Before
        // setData the term is only stored; a null term here throws only when an earlier term is set.
        if(mSearchTerm == null || mAllStandards == null || searchTerm.contains(mSearchTerm)) {
            filter(mDisplayedStandards, searchTerm);
            notifyDataSetChanged();
        } else {
            mDisplayedStandards = new ArrayList<>(mAllStandards);
            filter(mDisplayedStandards, searchTerm);
            if(mAdapter != null) {
                mAdapter.setList(mDisplayedStandards);
            }
        }
        mSearchTerm = searchTerm;
    }

    /**
     * Sets list of standards recommended for class. If all standards haven't been set yet, these
     * are stored and applied once they are; otherwise each standard is marked as suggested when it
     * is contained in this list.
     */
    public void setSuggestedStandards(List<Standard> suggestedStandards) {
        if(mAllStandards == null) {
            mSuggestedStandards = suggestedStandards;
        } else {
            setSuggestedStandards(mAllStandards, suggestedStandards);
            notifyDataSetChanged();
        }
    }

    /**
     * Stats are keyed by id so each standard looks up its own; a standard with no matching id gets
     * a null performance.
     */
    public void setGroupStats(List<StandardPerformance> standardPerformanceList) {
        LongSparseArray<StandardPerformance> sparseArray = toSparseArray(standardPerformanceList);
        if(mAllStandards == null) {
            mStatsSparseArray = sparseArray;
        } else {
            setGroupStats(mAllStandards, sparseArray);
            notifyDataSetChanged();
        }
    }
    
    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Uses append, which expects keys in ascending order; unsorted ids still work but cost more. A
     * duplicate id makes the later entry win.
     */
    private <T extends LongIdentifiable> LongSparseArray<T> toSparseArray(List<T> list) {
        LongSparseArray<T> sparseArray = new LongSparseArray<>(list.size());
        for(T identifiable : list) {
            sparseArray.append(identifiable.getId(), identifiable);
        }
        
        return sparseArray;
    }
    
    private void notifyDataSetChanged() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Removes in place through the iterator so the list can be changed while it is walked.
     */
    private static void filter(List<Standard> standards, String searchTerm) {
        if(standards == null || Check.isNullOrEmpty(searchTerm)) return;
        
        Iterator<Standard> iterator = standards.iterator();
        while (iterator.hasNext()) {
            Standard standard = iterator.next();
            
            if(!standard.containsTerm(searchTerm)) {
                iterator.remove();
            }
        }
    }
    
    private static void setSuggestedStandards(List<Standard> allStandards, List<Standard> suggestedStandards) {
        if(allStandards == null || suggestedStandards == null) return;
        
        for(Standard standard : allStandards) {
            // Every standard is reset, so one left out of the new suggestions loses its earlier
            // flag. Matching uses Standard equality.
            standard.setSuggested(suggestedStandards.contains(standard));
        }
    }
    
    private static void setGroupStats(List<Standard> standardList,
                                      LongSparseArray<StandardPerformance> standardPerformanceSparseArray) {
        if(standardList == null || standardPerformanceSparseArray == null) return;

        for(Standard standard : standardList) {
            standard.setPerformance(standardPerformanceSparseArray.get(standard.getId()));
        }
    }
}
