/*
 * Hosts a search screen: the launching intent supplies the query and source page, which seed a
 * SearchResultsTabsFragment and the action-bar search view. Typed text is debounced and pushed to
 * weakly held QueryStringObserver instances, while a submit records the keyword, hides the
 * candidate list and restarts this activity with the new query. The fragment's candidate show/hide
 * callbacks toggle the cancel text view, and a touch on the search field reopens the candidates.
 */
package com.edmodo.app.page.search

import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.findFragmentById
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.search.data.SearchProvider
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.page.search.fragment.QueryStringHolder
import com.edmodo.app.page.search.fragment.QueryStringObserver
import com.edmodo.app.page.search.fragment.SearchResultsTabsFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.abs

class SearchableActivity : BaseActivity(), QueryStringHolder, SearchView.OnQueryTextListener {

    /**
     * Current query text; set from the intent and then overwritten by each counted text change, so
     * getQueryString reflects the latest typing.
     */
    var mQuery: String? = null

    private var mFromPage: Int = 0

    private var mCancelTextView: TextView? = null

    private var mSearchViewMenuItem: SearchViewMenuItem? = null

    var mFragment: SearchResultsTabsFragment? = null
    /**
     * Exposes the fragment only through the IFragmentControl interface; null until the fragment is
     * created or found.
     */
    val control: IFragmentControl? get() = mFragment

    /**
     * Time of the previous call to onQueryTextSubmit, used to drop a second submit that arrives
     * within 200 ms.
     */
    private var lastSubmitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.showBackButton()

        // If mFragment was not already set, the fragment currently in content_frame is looked up;
        // a fragment of another type leaves it null.
        if (mFragment == null) {
            mFragment = this.findFragmentById(R.id.content_frame) as? SearchResultsTabsFragment
        }
    }

    override fun createMainContentFragment(): Fragment? {
        // Must run before newInstance so that mQuery and mFromPage hold the intent's values.
        handleIntent(intent)

        mFragment = SearchResultsTabsFragment.newInstance(mQuery, mFromPage)
        mFragment?.setCandidateStateChangeListener(object : SearchResultsTabsFragment.CandidateStateChangeListener {
            override fun onShow() {
                mCancelTextView?.visibility = View.VISIBLE
            }

            override fun onHide() {
                mCancelTextView?.visibility = View.GONE
            }
        })

        return mFragment
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.search_bar_action_menu, menu)

        val searchItem = menu.findItem(R.id.action_search)
        val searchProvider = MenuItemCompat.getActionProvider(searchItem) as? SearchProvider
        val searchView = searchProvider?.searchView

        //setup custom search menu item to handle search text
        mSearchViewMenuItem = SearchViewMenuItem(this,
                searchView, componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_EXPANDED)
        mSearchViewMenuItem?.setSearchText(mQuery)

        val searchTextView = searchView?.findViewById<TextView>(R.id.search_src_text)
        mCancelTextView = searchProvider?.cancelTextView
        mCancelTextView?.setOnClickListener { finish() }
        // Returning false leaves the touch unconsumed, so the text field still handles it normally
        // after the candidate list is shown.
        searchTextView?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mFragment?.showCandidate(true)
            }
            view.performClick()
            false
        }

        createSearchViewOnQueryTextListener()

        // With a query already present the keyboard is hidden; with none the text field takes
        // focus so the user can type.
        if (!mQuery.isNullOrEmpty()) {
            DeviceUtil.hideVirtualKeyboard(this)
        } else {
            searchTextView?.requestFocus()
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        mFragment?.addKeyword(query)
        mFragment?.showCandidate(false)

        val now = System.currentTimeMillis()
        // Example: a submit at 1000 ms and another at 1150 ms differ by 150, so the second is
        // ignored; lastSubmitTime is still updated to 1150, so a third at 1300 is ignored too.
        if (abs(now - lastSubmitTime) > 200) {
            if (!query.isNullOrEmpty()) {
                ActivityUtil.startActivity(this, createIntent(query, mFromPage))
                // The new activity carries the submitted query and the same source page, and this
                // instance closes so only one search screen stays open.
                finish()
            }
        }
        lastSubmitTime = now

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }

    private fun createSearchViewOnQueryTextListener() {
        mSearchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // The first onQueryTextChange call is swallowed and only flips this flag, so neither
            // mQuery nor the observers change on it.
            private var mIsInitialized: Boolean = false

            override fun onQueryTextSubmit(query: String?): Boolean {
                mFragment?.addKeyword(query)
                mFragment?.showCandidate(false)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (mIsInitialized) {
                    mQuery = newText

                    // Cancelling pending posts restarts the 500 ms wait on each keystroke; typing
                    // at 0, 300 and 600 ms yields one notification at about 1100 ms with the
                    // latest text.
                    mQueryHandler.removeCallbacksAndMessages(null)
                    mQueryHandler.postDelayed({
                        // Empty or cleared text updates mQuery but sends no notification.
                        if (!mQuery.isNullOrEmpty()) {
                            for (listener in mListeners) {
                                listener.onQueryStringChanged(mQuery)
                            }
                        }
                    }, QUERY_DELAY.toLong())

                } else {
                    mIsInitialized = true
                }

                return false
            }
        })
    }

    override fun onDestroy() {
        // Removes any pending debounced notification so no observer is called after destruction.
        mQueryHandler.removeCallbacksAndMessages(null)
        mListeners.clear()
        super.onDestroy()
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    private val mQueryHandler = Handler()

    override fun registerQueryStringObserver(listener: QueryStringObserver) {
        mListeners.add(listener)
    }

    override fun unregisterQueryStringObserver(listener: QueryStringObserver) {
        mListeners.remove(listener)
    }

    override fun getQueryString(): String? {
        return mQuery
    }

    private fun handleIntent(intent: Intent?) {
        if (Intent.ACTION_SEARCH == intent?.action) {
            mQuery = intent?.getStringExtra(EXTRA_KEY_QUERY)
            // Recent-query storage is updated before the empty check, so an empty query is saved
            // and then the whole history is cleared.
            searchRecentSuggestions.saveRecentQuery(mQuery, null)
            if ("" == mQuery) {
                searchRecentSuggestions.clearHistory()
                finish()
            }
        } else {
            mQuery = intent?.getStringExtra(EXTRA_KEY_QUERY)
            // When the extra is missing, mFromPage keeps its current value (0 on a fresh
            // instance).
            mFromPage = intent?.getIntExtra(EXTRA_KEY_FROM_PAGE, mFromPage) ?: mFromPage
        }
    }

    /**
     * Backed by a WeakHashMap, so observers are held weakly and drop out once garbage collected
     * even without unregistering; a duplicate add keeps one entry.
     */
    val mListeners: MutableSet<QueryStringObserver> = Collections.newSetFromMap(WeakHashMap<QueryStringObserver, Boolean>())

    companion object {
        const val FROM_COMMON_DISCOVER = 2
        const val FROM_PRIVATE_DISCOVER = 1
        private const val EXTRA_KEY_QUERY = "query"
        private const val EXTRA_KEY_FROM_PAGE = "from_page"
        private const val QUERY_DELAY = 500
        @JvmStatic
        @JvmOverloads
        fun createIntent(query: String?, fromPage: Int = 0): Intent {
            val intent = Intent(Edmodo.getInstance(), SearchableActivity::class.java)
            intent.putExtra(EXTRA_KEY_QUERY, query)
            intent.putExtra(EXTRA_KEY_FROM_PAGE, fromPage)
            return intent
        }
    }
}
