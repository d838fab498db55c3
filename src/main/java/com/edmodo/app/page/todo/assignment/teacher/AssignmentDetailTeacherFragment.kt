/*
 * Shows a teacher one assignment submitter at a time, with a submissions tab, a comments tab and a
 * bottom bar for entering a score. The list of assignment groups comes in through the arguments
 * (or the saved state), and three indexes pick the current group, the submitter inside it and the
 * tab. The current group, user and grade are all derived from those indexes. The arrow buttons
 * walk across groups using a sorted map of non-empty group sizes. The child tabs call back through
 * the implemented interfaces, every locally changed user is collected, and that collection is
 * handed back as the activity result on exit.
 */
package com.edmodo.app.page.todo.assignment.teacher

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.todo.assignment.comments.AssignmentCommentsFragment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.page.todo.assignment.data.distinctUsers
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionsFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_teacher_assignment_detail.*
import kotlinx.coroutines.Job
import java.util.TreeMap
import java.util.concurrent.CancellationException

class AssignmentDetailTeacherFragment : BaseFragment(),
        OnKeyDownListener,
        AssignmentUserInfoGetter,
        AssignmentCommentsFragment.Callback,
        AssignmentSubmissionsFragment.Callback {

    /**
     * Ids of submitters whose grade asks for a resubmission. It is seeded in onCreate, updated
     * after each grade sync and read by hasBeenRequested.
     */
    internal val alreadyRequestedSubmitterIds = mutableSetOf<Long>()

    internal var assignmentId: Long = 0

    /**
     * Last vertical offset reported by the app bar. It is kept so that switching to the comments
     * tab can re-post the current offset.
     */
    private var appbarOffset = 0

    internal var adapter: AssignmentDetailTeacherPagerAdapter? = null

    /**
     * Kept so a newer comment-count load can cancel one that is still running.
     */
    private var loadCommentCountJob: Job? = null

    /**
     * Null when groupPosition is out of range, including when the list is empty.
     */
    private val assignmentGroup: AssignmentGroup?
        get() = assignmentGroups.getOrNull(groupPosition)

    /**
     * Null when either index does not match the loaded data; every action below then does nothing.
     */
    private val assignmentUser: AssignmentUser?
        get() = assignmentGroup?.users?.getOrNull(submitterPositionInGroup)

    private val grade: Grade?
        get() = assignmentUser?.grade

    /**
     * The setter replaces the contents of the current user's existing list in place. A null value
     * is ignored, and if the user has no list nothing is stored.
     */
    override var submissions: List<AssignmentSubmission>?
        get() = assignmentUser?.submissions
        set(submission) {
            if (submission != null) {
                assignmentUser?.submissions?.clear()
                assignmentUser?.submissions?.addAll(submission)
            }
        }

    /**
     * Falls back to 0 when there is no current submitter.
     */
    override val submitterId: Long
        get() = assignmentUser?.user?.id ?: 0L

    override fun getLayoutId(): Int = R.layout.fragment_teacher_assignment_detail

    // Group position -> number of users, only for groups that have users
    private val groupSizeMap = TreeMap<Int, Int>()

    /**
     * 0 is the submissions tab and 1 is the comments tab, matching the pager adapter's order.
     */
    private var selectedTab = 0

    private var groupPosition = 0

    private var submitterPositionInGroup = 0

    /**
     * Read only from the arguments and not written to the saved state.
     */
    private var wantToGrade = false

    /**
     * Keyed by the AssignmentUser id, so later changes to the same user replace the earlier entry.
     */
    internal val changedUsers = mutableMapOf<Long, AssignmentUser>()

    private val assignmentGroups = mutableListOf<AssignmentGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The assignment id always comes from the arguments. The list, indexes and flags prefer
        // the saved state when one exists.
        assignmentId = arguments.orEmpty().getLong("assignment_id")

        val argument = savedInstanceState ?: arguments
        assignmentGroups.addAll(CacheHelper.getParcelListCache<AssignmentGroup>(argument.orEmpty(),
                "assignment_groups").orEmpty()
                .filterNotNull().distinctUsers())

        groupPosition = argument.orEmpty().getInt("selected_group_position")
        submitterPositionInGroup = argument.orEmpty().getInt("selected_submitter_position_in_group")
        selectedTab = argument.orEmpty().getInt("selected_tab")

        wantToGrade = argument.orEmpty().getBoolean("want_to_grade")

        // Users already marked for resubmission in the loaded grades start out as requested.
        val users = assignmentGroups.flatMap { it.users.orEmpty() }
        alreadyRequestedSubmitterIds.addAll(users.filter { it.grade?.isRequestResubmission == true }.map { it.id })

        // Example: groups with 3, 0 and 2 users give the map {0=3, 2=2}, so navigation skips the
        // empty group at index 1.
        groupSizeMap.clear()
        assignmentGroups.forEachIndexed { position, value ->
            value.users.let {
                if (it.orEmpty().isNotEmpty()) {
                    groupSizeMap[position] = it.orEmpty().size
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired only when both the group and submitter indexes resolve. Otherwise the
        // screen stays unbound.
        assignmentGroup?.let { group ->
            assignmentUser?.let { user ->
                initializeEvents(group, user)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The groups list is saved together with the indexes, so a restored fragment reselects the
        // same submitter and tab.
        CacheHelper.putParcelListCache(outState, outState, "assignment_groups", assignmentGroups)
        outState.putInt("selected_group_position", groupPosition)
        outState.putInt("selected_submitter_position_in_group", submitterPositionInGroup)
        outState.putInt("selected_tab", selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun reloadTabCommentCount(forceRequest: Boolean) {
        // Cancels an unfinished earlier load, so only the latest submitter's comment count reaches
        // the comments tab.
        loadCommentCountJob.takeIf { it?.isActive == true }?.cancel(CancellationException(
                "Another submitter's comments count  will load!"))
        assignmentUser?.let { user ->
            loadCommentCountJob = launchIO(this) {
                adapter?.assignmentCommentsFragment?.loadCommentCount(user, forceRequest)
            }
        }
    }

    /**
     * Clears the submitter's comment notifications locally, records the user as changed, and then
     * tells the server.
     */
    override fun syncUnreadCommentStatus() {
        assignmentUser?.let { user ->
            user.notifications?.let { comments ->
                comments.mapNotNull { it.id }.takeIf { it.isNotEmpty() }?.let { ids ->
                    comments.clear()
                    changedUsers[user.id] = user
                    launchIO {
                        try {
                            OneAPI.notification.updateUnreadStatus(ids.joinToString(","))
                        } catch (networkError: NetworkError) {
                            LogUtil.e(networkError) { "Failed to mark comment notifications as read." }
                        }
                    }
                }
            }
        }
    }

    override fun hasBeenRequested(userId: Long): Boolean = alreadyRequestedSubmitterIds.contains(userId)

    /**
     * Re-reads the current submitter's grade from the server and keeps the resubmission set in
     * step with it.
     */
    override suspend fun syncSubmitterGrade() {
        withIO {
            assignmentUser?.let { submitter ->
                val userId = submitter.user.id
                try {
                    // Only the first record is kept. An empty response sets the grade to null.
                    submitter.grade = OneAPI.grade.getSubmitterGrades("assignment",
                            assignmentId, userId, 1)?.data?.getOrNull(0)
                    changedUsers[submitter.id] = submitter

                    if (submitter.grade?.isRequestResubmission == true) {
                        alreadyRequestedSubmitterIds.add(userId)
                    } else {
                        alreadyRequestedSubmitterIds.remove(userId)
                    }
                } catch (networkError: NetworkError) {
                    LogUtil.e(networkError) { "Failed to sync the submitter's grade." }
                }
            }
        }
    }

    /**
     * Does nothing when the submitter has no grade yet or no submission was given.
     */
    override fun onRequestResubmissionClick(submission: AssignmentSubmission?) {
        assignmentUser?.let { user ->
            val grade = user.grade ?: return
            submission ?: return
            launchUI(fragment) {
                requestResubmission(user, grade, user.user.id, submission)
            }
        }
    }

    /**
     * Back is always consumed. When there is an unsaved comment draft or an edited score, the user
     * must confirm before the fragment exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasDraftOrGrade()) {
                AlertDialogFactory.showLeaveAssignmentGradingDialog(activity,
                        DialogInterface.OnClickListener { _, _ -> exit() })
            } else {
                exit()
            }
            return true
        }
        return false
    }

    private fun initializeEvents(assignmentGroup: AssignmentGroup, assignmentUser: AssignmentUser) {
        // One adapter per view, so its lazily created tab fragments are reused for every
        // submitter.
        adapter = AssignmentDetailTeacherPagerAdapter(childFragmentManager, assignmentId)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.doOnTabSelected { tab ->
            selectedTab = tab.position
            // The bottom container belongs to the submissions tab only.
            llBottomContainer?.isVisible = tab.position == 0

            // Sync the appbar offset to comment fragment
            if (tab.position == 1) {
                // The app bar offset runs from 0 when expanded downward as it collapses. Adding
                // the toolbar height gives the visible height, for example 300 + (-120) = 180.
                EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(
                        appbarOffset + (collapsingToolbarLayout?.height ?: 0)))
            }
        }
        // Posts only when the offset actually changed and the comments tab is showing. Posting as
        // sticky lets a subscriber that registers later still receive the last value.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (appbarOffset != verticalOffset) {
                appbarOffset = verticalOffset
                if (selectedTab == 1) {
                    EventBusUtil.postSticky(SubscribeEvent.AppBarOffsetChanged(
                            verticalOffset + (collapsingToolbarLayout?.height ?: 0)))
                }
            }
        })

        llBottomContainer.visibility = if (selectedTab == 0) View.VISIBLE else View.GONE
        ivArrowLeft.setOnClickListener { switchToPreviousSubmitter() }
        ivArrowRight.setOnClickListener { switchToNextSubmitter() }

        btnGrade.setOnClickListener(threshold = 2000) {
            // Refills the inputs from the stored grade before the grade bar is shown.
            setGradeViews(grade)
            exchangeBottomController(true)
        }

        btnSave.setOnClickListener(threshold = 2000) {
            makeGrade()
        }

        tvGroupName.setOnClickListener(threshold = 2000) {
            showGroupDetail()
        }

        // initializeViews always shows the bottom controller, so the two lines below then override
        // it according to wantToGrade.
        initializeViews(assignmentGroup, assignmentUser)

        llBottomController.visibility = if (!wantToGrade) View.VISIBLE else View.GONE
        llGradeController.visibility = if (!wantToGrade) View.GONE else View.VISIBLE
        if (wantToGrade) { ViewUtil.setFocusAndShowKeyboard(context, etScore) }
        // Posted so the tab switch happens after the pager has been laid out.
        collapsingToolbarLayout.post { viewPager.setCurrentItem(selectedTab) }
    }

    /**
     * Fills the header for the given submitter, refreshes the comment count and enables each arrow
     * only when there is a submitter in that direction.
     */
    private fun initializeViews(assignmentGroup: AssignmentGroup, assignmentUser: AssignmentUser) {
        ImageUtil.loadUserAvatarImage(context, assignmentUser.smallAvatar, tv_image_view, false)
        tvSubmitterName.text = assignmentUser.name

        // The group name and color are hidden only when the group id equals Long.MIN_VALUE.
        if (assignmentGroup.group?.id != Long.MIN_VALUE) {
            tvGroupName.visibility = View.VISIBLE
            vGroupColor.visibility = View.VISIBLE

            tvGroupName.text = assignmentGroup.groupName
            ClassColorUtil.setColor(vGroupColor, assignmentGroup.groupColor)
        } else {
            tvGroupName.visibility = View.GONE
            vGroupColor.visibility = View.GONE
        }

        reloadTabCommentCount(false)

        // Example: with map {0=3, 2=2}, group 0 and position 2, there is no lower entry and the
        // position is above 0, so hasPrevious is true. The higher entry 2 makes hasNext true as
        // well.
        val hasPrevious = groupSizeMap.lowerEntry(groupPosition) != null || submitterPositionInGroup > 0
        val hasNext = groupSizeMap.higherEntry(groupPosition) != null ||
                submitterPositionInGroup < assignmentGroup.users.orEmpty().size - 1
        ivArrowLeft.isEnabled = hasPrevious
        ivArrowLeft.visibility = if (hasPrevious) View.VISIBLE else View.INVISIBLE
        ivArrowRight.isEnabled = hasNext
        ivArrowRight.visibility = if (hasNext) View.VISIBLE else View.INVISIBLE

        llBottomController.visibility = View.VISIBLE
        llGradeController.visibility = View.GONE

        setGradeViews(grade)
    }

    private fun showGroupDetail() {
        assignmentGroup?.let {
            it.group?.id?.let { groupId ->
                ActivityUtil.startActivity(this,
                        dispatchGroupClassDetailIntent(context, obtainMainType(it.group), groupId))
            }
        }
    }

    /**
     * The button shows the score-over-total string only when both parts are non-blank; otherwise
     * it shows the plain grade label. A null grade empties both inputs.
     */
    internal fun setGradeViews(grade: Grade?) {
        btnGrade?.let {
            it.text = when {
                grade == null || grade.gradeScore.isNullOrBlank() || grade.gradeTotal.isNullOrBlank() ->
                    getString(R.string.grade)
                else -> getString(R.string.x_by_y, grade.gradeScore, grade.gradeTotal)
            }
        }

        etScore?.setText(grade?.gradeScore)
        etTotalScore?.setText(grade?.gradeTotal)
    }

    internal fun exchangeBottomController(showGradeController: Boolean) {
        if (showGradeController) {
            AnimationUtil.fadeInView(llGradeController, 0L, 200L, null)
            AnimationUtil.fadeOutView(llBottomController, 0L, 200L, null)
        } else {
            AnimationUtil.fadeOutView(llGradeController, 0L, 200L, null)
            AnimationUtil.fadeInView(llBottomController, 0L, 200L, null)
        }
    }

    /**
     * Checks run in order: both inputs must be filled, then neither may parse as negative. If the
     * values match the stored grade, the bar simply closes without a network call. Otherwise the
     * grade is sent.
     */
    private fun makeGrade() {
        assignmentUser?.let { user ->
            val userId = user.user.id
            val grade = user.grade
            val score = etScore?.text?.toString()
            val totalScore = etTotalScore?.text?.toString()

            when {
                score.isNullOrBlank() || totalScore.isNullOrBlank() ->
                    ToastUtil.showShort(R.string.grade_empty_message)
                score.isNegative() || totalScore.isNegative() ->
                    ToastUtil.showLong(R.string.grade_cannot_be_negative)
                score == grade?.gradeScore && totalScore == grade.gradeTotal -> {
                    setGradeViews(grade)
                    exchangeBottomController(false)
                }
                else -> launchUI(this) {
                    gradeSubmitter(userId, score, totalScore, user)
                }
            }
        }
    }

    /**
     * Pending edits first need confirmation. On confirm, the inputs are reset from the grade and
     * the comment draft is cleared, so the recursive call passes the check and moves.
     */
    private fun switchToPreviousSubmitter() {
        if (hasDraftOrGrade()) {
            AlertDialogFactory.showLeaveAssignmentGradingDialog(activity, DialogInterface.OnClickListener { _, _ ->
                setGradeViews(grade)
                adapter?.assignmentCommentsFragment?.clearCommentData()
                switchToPreviousSubmitter()
            })
            return
        }
        // Example: with map {0=3, 2=2}, group 2 and position 0, the lower entry (0, 3) gives group
        // 0 and position 2, its last submitter.
        val previous = groupSizeMap.lowerEntry(groupPosition)
        if (submitterPositionInGroup == 0 && previous == null) {
            return
        }
        setAssignmentSubmitter(
                if (submitterPositionInGroup == 0) previous.key else groupPosition,
                if (submitterPositionInGroup == 0) previous.value - 1
                else Math.max(submitterPositionInGroup - 1, 0))
    }

    /**
     * Mirrors switchToPreviousSubmitter. At the last submitter of a group it jumps to the first
     * submitter of the next non-empty group.
     */
    private fun switchToNextSubmitter() {
        if (hasDraftOrGrade()) {
            AlertDialogFactory.showLeaveAssignmentGradingDialog(activity, DialogInterface.OnClickListener { _, _ ->
                setGradeViews(grade)
                adapter?.assignmentCommentsFragment?.clearCommentData()
                switchToNextSubmitter()
            })
            return
        }
        val next = groupSizeMap.higherEntry(groupPosition)
        // This is the last valid index, not a count. For an empty current group it is -1, so any
        // position counts as past the end.
        val userSize = assignmentGroups[groupPosition].users.orEmpty().size - 1
        if (submitterPositionInGroup >= userSize && next == null) {
            return
        }
        setAssignmentSubmitter(
                if (submitterPositionInGroup >= userSize) next.key else groupPosition,
                if (submitterPositionInGroup >= userSize) 0
                else Math.min(submitterPositionInGroup + 1, userSize))
    }

    /**
     * Positions that do not resolve to a group and user are ignored and the current selection
     * stays.
     */
    private fun setAssignmentSubmitter(selectedGroupPosition: Int, selectedSubmitterPositionInGroup: Int) {
        assignmentGroups.getOrNull(selectedGroupPosition)?.let { assignmentGroup ->
            assignmentGroup.users?.getOrNull(selectedSubmitterPositionInGroup)?.let { assignmentUser ->
                launchUI(fragment) {
                    fragment.groupPosition = selectedGroupPosition
                    fragment.submitterPositionInGroup = selectedSubmitterPositionInGroup

                    // Each child page reloads only once it is resumed, because the pager resumes
                    // only the visible page.
                    initializeViews(assignmentGroup, assignmentUser)
                    // Let the child pages reload for the new submitter once they are resumed
                    childFragmentManager.fragments
                            .filterIsInstance<BaseFragment>()
                            .forEach { LifecycleUtil.runOnResume(it, Runnable { it.onRefresh() }) }
                }
            }
        }
    }

    /**
     * A pending change is a comment draft, or an input that differs from the stored grade. A
     * missing score counts as an empty string.
     */
    private fun hasDraftOrGrade(): Boolean {
        val grade = grade
        val hasDraft = adapter?.assignmentCommentsFragment?.hasDraft() == true
        val hasGrade = grade?.gradeScore.orEmpty() != etScore?.text?.toString() ||
                grade?.gradeTotal.orEmpty() != etTotalScore?.text?.toString()
        return hasDraft || hasGrade
    }

    private fun exit() {
        val intent = Intent()
        // The changed users are returned as a list, so the caller can update its own copies.
        CacheHelper.putParcelListCache(intent, intent, "changed_users", changedUsers.values.toList())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Adapts the three-method tab listener to a single selection callback.
     */
    private fun TabLayout.doOnTabSelected(callback: (TabLayout.Tab) -> Unit) {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                callback(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Text that does not parse as a number is not treated as negative. For example, "-3" is
     * negative, while "abc" and "0" are not.
     */
    private fun String.isNegative(): Boolean = toDoubleOrNull()?.let { it < 0 } ?: false

    /**
     * Each tab fragment is created once per adapter, on first access. Only the current page is
     * moved to the resumed state.
     */
    internal class AssignmentDetailTeacherPagerAdapter(fm: FragmentManager, private val assignmentId: Long)
        : RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val assignmentSubmissionsFragment by lazy { AssignmentSubmissionsFragment.makeGrade(assignmentId) }
        val assignmentCommentsFragment by lazy { AssignmentCommentsFragment.newInstance(assignmentId) }

        private val titles = arrayOf(
                Edmodo.getStringById(R.string.submissions),
                Edmodo.getStringById(R.string.comments))

        /**
         * Position 0 gives the submissions tab, and any other position gives the comments tab.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> assignmentSubmissionsFragment
                else -> assignmentCommentsFragment
            }
        }

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getCount(): Int {
            return titles.size
        }
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate and onSaveInstanceState read and write.
         */
        fun newInstance(
                assignmentId: Long,
                assignmentGroups: List<AssignmentGroup>,
                selectedAssignmentGroupIndex: Int,
                selectedSubmitterIndexInGroup: Int,
                selectedTab: Int = 0,
                wantToGrade: Boolean = false
        ): AssignmentDetailTeacherFragment {
            return AssignmentDetailTeacherFragment()
                    .applyArguments {
                        putLong("assignment_id", assignmentId)
                        CacheHelper.putParcelListCache(this, this, "assignment_groups", assignmentGroups)
                        putInt("selected_group_position", selectedAssignmentGroupIndex)
                        putInt("selected_submitter_position_in_group", selectedSubmitterIndexInGroup)
                        putInt("selected_tab", selectedTab)
                        putBoolean("want_to_grade", wantToGrade)
                    }
        }
    }
}
