/*
 * Lets the user type a location, waits for a pause in typing, then asks the adapter to search, and
 * returns the tapped match to the host activity. Each text change stores the keyword and
 * reschedules one delayed task on the main-thread handler; when the task runs, it hands the latest
 * keyword to the adapter. Picking a row sets RESULT_OK with the chosen name and the typed keyword,
 * then finishes. onDestroy drops the pending task and cancels any search in flight.
 */
package com.edmodo.androidlibrary.topics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.base.FragmentExtension;

public class ManualLocationFragment extends BaseFragment {
    /**
     * Debounce delay in milliseconds between the last keystroke and the search.
     */
    private static final int DELAY = 700;
    private String mKeyword;
    private SearchView mSearchView;
    private RecyclerView mRecyclerView;
    private ManualLocationAdapter mAdapter;
    private Handler mHandler = new Handler();
    /**
     * Reads mKeyword when it runs rather than when it is posted, so only the latest text is
     * searched.
     */
    private Runnable mRunnable = () -> mAdapter.updateKeyword(mKeyword);

    @Override
    protected int getLayoutId() {
        return R.layout.manual_location_fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initComponents(rootView);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.location);
    }

    private void initComponents(View rootView) {
        mSearchView = rootView.findViewById(R.id.sv_keyword);
        // The SearchView's inner text field is looked up by the AppCompat id to restyle its hint,
        // colour and size.
        SearchView.SearchAutoComplete editText = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setHintTextColor(ContextCompat.getColor(rootView.getContext(), R.color.secondary_text));
        editText.setTextColor(Color.BLACK);
        // getDimension returns pixels, so the size is set in pixel units to avoid a second
        // scaling.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getContext().getResources()
                .getDimension(R.dimen.font_body));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling; searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateKeyword(newText);
                return false;
            }
        });

        mAdapter = new ManualLocationAdapter();
        mAdapter.setOnItemSelectedListener((position, view) -> {
            Intent intent = new Intent();
            // The name comes from the adapter by position and may be null if the list changed
            // before the tap; the raw typed text goes back too.
            intent.putExtra(ManualLocationActivity.FIELD_LOCATION_NAME, mAdapter.getItemText(position));
            intent.putExtra(ManualLocationActivity.FIELD_LOCATION_SEARCH, mKeyword);
            FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
            FragmentExtension.finish(this);
        });

        mRecyclerView = rootView.findViewById(R.id.rv_location);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL));
    }

    private void updateKeyword(String keyword) {
        mKeyword = keyword;
        // Removing before posting restarts the delay on each change, so typing "abc" quickly
        // causes one search for "abc" 700 ms after the last letter.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both steps stop late work: the pending debounce task and an unfinished search would
        // otherwise call back into a destroyed fragment.
        mHandler.removeCallbacks(mRunnable);
        mAdapter.release();
    }
}
