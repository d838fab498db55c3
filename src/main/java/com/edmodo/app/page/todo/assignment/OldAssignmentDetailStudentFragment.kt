/*
 * Shows one assignment timeline item to a student as a tabbed pager under a collapsing app bar,
 * and drives the submit and resubmit options menu. onCreate restores the item and attachments from
 * saved state or arguments through CacheHelper; onViewCreated wires the pager, tab and app bar
 * listeners and then calls refreshData. refreshData fills the header from the item already held,
 * shows loading, fetches a fresh copy and calls initView on either outcome, which builds the pager
 * adapter. Menu state is read from the page-0 fragment registered with that adapter when it is a
 * SubmissionDetailFragment. App bar movement is published as sticky AppBarOffsetChanged events
 * carrying the collapsing toolbar height plus the current offset.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetTimelineItemRequest
import com.edmodo.app.page.todo.TimelineDetailContent
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

class OldAssignmentDetailStudentFragment : BaseFragment() {
    private var mTimelineItem: TimelineItem? = null
    private var mAttachments: List<Attachable>? = null
    private var mTimelineDetailContent: TimelineDetailContent? = null
    private var mAdapter: OldAssignmentDetailStudentPagerAdapter? = null
    private var mSubmitMenuItem: MenuItem? = null
    private var mResubmitMenuItem: MenuItem? = null
    /**
     * Set only from the offset listener: true exactly when the last reported vertical offset is 0.
     */
    private var isAppbarExpended: Boolean = true;
    /**
     * Last vertical offset reported by the AppBarLayout; 0 when fully expanded and negative as it
     * collapses.
     */
    private var appbarOffset: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.old_fragment_student_assignment_detail
    }

    override fun getNoDataString(): String? {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTimelineDetailContent = TimelineDetailContent(view);

        view.findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This fires repeatedly during a swipe, and reapplying the stored expanded state
                // keeps the app bar where it was instead of letting the page change move it.
                requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)?.setExpanded(isAppbarExpended, true)
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // setupWithViewPager takes its tabs from the pager's adapter, which is only attached later
        // in initView.
        requireView().findViewById<TabLayout>(R.id.tab_layout_assignment_tabs)
            ?.setupWithViewPager(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager))
        requireView().findViewById<TabLayout>(R.id.tab_layout_assignment_tabs)
            ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so submit and
                    // resubmit follow shouldShowMenuItem for the newly selected page.
                    if (isAdded && activity != null) {
                        activity?.invalidateOptionsMenu()
                    }
                    // Selecting the third tab (index 2) reposts the visible header height even
                    // though the bar did not move. For example, toolbar height 600 and offset -200
                    // give 400. The event is sticky, so a subscriber that registers later still
                    // gets it.
                    if (tab?.position == 2) {
                        var height = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.height ?: 0;

                        EventBusUtil.postSticky(
                            SubscribeEvent.AppBarOffsetChanged(
                                height + appbarOffset
                            )
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (isAdded && activity != null) {
                        activity?.invalidateOptionsMenu()
                    }
                }

            })

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            ?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // Comparing with the old value before overwriting it keeps identical offsets
                    // from posting duplicate sticky events.
                    val isAppbarOffsetChanged = appbarOffset != verticalOffset
                    appbarOffset = verticalOffset;

                    isAppbarExpended = appbarOffset == 0;
                    var height = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.height ?: 0;
                    if (isAppbarOffsetChanged) {
                        EventBusUtil.postSticky(
                            SubscribeEvent.AppBarOffsetChanged(
                                height + verticalOffset
                            )
                        )
                    }
                }
            })
        refreshData()
    }

    companion object {
        private const val ARG_TIMELINE_ITEM = "timeline_item"
        private const val ARG_ATTACHMENTS = "attachments"

        @JvmStatic
        fun newInstance(
            timelineItem: TimelineItem?,
            attachments: List<Attachable>?
        ): OldAssignmentDetailStudentFragment = OldAssignmentDetailStudentFragment().applyArguments {
            // The item and attachments go through CacheHelper rather than being put into the
            // bundle directly; onCreate reads them back with the same keys.
            CacheHelper.putParcelCache(this, it, ARG_TIMELINE_ITEM, timelineItem);
            CacheHelper.putParcelListCache(this, it, ARG_ATTACHMENTS, attachments);
        }
    }


    override fun refreshData() {
        // With no id there is nothing to fetch. A null item also lands here, because the safe call
        // yields null.
        if (mTimelineItem?.id.isNullOrEmpty()) {
            showErrorView()
            LogUtil.e { "Error retrieving Timeline Item." }
            return
        }

        // The header is filled from the item already in memory so it shows before the request
        // returns: the submission date if a submission exists, otherwise the due or late date.
        val assignment = mTimelineItem?.content as? Assignment;
        if (assignment != null) {
            if (mTimelineDetailContent != null) {
                mTimelineDetailContent?.setTitle(assignment.title)
            }

            if (assignment.submission != null) {
                if (mTimelineDetailContent != null) {
                    mTimelineDetailContent?.setSubmissionDate(assignment.submission?.submittedAt)
                }
            } else {
                if (mTimelineDetailContent != null) {
                    mTimelineDetailContent?.setDueOrLateDate(assignment.dueAt, ApiTypes.ASSIGNMENT)
                }
            }
        }
        showLoadingView()


        // Success and error both end in initView. A null response or an error keeps the item
        // already held, so the pager is still built from that.
        GetTimelineItemRequest(mTimelineItem?.id, object : NetworkCallback<TimelineItem?>() {
            override fun onSuccess(response: TimelineItem?) {
                if (response != null) {
                    mTimelineItem = response
                }

                initView()
            }

            override fun onError(error: NetworkError) {
                initView()
            }

        }).addToQueue(this)
    }

    private fun initView() {
        showNormalView();
        // A new adapter is built on every refresh. It is hosted by childFragmentManager, so its
        // pages belong to this fragment.
        mAdapter = OldAssignmentDetailStudentPagerAdapter(childFragmentManager, mTimelineItem, mAttachments)

        // Set up the ViewPager with the sections adapter.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.adapter = mAdapter
        // A limit of 2 keeps up to two pages on each side of the current one alive, so
        // SubmissionDetailFragment on page 0 can stay registered while other tabs are shown.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.offscreenPageLimit = 2

        if (mAttachments != null) {
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.currentItem = 0;
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // When the assignment is locked after a past due date, nothing is inflated, and
        // onPrepareOptionsMenu also returns early.
        if (shouldNotShowSubmitMenuItem()) {
            return
        }
        inflater.inflate(R.menu.assignment_student_menu, menu)
        mSubmitMenuItem = menu.findItem(R.id.menu_submit)
        mResubmitMenuItem = menu.findItem(R.id.menu_resubmit)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (shouldNotShowSubmitMenuItem()) {
            return
        }
        // The adapter is null until the first fetch finishes, so both items stay hidden until
        // then.
        if (mAdapter == null) {
            mSubmitMenuItem?.isVisible = false
            mResubmitMenuItem?.isVisible = false
            return
        }

        // Items are enabled only when page 0 is a SubmissionDetailFragment that is not in the
        // middle of attaching.
        val registeredFragment = mAdapter!!.getRegisteredFragment(0)
        var isMenuSelectable = false
        if (registeredFragment is SubmissionDetailFragment) {
            isMenuSelectable = !registeredFragment.isAttaching()
        }

        val assignment = mTimelineItem?.content as? Assignment;
        // Parents never see either item. An existing submission offers resubmit, otherwise submit.
        // Either one is visible only while the pager is on page 0.
        if (Session.isParent()) {
            mSubmitMenuItem?.isVisible = false
            mResubmitMenuItem?.isVisible = false
        } else if (assignment?.submission != null) {
            mSubmitMenuItem?.isVisible = false
            mResubmitMenuItem?.isVisible = shouldShowMenuItem()
            mResubmitMenuItem?.isEnabled = isMenuSelectable
        } else {
            mSubmitMenuItem?.isVisible = shouldShowMenuItem()
            mSubmitMenuItem?.isEnabled = isMenuSelectable
            mResubmitMenuItem?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_submit -> {
                onSubmitMenuItemClick()
                true
            }
            R.id.menu_resubmit -> {
                onResubmitMenuItemClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * False before the adapter exists or when page 0 is not a SubmissionDetailFragment; otherwise
     * reports whether that page has content.
     */
    val isAssignmentInProgress: Boolean
        get() {
            val registeredFragment = mAdapter?.getRegisteredFragment(0)
            if (registeredFragment is SubmissionDetailFragment) {
                return registeredFragment.hasContent()
            }
            return false
        }

    private fun shouldNotShowSubmitMenuItem(): Boolean {
        val assignment = mTimelineItem?.content as? Assignment;
        // Never show the submit menu item if Lock After Due Date is enabled and the due date has passed.
        return assignment != null && assignment.isLockAfterDue && assignment.isPastDueDate
    }

    private fun shouldShowMenuItem(): Boolean {
        // Comparing a nullable currentItem with 0 gives false when the pager view is absent.
        return requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.currentItem == 0;
    }

    /**
     * With empty content the user is sent back to page 0 and shown a message; otherwise the
     * submission itself is delegated to the page-0 fragment.
     */
    private fun onSubmitMenuItemClick() {
        val registeredFragment = mAdapter?.getRegisteredFragment(0)
        if (registeredFragment is SubmissionDetailFragment) {
            if (!registeredFragment.hasContent()) {
                if (requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.currentItem != 0) {
                    requireView().findViewById<FlexibleSwipeableViewPager>(R.id.assignment_pager)?.setCurrentItem(0, true);
                }
                ToastUtil.showShort(R.string.assignment_submission_empty_message)
            } else {
                registeredFragment.submitAssignment()
            }
        }
    }

    private fun onResubmitMenuItemClick() {

        val registeredFragment = mAdapter?.getRegisteredFragment(0)
        if (registeredFragment is SubmissionDetailFragment) {
            // The items are swapped at once, and the submission is cleared on the local
            // assignment, so the next onPrepareOptionsMenu also picks the submit branch.
            mSubmitMenuItem?.isVisible = true
            mResubmitMenuItem?.isVisible = false

            (mTimelineItem?.content as? Assignment)?.submission = null
            registeredFragment.onResubmitAssignmentClick()
        }
    }

    override fun getTitle(): String? {
        return getString(R.string.assignment)
    }

    /**
     * An assignment id of 0 is treated as absent and gives a null path.
     */
    override fun getPath(): String? {
        var assignment: Assignment? = mTimelineItem?.content as? Assignment
        return if (assignment != null && assignment.id != 0L) {
            "assignment/turnin/" + assignment.id
        } else null
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state takes precedence over arguments, so a recreated fragment uses the item as it
        // was at save time, including a fetched refresh or a cleared submission.
        val data = savedInstanceState ?: arguments
        data?.let {
            mTimelineItem = CacheHelper.getParcelCache(it, ARG_TIMELINE_ITEM) as TimelineItem?
            mAttachments = CacheHelper.getParcelListCache(it, ARG_ATTACHMENTS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored with the same keys and CacheHelper calls as newInstance, so onCreate reads saved
        // state and arguments the same way.
        CacheHelper.putParcelCache(outState, this, ARG_TIMELINE_ITEM, mTimelineItem);
        CacheHelper.putParcelListCache(outState, this, ARG_ATTACHMENTS, mAttachments);
        super.onSaveInstanceState(outState)
    }
}
