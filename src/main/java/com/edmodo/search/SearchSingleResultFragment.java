/*
 * Shows one search results tab as a paged list, choosing its adapter and result type from the tab
 * position and filling it from the search presenter held by the hosting searchable activity's
 * control. Pages are fetched with GetSearchResultsRequest on refresh, retry and endless scroll. A
 * first-page success clears the presenter's stored results before appending the new ones, and
 * setValue then rebuilds the adapter from the presenter. The fragment also reacts to presenter
 * updates, query string changes and results from the filter screens, and on the post tab it shows
 * a hashtag detail card when the query is a hashtag. The listeners registered while the view is
 * created are removed, and any pending request is cancelled, in onDestroyView.
 */
package com.edmodo.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.SearchParameters;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetSearchResultsRequest;
import com.edmodo.androidlibrary.network.get.GetTopicFollowerRequest;
import com.edmodo.androidlibrary.network.get.GetTopicRequest;
import com.edmodo.androidlibrary.network.put.UpdateTopicFollowerRequest;
import com.edmodo.androidlibrary.stream.SearchFilter;
import com.edmodo.androidlibrary.stream.SearchUrlParam;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.common.EndlessScrollListener;
import com.edmodo.hashtag.HashtagDetailCardViewHolder;
import com.edmodo.stream.list.StreamAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchSingleResultFragment extends BaseFragment implements
        BaseRecyclerAdapter.BaseRecyclerAdapterListener, SearchResultPresenter.SearchResultListener, HashtagDetailCardViewHolder.HashtagDetailCardViewListener, QueryStringObserver {
    protected static final int ID_NORMAL_VIEW = R.id.normal_view;
    protected static final int ID_ERROR_VIEW = R.id.error_view_layout;
    protected static final int ID_LOADING_VIEW = R.id.loading_indicator;
    private static final int LAYOUT_ID = R.layout.search_results_fragment;
    /**
     * Request codes that let onActivityResult tell the general filter screen apart from the
     * resource filter screen opened for the "discover" tab.
     */
    private static final int REQUEST_CODE_FILTER = 1;
    private static final int REQUEST_CODE_RESOURCE_FILTER = 2;
    private SearchResultPresenter mDataPresenter;
    private RecyclerView mRvContents;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Taken from the host when it is a SearchableActivity; it supplies the presenter, the page for
     * each index and the currently selected page.
     */
    private IFragmentControl mControl;
    /**
     * Tab index used to look up this tab's page and params; -1 when neither the arguments nor the
     * saved state supplied one.
     */
    private int mPosition;
    private MessageCallback mMessageCallback;
    private Activity mActivity;
    /**
     * Latest page request in flight. It is kept so the footer retry can queue it again and
     * onDestroyView can cancel it, and it is cleared on success.
     */
    private EdmodoRequest<?> mLoadingRequest;
    /**
     * Key under which the presenter stores and reports this tab's results; set by initAdapter to
     * match the chosen adapter.
     */
    private Class<?> mContentClass;
    /**
     * Server-side total for this tab, compared with the adapter's list size to decide whether
     * endless scrolling may fetch another page.
     */
    private int mTotalCount;
    private EndlessScrollListener mScrollListener;
    /**
     * Filters sent with every page request; replaced by the filter screen's result and reset to
     * null when the query changes.
     */
    private ArrayList<SearchFilter> mSelectedFilters;

    /**
     * Stores the tab index in the arguments under "position", which onViewCreated reads back.
     */
    public static SearchSingleResultFragment newInstance(int position) {
        SearchSingleResultFragment fragment = new SearchSingleResultFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getNoDataString() {
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so onViewCreated can still recover the position when the arguments do not carry
        // it.
        outState.putInt("position", mPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMessageCallback = new SearchItemMessageCallback(this);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.normal_view);
        mRvContents = view.findViewById(R.id.rv_search_contents);

        mRvContents.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setEnabled(true);
        mActivity = getActivity();
        // Control, presenter, position and adapter are set up only when the host is a
        // SearchableActivity.
        if (mActivity instanceof SearchableActivity) {
            mControl = ((SearchableActivity) mActivity).getControl();
            mDataPresenter = mControl.getDataPresenter();

            Bundle bundle = getArguments();
            if (bundle != null) {
                // For example, arguments from newInstance(2) give position 2, while missing
                // arguments or a missing key give -1 and fall through to the saved state.
                mPosition = bundle.getInt("position", -1);
            } else {
                mPosition = -1;
            }

            if (mPosition == -1 && savedInstanceState != null) {
                mPosition = savedInstanceState.getInt("position");
            }

            initAdapter();
            setValue();
        }

        // Called outside the check above; it returns early by itself when the host is not a
        // QueryStringHolder.
        checkAndLoadHashtagCard();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads page 1 without the full loading view, since the refresh spinner
        // is already showing.
        getData(1, false);
    }

    @Override
    protected void onErrorRetryButtonClick(@Nullable View v) {
        getData(1, true);
    }

    /**
     * Builds the request from the presenter's current query, this tab's result type, the selected
     * filters and the page number, so every page of one search carries the same parameters.
     */
    private void getData(final int page, boolean showLoading) {

        if (showLoading) {
            showLoadingView();
        }

        String query = mDataPresenter.getQuery();
        SearchTabParam params = mDataPresenter.getPageParams(mPosition);

        // Page 1 replaces the whole list, so only later pages show the loading footer below the
        // existing rows.
        if (page > 1) {
            // 1: loading footer
            mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_LOADING);
        }

        mLoadingRequest = new GetSearchResultsRequest(new NetworkCallbackWithHeaders<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> data, Map<String, String> headers) {

                // A fresh first page resets the scroll listener and clears the stored results, so
                // the appended data replaces the old list instead of extending it.
                if (page == 1) {
                    mScrollListener.reset();
                    mDataPresenter.clearResult(mContentClass);
                }

                mLoadingRequest = null;
                // Results are appended to the presenter first, and setValue then rebuilds the
                // adapter from the full stored list.
                mDataPresenter.appendResult(mContentClass, data);
                setValue();
                showNormalView();
                setRefreshing(false);
                // 0: normal footer
                mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_HIDDEN);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                // The full error view appears only when there is nothing to show; otherwise the
                // list stays and the error footer offers a retry of the same request.
                if (!mDataPresenter.hasResult(mContentClass)) {
                    showErrorView();
                } else {
                    // 2: error footer
                    mAdapter.setFooterStatus(BaseRecyclerAdapter.STATUS_ERROR);
                }
                setRefreshing(false);
            }

        }, new SearchParameters(query, params.getTabResultType(),
                mSelectedFilters, page));

        mLoadingRequest.addToQueue();

    }

    private void initAdapter() {
        // Each page type is paired with its adapter and the content class the presenter uses as
        // its key. An unmatched page returns early, which leaves no adapter, scroll listener or
        // presenter registration.
        SearchPages page = mControl.getPageByIndex(mPosition);

        switch (page) {
            case PAGE_PEOPLE:
                mAdapter = new SearchResultsAdapter(mControl, mActivity, this);
                mContentClass = UserSearchResult.class;
                break;
            case PAGE_RESOURCES:
                mAdapter = new ResourceResultsAdapter(mControl, mActivity, this);
                mContentClass = ResourceResult.class;
                break;
            case PAGE_POST:
                mAdapter = new StreamResultAdapter(mControl, this, mMessageCallback);
                mContentClass = Message.class;
                break;
            case PAGE_PAGE:
                mAdapter = new PageResultsAdapter(mControl, mActivity, this);
                mContentClass = PageResult.class;
                break;
            default:
                return;
        }

        mRvContents.setAdapter(mAdapter);
        mScrollListener = new EndlessScrollListener() {
            @Override
            protected boolean canLoadMoreData() {
                // More data may load while the total exceeds the loaded count. For example, a
                // total of 45 with 20 rows loaded allows another page, and 45 loaded stops it.
                return !(mTotalCount <= mAdapter.getListSize());
            }

            @Override
            protected void onLoadingMoreData(int page) {
                getData(page, false);
            }

            @Override
            protected int getItemCount() {
                return mAdapter.getListSize();
            }
        };
        mRvContents.addOnScrollListener(mScrollListener);
        // Registers for presenter updates under this tab's content class; they arrive in
        // onDataArrive.
        mDataPresenter.addSearchResultListener(mContentClass, this);

        if (mActivity instanceof QueryStringHolder) {
            ((QueryStringHolder) mActivity).registerQueryStringObserver(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the registrations from initAdapter so the presenter and the activity stop calling
        // back into this view.
        if (mDataPresenter != null) {
            mDataPresenter.removeSearchResultListener(mContentClass, this);
        }
        if (mActivity instanceof QueryStringHolder) {
            ((QueryStringHolder) mActivity).unregisterQueryStringObserver(this);
        }

        BaseRecyclerAdapter adapter;
        // A pending request is cancelled so its callbacks cannot update views that are being
        // released below.
        if (mLoadingRequest != null) {
            mLoadingRequest.cancel();
            mLoadingRequest = null;
        }

        adapter = mAdapter;
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onErrorHeaderRetryClicked() {
        getData(1, false);
    }

    @Override
    public void onErrorFooterRetryClicked() {

        // Queues the last request again, so the retry repeats the same page with the same
        // parameters.
        if (mLoadingRequest != null) {
            mLoadingRequest.addToQueue();
        }
    }

    @Override
    public void onQueryStringChanged(@Nullable String newQueryString) {
        String oldQuery = mDataPresenter.getQuery();
        // Only the tab currently shown reacts, and a repeat of the stored query is ignored. For
        // example, typing "math" twice starts one search.
        if (mPosition != mControl.getCurrentPage() || (oldQuery != null && oldQuery.equals(newQueryString))) {
            return;
        }

        if (mAdapter != null) {
            if (mAdapter instanceof StreamAdapter) {
                ((StreamAdapter) mAdapter).setKeyword(newQueryString);
            }

            // Runs the new query through the presenter and drops the old filters and rows, so the
            // next pages of this tab start unfiltered.
            mDataPresenter.searchAll(newQueryString);
            mControl.showLoadingView();
            checkAndLoadHashtagCard();
            mSelectedFilters = null;
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the post tab with a StreamAdapter gets the card. A hashtag query first fetches the
     * topic follower, then fetches the topic by its id and shows the card; a non-hashtag query, a
     * missing topic or an error hides it.
     */
    private void checkAndLoadHashtagCard() {
        if (!(mActivity instanceof QueryStringHolder)) {
            return;
        }

        String queryString = ((QueryStringHolder) mActivity).getQueryString();

        if (mControl.getPageByIndex(mPosition) != SearchPages.PAGE_POST || !(mAdapter instanceof StreamAdapter)) {
            return;
        }

        if (HashtagUtil.isHashtag(queryString)) {
            RequestFlow.create().request(new GetTopicFollowerRequest(HashtagUtil.hashtagToTopicName(queryString), null))
                    .request(follower -> {
                        // A follower without a positive topic id means there is no topic to show,
                        // so the card is hidden and null is returned instead of a next request.
                        if (follower != null && follower.getTopicId() > 0L) {
                            return new GetTopicRequest(follower.getTopicId(), null);
                        }
                        ((StreamAdapter) mAdapter).hideHashtagDetailCardOnSearchResultPage();
                        return null;
                    }).onSuccess(topic -> ((StreamAdapter) mAdapter).showHashtagDetailCardOnSearchResultPage(topic, this))
                    .onError(e -> ((StreamAdapter) mAdapter).hideHashtagDetailCardOnSearchResultPage())
                    .addToQueue();
        } else {
            ((StreamAdapter) mAdapter).hideHashtagDetailCardOnSearchResultPage();
        }
    }

    @Override
    public void onDataArrive(Class<?> contentClass, List<SearchResult> newField, int totalCount) {
        // The callback's arguments are not used; the list is rebuilt from whatever the presenter
        // now stores for this tab.
        setValue();
        showNormalView();
    }

    @SuppressWarnings("ConstantConditions")
    private void setValue() {
        // The adapter is cleared and refilled each time from the presenter's pair, whose first
        // value is the result list and whose second is the total count.
        mAdapter.clear();
        List<SearchResult> listData = (List<SearchResult>) mDataPresenter.getResultData(mContentClass).first;
        // Posts are wrapped in StreamMessage for the stream adapter. A null list returns before
        // the total count is updated.
        if (mContentClass == Message.class) {
            List<StreamMessage> streamMessages = new ArrayList<>();
            if (listData == null) {
                return;
            }
            for (SearchResult result : listData) {
                streamMessages.add(new StreamMessage((Message) result));
            }
            mAdapter.add(streamMessages);
        } else {
            mAdapter.add(listData);
        }
        // A missing total is treated as 0, which also stops endless scrolling.
        Integer totalCount = (Integer) mDataPresenter.getResultData(mContentClass).second;
        updateTotalCount(totalCount != null ? totalCount : 0);
    }

    @Override
    public void onFollowButtonClick(View view, Topic topic) {
        RequestFlow.create()
                .request(new UpdateTopicFollowerRequest(topic.getName(), !topic.isFollowing(), null))
                .onError(e -> {
                    if (topic.isFollowing()) {
                        ToastUtil.showShort(R.string.could_not_unfollow_topic);
                    } else {
                        ToastUtil.showShort(R.string.could_not_follow_topic);
                    }
                })
                .request(new GetTopicRequest(topic.getId(), null))
                .onSuccess(fetchedTopic -> {
                    if (mAdapter instanceof StreamAdapter) {
                        ((StreamAdapter) mAdapter).showHashtagDetailCardOnSearchResultPage(fetchedTopic, this);
                    }
                }).onError(e -> {
                    ToastUtil.showShort(R.string.error_general);
                }).onCancel(() -> {
                    // Do nothing here.
                })
                .addToQueue();
    }

    /**
     * The "discover" tab opens the resource filter screen with the presenter's filters. Other tabs
     * open the general filter screen with the tab's filters and the current selection, using a
     * shared element transition named "filter".
     */
    public void showFilterActivity(View view) {
        if (mActivity == null) {
            return;
        }

        SearchTabParam searchs = mDataPresenter.getPageParams(mPosition);
        if (searchs.getTabResultType().equals("discover")) {
            startActivityForResult(SearchFilterActivity.createIntent(getActivity(),
                    mDataPresenter.getSearchFilters()), REQUEST_CODE_RESOURCE_FILTER);
        } else {
            if (getActivity() != null) {
                startActivityForResult(com.edmodo.search.filter.SearchFilterActivity.createIntent(getContext(),
                        searchs.getFilterDialogTitle(), searchs.getFilters(), mSelectedFilters), REQUEST_CODE_FILTER, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "filter").toBundle());
            }
        }
    }


    /**
     * Keeps the total for the scroll check and hands it to the adapter, which must implement
     * ISearchAdapter for this cast to work.
     */
    private void updateTotalCount(int totalCount) {
        mTotalCount = totalCount;
        ((ISearchAdapter) mAdapter).setTotalCount(totalCount);
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The selected list is copied into an array to fit SearchTabParam's varargs constructor. A
        // null selection gives a param with no filters, and the new param replaces the filters on
        // the presenter's current query.
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                mSelectedFilters = data.getParcelableArrayListExtra("search_selects");
                int currentPage = mControl.getCurrentPage();
                SearchTabParam oldParam = mDataPresenter.getPageParams(currentPage);
                SearchFilter[] filters = null;
                if (mSelectedFilters != null) {
                    filters = new SearchFilter[mSelectedFilters.size()];
                    for (int i = 0; i < mSelectedFilters.size(); i++) {
                        filters[i] = mSelectedFilters.get(i);
                    }
                }
                SearchTabParam newParam = new SearchTabParam(oldParam.getTabTitle(), oldParam.getTabResultType(),
                        oldParam.getFilterDialogTitle(), filters);
                mDataPresenter.changeFilter(mDataPresenter.getQuery(), newParam);
                // The loading view stays until a later onDataArrive or successful page load calls
                // showNormalView.
                showLoadingView();
            }
        } else if (requestCode == REQUEST_CODE_RESOURCE_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen value is wrapped in a single SearchFilter carrying a "filters" URL
                // parameter, which replaces the tab's filters in the new param.
                String selectedTitle = data.getStringExtra("filters");
                SearchTabParam oldParam = mDataPresenter.getPageParams(mPosition);
                SearchUrlParam searchUrlParam = new SearchUrlParam("filters", selectedTitle);
                SearchFilter searchFilter = new SearchFilter("", "", searchUrlParam);
                mDataPresenter.setPageParams(mPosition, oldParam);
                SearchTabParam newParam = new SearchTabParam(oldParam.getTabTitle(), oldParam.getTabResultType(),
                        oldParam.getFilterDialogTitle(), searchFilter);
                mDataPresenter.changeFilter(mDataPresenter.getQuery(), newParam);
                showLoadingView();
            }
        }
    }
}
