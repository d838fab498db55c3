/*
 * A teacher tab screen with a class list page and a what's-due calendar page, whose tab shows a
 * badge with a due count. downloadWhatsDueCount requests the calendar between two DateUtil bounds
 * taken from the current moment. It reads the total from the response headers into
 * currentWhatsDueCount, and updateTabWhatsDueCount writes that count into a custom tab view that
 * it inflates on first use. The badge is cleared while the what's-due tab is selected. The count
 * is fetched again when the view is created, when another tab is selected, and when a quiz event
 * arrives on the event bus. Registration in onCreate is matched by unregistration in onDestroy.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.get.GetClassCalendarDailyRequest
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.todo.calendar.ClassCalendarDailyFragment
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class TeacherClassesTabFragment : SwipeableTabsFragment<TeacherClassesTabFragment.TeacherStreamAndClassesAdapter>() {

    /**
     * The last count received from the server. It is cached so the badge can be restored at once
     * when the user leaves the what's-due tab, before the new request returns; the starting value
     * 0 keeps the badge hidden.
     */
    private var currentWhatsDueCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Subscribes onSubscribe for the fragment's whole lifetime, matched by the unregister call
        // in onDestroy.
        EventBusUtil.register(this)
    }

    /**
     * Overrides the base layout; the code below looks up R.id.tab_layout inside this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.teacher_classes_swipeable_tabs_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        // If the layout has no tab_layout, no listener is added, and the badge methods find no tab
        // and change nothing.
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The forced flag bypasses the "not selected" check in updateTabWhatsDueCount,
                    // so passing 0 hides the badge on the tab now showing. Any other tab restores
                    // the cached count right away, then refetches it.
                    if (isPageWhatsDueTabSelected()) {
                        updateTabWhatsDueCount(0, true)
                    } else {
                        updateTabWhatsDueCount(currentWhatsDueCount, true)
                        downloadWhatsDueCount()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        // Initial fetch, so the badge is filled without waiting for a tab change.
        downloadWhatsDueCount()

        if (Session.isTeacher()) {
            // The tour tag is applied only when the session belongs to a teacher.
            TourTool.applyTagDesc(requireView().findViewById<TabLayout>(R.id.tab_layout), "classroom_create_class_tab_layout")
        }
    }

    /**
     * Inflates the custom tab view that holds the count text. It is called lazily from
     * updateTabWhatsDueCount the first time the what's-due tab has no custom view.
     */
    private fun setUpTabCustomViews(tabLayout: TabLayout) {
        val whatsDueTab: TabLayout.Tab? = tabLayout.getTabAt(PAGE_WHATS_DUE)
        if (whatsDueTab != null) {
            val viewGroup = tabLayout.inflate(R.layout.whats_due_tab_custom_view)
            whatsDueTab.customView = viewGroup
        }
    }

    override fun createPagerAdapter(): TeacherStreamAndClassesAdapter {
        return TeacherStreamAndClassesAdapter(childFragmentManager)
    }

    private fun downloadWhatsDueCount() {
        val thisWeekTodayDate = Date()
        // Both bounds are derived by DateUtil from the same Date instance, so they refer to the
        // same moment.
        val startAtTime = DateUtil.getMinOfDay(thisWeekTodayDate)
        val endAtTime = DateUtil.getMaxOfDay(thisWeekTodayDate)

        val todoListRequest = GetClassCalendarDailyRequest(object : NetworkCallbackWithHeaders<List<TimelineItem>>() {
            override fun onSuccess(response: List<TimelineItem>, headers: Map<String, String>) {
                // The count comes from the response headers; the response list itself is not used.
                val thisWeekCount = NetworkUtil.getTotalCountFromHeaders(headers)
                currentWhatsDueCount = thisWeekCount
                // Not forced, so a response that arrives while the what's-due tab is selected
                // leaves the badge hidden. The cached value is still updated for later use.
                updateTabWhatsDueCount(thisWeekCount, false)
            }
        }, 1, null, startAtTime, endAtTime)
        todoListRequest.addToQueue(this)
    }

    /**
     * Example: count 3 with the classes tab selected makes the text view visible with "3". A count
     * of 0 or below sets it to GONE.
     */
    private fun updateTabWhatsDueCount(thisWeekCount: Int, isWhatsDueTabSelectedForce: Boolean) {
        if (isWhatsDueTabSelectedForce || !isPageWhatsDueTabSelected()) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
            val whatsDueTab: TabLayout.Tab? = tabLayout?.getTabAt(PAGE_WHATS_DUE)
            if (whatsDueTab != null) {
                // Builds the custom view the first time it is needed, so the badge can be written
                // on any later call.
                if (whatsDueTab.customView == null) {
                    val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
                    setUpTabCustomViews(tabLayout)
                }
                if (whatsDueTab.customView != null) {
                    var tvCount: TextView? = null
                    val customView = whatsDueTab.customView
                    if (customView != null) {
                        tvCount = customView.findViewById<TextView>(R.id.tv_count)
                    }
                    if (tvCount != null) {
                        // Update count
                        if (thisWeekCount > 0) {
                            tvCount.visibility = View.VISIBLE
                            tvCount.text = thisWeekCount.toString()
                        } else {
                            tvCount.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun isPageWhatsDueTabSelected(): Boolean {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        // TabLayout reports -1 when no tab is selected, which never equals PAGE_WHATS_DUE.
        return tabLayout != null && PAGE_WHATS_DUE == tabLayout.selectedTabPosition
    }

    @Subscribe
    fun onSubscribe(quizOpr: SubscribeEvent.QuizOpr?) {
        // A null event is ignored; any non-null quiz event triggers a fresh count.
        if (null != quizOpr) {
            downloadWhatsDueCount()
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Page 0 is the class list and page 1 the daily class calendar; any other position falls back
     * to the class list.
     */
    class TeacherStreamAndClassesAdapter(fragmentManager: FragmentManager) : RegisteredFragmentPagerAdapter(fragmentManager, 1) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_CLASSES -> ClassesFragment()
                PAGE_WHATS_DUE -> ClassCalendarDailyFragment.newInstance()
                else -> ClassesFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                PAGE_CLASSES -> Edmodo.getStringById(R.string.classes)
                PAGE_WHATS_DUE -> Edmodo.getStringById(R.string.whats_due)
                else -> Edmodo.getStringById(R.string.classes)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * These indexes serve both as pager positions and as TabLayout tab positions, so
         * getTabAt(PAGE_WHATS_DUE) depends on the two staying in the same order.
         */
        private const val PAGE_CLASSES = 0
        private const val PAGE_WHATS_DUE = 1
    }
}
