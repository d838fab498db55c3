/*
 * Supplies the fragments for the main navigation pager, choosing the tab list once, at
 * construction, from the session's user type. getItem maps a position to a tab id through that
 * list and builds the fragment for that id, while getCount, getPositionForTab and getTabAtPosition
 * read the same list, so positions and ids stay consistent. The chat rooms and planner fragments
 * are kept in fields so the switch methods can forward to the instances this adapter created. The
 * stream tab view is set from outside and read by the stream fragment's badge callbacks.
 */
package com.edmodo.app.page.launch.navigation.spinner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.discover2.DiscoverTabFragment
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ChatRoomsTabFragment
import com.edmodo.app.page.launch.navigation.ClassesContainerFragment
import com.edmodo.app.page.launch.navigation.ParentSettingsTabFragment
import com.edmodo.app.page.launch.navigation.StudentClassesTabFragment
import com.edmodo.app.page.launch.navigation.TimelineFragment
import com.edmodo.app.page.notification.fragment.NotificationTabFragment
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.todo.calendar.PlannerContainerTabFragment
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

/**
 * [RegisteredFragmentPagerAdapter] adapter for Base Navigation pager. The set of tabs depends on the current
 * user type.
 */
class NavigationPagerAdapter(fm: FragmentManager, private val subTabId: Int) :
    RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Tab ids: 101 stream, 102 classes, 103 chat rooms, 104 notifications, 106 planner,
    // 107 discover, 108 parent settings.
    private val mTabIds: Array<Int> = when (Session.getCurrentUserType()) {
        // Teachers get five tabs led by the stream, while students start with classes, so the same
        // position can mean a different tab per user type.
        User.TYPE_TEACHER -> arrayOf(
            NavigationTabActivity.TAB_ID_STREAM,
            NavigationTabActivity.TAB_ID_WHATS_DUE,
            NavigationTabActivity.TAB_ID_CLASSES,
            NavigationTabActivity.TAB_ID_DISCOVER,
            NavigationTabActivity.TAB_ID_MESSAGING
        )
        User.TYPE_STUDENT -> arrayOf(
            NavigationTabActivity.TAB_ID_CLASSES,
            NavigationTabActivity.TAB_ID_WHATS_DUE,
            NavigationTabActivity.TAB_ID_DISCOVER,
            NavigationTabActivity.TAB_ID_MESSAGING,
            NavigationTabActivity.TAB_ID_NOTIFICATIONS
        )
        // Only parents get the settings tab, and they get no classes or discover tab.
        User.TYPE_PARENT -> arrayOf(
            NavigationTabActivity.TAB_ID_STREAM,
            NavigationTabActivity.TAB_ID_WHATS_DUE,
            NavigationTabActivity.TAB_ID_MESSAGING,
            NavigationTabActivity.TAB_ID_SETTINGS
        )
        else -> arrayOf(NavigationTabActivity.TAB_ID_STREAM)
    }

    /**
     * Read only when a badge callback runs, so it may be set after getItem; while it is null,
     * badge updates are dropped.
     */
    private var mStreamTabView: NavigationTabView? = null
    private var mCurrentChatRoomsFragment: ChatRoomsTabFragment? = null
    private var mPlannerContainerTabFragment: PlannerContainerTabFragment? = null

    // Switch to calendar tab planner
    fun switchCalendarTabFragment() {
        // Does nothing until getItem has built a planner, which never happens for parents because
        // their what's-due tab is a timeline.
        mPlannerContainerTabFragment?.switchCalendarTabFragment()
    }

    // Switch to todo tab planner
    fun switchPlannerTabFragment() {
        mPlannerContainerTabFragment?.switchPlannerTabFragment()
    }

    // Switch to chat rooms fragment
    fun switchChatRoomsFragment() {
        mCurrentChatRoomsFragment?.switchChatRoomsFragment()
    }

    /**
     * getOrNull turns an out-of-range position into null, which falls to the else branch instead
     * of throwing.
     */
    override fun getItem(position: Int): Fragment = when (mTabIds.getOrNull(position)) {
        NavigationTabActivity.TAB_ID_STREAM -> MainStreamFragment().apply {
            setBadgeManager(object : StreamFragment.BadgeManager {
                // The elvis to Unit keeps the override's return type Unit when no tab view is set.
                override fun incrementBadgeCount(newItemCount: Int) = mStreamTabView?.incrementBadgeCount(newItemCount) ?: Unit
                override fun clearBadge() = mStreamTabView?.setBadgeCount(0) ?: Unit
            })
        }
        // The same tab id yields a different fragment class for students than for other users.
        NavigationTabActivity.TAB_ID_CLASSES -> if (Session.isStudent()) StudentClassesTabFragment() else ClassesContainerFragment()
        // Reuses the stored instance, so every call for the messaging tab returns the fragment
        // that switchChatRoomsFragment targets.
        NavigationTabActivity.TAB_ID_MESSAGING -> mCurrentChatRoomsFragment ?: ChatRoomsTabFragment.newInstance(true).also { mCurrentChatRoomsFragment = it }
        NavigationTabActivity.TAB_ID_NOTIFICATIONS -> NotificationTabFragment.newInstance(subTabId)
        NavigationTabActivity.TAB_ID_WHATS_DUE -> when {
            Session.isParent() -> TimelineFragment()
            else -> mPlannerContainerTabFragment ?: PlannerContainerTabFragment.newInstance().also { mPlannerContainerTabFragment = it }
        }
        NavigationTabActivity.TAB_ID_DISCOVER -> DiscoverTabFragment.newInstance()
        NavigationTabActivity.TAB_ID_SETTINGS -> ParentSettingsTabFragment()
        else -> {
            // With a parent's four tabs, position 4 lands here; the error is logged and a stream
            // fragment is returned so the pager still gets a page.
            ExceptionLogUtil.log(IllegalArgumentException("Invalid position."))
            MainStreamFragment()
        }
    }

    /**
     * Must match mTabIds so the pager never asks for a position outside the list.
     */
    override fun getCount(): Int = mTabIds.size

    /**
     * Return the [Int] position of the given [tabId]. Returns -1 if the tabId isn't in the [mTabIds].
     */
    fun getPositionForTab(tabId: Int): Int = mTabIds.indexOf(tabId)

    /**
     * Return the tabId at the given [position]. Returns -1 if position isn't in the [mTabIds].
     */
    fun getTabAtPosition(position: Int): Int = mTabIds.getOrNull(position) ?: -1

    /**
     * Passing null detaches the view, after which the stream badge callbacks do nothing.
     */
    fun setStreamTabView(streamTabView: NavigationTabView?) {
        mStreamTabView = streamTabView
    }
}
