/*
 * Shows the filter list in a RecyclerView above Clear and Apply buttons. The filters list is
 * restored in onCreate. Views are bound in onViewCreated, which builds the adapter and the initial
 * button state. Every check change recounts the active leaf facets in the fragment's filters to
 * set the Clear label and enable or disable Apply. Apply serializes the selection to JSON, returns
 * it with RESULT_OK and finishes the host.
 */
package com.edmodo.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.search.SearchFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterFragment extends BaseFragment {



    private RecyclerView mRecyclerView;
    private SearchFilterAdapter mAdapter;

    private Button mBtnClear;
    private Button mBtnApply;

    /**
     * This is set in onCreate from saved state or arguments and may stay null, which updateFilters
     * counts as zero selections.
     */
    private List<SearchFilter.Filter> filters;

    public static SearchFilterFragment newInstance(ArrayList<SearchFilter.Filter> filters) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("filters", filters);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any check change recounts the selection; fold changes need no button update.
     */
    private ICheckChangeListener mChangeListener = new ICheckChangeListener() {
        @Override
        public void onCheckChange(SearchFilter.Facets facets, boolean checked) {
            updateFilters();
        }

        @Override
        public void onFoldChange(SearchFilter.Facets facets) {
            // do nothing
        }
    };

    /**
     * This must run after initWidgets has assigned mRecyclerView and both buttons, because
     * updateFilters writes to the buttons.
     */
    void initAdapter() {
        mAdapter = new SearchFilterAdapter(filters, mChangeListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(false);

        Context context = getContext();
        if (context != null) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }

        updateFilters();

    }

    /**
     * Adds up countFilters over the top-level facets of each filter. Example: one filter with 2
     * active leaves and another with 1 gives num = 3, so Clear shows the filter_clear_x text with
     * 3 and Apply is enabled. With 0, Clear shows the plain label and Apply is disabled.
     */
    private void updateFilters() {
        int num = 0;
        if (filters != null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                List<SearchFilter.Facets> items = filters.get(i).getFacets();
                for (int j = 0; items != null && j < items.size(); j++) {
                    num += countFilters(items.get(j));
                }
            }
        }

        if (num <= 0) {
            mBtnClear.setText(com.edmodo.androidlibrary.R.string.filter_clear);
            mBtnApply.setEnabled(false);
        } else {
            Context context = getContext();
            // Without a context the Clear text keeps its previous value, but Apply is still
            // enabled.
            if (context != null ) {
                String clearText = context.getString(com.edmodo.androidlibrary.R.string.filter_clear_x, num);
                mBtnClear.setText(clearText);
            }
            mBtnApply.setEnabled(true);
        }

    }

    /**
     * Counts only active leaves, meaning facets whose child list is null. A facet with a child
     * list, even an empty one, adds only what its children add, whatever its own flag. Example: an
     * active parent with children [active, inactive] counts 1.
     */
    private int countFilters(SearchFilter.Facets facets) {
        int num = 0;
        if (facets.getActive() && facets.getFacets() == null) {
            num = 1;
        }

        if (facets.getFacets() != null) {
            List<SearchFilter.Facets> items = facets.getFacets();
            for (int i = 0; i < items.size(); i++) {
                num += countFilters(items.get(i));
            }
        }

        return num;
    }

    /**
     * updateFilters runs after clearCheck so the button state is recomputed from the reset flags.
     */
    private void clearAll() {
        mAdapter.clearCheck();
        updateFilters();
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.bottom_sheet_search_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state wins over arguments; onSaveInstanceState writes the current "filters".
        if (savedInstanceState != null) {
            filters = savedInstanceState.getParcelableArrayList("filters");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                filters = bundle.getParcelableArrayList("filters");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filters != null) {
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            outState.putParcelableArrayList("filters", new ArrayList<>(filters));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidgets(view);
    }

    private void initWidgets(View view) {
        mRecyclerView = view.findViewById(com.seltadex.edmodo.R.id.rv_filters);
        mBtnClear = view.findViewById(com.seltadex.edmodo.R.id.btn_clear);
        mBtnApply = view.findViewById(com.seltadex.edmodo.R.id.btn_apply);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));


        view.setBackgroundResource(com.seltadex.edmodo.R.color.black_translucent);

        initAdapter();

        mBtnClear.setOnClickListener(v -> clearAll());
        mBtnApply.setOnClickListener(v -> submit());
    }

    /**
     * Builds [{"category":"discover","filters":{title: getJson(), ...}}]. A filter whose getJson
     * is null is left out. If every filter returns null, no result is set and the screen stays
     * open. A JSONException is only printed, and submission then depends on whether any filter had
     * already been added.
     */
    private void submit() {
        JSONArray result = new JSONArray();
        boolean isSubmit = false;

        try {

            // {"category":"discover","filters":{}}
            JSONObject obj = new JSONObject();
            obj.put("category", "discover");
            JSONObject filterArray = new JSONObject();
            obj.put("filters", filterArray);

            for (int i = 0; i < filters.size(); i++) {
                SearchFilter.Filter item = filters.get(i);

                JSONArray names = item.getJson();
                if (names != null) {
                    // JSONObject.put replaces an existing key, so two filters with the same title
                    // keep only the later one's array.
                    filterArray.put(item.getTitle(), names);
                    isSubmit = true;
                }
            }

            result.put(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isSubmit) {
            Intent intent = new Intent();
            intent.putExtra("filters", result.toString());
            // The JSON array is sent as a string under "filters", the same key name the incoming
            // list uses in the intent.
            FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
            FragmentExtension.finish(this);
        }
    }



    public interface ISearchFilterChangeListener {
        void onFilterChange(String filters);
    }
}
