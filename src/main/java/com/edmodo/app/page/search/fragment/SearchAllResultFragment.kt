/*
 * Builds a combined search results page with four short lists: resources, posts, people and pages.
 * Each list is filled from the data presenter held by the hosting SearchableActivity's control.
 * onViewCreated gives each RecyclerView an adapter and, once per fragment instance, adds one
 * result listener per result class to the presenter. Each listener calls setValue, which reloads
 * all four lists from the presenter's stored results, shows at most three rows per list, and picks
 * the normal or no-data view from the summed totals. Refresh, retry and query changes all reach
 * the presenter through getData, and the results come back through those listeners.
 */
package com.edmodo.app.page.search.fragment

import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.view.PageResultsAdapter
import com.edmodo.app.page.search.view.ResourceResultsAdapter
import com.edmodo.app.page.search.view.SearchResultsAdapter
import com.edmodo.app.page.search.view.StreamResultAdapter
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * Use the SearchAllResultFragment.newInstance factory method to
 * create an instance of this fragment.
 */
class SearchAllResultFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener, QueryStringObserver {
    /**
     * Set only when the activity is a SearchableActivity; while it stays null, setValue shows no
     * rows and refresh or query changes start no search.
     */
    private var mControl: IFragmentControl? = null

    private var mAdapterResources: ResourceResultsAdapter? = null
    private var mAdapterPost: StreamResultAdapter? = null
    private var mAdapterPeople: SearchResultsAdapter? = null
    private var mAdapterPages: PageResultsAdapter? = null
    private var mMessageCallback: MessageCallback? = null
    /**
     * Fragment fields outlive onDestroyView, so this flag stops a second onViewCreated from adding
     * the four presenter listeners again.
     */
    private var mResultListenersAdded = false

    override fun getLayoutId(): Int = R.layout.search_all_results_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new callback is built for each view and handed to the posts adapter below.
        mMessageCallback = SearchItemMessageCallback(this)

        // Both the normal and the no-data containers accept the pull gesture, so a refresh can
        // start from either state.
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isEnabled = true
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.no_data_view)?.isEnabled = true

        this.requireView().findViewById<RecyclerView>(R.id.rv_resources)?.layoutManager = LinearLayoutManager(this.context)
        this.requireView().findViewById<RecyclerView>(R.id.rv_posts)?.layoutManager = LinearLayoutManager(this.context)
        this.requireView().findViewById<RecyclerView>(R.id.rv_people)?.layoutManager = LinearLayoutManager(this.context)
        this.requireView().findViewById<RecyclerView>(R.id.rv_pages)?.layoutManager = LinearLayoutManager(this.context)

        activity.let { m ->
            if (m is SearchableActivity) {
                mControl = m.control
                // On the first view creation the flag is false and the presenter is returned;
                // after the view is recreated the flag is true, this yields null, and every
                // addSearchResultListener below is skipped while the adapters are still rebuilt.
                val dataPresenter = mControl?.dataPresenter?.takeUnless { mResultListenersAdded }
                // The flag becomes true only if a presenter was found, so a view created before
                // the presenter exists can still register the listeners later.
                mResultListenersAdded = mResultListenersAdded || dataPresenter != null

                mAdapterResources = ResourceResultsAdapter(mControl, m, this)
                this.requireView().findViewById<RecyclerView>(R.id.rv_resources)?.adapter = mAdapterResources
                mAdapterResources?.setStyle(1)
                mAdapterResources?.addFooterItemDirectly(2004, null)

                // Each listener ignores its payload and calls setValue, so a result of any one
                // class redraws all four sections.
                dataPresenter?.addSearchResultListener(ResourceResult::class.java,
                        object : SearchResultPresenter.SearchResultListener {
                    override fun onDataArrive(c: Class<*>, data: MutableList<SearchResult>, flag: Int) {
                        setValue()
                    }
                })

                mAdapterPost = StreamResultAdapter(mControl, this, mMessageCallback)
                this.requireView().findViewById<RecyclerView>(R.id.rv_posts)?.adapter = mAdapterPost
                mAdapterPost?.setStyle(1)
                mAdapterPost?.addFooterItemDirectly(2125, null)

                dataPresenter?.addSearchResultListener(Message::class.java,
                        object : SearchResultPresenter.SearchResultListener {
                    override fun onDataArrive(c: Class<*>, data: MutableList<SearchResult>, flag: Int) {
                        setValue()
                    }
                })

                mAdapterPeople = SearchResultsAdapter(mControl, m, this)
                this.requireView().findViewById<RecyclerView>(R.id.rv_people)?.adapter = mAdapterPeople
                mAdapterPeople?.setStyle(1)
                mAdapterPeople?.addFooterItemDirectly(2004, null)

                dataPresenter?.addSearchResultListener(UserSearchResult::class.java,
                        object : SearchResultPresenter.SearchResultListener {
                    override fun onDataArrive(c: Class<*>, data: MutableList<SearchResult>, flag: Int) {
                        setValue()
                    }
                })

                mAdapterPages = PageResultsAdapter(mControl, m, this)
                this.requireView().findViewById<RecyclerView>(R.id.rv_pages)?.adapter = mAdapterPages
                mAdapterPages?.setStyle(1)
                mAdapterPages?.addFooterItemDirectly(2004, null)

                dataPresenter?.addSearchResultListener(PageResult::class.java,
                        object : SearchResultPresenter.SearchResultListener {
                    override fun onDataArrive(c: Class<*>, data: MutableList<SearchResult>, flag: Int) {
                        setValue()
                    }
                })
            }
        }

        // Paired with the unregister in onDestroyView, so each view registers the observer exactly
        // once.
        if (activity is QueryStringHolder) {
            (activity as QueryStringHolder).registerQueryStringObserver(this)
        }

        // The loading view stays up until results arrive; if the presenter already holds data, for
        // example after the view is recreated, setValue replaces it at once.
        showLoadingView()
        if (mControl?.dataPresenter?.existData() == true) {
            setValue()
        }
    }

    /**
     * Pull-to-refresh runs the search again without switching to the loading view, unlike the
     * error retry below.
     */
    override fun onRefresh() {
        refreshData(false)
    }

    override fun onErrorRetryButtonClick(v: View) {
        refreshData(true)
    }

    override fun onErrorHeaderRetryClicked() {

    }

    override fun onErrorFooterRetryClicked() {

    }

    /**
     * The adapters are released with the view, and the query observer registered in
     * onViewCreated is unregistered. mControl and the presenter listeners are left as they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? QueryStringHolder)?.unregisterQueryStringObserver(this)

        mAdapterPost?.release()
        mAdapterPeople?.release()
        mAdapterPages?.release()
        mAdapterResources?.release()
    }

    override fun getNoDataViewId() = R.id.no_data_view

    private fun setValue() {
        // Presenter listeners outlive the view, so a result can arrive after onDestroyView;
        // returning here keeps the requireView calls below from throwing.
        if (view == null) return
        // All four sections are updated before the view state is chosen. The sum uses the
        // presenter's totals, not the shown rows: totals of 0 posts, 5 resources, 0 pages and 0
        // people give 5, so the normal view appears with only the resources list visible.
        val postSize = setPostValue()
        val resourceSize = setResourceValue()
        val pageSize = setPageValue()
        val peopleSize = setPeopleValue()

        if (postSize + resourceSize + pageSize + peopleSize > 0) {
            this.showNormalView()
        } else {
            this.showNoDataView()
        }

        // Stops the swipe indicator whether the result was data or no data.
        setRefreshing(false)
    }

    private fun setResourceValue() : Int {
        // The presenter's pair is rebuilt with a null total replaced by 0, and is dropped entirely
        // when its list is null, which leaves count at 0.
        val resourceResult =
                mControl?.dataPresenter?.getResultData(ResourceResult::class.java)?.let { result ->
            result.first?.let { data ->
                return@let Pair(data, result.second ?: 0)
            }
        }

        var count = 0
        resourceResult?.let { result ->
            var data = result.first ?: return count
            count = result.second ?: 0

            // With 7 results only the first MAX_ITEM_COUNT (3) are shown; the adapter still
            // receives the full total below.
            if (data.size > MAX_ITEM_COUNT) {
                data = data.subList(0, MAX_ITEM_COUNT)
            }

            mAdapterResources?.clear()
            mAdapterResources?.setList(data)

            // Visibility follows the reported total, not the list size, so a total of 0 hides the
            // list even though rows were just set; with a total of 12 the adapter gets 12 while it
            // shows 3 rows.
            if (count > 0) {
                this.requireView().findViewById<RecyclerView>(R.id.rv_resources)?.visibility = View.VISIBLE
                mAdapterResources?.setTotalCount(count)
            } else {
                this.requireView().findViewById<RecyclerView>(R.id.rv_resources)?.visibility = View.GONE
            }
        }

        return count
    }

    private fun setPageValue() : Int {
        // Same derivation as in setResourceValue, applied to page results.
        val pageResult =
                mControl?.dataPresenter?.getResultData(PageResult::class.java)?.let { result ->
            result.first?.let { data ->
                return@let Pair(data, result.second ?: 0)
            }
        }

        var count = 0
        pageResult?.let { result ->
            var data = result.first ?: return count
            count = result.second ?: 0

            if (data.size > MAX_ITEM_COUNT) {
                data = data.subList(0, MAX_ITEM_COUNT)
            }

            mAdapterPages?.clear()
            mAdapterPages?.setList(data)

            if (count > 0) {
                this.requireView().findViewById<RecyclerView>(R.id.rv_pages)?.visibility = View.VISIBLE
                mAdapterPages?.setTotalCount(count)
            } else {
                this.requireView().findViewById<RecyclerView>(R.id.rv_pages)?.visibility = View.GONE
            }
        }

        return count
    }

    private fun setPeopleValue() : Int {
        // Same derivation as in setResourceValue, applied to people results.
        val peopleResult =
                mControl?.dataPresenter?.getResultData(UserSearchResult::class.java)?.let { result ->
                    result.first?.let { data ->
                        return@let Pair(data, result.second ?: 0)
                    }
                }

        var count = 0
        peopleResult?.let { result ->
            var data = result.first ?: return count
            count = result.second ?: 0

            if (data.size > MAX_ITEM_COUNT) {
                data = data.subList(0, MAX_ITEM_COUNT)
            }

            mAdapterPeople?.clear()
            mAdapterPeople?.setList(data)

            if (count > 0) {
                this.requireView().findViewById<RecyclerView>(R.id.rv_people)?.visibility = View.VISIBLE
                mAdapterPeople?.setTotalCount(count)
            } else {
                this.requireView().findViewById<RecyclerView>(R.id.rv_people)?.visibility = View.GONE
            }
        }

        return count
    }

    private fun setPostValue() : Int {
        // Same derivation as in setResourceValue, applied to message results.
        val searchResult =
                mControl?.dataPresenter?.getResultData(Message::class.java)?.let { result ->
            result.first?.let { data ->
                return@let Pair(data, result.second ?: 0)
            }
        }

        var count = 0
        searchResult?.let { result ->
            var data = result.first ?: return count
            count = result.second ?: 0

            if (data.size > MAX_ITEM_COUNT) {
                data = data.subList(0, MAX_ITEM_COUNT)
            }

            mAdapterPost?.clear()
            // Entries that are not Message are dropped, so fewer than three rows may show while
            // count stays the presenter's total; each remaining message is wrapped in a
            // StreamMessage for the stream adapter.
            val list = data.mapNotNull { result -> result as? Message }
                    .map { message -> StreamMessage(message) }
            mAdapterPost?.add(list)

            if (count > 0) {
                this.requireView().findViewById<RecyclerView>(R.id.rv_posts)?.visibility = View.VISIBLE
                mAdapterPost?.setTotalCount(count)
            } else {
                this.requireView().findViewById<RecyclerView>(R.id.rv_posts)?.visibility = View.GONE
            }
        }

        return count
    }
    
    /**
     * Reruns the presenter's last query; when it has none, nothing is searched and no loading view
     * is shown.
     */
    private fun refreshData(shouldShowLoading: Boolean) {
        mControl?.dataPresenter?.query?.let { query ->
            getData(query, shouldShowLoading)
        }
    }

    /**
     * The search is sent before the loading view is shown; it is replaced later when a result
     * listener calls setValue.
     */
    private fun getData(query: String?, showLoading: Boolean) {
        query?.let { q ->
            mControl?.dataPresenter?.searchAll(q)

            if (showLoading) {
                showLoadingView()
            }
        }
    }

    /**
     * A search starts only when the control's current page is 0 and the new query is non-null and
     * differs from the presenter's query: with "math" stored, "math" again does nothing, while
     * "science" searches and shows the loading view.
     */
    override fun onQueryStringChanged(queryString: String?) {
        val query = mControl?.dataPresenter?.query
        mControl?.let { control ->
            if (control.getCurrentPage() == 0 &&
                    queryString != null && queryString != query) {
                getData(queryString, true)
            }
        }
    }

    companion object {
        /**
         * The number of rows each section shows, whatever total the presenter reports.
         */
        private const val MAX_ITEM_COUNT = 3

        @JvmStatic
        fun newInstance() = SearchAllResultFragment()
    }
}
