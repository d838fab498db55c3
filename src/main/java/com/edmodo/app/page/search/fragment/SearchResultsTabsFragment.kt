/*
 * Shows search results as swipeable tabs, with one child fragment per tab, and drives them through
 * a SearchResultPresenter. onCreate reads the query and origin page from the arguments, creates
 * the presenter, gives it the list of tab parameters and starts the search. The adapter takes its
 * page count and titles from that presenter, and it caches each child fragment by position so
 * later loading, error and filter calls reach that fragment. A candidate view lists past keywords
 * stored in SharedPref; picking one submits it as a new query through the hosting
 * SearchableActivity.
 */
package com.edmodo.app.page.search.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.data.SearchTabParam
import com.edmodo.app.page.search.data.SearchUrlParam
import com.edmodo.app.page.search.view.SearchResultTabAdapter
import com.edmodo.app.util.ABTestUtils
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.search.CandidateHolder
import com.edmodo.library.ui.search.CandidateView
import com.edmodo.library.ui.search.ICandidateDataProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlinx.android.synthetic.main.search_fragment.*
import org.json.JSONException
import org.matomo.sdk.extra.TrackHelper

class SearchResultsTabsFragment : SwipeableTabsFragment<SearchResultTabAdapter>(), IFragmentControl {

    /**
     * Read from the "query" argument; when it is non-empty, onCreate searches at once, the
     * candidate list starts hidden, and onlyShowOrgResource re-runs the search.
     */
    private var mQuery: String? = null
    private var mPresenter: SearchResultPresenter? = null
    /**
     * Chooses the result type of the resources tab through resourceResultType; onCreate sets it to
     * true only when the origin page is 1.
     */
    private var mIsOnlyShowOrgResource = false

    /**
     * Origin page from the "from_page" argument; 1 and 2 count as discover, and 1 also turns on
     * the org-only resource filter.
     */
    private var mFromPage = 0

    /**
     * Position-to-fragment cache; getItem and instantiateItem both write to it, so the loops over
     * all pages reach the same instances the pager shows.
     */
    private val mFragmentHashMap = HashMap<Int, Fragment>()

    private var mListener: CandidateStateChangeListener? = null

    /**
     * True for origin pages 1 and 2, and then onViewCreated opens the resources tab instead of the
     * first tab.
     */
    private val isFromDiscover: Boolean
        get() = mFromPage == 1 ||
                mFromPage == 2

    override fun getLayoutId(): Int {
        return R.layout.search_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps pages up to four positions away attached; since initSearchParams builds at most
        // five tabs (positions 0 to 4), every page stays alive.
        pager?.offscreenPageLimit = 4

        if (isFromDiscover) {
            // The resources tab is always built, so this is position 1; if the presenter has no
            // parameters, getPageIndex returns 0 and the first tab stays selected.
            pager?.currentItem = getPageIndex(SearchPages.PAGE_RESOURCES)
        }

        initCandidate()
    }

    private fun initCandidate() {
        // A query already exists, so the keyword list is hidden; showCandidate also tells the
        // listener through onHide.
        if (!mQuery.isNullOrEmpty()) {
            showCandidate(false)
        }

        cv_candidate?.setOnItemSelectedListener(object : CandidateView.OnItemSelectedListener {
            override fun onItemSelected(holder: CandidateHolder?) {
                (activity as? SearchableActivity)?.onQueryTextSubmit(holder?.keyword.toString())
                cv_candidate?.visibility = View.GONE
            }
        })

        cv_candidate?.setDataProvider(object : ICandidateDataProvider {
            override fun getReadObservable(): Observable<List<String>> {
                // Emits the stored keyword list once, only when the fragment has a context and the
                // list is non-empty; it always completes, so an empty history emits nothing.
                return Observable.create(object : ObservableOnSubscribe<List<String>> {
                    @Throws(JSONException::class)
                    override fun subscribe(subscriber: ObservableEmitter<List<String>>) {
                        if (context != null) {
                            val list = SharedPref.get(SharedPrefKey.SEARCH_KEYWORD)
                            if (list.isNotEmpty()) {
                                subscriber.onNext(list)
                            }
                        }
                        subscriber.onComplete()
                    }
                })
            }

            // Saves the given keyword list while the fragment is attached and completes without
            // emitting any item.
            override fun getWriteObservable(keywords: List<String>): Observable<Void> {
                return Observable.create(object : ObservableOnSubscribe<Void> {
                    override fun subscribe(subscriber: ObservableEmitter<Void>) {
                        if (context != null) {
                            SharedPref.set(SharedPrefKey.SEARCH_KEYWORD, keywords)
                        }
                        subscriber.onComplete()
                    }
                })
            }
        })
    }

    override fun createPagerAdapter(): SearchResultTabAdapter {
        // With this behavior only the current page reaches the resumed state; other attached pages
        // stop at started.
        return object : SearchResultTabAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this@SearchResultsTabsFragment) {
            override fun getItem(position: Int): Fragment {
                // Returns the cached fragment, or creates one for this position and caches it, so
                // repeated calls give the same instance.
                var fragment: Fragment? = mFragmentHashMap[position]
                if (fragment == null) {
                    // Position 0 is the combined results page; every other position gets a
                    // single-result fragment built from its position index.
                    if (position == 0) {
                        fragment = SearchAllResultFragment.newInstance()
                    } else {
                        fragment = SearchSingleResultFragment.newInstance(position)
                    }
                    mFragmentHashMap.put(position, fragment)
                }
                return fragment
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The pager may hand back a fragment restored by the fragment manager; cache that
                // instance so later lookups reach the visible page.
                val item = super.instantiateItem(container, position)
                // Only Fragment items are cached; the cache entry for this position is replaced by
                // the instance the pager returns.
                if (item is Fragment) {
                    mFragmentHashMap[position] = item
                }
                return item
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Titles come from the presenter's tab parameters; with no presenter the tab has
                // no title.
                return if (mPresenter != null) mPresenter!!.getPageTitle(position) else null
            }

            override fun getCount(): Int {
                // Reports no pages until the presenter exists.
                return if (mPresenter != null) mPresenter!!.pageCount else 0
            }
        }
    }

    fun setCandidateStateChangeListener(listener: CandidateStateChangeListener?) {
        mListener = listener
    }

    fun showCandidate(show: Boolean) {
        // Returns early when the view is already in the requested state, so the listener is not
        // told twice; when the view is null, it skips the visibility change but still calls the
        // listener.
        if (cv_candidate != null && (cv_candidate!!.visibility == View.VISIBLE) == show) {
            return
        }
        if (cv_candidate != null) {
            cv_candidate!!.isVisible = show
        }
        if (show) {
            if (mListener != null) {
                mListener!!.onShow()
            }
        } else {
            if (mListener != null) {
                mListener!!.onHide()
            }
        }
    }

    fun addKeyword(keyword: String?) {
        if (cv_candidate != null) {
            cv_candidate!!.addKeyword(keyword)
        }
    }

    /**
     * Pages missing from the tab list give -1 and are ignored; a missing presenter gives 0, which
     * switches to the first tab.
     */
    override fun selectPage(page: SearchPages) {
        val pageIndex = getPageIndex(page)
        if (pageIndex >= 0) {
            switchTab(pageIndex)
        }
    }

    /**
     * Falls back to PAGE_ALL_RESULT when the presenter, its parameters, the entry or the entry's
     * page is null.
     */
    override fun getPageByIndex(page: Int): SearchPages {
        return if (mPresenter != null && mPresenter!!.searchParams != null && mPresenter!!.searchParams[page] != null) {
            val tabParam = mPresenter!!.searchParams[page]
            tabParam.searchPage ?: SearchPages.PAGE_ALL_RESULT
        } else SearchPages.PAGE_ALL_RESULT
    }

    /**
     * Checks whether any tab parameter holds this page, comparing by reference; false when the
     * presenter or its parameters are missing.
     */
    override fun hasPage(page: SearchPages?): Boolean {
        if (mPresenter == null || mPresenter!!.searchParams == null) {
            return false
        }
        for (param in mPresenter!!.searchParams) {
            if (param.searchPage === page) {
                return true
            }
        }
        return false
    }

    /**
     * Marks the current single-result page as refreshing, stores the flag, and then, if there is a
     * query, gives the resources tab the new result type and re-runs the full search; the flag
     * must be set first, because resourceResultType reads it.
     */
    override fun onlyShowOrgResource(isChecked: Boolean) {
        val adapter = adapter
        val fragment = adapter.getItem(if (pager != null) pager!!.currentItem else 0)
        if (fragment is SearchSingleResultFragment) {
            fragment.setRefreshing(true)
        }
        mIsOnlyShowOrgResource = isChecked
        if (!mQuery.isNullOrEmpty()) {
            mPresenter?.getPageParams(SearchPages.PAGE_RESOURCES)?.setTabResultType(resourceResultType)
            mPresenter?.searchAll(mQuery)
        }
    }

    /**
     * Maps the org-only flag to the result_types value the resources tab sends.
     */
    private val resourceResultType : String
        get() {
            return if (mIsOnlyShowOrgResource) "private_discover" else "discover"
        }

    override fun isOnlyShowOrgResource(): Boolean {
        return mIsOnlyShowOrgResource
    }

    /**
     * Returns the position of the first matching tab. It returns 0, not -1, when there are no
     * parameters, and -1 when the page is absent. Example: with posts disabled the tabs are ALL,
     * RESOURCES, PEOPLE, PAGE, so PAGE_PEOPLE gives 2 and PAGE_POST gives -1.
     */
    override fun getPageIndex(page: SearchPages?): Int {
        var index = 0
        if (mPresenter == null || mPresenter!!.searchParams == null) {
            return index
        }
        for (param in mPresenter!!.searchParams) {
            if (param.searchPage === page) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Returns 0 for a null or unlisted page, which stands for no string resource.
     */
    override fun getFilterTitleRes(page: SearchPages?): Int {
        return when (page) {
            SearchPages.PAGE_ALL_RESULT -> R.string.filter_type_all_results
            SearchPages.PAGE_RESOURCES -> R.string.filter_type_resources
            SearchPages.PAGE_POST -> R.string.filter_type_messages
            SearchPages.PAGE_PEOPLE -> R.string.filter_type_people
            SearchPages.PAGE_PAGE -> R.string.filter_type_page
            else -> 0
        }
    }

    /**
     * Only single-result pages open a filter screen; on the combined results tab this does
     * nothing.
     */
    override fun showFilter(view: View) {
        val adapter = adapter
        val fragment = adapter.getItem(if (pager != null) pager!!.currentItem else 0)
        if (fragment is SearchSingleResultFragment) {
            fragment.showFilterActivity(view)
        }
    }

    override fun getDataPresenter(): SearchResultPresenter {
        // Throws if called before onCreate has created the presenter.
        return mPresenter!!
    }

    override fun getCurrentPage(): Int {
        return if (pager != null) pager!!.currentItem else 0
    }

    override fun showNormalView() {
        // Sends the state change to every page; getItem creates and caches fragments for positions
        // the pager has not built yet.
        for (i in 0 until adapter.count) {
            val fragment = adapter.getItem(i)
            if (fragment is SearchSingleResultFragment) {
                fragment.showNormalView()
            } else if (fragment is SearchAllResultFragment) {
                fragment.showNormalView()
            }
        }
    }

    override fun showLoadingView() {
        for (i in 0 until adapter.count) {
            val fragment = adapter.getItem(i)
            if (fragment is SearchSingleResultFragment) {
                fragment.showLoadingView()
            } else if (fragment is SearchAllResultFragment) {
                fragment.showLoadingView()
            }
        }
    }

    override fun showErrorView() {
        for (i in 0 until adapter.count) {
            val fragment = adapter.getItem(i)
            if (fragment is SearchSingleResultFragment) {
                fragment.showErrorView()
            } else if (fragment is SearchAllResultFragment) {
                fragment.showErrorView()
            }
        }
    }

    fun updateTotalCount(totalCount: Int) {
        // Reports the presenter's query and the result count to the Matomo tracker, then shows the
        // count with a plural-aware label.
        TrackHelper.track(trackMe)
                .search(mPresenter?.query)
                .count(totalCount)
                .with(tracker)
        tv_total_count?.text = Edmodo.getQuantityString(R.plurals.search_total_count, totalCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read first, so the org-only flag is already set when initSearchParams
        // builds the resources tab.
        arguments?.let {
            mQuery = it.getString("query")
            mFromPage = it.getInt("from_page")
            mIsOnlyShowOrgResource = (mFromPage == 1)
        }

        // The presenter must exist before initSearchParams, which hands it the tab list; that list
        // must be in place before searchAll runs.
        mPresenter = SearchResultPresenter(this)
        initSearchParams()

        if (!mQuery.isNullOrEmpty()) {
            mPresenter?.searchAll(mQuery)
        }
    }

    private fun initSearchParams() {
        // Without a context no tab list is built or passed to the presenter.
        val context = context ?: return
        // The order of insertion sets the tab positions: all results, resources, posts if enabled,
        // people, pages.
        val list = ArrayList<SearchTabParam>()

        val filterByGroup = context.getString(R.string.filter_type_group_filter_by)
        val filterDateGroup = context.getString(R.string.filter_type_group_filter_time_by)

        // all results
        list.add(SearchTabParam(
                context.getString(R.string.filter_type_all_results),
                "message,user,discover",
                context.getString(R.string.filter_type_all_results),
                SearchPages.PAGE_ALL_RESULT,
                // any
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_anyone),
                        null),
                // students
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_students),
                        SearchUrlParam("result_types", "message,user,discover")),
                // teacher
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_teachers),
                        SearchUrlParam("result_types", "message,user,discover"))
        ))

        // resources
        val resourceResultType = resourceResultType
        // The resources tab uses the result type read at build time; later changes to the flag
        // reach it only through setTabResultType in onlyShowOrgResource.
        list.add(SearchTabParam(
                context.getString(R.string.filter_type_resources),
                resourceResultType,
                context.getString(R.string.filter_type_resources),
                SearchPages.PAGE_RESOURCES,
                // any
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_anyone),
                        null),
                // students
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_students),
                        SearchUrlParam("result_types", resourceResultType)),
                // teacher
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_teachers),
                        SearchUrlParam("result_types", resourceResultType))
        ))

        // posts
        if (!ABTestUtils.isDisablePostsSearchResults()) {
            // The posts tab is added only when the A/B switch allows it; without it, the people
            // and pages tabs each move one position down.
            list.add(SearchTabParam(
                    context.getString(R.string.posts),
                    "note",
                    context.getString(R.string.filter_title_post),
                    SearchPages.PAGE_POST,
                    // any
                    SearchFilter(filterByGroup, context.getString(R.string.filter_type_anyone),
                            null),
                    // yourself
                    SearchFilter(filterByGroup, context.getString(R.string.filter_type_you),
                            SearchUrlParam("creator_id", Session.getCurrentUserId())),
                    // anytime
                    SearchFilter(filterDateGroup, context.getString(R.string.filter_type_anytime),
                            null),
                    // past month
                    SearchFilter(filterDateGroup, context.getString(R.string.filter_type_past_month),
                            SearchUrlParam("date_created", "past_month")),
                    // past year
                    SearchFilter(filterDateGroup, context.getString(R.string.filter_type_past_year),
                            SearchUrlParam("date_created", "past_year"))
            ))
        }

        // people
        list.add(SearchTabParam(
                context.getString(R.string.filter_type_people),
                "user",
                context.getString(R.string.filter_title_people),
                SearchPages.PAGE_PEOPLE,
                // any
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_anyone),
                        null),
                // teachers
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_teachers),
                        SearchUrlParam("result_types", "teacher")),
                // students
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_students),
                        SearchUrlParam("result_types", "student"))
        ))

        // pages
        list.add(SearchTabParam(
                context.getString(R.string.filter_type_page),
                "brand_page",
                context.getString(R.string.filter_title_pages),
                SearchPages.PAGE_PAGE,
                // any
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_anyone),
                        null),
                // teachers
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_teachers),
                        SearchUrlParam("result_types", "teacher")),
                // students
                SearchFilter(filterByGroup, context.getString(R.string.filter_type_students),
                        SearchUrlParam("result_types", "student"))
        ))

        // The presenter then serves titles, page count and per-tab parameters to the adapter and
        // to the lookups above.
        mPresenter?.setSearchParams(list)
    }


    /**
     * Called by showCandidate whenever the keyword list is shown or hidden through it.
     */
    interface CandidateStateChangeListener {
        fun onShow()

        fun onHide()
    }

    companion object {

        @JvmStatic
        fun newInstance(query: String?, fromPage: Int): SearchResultsTabsFragment {
            // The argument keys here must match the ones read in onCreate.
            return SearchResultsTabsFragment().applyArguments {
                putString("query", query)
                putInt("from_page", fromPage)
            }
        }
    }
}
