/*
 * Hosts the enterprise group creation fragment and adds a bottom-sheet search for institutions.
 * Three flags are read from saved state or intent extras, passed to the main fragment and written
 * back on save. The first public institution pick builds the search fragment, the sheet behavior,
 * the shade listener and the search view together. Later picks reuse them. A clicked search result
 * goes to the main fragment and collapses the sheet, while sheet sliding drives the shade alpha
 * and the status bar color.
 */
package com.edmodo.app.page.group.enterprise

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlin.math.abs
import kotlin.math.min

/**
 * <code>CreateEnterpriseGroupActivity</code> creates a view to create an Enterprise Group.
 *
 * @see BaseActivity
 */
class CreateEnterpriseGroupActivity : BaseActivity(),
        CreateEnterpriseGroupFragment.OnPublicInstitutionClickListener,
        GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener {
    override fun getLayoutResource(): Int = R.layout.enterprise_group_creation_fragment_activity

    /**
     * These three flags are saved in onSaveInstanceState and read in onCreate under the same keys.
     */
    private var mGroupUserType = 0
    private var mCreatingFirstGroup = false
    private var mTrackAnalytics = false
    /**
     * These stay null until the first onPublicInstitutionClick with a non-null type, which creates
     * all three.
     */
    private var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null
    private var searchFragment: GroupEnterpriseSearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over intent extras. If both are null, the defaults 0, false
        // and false remain.
        val args = savedInstanceState ?: intent?.extras
        args?.let {
            mGroupUserType = args.getInt("group_user_type")
            mCreatingFirstGroup = args.getBoolean("creating_first_group")
            mTrackAnalytics = args.getBoolean("track_analytics")
        }
        // The fields are filled before super.onCreate, so anything it triggers that reads them
        // sees the restored values, not the defaults.
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment =
            CreateEnterpriseGroupFragment.newInstance(mGroupUserType, mCreatingFirstGroup, mTrackAnalytics)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply {
            putInt("group_user_type", mGroupUserType)
            putBoolean("creating_first_group", mCreatingFirstGroup)
            putBoolean("track_analytics", mTrackAnalytics)
        })
    }

    /**
     * Cancel tracking is sent only when analytics is enabled. When this is the first group, the
     * stream tab is started before the default back handling finishes this screen.
     */
    override fun onBackPressed() {
        if (mTrackAnalytics) {
            TrackMixPanel.GroupGroupCreateCancel().send()
        }
        if (mCreatingFirstGroup) {
            ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_STREAM))
        }
        super.onBackPressed()
    }

    /**
     * Sets the heights of Search Fragment container layout to 67% of its parent layout
     *
     */
    private fun setSearchContentContainerHeight() {
        // The root height is read at call time. For example, a 1200 px root gives a 804 px
        // container, because 1200 × 0.67 is truncated toward zero.
        findViewById<CoordinatorLayout>(R.id.layout_root)?.let { scrollView ->
            val parentHeight: Int = scrollView.height
            findViewById<LinearLayout>(R.id.content_search_container)?.layoutParams?.let {
                it.height = (parentHeight * .67f).toInt()
            }
        }
    }

    /**
     * Adds a search fragment to search for District/Public Institutions
     *
     */
    private fun addSearchFragment(type : String): GroupEnterpriseSearchFragment =
            supportFragmentManager.beginTransaction().run {
                // The target fragment is the main content fragment. Using replace keeps a single
                // search fragment in the container, and the transaction is committed before the
                // fragment is returned.
                GroupEnterpriseSearchFragment.newInstance(type).also {
                    it.setTargetFragment(mainContentFragment, 0)
                    replace(R.id.content_search, it)
                    commit()
                }
            }

    /**
     * Sets the Search View in a Toolbar to search for District/Public Institutions
     *
     */
    private fun setSearchView() {
        findViewById<SearchView>(R.id.content_search_view)?.isVisible = true
        findViewById<LinearLayout>(R.id.search_bar)?.background = null
        findViewById<SearchView>(R.id.content_search_view)?.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing the search view clears the query in the search fragment. Returning true
                // consumes the close.
                searchFragment?.setQueryText("")
                return true
            }
        })

        // The wrapper is built on the same search view shown above and starts collapsed.
        searchViewMenuItem = SearchViewMenuItem(this,
                findViewById<SearchView>(R.id.content_search_view), componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
        searchViewMenuItem?.setHint(R.string.search)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchFragment?.setQueryText(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only clearing the text resets results. Other typing reaches the fragment only on
                // submit, and returning false leaves default handling in place.
                if (newText == "") {
                    searchFragment?.setQueryText("")
                }
                return false
            }

        })
    }

    /**
     * Handles a click on the public institution picker
     *
     * @param type Enterprise type the user wants to filter
     * search Group Enterprise
     */
    override fun onPublicInstitutionClick(type: String?) {
        type?.let {
            // The first pick with a non-null type runs the full setup. Later picks only switch the
            // type and clear the search text. A null type does nothing.
            if (searchFragment == null) {
                // initialize the search fragment
                setSearchContentContainerHeight()
                searchFragment = addSearchFragment(it)
                sheetBehavior = BottomSheetBehavior.from<LinearLayout>(findViewById(R.id
                        .content_search_container))
                findViewById<View>(R.id.view_bottom_sheet_shade)?.setOnClickListener({ _ ->
                    // Collapse the sheet when the user taps on the shade view
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                })
                // onStateChanged is empty, so only slide offsets affect the shade and the status
                // bar.
                sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {

                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Adjust the alpha value of the shade view
                        setShadeViewAlpha(slideOffset)
                        setStatusBarColor(slideOffset)
                    }
                })
                setSearchView()
            } else {
                searchFragment?.resetType(it)
                searchViewMenuItem?.setSearchText("")
            }
            // A tiny positive offset makes the shade visible and almost transparent before
            // expanding. After that, onSlide updates it as the sheet moves.
            setShadeViewAlpha(.01f)
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Set the alpha value of the background shade view
     *
     * @param slideOffset Vertical slide offset of the bottom sheet
     */
    private fun setShadeViewAlpha(slideOffset: Float) {
        if (findViewById<View>(R.id.view_bottom_sheet_shade) != null) {
            // A positive offset shows the shade with alpha equal to the offset. Zero or a negative
            // offset hides it with GONE.
            if (slideOffset > 0) {
                findViewById<View>(R.id.view_bottom_sheet_shade)?.visibility = View.VISIBLE
                findViewById<View>(R.id.view_bottom_sheet_shade)?.alpha = slideOffset
            } else {
                findViewById<View>(R.id.view_bottom_sheet_shade)?.visibility = View.GONE
            }
        }
    }

    /**
     * Set Status Bar color
     *
     * @param slideOffset Vertical slide offset of the bottom sheet
     */
    private fun setStatusBarColor(slideOffset: Float) {
        // The status bar color is changed only on API 23 and above. On older versions it is left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (slideOffset > 0) {
                // The value stays within 0 to 255. For example, an offset of 1.0 gives 1 − 0.606 =
                // 0.394, which becomes grey 100. An offset of 0.5 gives 0.697, which becomes grey
                // 177.
                val darkness: Int = (255 * min(abs(1 - slideOffset / 1.65f), 1f)).toInt()
                window?.statusBarColor = Color.rgb(darkness, darkness, darkness)
            } else {
                window?.statusBarColor = Edmodo.getColorById(R.color.white)
            }
        }
    }

    /**
     * Implementation to handle the Search result item onClick
     *
     * @param groupSimple [InstitutionGroupSimple] of the item clicked
     *
     */
    override fun onItemClick(groupSimple: InstitutionGroupSimple?) {
        (mainContentFragment as? CreateEnterpriseGroupFragment)?.let {
            // The result is applied only when the main content is a CreateEnterpriseGroupFragment.
            // Otherwise the click is ignored and the sheet stays open.
            it.setPublicInstitution(groupSimple)
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
