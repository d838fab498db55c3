/*
 * Lets the user search for schools by typing: each text change that leaves the field non-empty
 * sends a search request, and each successful response replaces the list in the RecyclerView. Row
 * clicks come back from the adapter through FindSchoolAdapterListener and are passed on to the
 * host activity, which onAttach stores as mCallback. If the host does not implement
 * FindSchoolFragmentListener, the mismatch is only logged and mCallback stays null.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.SearchSchoolRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class FindSchoolFragment extends BaseFragment implements FindSchoolAdapter.FindSchoolAdapterListener {

    private RecyclerView mRecyclerView;
    /**
     * Created with the fragment itself as its click listener, so it exists before any view does
     * and keeps its list for the life of this instance.
     */
    private FindSchoolAdapter mAdapter = new FindSchoolAdapter(this);
    /**
     * Set in onAttach only when the host implements the listener; otherwise it remains null.
     */
    private FindSchoolFragmentListener mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.find_school_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText searchEditText = view.findViewById(R.id.edittext_school_search);
        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // Clearing the field sends no request, so the list keeps showing the last results.
                if (query.length() > 0) {
                    // One request goes out per qualifying change, e.g. typing "abc" sends searches
                    // for "a", "ab" and "abc".
                    retrieveSchools(query);
                }
            }
        });
        ViewUtil.setFocusAndShowKeyboard(getActivity(), searchEditText);

        mRecyclerView = view.findViewById(R.id.list_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 1 = vertical divider orientation
        mRecyclerView.addItemDecoration(new EdmodoDividerItemDecoration(getContext(), 1));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.find_school_title);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof FindSchoolFragmentListener) {
            mCallback = (FindSchoolFragmentListener) activity;
        } else {
            ExceptionLogUtil.log(new ClassCastException(
                    activity.toString() +
                            " must implement the FindSchoolFragmentListener"));
        }
    }

    @Override
    public void onSchoolClick(School school) {
        mCallback.onSearchedSchoolSelected(school);
    }

    @Override
    public void onAddSchoolClick() {
        mCallback.onAddSchoolButtonClick();
    }

    private void retrieveSchools(String searchQuery) {
        NetworkCallback<List<School>> callback = new NetworkCallback<List<School>>() {

            @Override
            public void onSuccess(List<School> result) {
                // Appends the add-school entry to the returned list itself, so it is always the
                // last row; an empty result still shows that one row.
                result.add(FindSchoolAdapter.ADD_SCHOOL_ITEM);
                mAdapter.setList(result);
                // The list is made visible once a result has arrived.
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the error is only logged, and the list keeps its previous contents.
                LogUtil.e(error, () -> "Could not get searched schools data.");
            }
        };

        SearchSchoolRequest request = new SearchSchoolRequest(searchQuery, callback);
        request.addToQueue(this);
    }

    /**
     * Implemented by the host activity: onSearchedSchoolSelected for a school row,
     * onAddSchoolButtonClick for the trailing add-school row.
     */
    interface FindSchoolFragmentListener {
        void onSearchedSchoolSelected(School school);

        void onAddSchoolButtonClick();
    }
}
