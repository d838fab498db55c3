/*
 * Group settings screen that hosts GroupSettingsFragment and adds a bottom sheet for searching
 * institutions. When the fragment's institution level view asks for a search, the first request
 * builds the sheet, the search fragment and the search view once. Later requests reuse them with a
 * new type and cleared text. Dragging the sheet fades a shade view in and darkens the status bar
 * in step with the slide offset. Picking a result sends it back to the settings fragment and
 * collapses the sheet. The public and private option callbacks only hide the keyboard.
 */
package com.edmodo.app.page.group

import android.content.Intent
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
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.enterprise.GroupEnterpriseSearchAdapter
import com.edmodo.app.page.group.enterprise.GroupEnterpriseSearchFragment
import com.edmodo.app.page.group.view.GroupInstitutionLevelView
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.toInstitutionType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.JvmStatic

class GroupSettingsActivity : BaseActivity(),
        GroupInstitutionLevelView.OnGroupInstitutionLevelListener,
        GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener {

    /**
     * Null until the first institution search sets up the sheet.
     */
    private var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null

    /**
     * Non-null once the sheet exists; onSearchInstitution uses it to tell first-time setup from
     * reuse.
     */
    private var searchFragment: GroupEnterpriseSearchFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun getLayoutResource(): Int = R.layout.group_setting_activity

    override fun createMainContentFragment(): Fragment {
        val group = intent.getParcelableExtra<Group>("group")
        val groupMembership = intent.getParcelableExtra<GroupMembership>("group_membership")
        return GroupSettingsFragment.newInstance(
                group,
                groupMembership
        )
    }

    override fun onSearchInstitution(institutionType: String?) {
        // A null institution type is ignored and no sheet opens.
        institutionType?.let {
            val type = toInstitutionType(it)

            if (searchFragment == null) {
                // The container height must be set before the behavior is attached. For a root
                // 1200 px tall, the sheet becomes 804 px, two thirds of the screen.
                setSearchContentContainerHeight()
                searchFragment = addSearchFragment(type)
                sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.content_search_container))

                // Tapping the dimmed area outside the sheet collapses it.
                findViewById<View> (R.id.view_bottom_sheet_shade)?.setOnClickListener {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        setShadeViewAlpha(slideOffset)
                        setStatusBarColor(slideOffset)
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {

                    }
                })

                setSearchView()
            } else {
                // The sheet already exists, so only the search type changes and any old query text
                // is cleared.
                searchFragment?.resetType(type)
                searchViewMenuItem?.setSearchText("")
            }

            // A tiny positive alpha makes the shade visible and nearly clear, so it is present
            // before the sheet's slide callbacks begin raising the alpha.
            setShadeViewAlpha(0.01f)
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onPublicTypeClicked() {
        DeviceUtil.hideVirtualKeyboard(this)
    }

    override fun onPublicOptionSelected() {
        DeviceUtil.hideVirtualKeyboard(this)
    }

    override fun onPrivateOptionSelected() {
        DeviceUtil.hideVirtualKeyboard(this)
    }

    private fun setShadeViewAlpha(slideOffset: Float) {
        findViewById<View>(R.id.view_bottom_sheet_shade)?.let {
            // The slide offset is used directly as alpha. At zero, or negative while hiding, the
            // shade is removed so it stops catching taps.
            if (slideOffset > 0) {
                it.visibility = View.VISIBLE
                it.alpha = slideOffset
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun setStatusBarColor(slideOffset: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (slideOffset > 0) {
                // Maps the offset to a gray level. At 1.0 the ratio is 1 − 1/1.65 ≈ 0.394, so c ≈
                // 100 (dark gray). At 0.5 it is ≈ 0.697, so c ≈ 177. min caps the ratio at 1 for
                // offsets near zero.
                val ratio = Math.min(Math.abs(1 - slideOffset / 1.65f), 1.0f)
                val c = (255 * ratio).toInt()
                window?.statusBarColor = Color.rgb(c, c, c)
            } else {
                // Collapsed or hidden sheet restores a white status bar. Both branches run only on
                // M and above.
                window?.statusBarColor = Edmodo.getColorById(R.color.white)
            }
        }
    }

    private fun setSearchContentContainerHeight() {
        val layoutRoot = findViewById<CoordinatorLayout>(R.id.layout_root)
        val layoutRootHeight = layoutRoot.height
        val container = findViewById<LinearLayout>(R.id.content_search_container)
        container.layoutParams.height = (layoutRootHeight * 0.67f).toInt()
    }

    private fun addSearchFragment(type: String): GroupEnterpriseSearchFragment {
        val fragment = GroupEnterpriseSearchFragment.newInstance(type)
        ActivityExtension.replaceFragment(this, R.id.content_search, fragment)
        return fragment
    }

    private fun setSearchView() {
        findViewById<SearchView>(R.id.content_search_view)?.let {
            it.isVisible = true
        }

        // The search bar's own background is cleared so only the search view styling shows.
        findViewById<LinearLayout>(R.id.search_bar).background = null

        // Closing the search view resets the results to an empty query. Returning true consumes
        // the close event.
        findViewById<SearchView>(R.id.content_search_view).setOnCloseListener {
            searchFragment?.setQueryText("")
            true
        }

        // Wraps the sheet's SearchView in collapsed mode; the hint and query listener are set
        // through this wrapper.
        searchViewMenuItem = SearchViewMenuItem(this, findViewById(R.id.content_search_view), componentName, SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
        searchViewMenuItem?.setHint(R.string.search)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchFragment?.setQueryText(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing never queries; only submit sends text. Clearing the field does reset the
                // results. Returning false leaves default handling in place.
                if (newText == "") {
                    searchFragment?.setQueryText("")
                }
                return false
            }
        })
    }

    /**
     * The pick is applied, and the sheet collapsed, only when the main content is a
     * GroupSettingsFragment; otherwise the click does nothing.
     */
    override fun onItemClick(groupSimple: InstitutionGroupSimple?) {
        val fragment = mainContentFragment
        if (fragment is GroupSettingsFragment) {
            fragment.setPublicInstitution(groupSimple)
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    companion object {
        /**
         * Static for Java callers; both extras may be null and are read back under the same keys
         * in createMainContentFragment.
         */
        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupSettingsActivity::class.java)
            intent.putExtra("group", group)
            intent.putExtra("group_membership", groupMembership)
            return intent
        }
    }
}
