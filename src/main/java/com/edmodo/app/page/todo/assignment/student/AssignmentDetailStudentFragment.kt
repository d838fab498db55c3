/*
 * Shows one assignment to a student: a header with the creator's avatar, the title and the due
 * date, a two-page pager with instructions and submissions, a coloured submission-state label, and
 * a bottom bar to start or resubmit. onCreate reads the timeline item and any pending attachments
 * from the arguments cache. getInitData then fetches the timeline item and the submitter's
 * submissions in parallel and wraps them in Data, which onInitDataAvailable uses to fill the views
 * and build the pager. Data, held as initData, is the shared state, and the submissions setter and
 * the grade sync write into it. The submission screen is opened with request code 900;
 * onActivityResult takes the returned submission, puts it first in the list, syncs the grade and
 * refreshes the submissions page.
 */
package com.edmodo.app.page.todo.assignment.student

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.assignment.comments.AssignmentCommentsTabActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsFragment
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionOpActivity
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionsFragment
import com.edmodo.app.page.todo.assignment.widget.TopSnackBar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.attachments.datastructure.Attachment
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.cache.CacheHelper
import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_student_assignment_detail.*

class AssignmentDetailStudentFragment : BaseDataFragment<AssignmentDetailStudentFragment.Data>(),
    AssignmentUserInfoGetter,
    AssignmentSubmissionsFragment.Callback {

    // Holds the submitter, the timeline item and that submitter's submissions; the @get:JsonIgnore
    // getters are derived values, so Jackson leaves them out when it serializes Data.
    data class Data(
        val submitterId: Long,
        val timelineItem: TimelineItem,
        val submissions: MutableList<AssignmentSubmission> = mutableListOf()
    ) : Parcelable {
        /**
         * Null when the timeline item's content is not an Assignment; then grade and
         * latestSubmission read null and their setters do nothing.
         */
        @get:JsonIgnore
        val assignment: Assignment?
            get() = timelineItem.content as? Assignment

        @get:JsonIgnore
        val isSubmitted get() = submissions.isNotEmpty()

        @get:JsonIgnore
        val isLocked get() = timelineItem.isLocked

        @get:JsonIgnore
        var grade: Grade?
            get() = assignment?.grade
            set(value) {
                // Writes into the Assignment inside timelineItem, so the new grade is seen by
                // anything else holding that same timeline item.
                assignment?.grade = value
            }

        @get:JsonIgnore
        var latestSubmission
            get() = assignment?.submission
            set(value) {
                assignment?.submission = value
            }

        @get:JsonIgnore
        val creator get() = timelineItem.creator

        @get:JsonIgnore
        val status get() = timelineItem.assignmentStatus

        override fun describeContents() = 0

        /**
         * Written as submitterId, timeline item, submission count, then each submission;
         * createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(submitterId)
            timelineItem.writeToParcel(dest, 0)
            dest.writeInt(submissions.size)
            submissions.forEach {
                it.writeToParcel(dest, 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Kotlin evaluates constructor arguments left to right, so the reads follow the
                // write order; for example, two submissions are read as a long, the timeline item,
                // the int 2, then two submissions.
                return Data(parcel.readLong(), TimelineItem.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let {
                        val ret = arrayListOf<AssignmentSubmission>()
                        // A count of 0 gives an empty list, so submissions is never null after
                        // unparcelling.
                        for (i in 0 until it) {
                            ret += AssignmentSubmission.CREATOR.createFromParcel(parcel)
                        }
                        ret
                    }
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with the timeline item and attachments stored under "timeline_item"
         * and "attachments", the keys that onCreate reads back.
         */
        @JvmStatic
        fun viewResult(
            timelineItem: TimelineItem,
            attachments: List<Attachment>?,
        ) = AssignmentDetailStudentFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, "timeline_item", timelineItem)
            CacheHelper.putParcelListCache(this, it, "attachments", attachments)
        }

        /**
         * These match the adapter's positions: getItem returns submissions for 1 and instructions
         * for any other position.
         */
        const val TAB_INSTRUCTION = 0
        const val TAB_SUBMISSIONS = 1
    }

    // Stays null until the first onInitDataAvailable builds it.
    private var adapter: AssignmentDetailStudentPagerAdapter? = null
    // Restored from saved state and updated by the tab listener; together with isSubmitter it
    // decides whether the bottom bar shows.
    private var selectedTab: Int = 0
    private var timelineItem: TimelineItem? = null
    // Attachments handed in by the caller; if any remain when fresh data arrives, the submission
    // screen opens on its own, and they are cleared once that screen returns.
    private val attachments = mutableListOf<Attachable>()

    override fun getTitle(): CharSequence = getString(R.string.assignment)

    // Null until timelineItem holds an Assignment; an assignment id of 42 gives
    // "assignment/turnin/42".
    override fun getPath(): String? {
        return (timelineItem?.content as? Assignment)?.let {
            "assignment/turnin/${it.id}"
        }
    }

    // Lazy, so it is computed once against the user logged in at first read and is never
    // recomputed.
    private val isSubmitter by lazy {
        submitterId == Session.getCurrentUserId()
    }

    // The submitter id is the third ':'-separated segment of the timeline item id.
    override val submitterId: Long by lazy {
        // An id "a:b:123" yields 123; fewer than three segments, or a non-numeric third one,
        // yields 0. Being lazy, the value is fixed on first read, so it must first be read after
        // onCreate has set timelineItem.
        timelineItem?.id?.split(":")
            ?.getOrNull(2)?.toLongOrNull() ?: 0L
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
    // state.
    private class AssignmentDetailStudentPagerAdapter(
        fm: FragmentManager,
        private val timelineItem: TimelineItem?
    ) : RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Lazy, so getItem and onActivityResult reach the same instance; an id of 0 is passed when
         * the content is not an Assignment.
         */
        val assignmentSubmissionsFragment
                by lazy { AssignmentSubmissionsFragment.viewSubmissions((timelineItem?.content as? Assignment)?.id ?: 0) }

        private val assignmentInstructionsFragment
                by lazy {
                    AssignmentInstructionsFragment.newInstance(timelineItem?.content as? Assignment)
                }

        /**
         * Resolved once per adapter; its size of 2 is the page count.
         */
        private val titles =
            arrayOf(
                Edmodo.getStringById(R.string.instructions),
                Edmodo.getStringById(R.string.submissions)
            )

        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 -> assignmentSubmissionsFragment
                else -> assignmentInstructionsFragment
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getCount(): Int = titles.size
    }

    // The getter returns Data's live list. The setter does nothing for null or before initData
    // exists; otherwise it replaces the list's contents, makes the first element the latest
    // submission (null for an empty list) and redraws both state views inside launchUI.
    override var submissions: List<AssignmentSubmission>?
        get() = initData?.submissions
        set(value) {
            if (value != null) {
                initData?.apply {
                    submissions.clear()
                    submissions.addAll(value)
                    latestSubmission = value.firstOrNull()

                    launchUI {
                        setSubmissionState()
                        setAssignmentState()
                    }
                }
            }
        }

    // The student view never reports any user as having been asked to resubmit.
    override fun hasBeenRequested(userId: Long) = false

    override fun onRequestResubmissionClick(submission: AssignmentSubmission?) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_student_assignment_detail

    // Code 900 is the request code that showAssignmentSubmissionOpActivity uses.
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        when (requestCode) {
            // Request code used when starting the submission screen
            900 -> {
                // Clears the pending attachments and overwrites the cached "attachments" argument
                // with null, so a fragment rebuilt from these arguments does not read the same
                // attachments back and reopen the submission screen.
                attachments.clear()
                arguments?.also {
                    CacheHelper.putParcelListCache(it, fragment, "attachments", null)
                }
                // Only result code 900 with data carries a submission; any other result stops
                // after the clearing above.
                if (resultCode == 900 && resultData != null) {
                    CacheHelper.getParcelCache<AssignmentSubmission>(resultData, "assignment_submission")
                        ?.let { submission ->
                            initData?.let { data ->
                                launchUI {
                                    // The grade fetch suspends until done, so the snackbar and the
                                    // list update come after it.
                                    syncSubmitterGrade()

                                    showAssignmentSubmittedSnackBar()

                                    // A new list with the returned submission at index 0, so the
                                    // setter makes it latestSubmission and redraws the state
                                    // views.
                                    submissions = data.submissions.toMutableList().also {
                                        it.add(0, submission)
                                    }

                                    // Prefers the instance attached to the child FragmentManager,
                                    // which after recreation may differ from the adapter's lazy
                                    // one, and falls back to the adapter's instance.
                                    val submissionsFragment = childFragmentManager.fragments
                                        .filterIsInstance<AssignmentSubmissionsFragment>()
                                        .firstOrNull() ?: adapter?.assignmentSubmissionsFragment

                                    // The visible page reloads at once; a hidden one is only
                                    // flagged to reload later.
                                    if (selectedTab == TAB_SUBMISSIONS) {
                                        submissionsFragment?.refreshData()
                                    } else {
                                        submissionsFragment?.needToRefresh = true
                                    }
                                }
                            }
                        }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, resultData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments.orEmpty()

        timelineItem = CacheHelper.getParcelCache(args, "timeline_item")
        attachments.clear()
        // Null entries are dropped, and a missing list leaves attachments empty.
        CacheHelper.getParcelListCache<Attachable>(args, "attachments")?.filterNotNull()?.also(attachments::addAll)

        // Only a recreated fragment restores the tab; a new one keeps TAB_INSTRUCTION.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("selected_tab", TAB_INSTRUCTION)
        }
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves the comment menu as this fragment's only items.
        menu.clear()
        inflater.inflate(R.menu.menu_assignment_comment, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_comments -> {
                // Comments open only once data has loaded and no refresh is running, because the
                // intent needs initData's submitter id and timeline item.
                if (initData != null && !isRefreshingData) {
                    ActivityUtil.startActivity(
                        fragment,
                        AssignmentCommentsTabActivity.createIntent(
                            initData?.submitterId ?: 0,
                            initData?.timelineItem
                        )
                    )
                } else {
                    ToastUtil.showShort(R.string.still_fetching_data)
                }
                // Returns true in both branches, so the item is consumed even when only a toast is
                // shown.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the same visibility rule as setAssignmentState: the bottom bar shows only on the
        // instructions tab, and only for the submitter.
        view.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                ll_bottom_controller?.isVisible = selectedTab == TAB_INSTRUCTION && isSubmitter
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        val assignment = timelineItem?.content as? Assignment
        // Fills the header from the timeline item passed in, before network data exists;
        // onInitDataAvailable fills it again from the fetched data.
        setAssignmentInformation(assignment, timelineItem?.creator)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selected_tab", selectedTab)
        super.onSaveInstanceState(outState)
    }

    // Returns null when the timeline item has no id or its content is not an Assignment. Both
    // requests start before either is awaited, so they run in parallel. A null timeline response
    // falls back to the item passed in, and a null submission response gives an empty list.
    override suspend fun getInitData(): Data? {
        return timelineItem?.run {
            val timelineId = id
            val assignmentId = (content as? Assignment)?.id

            if (timelineId != null && assignmentId != null) {
                val streamItemDef = asyncIO {
                    OneAPI.timeline.getTimeline(timelineId)
                }
                val submissionsDef = asyncIO {
                    OneAPI.assignment.getUserAllSubmissions(assignmentId, submitterId)
                }

                Data(
                    submitterId,
                    streamItemDef.await() ?: this,
                    submissionsDef.await()?.data?.filterNotNull()?.toMutableList() ?: mutableListOf()
                )
            } else {
                null
            }
        }
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        setAssignmentInformation(initData.assignment, initData.creator)
        setAssignmentState()
        setSubmissionState()

        // Rebuilt on every delivery of data, cached or fresh, so each delivery gets new lazy child
        // fragments.
        adapter = initData.timelineItem.let {
            AssignmentDetailStudentPagerAdapter(
                childFragmentManager,
                it
            )
        }
        view_pager.adapter = adapter
        tab_layout.setupWithViewPager(view_pager)
        // Reapplies the restored tab after the pager is attached, since the pager starts on page
        // 0.
        view_pager.setCurrentItem(selectedTab)

        // Opens only on fresh data, not cached data, so the submission screen is launched with the
        // fetched assignment and at most once per pending attachment list.
        if (!isCache && attachments.isNotEmpty()) {
            showAssignmentSubmissionOpActivity()
        }
    }

    // Runs on the IO dispatcher. The grade becomes the first returned entry, or null when the list
    // is empty; a NetworkError is logged and leaves the grade unchanged.
    override suspend fun syncSubmitterGrade() {
        withIO {
            val submitterId = submitterId

            initData?.assignment?.id?.also { assignmentId ->
                try {
                    initData?.apply {
                        // The grade setter writes into the Assignment inside initData's timeline
                        // item.
                        grade = OneAPI.grade.getSubmitterGrades(
                            "assignment",
                            assignmentId,
                            submitterId,
                            1
                        )?.data?.getOrNull(0)
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Could not fetch the submitter's grade" }
                }
            }
        }
    }

    // Called twice, from onViewCreated with the argument data and from onInitDataAvailable with
    // the fetched data; a null assignment or creator leaves the matching fields empty.
    private fun setAssignmentInformation(assignment: Assignment?, creator: User?) {
        ImageUtil.loadUserAvatarImage(
            context,
            creator?.avatarUrl,
            tv_image_view,
            true
        )
        tv_assignment_title?.text = assignment?.title
        tv_creator_name.text = creator?.formalName
        tv_due_date.text = getString(
            R.string.due_date_x,
            DateUtil.getDateForPlanner(assignment?.dueAt)
        )
    }

    // Everything past the bottom-bar visibility applies only to the submitter. A locked item shows
    // the state label and hides the submit button. Otherwise the button reads resubmit when there
    // is at least one submission and start when there is none.
    private fun setAssignmentState() {
        initData?.also { initData ->
            val timelineItem = initData.timelineItem
            val isSubmited = initData.isSubmitted

            ll_bottom_controller.run {
                visibility = if (isSubmitter && selectedTab == TAB_INSTRUCTION) View.VISIBLE else View.GONE
            }

            if (isSubmitter) {
                val locked = timelineItem.isLocked

                tv_assignment_state.run {
                    visibility = if (locked) View.VISIBLE else View.GONE
                }
                btn_submit.run {
                    visibility = if (locked) View.GONE else View.VISIBLE
                    text = if (isSubmited) {
                        getString(R.string.resubmit_assignment)
                    } else {
                        getString(R.string.start_assignment)
                    }
                    setOnClickListener(2000) {
                        showAssignmentSubmissionOpActivity()
                    }
                }
            }
        }
    }

    // The text always begins with the three-character separator " · ", and each branch colours
    // only the part appended after it.
    private fun setSubmissionState() {
        val status = initData?.status
        val grade: Grade? = initData?.grade
        val builder = SpannableStringBuilder(" \u00b7 ")

        when (status) {
            AssignmentStatus.RESUBMISSION -> {
                val color = Edmodo.getColorById(R.color.color_assignment_request_submission_state)
                // indexStart is 3 here, the separator's length, so the span skips the separator.
                val indexStart = builder.length
                builder.append(getString(R.string.resubmission_requested))
                val indexEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_submission_state.text = builder
            }
            AssignmentStatus.GRADED -> {
                val color = Edmodo.getColorById(R.color.black)
                val indexStart = builder.length
                builder.append(status.label)
                // With a score of 8 out of 10, the text becomes " · <label> 8/10", and the black
                // span runs from index 3 to the end.
                builder.append(" ${grade?.gradeScore}/${grade?.gradeTotal}")

                val indexEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_submission_state.text = builder

            }
            AssignmentStatus.MARK_COMPLETED -> {
                val color = Edmodo.getColorById(R.color.black)
                val indexStart = builder.length
                builder.append(status.label)
                val indexEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_submission_state.text = builder

            }

            AssignmentStatus.SUBMITTED,
            AssignmentStatus.SUBMITTED_LATE,
            -> {
                val color = Edmodo.getColorById(R.color.color_assignment_submitted_state)
                val indexStart = builder.length
                // Both submitted states show the SUBMITTED label, so a late submission reads the
                // same as an on-time one.
                builder.append(AssignmentStatus.SUBMITTED.label)
                val indexEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_submission_state.text = builder
            }
            else -> {
                // Also reached when status is null, for example before initData exists.
                val color = Edmodo.getColorById(R.color.color_assignment_not_submitted_state)
                val indexStart = builder.length
                builder.append(getString(R.string.not_submitted))
                val indexEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_submission_state.text = builder
            }
        }
    }

    // Anchors the snackbar on the parent of this fragment's view when there is one, otherwise on
    // the view itself, and shows nothing when no suitable parent is found.
    private fun showAssignmentSubmittedSnackBar() {
        ((view?.parent as? View) ?: view)?.also { view ->
            TopSnackBar.findSuitableParent(view)?.also { parent ->
                val custom = parent.inflate(R.layout.snackbar_assignment_submitted)
                TopSnackBar.make(
                    parent, custom,
                    -1
                ).show()
            }
        }
    }

    private fun showAssignmentSubmissionOpActivity() {
        // Does nothing until data holds an Assignment.
        val assignment = initData?.assignment ?: return

        // The caller's attachments come first, followed by the assignment's worksheets with nulls
        // dropped.
        val attachments =
            this.attachments + assignment.attachments?.worksheets.orEmpty().filterNotNull()

        // Request code 900 routes the result back to the matching branch of onActivityResult.
        ActivityUtil.startActivityForResult(
            fragment,
            AssignmentSubmissionOpActivity.createIntent(
                assignment,
                attachments
            ), 900
        )
    }
}
