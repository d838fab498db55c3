/*
 * Shows a teacher's view of one assignment: a header with the title, due date, recipients, average
 * score and graded count, and a list of assignee groups that can be sorted, filtered and opened
 * for grading. Loading runs through BaseDataFragment. getInitData fetches the full assignment and
 * then its groups, onInitDataAvailable stores the result, and refreshView pushes it into the
 * header views and AssignmentGroupAdapter. The timelineItem field and the inherited initData are
 * the shared state. Results from the grading, edit and reminder screens return through
 * onActivityResult, update initData and rewrite the cache. Option-sheet actions arrive through the
 * IOptionsCallback methods, and filter choices come back through onSelect.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setCache
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.stream.views.getTimelineMessageShowingRecipientNames
import com.edmodo.app.page.todo.assignment.adapter.AssignmentGroupAdapter
import com.edmodo.app.page.todo.assignment.data.AssignmentCombine
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.app.page.todo.assignment.teacher.ACTION_TO_GRADE
import com.edmodo.app.page.todo.assignment.teacher.ACTION_TO_TAB_COMMENTS
import com.edmodo.app.page.todo.assignment.teacher.ACTION_TO_TAB_SUBMISSIONS
import com.edmodo.app.page.todo.assignment.teacher.AssignmentDetailTeacherActivity
import com.edmodo.app.page.todo.assignment.tool.GroupFilter
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.Sort
import com.edmodo.app.page.todo.assignment.tool.StatusFilter
import com.edmodo.app.page.todo.assignment.widget.AssignmentOptionsFragment
import com.edmodo.app.page.todo.assignment.widget.MultiSelectFragment
import com.edmodo.app.page.todo.assignment.widget.TopSnackBar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

/**
 * Acts as the click callback for its own adapter, the option sheet and the filter picker, so every
 * one of those routes back into this fragment's state.
 */
class AssignmentViewFragment : BaseDataFragment<AssignmentCombine>(), AssignmentOptionsFragment.IOptionsCallback, MultiSelectFragment.ISelectCallback, AssignmentGroupAdapter.IGroupUserCallback {

    /**
     * Holds the groups, the active filters and the filtered groups. Click positions from the list
     * index into its filterGroups, not the unfiltered groups.
     */
    private val adapter = AssignmentGroupAdapter(this)
    /**
     * The assignment's timeline item. It is restored from saved state or arguments, replaced on
     * each data load and replaced again after an edit.
     */
    private var timelineItem: TimelineItem? = null

    /**
     * Starts at NAME_ASC. The header taps toggle it, and applySort pushes it to the adapter.
     */
    private var sort = Sort.NAME_ASC
    /**
     * Set only when the host context implements Callback. Otherwise it stays null and onResume
     * skips the instructions entrance.
     */
    private var callback: Callback? = null
    private var moreMenuItem: MenuItem? = null
    /**
     * hasCloseReminder and hasSendReminder are both saved across recreation. If either is true,
     * syncSendReminder keeps the reminder bar hidden.
     */
    private var hasCloseReminder = false
    private var hasSendReminder = false
    /**
     * Becomes true after the first data delivery and false again on the not-found view.
     * checkNeedShowPreLoad reads it to decide whether a 5xx error is only toasted.
     */
    private var hasLoadedOnceData = false
    /**
     * Created on first use in syncSendReminder, so the same span object is reused on every
     * refresh.
     */
    private val sendReminderSpan by lazy { SendReminderSpan(this)() }

    override fun getTitle(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        // Uses a safe cast, so a host that does not implement Callback leaves the field null
        // instead of throwing.
        callback = context as? Callback
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over the arguments. That way an item replaced by an edit and
        // written in onSaveInstanceState wins over the one passed to newInstance.
        timelineItem = (savedInstanceState ?: arguments)?.let {
            CacheHelper.getParcelCache(it, "timeline_item")
        }
        // Both flags default to false on first creation, when there is no saved state.
        hasCloseReminder = savedInstanceState?.getBoolean(HAS_CLOSE_REMINDER) ?: false
        hasSendReminder = savedInstanceState?.getBoolean(HAS_SEND_REMINDER) ?: false
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Install a custom drag callback on the app bar behavior once it is laid out
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).post {
            val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            val appBarLayoutParams = appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
            val appBarLayoutBehavior = appBarLayoutParams?.behavior
            // The drag callback is installed only when the behavior is an AppBarLayout.Behavior.
            // Otherwise the app bar keeps its default dragging.
            if (appBarLayoutBehavior is AppBarLayout.Behavior) {
                appBarLayoutBehavior.setDragCallback(AppBarDragCallback())
            }
        }

        requireView().run {
            val manager = LinearLayoutManager(this@AssignmentViewFragment.context, RecyclerView.VERTICAL, false)
            val rvGroupList = findViewById<RecyclerView>(R.id.rvGroupList)
            rvGroupList.layoutManager = manager
            rvGroupList.adapter = adapter

            findViewById<TextView>(R.id.tvNameSort).setOnClickListener {
                // Tapping the name header flips between ascending and descending. From any grade
                // sort it starts again at NAME_ASC.
                sort = when (sort) {
                    Sort.NAME_ASC -> Sort.NAME_DESC
                    else -> Sort.NAME_ASC
                }
                applySort()
            }
            findViewById<TextView>(R.id.tvGradeSort).setOnClickListener {
                // Mirrors the name header. From any name sort the first tap selects GRADE_ASC.
                sort = when (sort) {
                    Sort.GRADE_ASC -> Sort.GRADE_DESC
                    else -> Sort.GRADE_ASC
                }
                applySort()
            }
            findViewById<Button>(R.id.btnFilter).setOnClickListener {
                showSelectFilter()
            }
            findViewById<ImageView>(R.id.ivReminderClose).setOnClickListener {
                // Setting the flag makes later refreshes keep the bar hidden, and it is saved with
                // the instance state.
                hasCloseReminder = true
                findViewById<LinearLayout>(R.id.llSendReminder).visibility = View.GONE
            }
        }
        // Runs once so the headers show the initial sort before any data arrives. The adapter
        // sorts whatever it holds at that moment.
        applySort()
        // Hidden until syncSendReminder decides, after data loads, whether any assignee has not
        // viewed the assignment.
        requireView().findViewById<LinearLayout>(R.id.llSendReminder).visibility = View.GONE
        // Fills the header from the cached or passed item right away, before the network load
        // completes.
        syncAssignmentInfo(timelineItem)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. The loaded data's timeline item is preferred, and the field is the
        // fallback before the first load.
        callback?.let { listener: Callback ->
            val ti = initData?.timelineItem ?: timelineItem
            val assignment = ti?.content as? Assignment

            val title = getString(R.string.assignment)
            val subtitle = getString(R.string.view_instructions)

            // The assignment is null when the content is not an Assignment. The title and subtitle
            // are always the fixed strings.
            listener.setAssignmentInstructionsEntrance(assignment, title, subtitle, R.color.core_blue2_dark)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The more-info menu is inflated only when the current user created the timeline item. For
        // others the menu gains nothing here.
        if (timelineItem?.creator?.id == Session.getCurrentUserId()) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Kept so setupNotFoundView can hide it later. It is null if this menu has no such item.
        moreMenuItem = menu.findItem(R.id.action_more_info)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more_info) {
            (timelineItem?.content as? Assignment)?.let {
                AssignmentOptionsFragment.newInstance(it, this).showOnResume(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "timeline_item", timelineItem)
        outState.putBoolean(HAS_CLOSE_REMINDER, hasCloseReminder)
        outState.putBoolean(HAS_SEND_REMINDER, hasSendReminder)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 904 is the request code used by startGradingDetail. Changed users are read from the
            // cache under "changed_users", and null entries are dropped before merging.
            904 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val unfilteredList = data?.let { CacheHelper.getParcelListCache<AssignmentUser>(it, "changed_users") }
                    val list = unfilteredList?.filterNotNull()
                    updateDataFromGrading(list)
                }
            }
            // 905 is the request code used by optionEdit. The edited item comes back as the
            // "timeline_item" parcelable extra.
            905 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val item = data?.getParcelableExtra<TimelineItem>("timeline_item")
                    updateDataFromEdit(item)
                }
            }
            907 -> {
                // 907 is the request code used by startSendReminder. Marking the reminder as sent
                // keeps the bar hidden on later refreshes, and the banner appears before sending
                // starts.
                if (resultCode == Activity.RESULT_OK) {
                    hasSendReminder = true
                    requireView().findViewById<LinearLayout>(R.id.llSendReminder).visibility = View.GONE
                    showMessageAtTop()
                    sendReminderAtBackground(data?.getLongArrayExtra("reminder_selected"), data?.getStringExtra("reminder_text"))
                }
            }
            else -> {
                // Any other request code is passed to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun showLoadingView() {
        // Keeps the normal content visible and only turns on the refresh indicator while loading.
        showNormalView()
        setRefreshing(true)
    }

    override suspend fun getCacheKey(initData: AssignmentCombine?): String? {
        // The data cache is keyed by the timeline item id. The same key is used when grading or
        // editing rewrites the cache.
        return timelineItem?.id
    }

    override suspend fun getInitData(): AssignmentCombine? {
        // With no timeline item, returns null without making any request.
        val item = timelineItem ?: return null
        // Fetch the latest assignment before loading its groups
        val assignmentItem = try {
            AssignmentDataSource.fetchFullAssignment(item)
        } catch (e: ServerNetworkError) {
            // A 5xx error after an earlier successful load is only toasted, and null is returned.
            // A 404 shows the not-found view and then rethrows. Every other error is rethrown
            // unchanged.
            if (checkNeedShowPreLoad(e)) {
                withUI { ToastUtil.showShort(e.message.orEmpty()) }
                return null
            } else if (e.statusCode == 404) {
                withUI { setupNotFoundView() }
            }

            throw e
        }
        // Groups are fetched for the freshly fetched assignment item. Only a 5xx error after an
        // earlier load is swallowed here, with a toast and a null result.
        return try {
            AssignmentDataSource.fetchAssignmentGroups(assignmentItem)
        } catch (e: ServerNetworkError) {
            if (!checkNeedShowPreLoad(e)) {
                throw e
            }
            withUI { ToastUtil.showShort(e.message.orEmpty()) }
            null
        }
    }

    override suspend fun onInitDataAvailable(initData: AssignmentCombine, isCache: Boolean) {
        // The base class is called first. After that, the field is replaced with the delivered
        // item so later menu checks and actions use the latest copy.
        super.onInitDataAvailable(initData, isCache)
        hasLoadedOnceData = true
        timelineItem = initData.timelineItem
        // Delivery is the same for cached and network data, so each delivery fully redraws the
        // header and list.
        refreshView()
    }

    override fun onSelect(selected: List<MultiSelectFragment.ISelectItem>) {
        // Only FilterItem selections are kept. An empty selection passes an empty list to the
        // adapter.
        val filterList = selected.filterIsInstance<FilterItem>().map { it.filter }
        applyFilters(filterList)
    }

    /**
     * Example: a 503 after a successful load gives true; a 503 before any load gives false; a 404
     * gives false regardless.
     */
    private fun checkNeedShowPreLoad(e: ServerNetworkError): Boolean {
        return if (e.statusCode in 500..599) {
            hasLoadedOnceData
        } else {
            false
        }
    }

    /**
     * Called on the UI thread from getInitData. Resetting hasLoadedOnceData means a later 5xx
     * error is rethrown rather than toasted.
     */
    internal fun setupNotFoundView() {
        hasLoadedOnceData = false
        requireView().findViewById<LinearLayout>(R.id.llSendReminder).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvGraded).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnFilter).visibility = View.GONE
        // Stays as it is if the menu has not been prepared yet, because moreMenuItem is still null
        // then.
        moreMenuItem?.isVisible = false
        requireView().findViewById<TextView>(R.id.textview_network_error_msg).setText(R.string.assignment_unavailable)
        setErrorRetryButtonVisible(false)
    }

    internal fun startSendReminder() {
        // Returns silently unless data is loaded, the timeline item has an id and its content is
        // an Assignment. The result comes back with request code 907.
        val assignmentCombine = initData ?: return
        val assignmentId = timelineItem?.id ?: return
        val assignment = timelineItem?.content as? Assignment ?: return

        val groups = adapter.groups
        // Collects the ids of assignees whose status is NOT_VIEW from the full, unfiltered user
        // list.
        val notViewedAssigneeIds = assignmentCombine.users.filter {
            it.status == AssignmentStatus.NOT_VIEW
        }.map {
            it.id
        }.toLongArray()

        val intent = SendReminderActivity.createIntent(assignmentId, assignment, groups, notViewedAssigneeIds)
        ActivityUtil.startActivityForResult(this, intent, 907)
    }

    private fun showMessageAtTop() {
        // Prefers the parent of the fragment's view and falls back to the view itself. If
        // TopSnackBar finds no suitable parent, no banner is shown.
        val parentView = (view?.parent as? View) ?: view
        parentView?.let {
            val parent = TopSnackBar.findSuitableParent(it) ?: return
            val content = parent.inflate(R.layout.assignment_message_sent)
            TopSnackBar.make(parent, content, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts one background job per selected recipient. Each message is the reminder text followed
     * by the assignment's turn-in link. Example: assignment id 42 gives newWebPath +
     * "/turnin/assignment:42:". A null array sends nothing.
     */
    private fun sendReminderAtBackground(selectedSender: LongArray?, reminderText: String?) {
        (timelineItem?.content as? Assignment)?.let { assignment ->
            val baseLink = AppSettings.current.newWebPath + "/turnin/assignment:${assignment.id}:"
            selectedSender?.forEach { recipient ->
                Unit.launchIO { sendReminder(recipient, "$reminderText $baseLink") }
            }
        }
    }

    private fun showSelectFilter() {
        // The list is rebuilt on every open, so newly loaded groups appear and the checkmarks
        // match the adapter's current filters.
        val selectItems = buildFilterSelectItems()
        val title = getString(R.string.filter_type_group_filter_by)
        MultiSelectFragment.newInstance(title, selectItems, this).showOnResume(this)
    }

    private fun buildFilterSelectItems(): MutableList<FilterItem> {
        // Six status filters always come first in this fixed order, followed by one group filter
        // per adapter group.
        val filterItems = mutableListOf(
                FilterItem(StatusFilter(AssignmentStatus.GRADED), false),
                FilterItem(StatusFilter(AssignmentStatus.VIEWED), false),
                FilterItem(StatusFilter(AssignmentStatus.NOT_VIEW), false),
                FilterItem(StatusFilter(AssignmentStatus.SUBMITTED), false),
                FilterItem(StatusFilter(AssignmentStatus.SUBMITTED_LATE), false),
                FilterItem(StatusFilter(AssignmentStatus.RESUBMISSION), false)
        )
        val groups = adapter.groups
        filterItems.addAll(groups.map {
            FilterItem(GroupFilter(it), false)
        })
        val filters = adapter.filters
        for (item in filterItems) {
            // Marks an item selected when an equal filter is already active. This comparison uses
            // the filter types' equals.
            if (filters.contains(item.filter)) {
                item.selected = true
            }
        }
        return filterItems
    }

    private fun applySort() {
        // The active column gets bold text and an arrow, while the other column is cleared. A sort
        // value not matched here leaves both headers unchanged.
        when (sort) {
            Sort.NAME_ASC -> {
                setSortUp(requireView().findViewById(R.id.tvNameSort))
                clearSortStatus(requireView().findViewById(R.id.tvGradeSort))
            }
            Sort.NAME_DESC -> {
                setSortDown(requireView().findViewById(R.id.tvNameSort))
                clearSortStatus(requireView().findViewById(R.id.tvGradeSort))
            }
            Sort.GRADE_ASC -> {
                clearSortStatus(requireView().findViewById(R.id.tvNameSort))
                setSortUp(requireView().findViewById(R.id.tvGradeSort))
            }
            Sort.GRADE_DESC -> {
                clearSortStatus(requireView().findViewById(R.id.tvNameSort))
                setSortDown(requireView().findViewById(R.id.tvGradeSort))
            }
            else -> {
            }
        }
        // The adapter is re-sorted on every call, including the first call before any data exists.
        adapter.doSort(sort)
    }

    private fun applyFilters(list: List<IAssignmentFilter<*>>) {
        adapter.doFilter(list)
    }

    private fun updateDataFromGrading(changeUsers: List<AssignmentUser>?) {
        // A null list is ignored. Users are matched by id, and only users that differ are updated
        // in place.
        if (changeUsers == null) return
        initData?.let { assignmentCombine ->
            val userMap = changeUsers.associateBy { it.id }
            var hasChange = false
            // Example: three changed users come back and one differs from its stored copy. That
            // one is updated, hasChange becomes true, and the view refreshes.
            for (user in assignmentCombine.users) {
                val changedUser = userMap[user.id]
                if (changedUser != null && user != changedUser) {
                    user.updateWith(changedUser)
                    hasChange = true
                }
            }

            if (hasChange) {
                LogUtil.d { "updateDataFromGrading: refresh view with new data" }
                refreshView()
                // The cache is rewritten in the background with the merged data under the timeline
                // item id.
                launchIO {
                    setCache(getCacheKey(assignmentCombine), assignmentCombine)
                }
            } else {
                LogUtil.d { "updateDataFromGrading: assignment users not changed, need check it!" }
            }
        }
    }

    private fun updateDataFromEdit(timelineItem: TimelineItem?) {
        if (timelineItem == null) return

        this.timelineItem = timelineItem
        // Reports 905 as this screen's result so the caller can tell that the assignment was
        // edited.
        setResult(905)

        (initData)?.let { assignmentCombine ->
            val newAssignmentCombine = assignmentCombine.copy(timelineItem = timelineItem)
            initData = newAssignmentCombine

            val oldDueDate = (assignmentCombine.timelineItem?.content as? Assignment)?.dueAt
            val newDueDate = (newAssignmentCombine.timelineItem?.content as? Assignment)?.dueAt

            // When the due date changed, every user's dueAt is overwritten and the whole list is
            // redrawn. Otherwise only the header text is refreshed.
            if (newDueDate != oldDueDate) {
                newAssignmentCombine.users.forEach { assignmentUser ->
                    assignmentUser.dueAt = newDueDate
                }
                refreshView()
            } else {
                syncAssignmentInfo(timelineItem)
            }

            // The cache is rewritten in the background with the edited data.
            launchIO {
                setCache(getCacheKey(newAssignmentCombine), newAssignmentCombine)
            }
        }
    }

    private fun refreshView() {
        // The header is always synced. The list, the graded count and the reminder bar are synced
        // only once initData exists.
        syncAssignmentInfo(timelineItem)
        initData?.let {
            adapter.submit(it.groups)
            syncGraded(it)
            syncSendReminder(it)
        }
    }

    private fun syncAssignmentInfo(timelineItem: TimelineItem?) {
        (timelineItem?.content as? Assignment)?.let { assignment ->
            requireView().findViewById<TextView>(R.id.tvAssignmentTitle).text = assignment.title
            requireView().findViewById<TextView>(R.id.tvAssignmentDue).text = getString(R.string.assignment_due_to, DateUtil.getFullUSDateTimeString(assignment.dueAt))

            var assignToNames: String? = null
            (assignment.recipients ?: timelineItem?.recipients)?.let {
                val context = requireView().findViewById<TextView>(R.id.tvAssignmentTitle).context
                assignToNames = it.getTimelineMessageShowingRecipientNames(context)
            }

            if (assignToNames != null) {
                requireView().findViewById<TextView>(R.id.tvAssignmentAssign).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvAssignmentAssign).text = getString(R.string.assignment_assign_to, assignToNames)
            } else {
                requireView().findViewById<TextView>(R.id.tvAssignmentAssign).visibility = View.GONE
            }

            val gradePercentage = assignment.gradePercentage
            // A null or empty percentage shows the no-score string inside the same average-score
            // format.
            if (!gradePercentage.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvAssignmentAverage).text = getString(R.string.assignment_average_score_colon_percent, gradePercentage)
            } else {
                requireView().findViewById<TextView>(R.id.tvAssignmentAverage).text = getString(R.string.assignment_average_score_colon_percent, getString(R.string.assignment_no_score))
            }
        }
    }

    private fun syncGraded(assignmentCombine: AssignmentCombine) {
        val userSize = assignmentCombine.users.size
        // Example: 25 users, 10 of them GRADED, fills the string with 10 and 25.
        val gradedSize = assignmentCombine.users.count {
            it.status == AssignmentStatus.GRADED
        }
        requireView().findViewById<TextView>(R.id.tvGraded).text = getString(R.string.assignment_graded_x_of_y, gradedSize, userSize)
    }

    private fun syncSendReminder(assignmentCombine: AssignmentCombine) {
        val notViewedSize = assignmentCombine.users.count {
            it.status == AssignmentStatus.NOT_VIEW
        }
        // Visible only when the bar was neither closed nor used and at least one assignee has not
        // viewed the assignment.
        requireView().findViewById<LinearLayout>(R.id.llSendReminder).visibility = if (!hasCloseReminder && !hasSendReminder && notViewedSize != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The text is rebuilt even when the bar is hidden, with the plural chosen by the
        // not-viewed count.
        val notViewedCountText = Edmodo.getQuantityString(R.plurals.x_assignees_not_viewed, notViewedSize)
        val sendReminderText = getString(R.string.assignment_send_a_reminder)

        requireView().findViewById<TextView>(R.id.tvReminderTip).text = LinkUtil.linkifyString("$notViewedCountText $sendReminderText", sendReminderSpan)
        // Required for the clickable span inside the tip to receive taps.
        requireView().findViewById<TextView>(R.id.tvReminderTip).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Updates only the in-memory assignment object; no request is sent from here.
     */
    override fun lockStatusChange(value: Boolean) {
        (timelineItem?.content as? Assignment)?.isLockAfterDue = value
    }

    override fun viewableStatusChange(value: Boolean) {
        (timelineItem?.content as? Assignment)?.isViewableInGradebook = value
    }

    override fun optionEdit() {
        // The edited item returns through onActivityResult with request code 905.
        ActivityUtil.startActivityForResult(this, AssignmentComposerActivity.createIntent(timelineItem), 905)
    }

    override fun optionDelete() {
        (timelineItem?.content as? Assignment)?.let { assignment ->
            launchUI {
                showWaitIndicator()
                val success = AssignmentDataSource.deleteAssignment(assignment.id)
                if (success) {
                    ToastUtil.showShort(getString(R.string.delete_assignment_successfully))
                    EventBusUtil.post(SubscribeEvent.AssignmentOpr(SubscribeEvent.AssignmentOpr.ASSIGNMENT_DELETE, assignment))
                    setResult(906)
                    finish()
                } else {
                    ToastUtil.showShort(R.string.fail_to_delete_assignment)
                }
                // Runs after either outcome, so the indicator is cleared even when deletion fails.
                hideWaitIndicator()
            }
        }
    }

    override fun onGradeClick(groupPosition: Int, userPosition: Int) {
        // The positions index adapter.filterGroups, meaning the filtered view the user actually
        // sees.
        LogUtil.d { "onGradeClick on $groupPosition $userPosition ${adapter.filterGroups[groupPosition].users[userPosition]}" }
        startGradingDetail(groupPosition, userPosition, ACTION_TO_GRADE)
    }

    override fun onUnreadClick(groupPosition: Int, userPosition: Int) {
        LogUtil.d { "onUnreadClick on $groupPosition $userPosition ${adapter.filterGroups[groupPosition].users[userPosition]}" }
        startGradingDetail(groupPosition, userPosition, ACTION_TO_TAB_COMMENTS)
    }

    override fun onItemClick(groupPosition: Int, userPosition: Int) {
        LogUtil.d { "onItemClick on $groupPosition $userPosition ${adapter.filterGroups[groupPosition].users[userPosition]}" }
        startGradingDetail(groupPosition, userPosition, ACTION_TO_TAB_SUBMISSIONS)
    }

    /**
     * Passes the same filterGroups list to the detail screen, so the group and user positions
     * refer to the same entries there. Does nothing without a timeline item.
     */
    private fun startGradingDetail(groupPosition: Int, userPosition: Int, action: Int) {
        val timelineItem = timelineItem ?: return
        val intent = AssignmentDetailTeacherActivity.createIntent(timelineItem, adapter.filterGroups, groupPosition, userPosition, action)
        ActivityUtil.startActivityForResult(this, intent, 904)
    }

    /**
     * Implemented by the host activity to show an entry point to the assignment instructions.
     */
    interface Callback {
        fun setAssignmentInstructionsEntrance(
            assignment: Assignment?,
            title: CharSequence?,
            subtitle: CharSequence?,
            @ColorRes subtitleFontColorResId: Int
        )
    }

    /**
     * Parcelable wrapper that pairs one filter with its checked state for the multi-select picker.
     * Its display name is the filter's label.
     */
    class FilterItem(
            val filter: IAssignmentFilter<*>,
            override var selected: Boolean = false
    ) : MultiSelectFragment.ISelectItem {
        override val name: String
            get() = filter.label

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the filter first and then the flag as 1 or 0. The private factory below reads
            // them back in this same order.
            dest.writeParcelable(filter, flags)
            dest.writeInt(if (selected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(input: Parcel): FilterItem {
                return FilterItem(input)
            }

            override fun newArray(size: Int): Array<FilterItem?> {
                return arrayOfNulls(size)
            }

            /**
             * Private factory with the class's name. The cast succeeds only if the stored
             * parcelable implements IAssignmentFilter.
             */
            private fun FilterItem(input: Parcel): FilterItem {
                @Suppress("UNCHECKED_CAST")
                return FilterItem(
                        input.readParcelable(FilterItem::class.java.classLoader) as IAssignmentFilter<*>,
                        input.readInt() != 0
                )
            }
        }
    }

    companion object {
        /**
         * Keys for the two reminder flags in the saved instance state.
         */
        private const val HAS_CLOSE_REMINDER = "has_close_reminder"
        private const val HAS_SEND_REMINDER = "has_send_reminder"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): AssignmentViewFragment {
            return AssignmentViewFragment().applyArguments {
                // Stores the item through CacheHelper under "timeline_item", the same key that
                // onCreate reads.
                CacheHelper.putParcelCache(this, it, "timeline_item", timelineItem)
            }
        }

        private fun clearSortStatus(textView: TextView) {
            // Resets the header to the default typeface with no arrow drawable.
            textView.typeface = Typeface.DEFAULT
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        private fun setSortUp(textView: TextView) {
            // Bold text with an up arrow at the end of the header.
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textView.context, R.drawable.ic_svg_up_arrow_2_black), null)
        }

        private fun setSortDown(textView: TextView) {
            // Bold text with a down arrow at the end of the header.
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textView.context, R.drawable.ic_svg_down_arrow_2_black), null)
        }
    }
}
