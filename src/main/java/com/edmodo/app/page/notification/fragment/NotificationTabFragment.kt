/*
 * Shows notifications as a swipeable pager with an activity-list tab and a requests tab, each
 * backed by a NotificationsFragment. newInstance stores the starting tab in the "sub_tab_id"
 * argument. scrollToTop and refreshAds look up the page currently shown and forward to its
 * fragment. They do nothing when that page is not registered or is not a NotificationsFragment.
 */
package com.edmodo.app.page.notification.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.Session
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments

class NotificationTabFragment : SwipeableTabsFragment<NotificationTabFragment.NotificationPagerAdapter>() {

    companion object {
        const val PAGE_ACTIVITY_LIST = 0
        const val PAGE_REQUEST_LIST = 1

        @JvmStatic
        fun newInstance(subTabId: Int): NotificationTabFragment =
                NotificationTabFragment().applyArguments {
                    putInt("sub_tab_id", subTabId)
                }
    }

    override fun getPath(): String = "notifications"

    /**
     * If the arguments bundle exists but lacks the key, getInt returns 0, so the superclass value
     * is used only when arguments is null.
     */
    override val initialItemIndex: Int
        get() = arguments?.getInt("sub_tab_id") ?: super.initialItemIndex

    override fun createPagerAdapter() = NotificationPagerAdapter(childFragmentManager)

    fun scrollToTop() {
        // view!! throws when this runs before the view is created or after it is destroyed.
        val pager = view!!.findViewById<FlexibleSwipeableViewPager?>(R.id.pager)
        // If no pager is found, page 0 is used.
        val index = pager?.currentItem ?: 0
        (adapter.getRegisteredFragment(index) as? NotificationsFragment)?.scrollToTop()
    }

    fun removeAdapter() {
        val pager = view!!.findViewById<FlexibleSwipeableViewPager?>(R.id.pager)
        // Clearing the adapter detaches the pager from its pages.
        pager?.adapter = null
    }

    fun refreshAds() {
        val pager = view!!.findViewById<FlexibleSwipeableViewPager?>(R.id.pager)
        val index = pager?.currentItem ?: 0
        (adapter.getRegisteredFragment(index) as? NotificationsFragment)?.refreshAds()
    }

    class NotificationPagerAdapter(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm) {

        /**
         * The role is read once, when the adapter is created, so a later session change does not
         * alter the tab count.
         */
        private val isStudent = Session.isStudent()

        //  Hide 'Requests' tab on student mode.
        override fun getCount() = if (isStudent) 1 else 2

        /**
         * With a count of 1 (students), only position 0 is requested. Positions above 1 fall back
         * to the requests list.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_ACTIVITY_LIST -> NotificationsFragment.newInstance(PAGE_ACTIVITY_LIST)
                PAGE_REQUEST_LIST -> NotificationsFragment.newInstance(PAGE_REQUEST_LIST)
                else -> NotificationsFragment.newInstance(PAGE_REQUEST_LIST)
            }
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            PAGE_ACTIVITY_LIST -> Edmodo.getStringById(R.string.activity)
            PAGE_REQUEST_LIST -> Edmodo.getStringById(R.string.requests)
            else -> Edmodo.getStringById(R.string.requests)
        }
    }
}
