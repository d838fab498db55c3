/*
 * Shows one tab of search results in a list, choosing the adapter and result class from the tab's
 * SearchPages value and reading results from a SearchResultPresenter that the hosting
 * SearchableActivity's control shares across tabs. getData sends a GetSearchResultsRequest; on
 * success the presenter stores the results under the tab's content class, and setValue rebuilds
 * the adapter from that store. The presenter can also push updates through onDataArrive, which
 * takes the same rebuild path. Query changes come from the QueryStringHolder activity, and filter
 * choices come back through onActivityResult, both asking the presenter to search again. onCreate
 * must set mPosition before onViewCreated uses it, and onDestroyView undoes the registrations made
 * in initAdapter.
 */
package com.edmodo.app.page.search.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.SearchParameters
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.topics.TopicFollower
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetSearchResultsRequest
import com.edmodo.app.model.network.get.GetTopicFollowerRequest
import com.edmodo.app.model.network.get.GetTopicRequest
import com.edmodo.app.model.network.put.UpdateTopicFollowerRequest
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.data.SearchTabParam
import com.edmodo.app.page.search.data.SearchUrlParam
import com.edmodo.app.page.search.filter.DynamicSearchFilterActivity
import com.edmodo.app.page.search.filter.StaticSearchFilterActivity
import com.edmodo.app.page.search.view.PageResultsAdapter
import com.edmodo.app.page.search.view.ResourceResultsAdapter
import com.edmodo.app.page.search.view.SearchResultsAdapter
import com.edmodo.app.page.search.view.StreamResultAdapter
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.applyArguments

class SearchSingleResultFragment :
        BaseFragment(),
        BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        SearchResultPresenter.SearchResultListener,
        HashtagDetailCardViewHolder.HashtagDetailCardViewListener,
        QueryStringObserver {

    /**
     * Concrete type depends on the tab's page; stays null when the host is not a
     * SearchableActivity or the page is not one of the four handled in initAdapter.
     */
    internal var mAdapter: BaseRecyclerAdapter<*>? = null
    /**
     * Created in initAdapter and reset after each successful first-page load.
     */
    private var mScrollListener: EndlessScrollListener? = null

    /**
     * Both come from the host activity's control in onViewCreated; while they are null, most calls
     * below do nothing.
     */
    private var mDataPresenter: SearchResultPresenter? = null
    private var mControl: IFragmentControl? = null
    private var mMessageCallback: MessageCallback? = null

    /**
     * Tab index, read in onCreate and used to look up this tab's page and search parameters.
     */
    private var mPosition: Int = 0
    /**
     * Key for this tab's results in the presenter; Message also makes setValue wrap each result in
     * a StreamMessage.
     */
    private var mContentClass: Class<*>? = null
    /**
     * Server total, compared with the adapter's list size to decide whether scrolling loads
     * another page.
     */
    private var mTotalCount: Int = 0

    /**
     * Filters picked in the static filter screen; sent with every request and cleared when the
     * query changes.
     */
    private var mSelectedFilters: ArrayList<SearchFilter>? = null

    /**
     * Last request sent; cleared on success but kept on error so the footer retry can queue the
     * same request again; cancelled in onDestroyView.
     */
    private var mLoadingRequest: EdmodoRequest<*>? = null

    override fun getLayoutId() = R.layout.search_results_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before initAdapter because the post-tab adapter takes this callback.
        mMessageCallback = SearchItemMessageCallback(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isEnabled = true

        val activity = activity
        if (activity is SearchableActivity) {
            mControl = activity.control
            mDataPresenter = mControl?.dataPresenter
            initAdapter()
            // Fills the list from results the presenter may already hold, so the tab shows data
            // without a new request.
            setValue()
        }
        // Called even when the host is not searchable; it returns early unless this is the post
        // tab.
        checkAndLoadHashtagCard()
    }

    /**
     * Pull to refresh reloads page 1 without the full-screen loading view, since the swipe
     * indicator already shows progress.
     */
    override fun onRefresh() {
        getData(1, shouldShowLoading = false)
    }

    override fun onErrorRetryButtonClick(v: View) {
        getData(1, shouldShowLoading = true)
    }

    /**
     * Page numbers start at 1: page 1 replaces this tab's stored results and later pages append to
     * them.
     */
    private fun getData(page: Int, shouldShowLoading: Boolean) {
        if (shouldShowLoading) showLoadingView()
        val query = mDataPresenter?.query
        val pageParams = mDataPresenter?.getPageParams(mPosition)

        if (page > 1) {
            // Footer status 1 is set only when loading a later page; success sets 0 and a failure
            // with results already shown sets 2.
            mAdapter?.setFooterStatus(1)
        }
        val request = GetSearchResultsRequest(
                object : NetworkCallbackWithHeaders<List<SearchResult>>() {
                    override fun onSuccess(
                            response: List<SearchResult>?,
                            headers: Map<String, String>?) {
                        mLoadingRequest = null

                        // Clearing only on page 1 lets a refresh replace the list instead of
                        // doubling it, and resets the scroll listener for the new result set.
                        if (page == 1) {
                            mScrollListener?.reset()
                            mDataPresenter?.clearResult(mContentClass)
                        }

                        mDataPresenter?.appendResult(mContentClass, response)
                        // Rebuilds the whole list from the presenter rather than adding only this
                        // response.
                        setValue()
                        showNormalView()
                        setRefreshing(false)

                        mAdapter?.setFooterStatus(0)
                    }

                    override fun onError(error: NetworkError) {
                        // The failed request stays held, so the footer retry can queue it again.
                        NetworkErrorHandler.showToast(error)

                        // The full error view appears only when this tab has no stored results;
                        // otherwise the list stays and only the footer reports the failure.
                        if (mDataPresenter != null && !mDataPresenter!!.hasResult(
                                    mContentClass)) {
                            showErrorView()
                        } else {
                            mAdapter?.setFooterStatus(2)
                        }
                        setRefreshing(false)
                    }
                },
                SearchParameters(query, pageParams?.tabResultType, mSelectedFilters, page))
        // Replaces the previous reference without cancelling the earlier request.
        mLoadingRequest = request
        mLoadingRequest?.addToQueue(this)
    }

    private fun initAdapter() {
        // With no page at this index, or a page not handled below, nothing is set up: no adapter,
        // scroll listener or presenter registration.
        val page = mControl?.getPageByIndex(mPosition) ?: return

        when (page) {
            SearchPages.PAGE_PEOPLE -> {
                mAdapter = SearchResultsAdapter(mControl, activity, this)
                mContentClass = UserSearchResult::class.java
            }

            SearchPages.PAGE_RESOURCES -> {
                val adapter = ResourceResultsAdapter(mControl, activity, this)
                adapter.addOrgResourceSwitchHeader()
                mAdapter = adapter
                mContentClass = ResourceResult::class.java
            }

            SearchPages.PAGE_POST -> {
                mAdapter = StreamResultAdapter(mControl, this, mMessageCallback)
                mContentClass = Message::class.java
            }

            SearchPages.PAGE_PAGE -> {
                mAdapter = PageResultsAdapter(mControl, activity, this)
                mContentClass = PageResult::class.java
            }

            else -> return
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        // canLoadMoreData compares the server total with the items shown: with a total of 45 and
        // 20 items shown it loads the next page, and at 45 it stops.
        mScrollListener = object : EndlessScrollListener() {
            override fun canLoadMoreData(): Boolean {
                return mTotalCount > (mAdapter?.listSize ?: 0)
            }

            override fun onLoadingMoreData(page: Int) {
                getData(page, shouldShowLoading = false)
            }

            override fun getItemCount(): Int {
                return mAdapter?.listSize ?: 0
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(mScrollListener!!)

        // Registers for presenter pushes keyed by the content class; removed in onDestroyView.
        if (mContentClass != null) {
            mDataPresenter?.addSearchResultListener(mContentClass!!, this)
        }

        // Lets the activity notify this tab of query changes; unregistered in onDestroyView.
        if (activity is QueryStringHolder) {
            (activity as QueryStringHolder).registerQueryStringObserver(this)
        }
    }

    /**
     * Undoes initAdapter's registrations and cancels the pending request so its callback does not
     * run against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mContentClass != null) {
            mDataPresenter?.removeSearchResultListener(mContentClass!!, this)
        }
        (activity as? QueryStringHolder)?.unregisterQueryStringObserver(this)

        mLoadingRequest?.cancel()
        mLoadingRequest = null

        mAdapter?.release()
    }

    /**
     * The header retry starts over from page 1.
     */
    override fun onErrorHeaderRetryClicked() {
        getData(1, shouldShowLoading = false)
    }

    /**
     * The footer retry queues the held request again, with the same page and parameters as the one
     * that failed.
     */
    override fun onErrorFooterRetryClicked() {
        mLoadingRequest?.addToQueue(this)
    }

    /**
     * Only the visible tab starts a new search, and only when the query changed or none was set;
     * the other tabs get the new results through onDataArrive.
     */
    override fun onQueryStringChanged(queryString: String?) {
        val oldQuery = mDataPresenter?.query
        if (mPosition == mControl?.currentPage) {
            if (oldQuery == null || oldQuery != queryString) {
                // Skipped when no adapter exists; otherwise the list and chosen filters are
                // cleared before new results arrive, and a stream adapter also gets the new
                // keyword.
                mAdapter?.let {
                    (it as? StreamAdapter)?.setKeyword(queryString)

                    mDataPresenter?.searchAll(queryString)
                    mControl?.showLoadingView()

                    mSelectedFilters = null
                    mAdapter?.clear()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
        // Runs for every tab, whether or not the query changed.
        checkAndLoadHashtagCard()
    }

    /**
     * Applies only to the post tab with a StreamAdapter inside a QueryStringHolder activity; every
     * other case returns at once.
     */
    private fun checkAndLoadHashtagCard() {
        val activity = activity
        val adapter = mAdapter
        val page = mControl?.getPageByIndex(mPosition)
        if (activity !is QueryStringHolder ||
                adapter !is StreamAdapter ||
                page != SearchPages.PAGE_POST) {
            return
        }

        val queryString = activity.queryString
        // A non-hashtag query hides the card; a hashtag query chains two requests, finding the
        // topic follower by topic name and then the topic by its id.
        if (!HashtagUtil.isHashtag(queryString)) {
            adapter.hideHashtagDetailCardOnSearchResultPage()
        } else {
            val getTopicFollower = GetTopicFollowerRequest(
                    HashtagUtil.hashtagToTopicName(queryString),
                    object : NetworkCallback<TopicFollower?>() {
                        override fun onSuccess(response: TopicFollower?) {
                            // A missing follower or a topic id of 0 or less hides the card instead
                            // of fetching the topic.
                            if (response != null && response.topicId > 0) {
                                GetTopicRequest(
                                        response.topicId,
                                        object : NetworkCallback<Topic?>() {
                                            override fun onSuccess(topic: Topic?) {
                                                // The card is shown only when the topic loads and
                                                // the user is not a student; every failure path
                                                // hides it.
                                                if (topic != null && !Session.isStudent()) {
                                                    adapter.showHashtagDetailCardOnSearchResultPage(
                                                            topic,
                                                            fragment)
                                                } else {
                                                    adapter.hideHashtagDetailCardOnSearchResultPage()
                                                }
                                            }

                                            override fun onError(error: NetworkError) {
                                                adapter.hideHashtagDetailCardOnSearchResultPage()
                                            }
                                        }
                                ).addToQueue(fragment)
                            } else {
                                adapter.hideHashtagDetailCardOnSearchResultPage()
                            }
                        }

                        override fun onError(error: NetworkError) {
                            adapter.hideHashtagDetailCardOnSearchResultPage()
                        }
                    })
            getTopicFollower.addToQueue(this)
        }
    }

    /**
     * The arguments are not used; the list is rebuilt from the presenter's stored data.
     */
    override fun onDataArrive(clazz: Class<*>?, data: List<SearchResult>?, total: Int) {
        setValue()
        showNormalView()
        setRefreshing(false)
    }

    /**
     * Clears and refills the adapter from the presenter each time, so it can run after any change
     * to the stored results.
     */
    private fun setValue() {
        mAdapter?.clear()

        val rs = mDataPresenter?.getResultData(mContentClass)
        // The presenter returns a pair: first holds the result list and second the server total.
        val results = rs?.first as List<SearchResult>?

        if (mContentClass == Message::class.java) {
            // Message results are wrapped as StreamMessage items because the post tab's adapter
            // holds those.
            val dataList = ArrayList<StreamMessage>()
            results ?: return
            for (result in results) {
                dataList.add(StreamMessage(result as Message))
            }
            (mAdapter as? BaseRecyclerAdapter<StreamMessage>)?.add(dataList)
        } else {
            (mAdapter as? BaseRecyclerAdapter<SearchResult>)?.add(results)
        }
        // A missing pair gives a total of 0, which stops further paging.
        updateTotalCount(mDataPresenter?.getResultData(mContentClass)?.second ?: 0)
    }

    /**
     * Toggles the follow state; on success it fetches the topic again and redraws the hashtag card
     * with the returned topic, posting a follower change event when the adapter is a
     * StreamAdapter.
     */
    override fun onFollowButtonClick(view: View, topic: Topic) {
        // If the user is unfollowing this hashtag, follow will be set to false
        val updateTopicRequest = UpdateTopicFollowerRequest(
                topic.name,
                !topic.isFollowing,
                object : NetworkCallback<TopicFollower?>() {
                    override fun onSuccess(response: TopicFollower?) {
                        GetTopicRequest(
                                topic.id,
                                object : NetworkCallback<Topic?>() {
                                    override fun onSuccess(topic: Topic?) {
                                        topic?.let {
                                            if (mAdapter is StreamAdapter) {
                                                EventBusUtil.post(SubscribeEvent.TopicFollowerChanged(
                                                        topic.name,
                                                        !topic.isFollowing)
                                                )
                                                (mAdapter as? StreamAdapter)?.showHashtagDetailCardOnSearchResultPage(
                                                        topic,
                                                        fragment
                                                )
                                            }
                                        }
                                    }
                                }
                        ).addToQueue(fragment)
                    }

                    override fun onError(error: NetworkError) {
                        // The error toast depends on the state before the click: a followed topic
                        // means the unfollow failed.
                        if (topic.isFollowing) {
                            ToastUtil.showShort(R.string.could_not_unfollow_topic)
                        } else {
                            ToastUtil.showShort(R.string.could_not_follow_topic)
                        }
                    }
                })
        updateTopicRequest.addToQueue(this)
    }

    /**
     * Returns without action when the fragment is detached or no view is given to animate from.
     */
    fun showFilterActivity(attachView: View?) {
        val activity = activity ?: return
        if (attachView == null) return

        val pageParams: SearchTabParam? = mDataPresenter?.getPageParams(mPosition)

        // Tabs of type "discover" or "private_discover" open the dynamic filter screen with the
        // presenter's filters; all other tabs open the static screen with the tab's filter list
        // and current picks, animated from attachView.
        if (pageParams?.tabResultType == "discover" ||
                pageParams?.tabResultType == "private_discover") {
            val title: String? = activity.getString(R.string.filter_title)

            val intent = DynamicSearchFilterActivity.createIntent(title,
                    mDataPresenter?.searchFilters)

            startActivityForResult(intent, REQUEST_CODE_RESOURCE_FILTER)

        } else {
            val title = pageParams?.filterDialogTitle
            val filters = pageParams?.filters

            val intent = StaticSearchFilterActivity.createIntent(title, filters, mSelectedFilters)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, attachView, "filter")
            startActivityForResult(intent, REQUEST_CODE_FILTER, options.toBundle())
        }
    }

    /**
     * Also passes the total to adapters that implement ISearchAdapter, then redraws the list.
     */
    private fun updateTotalCount(count: Int) {
        mTotalCount = count
        (mAdapter as? ISearchAdapter)?.setTotalCount(count)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_FILTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned filters replace the tab's filters in a new SearchTabParam, and
                    // changeFilter runs the search again with the current query.
                    mSelectedFilters = data?.getParcelableArrayListExtra<SearchFilter>(
                            "search_selects")

                    // Uses the control's current page rather than mPosition, falling back to 0
                    // when there is no control.
                    val position = mControl?.currentPage ?: 0
                    val pageParams = mDataPresenter?.getPageParams(position)
                    val newPageParams = SearchTabParam(
                            pageParams?.tabTitle,
                            pageParams?.tabResultType,
                            pageParams?.filterDialogTitle,
                            pageParams?.searchPage,
                            *mSelectedFilters?.toTypedArray() ?: emptyArray()
                    )
                    mDataPresenter?.changeFilter(
                            mDataPresenter?.query,
                            newPageParams)
                    showLoadingView()
                }
            }

            REQUEST_CODE_RESOURCE_FILTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned string is wrapped in one SearchFilter whose URL parameter is
                    // named "filters".
                    val filterValue = data?.getStringExtra("filters")

                    val pageParams = mDataPresenter?.getPageParams(mPosition)
                    val selectedFilter = SearchFilter("", "",
                            SearchUrlParam("filters", filterValue))

                    mDataPresenter?.setPageParams(mPosition, pageParams)

                    val newPageParams = SearchTabParam(
                            pageParams?.tabTitle,
                            pageParams?.tabResultType,
                            pageParams?.filterDialogTitle,
                            pageParams?.searchPage,
                            selectedFilter)

                    mDataPresenter?.changeFilter(
                            mDataPresenter?.query,
                            newPageParams)
                    showLoadingView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over the arguments, so a restored fragment keeps its tab; a
        // missing key gives position 0.
        val bundle = savedInstanceState ?: arguments
        bundle?.let { mPosition = bundle.getInt(KEY_POSITION) }
    }

    /**
     * Saved so onCreate can restore the tab index after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_POSITION, mPosition)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Request codes tell onActivityResult which filter screen returned.
         */
        private const val REQUEST_CODE_FILTER = 1
        private const val REQUEST_CODE_RESOURCE_FILTER = 2
        private const val KEY_POSITION = "position"

        /**
         * The tab index goes into the arguments, where onCreate reads it.
         */
        @JvmStatic
        fun newInstance(position: Int) = SearchSingleResultFragment().applyArguments {
            putInt(KEY_POSITION, position)
        }
    }
}
