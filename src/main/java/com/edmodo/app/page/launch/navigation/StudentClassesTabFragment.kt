/*
 * A two-page swipeable tab screen for students. Page 0 shows the main stream and page 1 the class
 * list, and the pager adapter builds each page and its title by position. Selecting a page sends a
 * tracking action for that page. refreshAds and trackPageDisplayAction read the pager's current
 * item to act on whichever page is showing. Both call requireView, so they may only run while the
 * fragment has a view. The options menu handles the notifications item here and passes every other
 * item to the base class.
 */
package com.edmodo.app.page.launch.navigation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class StudentClassesTabFragment : SwipeableTabsFragment<StudentClassesTabFragment.StudentStreamAndClassesAdapter>() {

    companion object {

        /**
         * Page indexes shared by the page listener, trackPageDisplayAction and the adapter, so
         * they must match the order in which getItem builds the pages.
         */
        private const val PAGE_LATEST_ACTIVITY = 0
        private const val PAGE_MY_CLASSES = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onOptionsItemSelected would not be called for this fragment's menu
        // items.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener goes to the base class through pageChangeListener and is assigned only
        // after super.onViewCreated has returned.
        pageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Position 0 sends the stream action and position 1 the class-list action; any
                // other position sends nothing.
                when (position) {
                    StudentClassesTabFragment.PAGE_LATEST_ACTIVITY -> TrackAction.ActionStream().send()
                    StudentClassesTabFragment.PAGE_MY_CLASSES -> TrackAction.ActionClassList().send()
                    else -> {
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the notifications item as handled, so the base class never sees it.
        return if (item.itemId == R.id.action_notifications) {
            // View notifications
            ActivityUtil.startActivity(this, Intent(context, NotificationsActivity::class.java))
            true
        } else {
            // Pass to base
            super.onOptionsItemSelected(item)
        }
    }

    fun refreshAds() {
        // The safe cast yields null if the pager view is missing or is not a
        // FlexibleSwipeableViewPager, and the index then falls back to 0, the latest-activity
        // page.
        val viewPager: FlexibleSwipeableViewPager? = requireView().findViewById<View>(R.id.pager) as? FlexibleSwipeableViewPager
        val index = viewPager?.currentItem ?: 0
        val currentFragment: Fragment? = adapter.getRegisteredFragment(index)
        // A null fragment, or one of any other type, matches no branch, so no ads are refreshed.
        when (currentFragment) {
            is ClassesFragment -> {
                // Refresh ads for Classes tab.
                currentFragment.refreshAds()
            }
            is StreamFragment<*> -> {
                // Refresh ads for Stream tab.
                currentFragment.refreshBannerAd()
            }
        }
    }

    fun trackPageDisplayAction() {
        val viewPager = requireView().findViewById<View>(R.id.pager) as? FlexibleSwipeableViewPager
        val currentItem = viewPager?.currentItem
        // If the pager is missing, currentItem is null and equals neither constant, so no event is
        // sent; refreshAds instead falls back to page 0 in that case.
        if (currentItem == PAGE_LATEST_ACTIVITY) {
            TrackAction.ActionStreamNavbarDisplay().send()
        } else if (currentItem == PAGE_MY_CLASSES) {
            TrackAction.ActionClassListNavbarDisplay().send()
        }
    }

    override fun createPagerAdapter(): StudentStreamAndClassesAdapter {
        return StudentStreamAndClassesAdapter(childFragmentManager)
    }

    /**
     * Creates a new fragment for each requested position; getCount limits positions to 0 and 1, so
     * the else branches are only fallbacks that give the class list.
     */
    class StudentStreamAndClassesAdapter(fragmentManager: FragmentManager) : RegisteredFragmentPagerAdapter(fragmentManager, 1) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_LATEST_ACTIVITY -> MainStreamFragment()
                PAGE_MY_CLASSES -> ClassesFragment()
                else -> ClassesFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                PAGE_LATEST_ACTIVITY -> Edmodo.getStringById(R.string.latest_activity)
                PAGE_MY_CLASSES -> Edmodo.getStringById(R.string.my_classes)
                else -> Edmodo.getStringById(R.string.my_classes)
            }
        }

        override fun getCount(): Int {
            // Must stay equal to the number of page constants, or the pager asks for positions
            // that only the fallback branches cover.
            return 2
        }
    }
}
