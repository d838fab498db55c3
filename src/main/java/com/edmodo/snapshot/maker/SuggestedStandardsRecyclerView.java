/*
 * Shows a fixed list of suggested standards in a vertical list, using the shared adapter in
 * suggested mode so its header carries the info icon. setCallback creates the adapter, so it has
 * to run before setData or getCount; calling it again replaces the adapter and drops the list.
 */
package com.edmodo.snapshot.maker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;

import java.util.List;

public class SuggestedStandardsRecyclerView extends RecyclerView {

    private StandardsListAdapter.StandardViewHolder.StandardViewHolderListener mCallback;
    private StandardsListAdapter mAdapter;

    public SuggestedStandardsRecyclerView(Context context) {
        this(context, null);
    }

    public SuggestedStandardsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestedStandardsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallback(StandardsListAdapter.StandardViewHolder.StandardViewHolderListener callback) {
        mCallback = callback;
        mAdapter = new StandardsListAdapter(StandardsListAdapter.ADAPTER_TYPE_SUGGESTED_STANDARDS,
                mCallback);
    }

    public int getCount() {
        return mAdapter.getListSize();
    }

    /**
     * Unlike getCount, this tolerates a missing adapter and then returns false.
     */
    public boolean hasData() {
        return mAdapter != null && mAdapter.hasData();
    }

    public void setData(List<Standard> suggestedStandards) {
        // The list is shown as given, with no filtering, and the adapter is attached again on
        // every call.
        mAdapter.setList(suggestedStandards);
        setAdapter(mAdapter);
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
