/*
 * Shows the all-results search screen. Four RecyclerViews cover resources, posts, people and
 * pages, and each shows at most three results from the shared search presenter plus a footer.
 * onViewCreated wires one adapter per section, registers a presenter result listener per result
 * class once, and subscribes to the activity's query-string changes. Each listener and the initial
 * load call setValue, which refills all four sections from the presenter's data and picks the
 * normal or no-data view from the summed total counts. A query change on page 0, a swipe refresh
 * or an error retry calls presenter.searchAll.
 */
package com.edmodo.search;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultFragment extends BaseFragment implements BaseRecyclerAdapter.BaseRecyclerAdapterListener, QueryStringObserver {
    /**
     * Each section shows at most this many rows, while its title and footer still use the full
     * total count.
     */
    private final int MAX_ITEM_COUNT = 3;
    private RecyclerView mRvResources;
    private RecyclerView mRvPost;
    private RecyclerView mRvPeople;
    private RecyclerView mRvPages;

    private ResourceResultsAdapter mAdapterResources;
    private StreamResultAdapter mAdapterPost;
    private SearchResultsAdapter mAdapterPeople;
    private PageResultsAdapter mAdapterPages;

    private IFragmentControl mControl;
    private MessageCallback mMessageCallback;
    /**
     * Set after the first setup so that a later view recreation adds no second set of presenter
     * listeners; the adapters themselves are still rebuilt each time.
     */
    private boolean mResultListenersAdded;


    public static SearchAllResultFragment newInstance() {
        return new SearchAllResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_all_results_fragment;
    }

    @Override
    protected int getNoDataViewId() {
        return R.id.no_data;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMessageCallback = new SearchItemMessageCallback(this);
        SwipeRefreshLayout mLayout = view.findViewById(R.id.normal_view);
        mRvResources = (RecyclerView) view.findViewById(R.id.rv_resources);
        mRvResources.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPost = (RecyclerView) view.findViewById(R.id.rv_posts);
        mRvPost.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPeople = (RecyclerView) view.findViewById(R.id.rv_people);
        mRvPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPages = (RecyclerView) view.findViewById(R.id.rv_pages);
        mRvPages.setLayoutManager(new LinearLayoutManager(getContext()));
        mLayout.setEnabled(true);
        FragmentExtension.runOnActivity(this, activity -> {
            if (activity instanceof SearchableActivity) {
                mControl = ((SearchableActivity) activity).getControl();
                // A null presenter here skips all four addSearchResultListener calls below.
                SearchResultPresenter mResultPresenter = mResultListenersAdded ? null : mControl.getDataPresenter();
                mResultListenersAdded = true;
                mAdapterResources = new ResourceResultsAdapter(mControl, activity, this);
                mRvResources.setAdapter(mAdapterResources);
                mAdapterResources.setStyle(1);
                // Resources, people and pages each start with a footer item of type 2003; the post
                // adapter uses its own type 2025.
                mAdapterResources.addFooterItemDirectly(2003, null);
                // The listener ignores its arguments and refreshes every section, since setValue
                // reads all data back from the presenter.
                if (mResultPresenter != null) mResultPresenter.addSearchResultListener(ResourceResult.class, (query, list, type) -> {
                    setValue();
                });
                mAdapterPost = new StreamResultAdapter(mControl, this, mMessageCallback);
                mRvPost.setAdapter(mAdapterPost);
                mAdapterPost.setStyle(1);
                mAdapterPost.addFooterItemDirectly(2025, null);
                if (mResultPresenter != null) mResultPresenter.addSearchResultListener(Message.class, (query, list, type) -> {
                    setValue();
                });
                mAdapterPeople = new SearchResultsAdapter(mControl, activity, this);
                mRvPeople.setAdapter(mAdapterPeople);
                mAdapterPeople.setStyle(1);
                mAdapterPeople.addFooterItemDirectly(2003, null);
                if (mResultPresenter != null) mResultPresenter.addSearchResultListener(UserSearchResult.class, (query, list, type) -> {
                    setValue();
                });
                mAdapterPages = new PageResultsAdapter(mControl, activity, this);
                mRvPages.setAdapter(mAdapterPages);
                mAdapterPages.setStyle(1);
                mAdapterPages.addFooterItemDirectly(2003, null);
                if (mResultPresenter != null) mResultPresenter.addSearchResultListener(PageResult.class, (query, list, type) -> {
                    setValue();
                });
            }
            // Paired with the unregister call in onDestroyView.
            if (activity instanceof QueryStringHolder) {
                ((QueryStringHolder) activity).registerQueryStringObserver(this);
            }
            return null;
        });
        showLoadingView();

        // mControl is set only when the activity is a SearchableActivity. If the presenter already
        // holds data, the sections fill at once; otherwise the loading view stays up.
        if (mControl != null) {
            // Do card initialization based on data.
            if (mControl.getDataPresenter().existData()) {
                setValue();
            } else {
                showLoadingView();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A swipe refresh searches again without switching to the loading view, while an error
        // retry passes true and does show it.
        refreshData(false);
    }


    @Override
    public void onErrorFooterRetryClicked() {

    }

    @Override
    public void onErrorHeaderRetryClicked() {

    }

    @Override
    protected void onErrorRetryButtonClick(View view) {
        refreshData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof QueryStringHolder) {
            ((QueryStringHolder) getActivity()).unregisterQueryStringObserver(this);
        }
        // Each adapter is released after the observer is unregistered.
        mAdapterPost.release();
        mAdapterPeople.release();
        mAdapterPages.release();
        mAdapterResources.release();
    }

    /**
     * Set Value to all Adapter
     */
    private void setValue() {
        // Returns without touching any adapter or view when getView() is null.
        if (getView() == null) {
            return;
        }
        // The sum adds total counts, not shown rows. Totals of 0, 12, 0 and 1 give 13 and the
        // normal view; all zeros give the no-data view.
        int sumNumber = setPostValue() + setResourceValue()
                + setPageValue() + setPeopleValue();
        if (sumNumber > 0) {
            showNormalView();
        } else {
            showNoDataView();
        }
        setRefreshing(false);
    }

    /**
     * Set Resource Value to {@see ResourceResultsAdapter}
     *
     * @return the total number of Resources
     */
    private int setResourceValue() {
        // A missing count counts as 0.
        Pair<List<SearchResult>, Integer> pair = mControl.getDataPresenter().
                getResultData(ResourceResult.class);
        List<SearchResult> results = pair.first;
        int totalCount = 0;
        if (pair.second != null) {
            totalCount = pair.second;
        }
        // A null list returns 0 before the adapter is touched, so the section keeps what it last
        // showed.
        if (results == null) {
            return 0;
        }
        // With 10 results the section gets subList(0, 3), a view backed by the presenter's list,
        // and setTotalCount still receives the total of 10.
        List<SearchResult> list =
                results.size() > MAX_ITEM_COUNT ? results.subList(0, MAX_ITEM_COUNT) : results;
        // Set list data
        mAdapterResources.clear();
        mAdapterResources.setList(list);
        // A total of zero or less hides the whole section and skips setTotalCount, even when the
        // list itself is not empty.
        if (totalCount > 0) {
            mRvResources.setVisibility(View.VISIBLE);
            mAdapterResources.setTotalCount(totalCount);
        } else {
            mRvResources.setVisibility(View.GONE);
        }
        return totalCount;
    }

    /**
     * Set Page Value to {@see PageResultsAdapter}
     *
     * @return the total number Of Pages
     */
    private int setPageValue() {
        // Same steps as setResourceValue, for page results.
        Pair<List<SearchResult>, Integer> pair = mControl.getDataPresenter().
                getResultData(PageResult.class);
        List<SearchResult> results = pair.first;
        int totalCount = 0;
        if (pair.second != null) {
            totalCount = pair.second;
        }
        if (results == null) {
            return 0;
        }
        List<SearchResult> list =
                results.size() > MAX_ITEM_COUNT ? results.subList(0, MAX_ITEM_COUNT) : results;
        // Set list data
        mAdapterPages.clear();
        mAdapterPages.setList(list);
        if (totalCount > 0) {
            mRvPages.setVisibility(View.VISIBLE);
            mAdapterPages.setTotalCount(totalCount);
        } else {
            mRvPages.setVisibility(View.GONE);
        }
        return totalCount;
    }

    /**
     * Set People Value to {@see SearchResultsAdapter}
     *
     * @return the total number of People
     */
    private int setPeopleValue() {
        // Same steps as setResourceValue, for people results.
        Pair<List<SearchResult>, Integer> pair = mControl.getDataPresenter().
                getResultData(UserSearchResult.class);
        List<SearchResult> results = pair.first;
        int totalCount = 0;
        if (pair.second != null) {
            totalCount = pair.second;
        }
        if (results == null) {
            return 0;
        }
        List<SearchResult> list =
                results.size() > MAX_ITEM_COUNT ? results.subList(0, MAX_ITEM_COUNT) : results;
        // Set list data
        mAdapterPeople.clear();
        mAdapterPeople.setList(list);
        if (totalCount > 0) {
            mRvPeople.setVisibility(View.VISIBLE);
            mAdapterPeople.setTotalCount(totalCount);
        } else {
            mRvPeople.setVisibility(View.GONE);
        }
        return totalCount;
    }

    /**
     * Set Post Value to {@see StreamResultAdapter}
     *
     * @return the total number Of Posts
     */
    private int setPostValue() {
        Pair<List<SearchResult>, Integer> pair = mControl.getDataPresenter().
                getResultData(Message.class);
        List<SearchResult> results = pair.first;
        int totalCount = 0;
        if (pair.second != null) {
            totalCount = pair.second;
        }
        if (results == null) {
            return 0;
        }
        List<SearchResult> list =
                results.size() > MAX_ITEM_COUNT ? results.subList(0, MAX_ITEM_COUNT) : results;
        // Set list data
        mAdapterPost.clear();
        // Post results are wrapped as StreamMessage, so every item stored under the Message key
        // must be a Message or the cast fails.
        List<StreamMessage> resultList = new ArrayList<>();
        for (SearchResult result : list) {
            resultList.add(new StreamMessage((Message) result));
        }
        mAdapterPost.add(resultList);
        if (totalCount > 0) {
            mRvPost.setVisibility(View.VISIBLE);
            mAdapterPost.setTotalCount(totalCount);
        } else {
            mRvPost.setVisibility(View.GONE);
        }
        return totalCount;
    }

    private void refreshData(boolean showLoading) {
        if (mControl != null) {
            getData(mControl.getDataPresenter().getQuery(), showLoading);
        }
    }

    private void getData(String query, boolean showLoading) {
        SearchResultPresenter presenter = mControl.getDataPresenter();
        // A null query starts no search and leaves the current view as it is.
        if (query != null) {
            presenter.searchAll(query);
            if (showLoading) {
                showLoadingView();
            }
        }
    }

    /**
     * Do search by new query string when it changes.
     *
     * @param newQueryString the new query string after change.
     */
    @Override
    public void onQueryStringChanged(String newQueryString) {
        String oldQueryString = mControl.getDataPresenter().getQuery();
        // A search runs only when page 0 is current and the new query is non-null and differs from
        // the presenter's query; entering "math" again after "math" does nothing.
        if (mControl.getCurrentPage() == 0 && newQueryString != null && !newQueryString.equals(oldQueryString)) {
            getData(newQueryString, true);
        }
    }
}
