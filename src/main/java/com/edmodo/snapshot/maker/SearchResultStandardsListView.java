/*
 * Shows standards in a list under a non-selectable "search results" header, narrows the list to
 * those matching a search term, and passes the tapped standard to a listener. setData keeps the
 * full list and builds a filtered copy for the adapter, and setSearchTerm either narrows that copy
 * further or rebuilds it from the full list. Suggested flags and group stats may arrive before or
 * after setData. Before, they are parked in fields and applied once setData runs; after, they are
 * written onto the standards and the adapter is told to redraw.
 */
package com.edmodo.snapshot.maker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.datastructures.IDable;
import com.edmodo.datastructures.snapshot.maker.StandardPerformance;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultStandardsListView extends ListView {
    private static final int HEADER_LAYOUT_ID
            = R.layout.snapshot_maker_standards_list_header;

    public interface StandardSelectedListener {
        void onStandardSelected(Standard standard);
    }

    /**
     * Set through setCallback; the click handler calls it on every row tap.
     */
    private StandardSelectedListener mCallback;
    private StandardsListViewAdapter mAdapter = new StandardsListViewAdapter();
    /**
     * Null until setData runs; the setters below use that null to decide whether to park their
     * input or apply it at once.
     */
    private List<Standard> mAllStandards;
    /**
     * A separate list from the one passed to setData, so removals made by filter never touch the
     * caller's list; the Standard objects inside are shared.
     */
    private List<Standard> mDisplayedStandards;
    /**
     * Suggested list received before setData, held until setData applies it and then cleared.
     */
    private List<Standard> mSuggestedStandards;
    /**
     * Stats received before setData, already keyed by id, held until setData applies them and then
     * cleared.
     */
    private SparseArray<StandardPerformance> mStatsSparseArray;
    /**
     * Last term applied, null until the first setSearchTerm; setData reuses it so new data arrives
     * already filtered.
     */
    private String mSearchTerm;

    public SearchResultStandardsListView(Context context) {
        this(context, null);
    }

    public SearchResultStandardsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultStandardsListView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCallback(StandardSelectedListener callback) {
        mCallback = callback;
    }

    private void init(Context context) {
        View headerView = createHeaderView(context, this);
        addHeaderView(headerView, null, false);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // ListView counts the header as position 0, so the first standard is tapped at
                    // position 1 and maps to adapter index 0.
                    position--; // to compensate for the heading view
                    Standard selectedStandard = mAdapter.getItem(position);
                    mCallback.onStandardSelected(selectedStandard);
                }
            }
        });
    }

    private static View createHeaderView(Context context, ViewGroup root) {
        View headerView = LayoutInflater.from(context).inflate(
                HEADER_LAYOUT_ID, root, false);
        ((TextView)headerView.findViewById(R.id.textview_header))
                .setText(R.string.search_results);
        // The info button in the shared header layout is hidden for search results.
        headerView.findViewById(R.id.button_info).setVisibility(View.GONE);
        return headerView;
    }

    public boolean hasData() {
        return mAdapter != null && mAdapter.hasData();
    }

    public void setData(List<Standard> standards) {
        // Kept by reference, so setSuggested and setPerformance below change the caller's Standard
        // objects.
        mAllStandards = standards;

        // Applied once and then cleared, so a later setData does not reapply stale stats to a new
        // list.
        if (mStatsSparseArray != null) {
            setGroupStats(mAllStandards, mStatsSparseArray);
            mStatsSparseArray = null;
        }

        if (mSuggestedStandards != null) {
            setSuggestedStandards(mAllStandards, mSuggestedStandards);
            mSuggestedStandards = null;
        }

        // A fresh copy each time, so any earlier filtering is discarded before the current term is
        // applied.
        mDisplayedStandards = new ArrayList<>(standards);
        filter(mDisplayedStandards, mSearchTerm);
        mAdapter.setList(mDisplayedStandards);
        setAdapter(mAdapter);
    }

    /**
     * May be called before setData; until mAllStandards is set, the term is only stored and setData
     * applies it.
     */
    public void setSearchTerm(String newSearchTerm) {
        // For example, going from "alg" to "algebra" can only remove more rows, so the shown list
        // is narrowed in place; going from "algebra" to "geo" may need rows already removed, so
        // the else branch starts again from the full list. Before setData the displayed list is
        // null and filter leaves it alone.
        if (mSearchTerm == null || mAllStandards == null || newSearchTerm.contains(mSearchTerm)) {
            // if the new search term contains the existing term, then we can filter the already
            // filtered list (which is shorter or equal length)
            filter(mDisplayedStandards, newSearchTerm);
            notifyDataSetChanged();
        } else {
            // if the new search term does not contain the old one, then we have to start from
            // the full list, and filter that
            mDisplayedStandards = new ArrayList<>(mAllStandards);
            filter(mDisplayedStandards, newSearchTerm);
            if (mAdapter != null) {
                mAdapter.setList(mDisplayedStandards);
            }
        }
        // Stored last, because the containment check above must compare against the previous term.
        mSearchTerm = newSearchTerm;
    }

    public void setSuggestedStandards(List<Standard> suggestedStandards) {
        // Without data yet, the list is parked for setData; otherwise the flags are written now
        // and the rows redrawn.
        if (mAllStandards == null) {
            mSuggestedStandards = suggestedStandards;
        } else {
            setSuggestedStandards(mAllStandards, suggestedStandards);
            notifyDataSetChanged();
        }
    }

    public void setGroupStats(List<StandardPerformance> stats) {
        // Converted to id keys first, so each standard finds its stats with a single lookup.
        SparseArray<StandardPerformance> statsSparseArray = toSparseArray(stats);
        if (mAllStandards == null) {
            mStatsSparseArray = statsSparseArray;
        } else {
            setGroupStats(mAllStandards, statsSparseArray);
            notifyDataSetChanged();
        }
    }

    private <T extends IDable> SparseArray<T> toSparseArray(List<T> list) {
        SparseArray<T> sparseArray = new SparseArray<>(list.size());
        for (T e : list) {
            int id = e.getId();
            // If two entries share an id, the later one replaces the earlier.
            sparseArray.append(id, e);
        }
        return sparseArray;
    }

    private void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private static void setSuggestedStandards(List<Standard> standards,
                                             List<Standard> suggestedStandards) {
        if (standards == null || suggestedStandards == null) {
            return;
        }

        for (Standard standard : standards) {
            // List.contains matches with equals, and every standard is set true or false, so flags
            // from an earlier call are overwritten.
            boolean isSuggested = suggestedStandards.contains(standard);
            standard.setSuggested(isSuggested);
        }
    }

    private static void setGroupStats(List<Standard> standards,
                                      SparseArray<StandardPerformance> statsSparseArray) {
        if (standards == null || statsSparseArray == null) {
            return;
        }

        for (Standard standard : standards) {
            int id = standard.getId();
            // SparseArray.get gives null for an id with no stats, so such a standard's performance
            // is cleared rather than left as before.
            StandardPerformance performance = statsSparseArray.get(id);
            standard.setPerformance(performance);
        }
    }

    private static void filter(List<Standard> standards, String searchTerm) {
        // A null or empty term removes nothing, so the whole list stays shown;
        // Standard.containsTerm decides what matches.
        if (standards != null && !TextUtils.isEmpty(searchTerm)) {
            Iterator<Standard> iter = standards.iterator();
            while (iter.hasNext()) {
                Standard standard = iter.next();
                if (!standard.containsTerm(searchTerm)) {
                    // Removing through the iterator keeps the loop from throwing
                    // ConcurrentModificationException.
                    iter.remove();
                }
            }
        }
    }
}
