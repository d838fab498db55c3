/*
 * Shows GIF categories in a two-column grid and forwards the tapped category to the host.
 * onViewCreated builds the RecyclerView with a GridLayoutManager, GifItemDecoration and the
 * adapter. It then either refills the adapter from multiMediaCategories kept from an earlier
 * fetch, or shows the loading view and calls refreshData. On success, refreshData replaces both
 * the kept list and the adapter contents. Taps travel from the adapter to onGifCategorySelected
 * and then to the OnCategoryOprListener captured in onAttach.
 */
package com.edmodo.gif;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetMultiMediaCategoryRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.page.stream.composer.gif.GifItemDecoration;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GifCategoryFragment extends BaseFragment implements GifCategoryAdapter.OnGifCategorySelectedClickListener {
    private GifCategoryAdapter mAdapter;
    /**
     * Outlives the view, so when the view is recreated while this instance lives, categories are
     * shown again without a new request.
     */
    private List<MultiMediaCategory> multiMediaCategories = new ArrayList<>();
    /**
     * Shared by the layout manager and the decoration so the decoration's column arithmetic
     * matches the grid.
     */
    private static final int SPAN_COUNT = 2;

    private OnCategoryOprListener mCallback;

    public static GifCategoryFragment newInstance() {
        return new GifCategoryFragment();
    }

    /**
     * Must be implemented by the hosting context for category taps to go anywhere.
     */
    public interface OnCategoryOprListener {
        void onCategorySelected(MultiMediaCategory category);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new GifCategoryAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.content_container);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GifItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_xsmall), SPAN_COUNT));
        recyclerView.setAdapter(mAdapter);

        // Nothing has been fetched yet (or the last fetch returned none), so load from the
        // network.
        if (Check.isNullOrEmpty(multiMediaCategories)) {
            showLoadingView();
            refreshData();
        } else {
            mAdapter.clear();
            mAdapter.add(multiMediaCategories);
            showNormalView();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is logged rather than crashing the app.
        // mCallback then stays null and taps are ignored.
        try {
            mCallback = (OnCategoryOprListener) context;
        } catch (ClassCastException ex) {
            ExceptionLogUtil.log(
                    new ClassCastException("Activity must implement QuizSubmissionsFragmentListener."));
        }
    }

    @Override
    public void refreshData() {
        GetMultiMediaCategoryRequest request = new GetMultiMediaCategoryRequest(new NetworkCallbackWithHeaders<List<MultiMediaCategory>>() {
            @Override
            public void onSuccess(List<MultiMediaCategory> multiMedias, Map<String, String> headers) {
                setRefreshing(false);
                // Both lists are cleared first so a repeated refresh replaces the data instead of
                // appending. A null or empty result shows the no-data view.
                multiMediaCategories.clear();
                mAdapter.clear();
                if (Check.isNullOrEmpty(multiMedias)) {
                    showNoDataView();
                } else {
                    multiMediaCategories.addAll(multiMedias);
                    mAdapter.add(multiMediaCategories);
                    showNormalView();
                }
            }

            @Override
            public void onError(NetworkError error) {
                setRefreshing(false);
                showErrorView();
            }
        }
        );
        request.addToQueue(this);
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.gif_category_no_data);
    }

    @Override
    protected void onErrorRetryButtonClick(View view) {
        super.onErrorRetryButtonClick(view);
        showLoadingView();
    }

    @Override
    public void onGifCategorySelected(MultiMediaCategory category) {
        // Null when the host did not implement the listener; see onAttach.
        if (mCallback != null) {
            mCallback.onCategorySelected(category);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gif_category_fragment;
    }
}
