/*
 * Shows one group's message stream inside a host screen and gates what the user may do there by
 * their role in the group. onCreate restores the group and membership from saved state or
 * arguments and parses the role from the membership. The permission checks, the floating menu and
 * the create-post row all read that role. For page 1, getPageResult also fetches the
 * pending-moderation count and the onboarding checklist into fields. showNormalView and
 * showNoDataView then draw those extra rows, but only once isInitLoaded is set. EventBus handlers
 * mark mNeedRefresh so onResume reloads once, while results from launched screens refresh at once.
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.put.UpdateOnboardingChecklistsRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.agenda.CreateAgendaActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.quiz.QuizComposerActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.github.clans.fab.FloatingActionMenu
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A group stream shows the activity of a group to user.
 */
class GroupStreamFragment : StreamFragment<Parcelable>(), GroupInitFABListener {

    /**
     * Becomes true only after a network page fetch returns. The two header handlers do nothing
     * before then, so an early cached render never shows rows built from default counts.
     */
    private var isInitLoaded = false

    /**
     * The group whose stream is shown. If neither saved state nor arguments carry it, it stays
     * null and every request uses group id 0.
     */
    private var mGroup: Group? = null

    /**
     * Feeds role parsing, the admin and small-group checks, and the agenda colour.
     */
    private var mGroupMembership: GroupMembership? = null

    /**
     * Set in onAttach only when the host implements GroupStreamListener; when null, every call
     * through it is skipped.
     */
    private var mCallback: GroupStreamListener? = null

    /**
     * Parsed from the membership in onCreate and null without one. It is passed unchanged to every
     * GroupUserPermissionManager check.
     */
    private var mCurrentGroupRole: Role? = null

    /**
     * Set by EventBus handlers that may run while this screen is not visible; onResume consumes it
     * with one refresh.
     */
    private var mNeedRefresh: Boolean = false

    /**
     * Holds the total from the page-1 moderation query. It is 0 when no query ran, keeps its old
     * value if that query fails, and drops by one on each moderated-post event.
     */
    private var mPendingPostsCount: Int = 0

    /**
     * Created in initNoDataView; until then it is null and the empty-state indicator updates are
     * skipped.
     */
    private var mEmptyPendingPostsIndicatorViewHolder: ModeratedPostsIndicatorViewHolder? = null

    /**
     * While this is non-null and not completed, showNoDataView shows the normal list instead, so
     * the checklist row stays visible.
     */
    private var mOnboardingWidget: OnboardingChecklists? = null

    /**
     * Posts the delayed pending-posts row update on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * A host without the listener is logged, not thrown, so the fragment still runs, only without
     * the visibility and tab-scroll callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupStreamListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("${context.javaClass} must implement the GroupStreamListener"))
        }
    }

    /**
     * Saved state wins over arguments, so a restored instance uses what onSaveInstanceState
     * stored; both sources use the keys that newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            savedInstanceState != null -> {
                mGroup = savedInstanceState.getParcelable("group")
                mGroupMembership = savedInstanceState.getParcelable("group_membership")
            }
            arguments != null -> {
                mGroup = arguments?.getParcelable("group")
                mGroupMembership = arguments?.getParcelable("group_membership")
            }
        }
        // With no membership, the role stays null.
        mGroupMembership?.let {
            mCurrentGroupRole = GroupUserPermissionManager.parseRole(it.userTypeString, it.typeString)
        }

        // Registered here and unregistered in onDestroy, so events are still received while the
        // fragment is paused or stopped.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same keys that onCreate reads back.
        outState.putParcelable("group", mGroup)
        outState.putParcelable("group_membership", mGroupMembership)
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles three request codes itself and passes every other code, such as 806, 800, 1801 and
     * 500, to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The library picker returned; only a QuizContent item opens the quiz composer under
            // 1506, and missing data or another item type does nothing.
            112 -> when {
                resultCode == Activity.RESULT_OK -> {
                    val assignQuiz = data?.getParcelableExtra<EdmodoLibraryItem>("library_item")
                    val quiz = assignQuiz?.item as? QuizContent
                    quiz ?.let {
                        val intent = QuizComposerActivity.createIntent(it, recipient)
                        ActivityUtil.startActivityForResult(this@GroupStreamFragment, intent, 1506)
                    }
                }
            }
            // Returned from the event-creation screens opened from the floating menu.
            1303 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showLong(R.string.create_event_success)
                    refreshData()
                }
            }
            1506 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshData()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Tells the host this page is visible, sends tracking, then runs at most one deferred refresh
     * and clears the flag.
     */
    override fun onResume() {
        super.onResume()
        mCallback?.onFragmentVisibleToUser(this)
        TrackAction.ActionClassStream().send()
        if (mNeedRefresh) {
            refreshData()
            mNeedRefresh = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_stream_fragment
    }

    override fun getRecipient(): BaseRecipient? {
        return mGroup
    }

    override fun getShareType(): ShareType {
        // A student-type group maps to CLASS; any other type, or a null group, maps to GROUP.
        return if (mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) {
            ShareType.CLASS
        } else {
            ShareType.GROUP
        }
    }

    /**
     * Builds the empty-state layout through requireView, so it must run after the fragment's view
     * exists.
     */
    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)

        // Init the new message header item
        val newMessageViewHolder = NewMessageHeaderViewHolder(
                requireView().findViewById(R.id.new_message_item),
                (this as MessageStreamCallback)
        )

        // Without the create-post permission the row is made INVISIBLE, which keeps its layout
        // space, unlike GONE.
        if (shouldIncludeCreateMessageItem()) {
            newMessageViewHolder.setViews(Session.getCurrentUserAvatarLargeImageUrl())
            // Only teachers get the tour tag and the attempt to resume the tour.
            if (Session.isTeacher()) {
                TourTool.applyTagDesc(newMessageViewHolder.itemView, "classroom_post")
                checkToResumeTour()
            }
        } else {
            newMessageViewHolder.itemView.visibility = View.INVISIBLE
        }

        mEmptyPendingPostsIndicatorViewHolder = ModeratedPostsIndicatorViewHolder(
                requireView().findViewById<View>(R.id.pending_posts_indicator),
                this as MessageStreamCallback)

        /*----- Update the group code and the empty state message -----*/
        mGroup?.let { group ->
            val groupCode = requireView().findViewById<TextView>(R.id.textview_group_code)
            // A locked group shows the locked text and drops the click listener; otherwise a tap
            // copies the code and shows a toast.
            if (group.isLocked) {
                groupCode.setText(R.string.group_locked)
                groupCode.setOnClickListener(null)
            } else {
                groupCode.text = group.code
                groupCode.setOnClickListener {
                    DeviceUtil.copyToClipboard(group.code)
                    ToastUtil.showLong(group.orClassRes(R.string.group_code_copied))
                }
            }

            // Only owners of groups that are not small see the code container and the owner
            // message; everyone else gets the generic message with the container hidden.
            if (group.isOwner(Session.getCurrentUserId())) {
                if (!group.isSmallGroup) {
                    val groupCodeContainer = requireView().findViewById<LinearLayout>(R.id.container_group_code)
                    groupCodeContainer.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textview_empty_state_message).setText(R.string.group_stream_empty_state_owned_message)
                } else {
                    val groupCodeContainer = requireView().findViewById<LinearLayout>(R.id.container_group_code)
                    groupCodeContainer.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.textview_empty_state_message).setText(R.string.group_stream_empty_state_message)
                }
            } else {
                val groupCodeContainer = requireView().findViewById<LinearLayout>(R.id.container_group_code)
                groupCodeContainer.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textview_empty_state_message).setText(R.string.group_stream_empty_state_message)
            }
        }
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem> {
        // Cached page lookup, using group id 0 when the group is null.
        return OneAPI.streamCache.getGroupStreamItems(page, mGroup?.id?: 0L)
    }

    /**
     * The stream request is started before the side requests, so all of them run at once on page
     * 1.
     */
    override suspend fun getPageResult(page: Int): PageResult<StreamItem> {
        val groupId = mGroup?.id ?: 0L
        val stream = asyncIO {
            return@asyncIO OneAPI.stream.getGroupStreamItems(page, groupId)
        }

        // Pages after the first skip the side requests and return only the stream items.
        if (page != 1) {
            val streamItems = stream.await()

            isInitLoaded = true

            return streamItems
        }

        var pendingPosts: Deferred<Int?>? = null
        // Only managers load the pending count. perPage = 1 keeps the response small because only
        // the total is read.
        if (GroupUserPermissionManager.isManager(mCurrentGroupRole)) {
            // Only the total count of pending posts is needed
            pendingPosts = asyncIO {
                OneAPI.stream.getModeratedItems(1, groupId, perPage = 1)?.total
            }
        }

        var onboardingWidget: Deferred<OnboardingChecklists?>? = null
        // A null membership fails both comparisons, so the checklist is loaded only for admins of
        // a student-type group whose membership is not small.
        if (mGroupMembership?.isSmallGroup == false && mGroupMembership?.isAdmin == true &&
                mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) {
            onboardingWidget = asyncIO {
                OneAPI.stream.getOnboardingChecklists(Session.getCurrentUserId())
            }
        }

        // Each side result is awaited in its own try. If one throws NetworkError, its assignment
        // never happens and the field keeps its previous value. A side request that never ran
        // gives a count of 0 and a null checklist.
        try {
            mPendingPostsCount = pendingPosts?.await() ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e)
        }

        try {
            mOnboardingWidget = onboardingWidget?.await()
        } catch (e: NetworkError) {
            LogUtil.e(e)
        }

        // Errors from the stream request itself are not caught here and reach the caller.
        val streamItem = stream.await()

        // Set only after the stream arrives, so a failed first fetch leaves the headers
        // suppressed.
        isInitLoaded = true

        return streamItem
    }

    /**
     * Works on a copy so the caller's list is never changed. Ads are inserted only into non-empty
     * pages, and page 1 passes null instead of the shown items so placement starts fresh.
     */
    override suspend fun modifyData(data: List<StreamItem>, preData: List<StreamItem>,
                                    showingData: List<StreamItem>, isCache: Boolean, page: Int): List<StreamItem> {
        val tempList = data.toMutableList()
        if (tempList.isNotEmpty()) {
            AdsUtil.addStreamAds(tempList, preData, if (page == 1) null else showingData)
        }

        return super.modifyData(tempList, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(data: List<StreamItem>, preData: List<StreamItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // Ad loading starts at the larger of the previous size and AD_STARTING_POSITION + 1. For
        // example, with no previous items it starts just past the starting position.
        AdsUtil.loadStreamAds(context, adapter, Math.max(preData.size, AdsUtil.AD_STARTING_POSITION + 1))
    }


    /**
     * An unfinished checklist forces the normal view so its row can appear even with no stream
     * items; otherwise the empty state gets the pending-posts indicator.
     */
    override fun showNoDataView() {
        if (mOnboardingWidget != null && !mOnboardingWidget!!.checklistCompleted) {
            showNormalView()
        } else {
            super@GroupStreamFragment.showNoDataView()
            handlePendingPostView()
        }
    }

    override fun showNormalView() {
        // Both header rows are redrawn on every switch to the list view.
        super.showNormalView()
        handlePendingPostView()
        handleOnboardingWidget()
    }

    /**
     * Shows the pending posts indicator when there are posts pending moderation,
     * hides it otherwise.
     */
    private fun handlePendingPostView() {
        // Before the first fetch the count is still the default, so nothing is drawn.
        if (isInitLoaded) {
            if (mPendingPostsCount > 0) {
                // If the adapter already has the header, the row updates at once; otherwise the
                // update is posted 1300 ms later on the main thread.
                if (adapter.isPendingPostHeaderExist()) {
                    adapter.showPendingPostsItem(mPendingPostsCount)
                } else {
                    // The header is not there yet, so show the item after a delay.
                    mHandler.postDelayed({ adapter.showPendingPostsItem(mPendingPostsCount) }, 1300)
                }
                // The empty-state indicator is updated too, so the count shows whichever view is
                // active.
                mEmptyPendingPostsIndicatorViewHolder?.setViews(mPendingPostsCount)
                mEmptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.VISIBLE
            } else {
                // A count of zero or less hides both the list row and the empty-state indicator.
                adapter.hidePenddingPostsItem()
                mEmptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the checklist row while the checklist exists and is unfinished, and hides it
     * otherwise, but only after the first fetch.
     */
    private fun handleOnboardingWidget() {
        if (isInitLoaded) {
            if (mOnboardingWidget != null && !mOnboardingWidget!!.checklistCompleted) {
                adapter.showOnboardingWidget(mOnboardingWidget!!)
            } else {
                adapter.hideOnboardingWidget()
            }
        }
    }

    /**
     * Also posts UpcomingCountChanged with this group's id so other subscribers update their
     * counts; with no group, only the base refresh runs.
     */
    override fun refreshData() {
        super.refreshData()
        mGroup?.let {
            EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(listOf(it.id), true))
        }
    }

    /**
     * Lowers the shown count by one at once and marks a full refresh for the next resume, which
     * fetches the real total again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeratedPostOpr(event: SubscribeEvent.ModeratedPostOpr?) {
        mNeedRefresh = true
        mPendingPostsCount--
        handlePendingPostView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(event: SubscribeEvent.AgendaOpr) {
        // Only agenda creation marks a refresh.
        if (event.isCreated) {
            mNeedRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr?) {
        // Any assignment event marks a refresh.
        mNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr) {
        // Only update or delete events mark a refresh; all other event operations return early.
        if (!eventOpr.isUpdate && !eventOpr.isDelete) {
            return
        }

        mNeedRefresh = true
    }

    override fun shouldIncludeCreateMessageItem(): Boolean {
        // The same permission bit gates the new-post menu button.
        return GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 8589934592L)
    }

    override fun addCreateMessageItem() {
        // After the base class adds the create-post row, the tour may resume.
        super.addCreateMessageItem()
        checkToResumeTour()
    }

    override fun isSingleSelectRecipient(): Boolean {
        // Single select applies when the current user is a student or the group is teacher-type.
        return  Session.getCurrentUserType() == User.TYPE_STUDENT ||
                mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_TEACHER
    }

    /**
     * Sends the item's collapsed flag to the server, or false when the item is not a checklist.
     * The request is queued against this fragment and ignores its response.
     */
    override fun onCollapseItem(streamItem: StreamItem) {
        UpdateOnboardingChecklistsRequest(
                Session.getCurrentUserId(),
                (streamItem as? OnboardingChecklists)?.collapsed ?: false,
                object : NetworkCallback<OnboardingChecklists>() {
                    override fun onSuccess(data: OnboardingChecklists?) {
                        // do nothing
                    }
                }).addToQueue(this)
    }

    override fun onChecklistClick(checklistId: Long) {
        // Maps checklist ids to actions and ignores unknown ids. Id 4 goes through the email check
        // before the composer, id 3 asks the host to show tab 2, and id 6 only shows a dialog.
        when (checklistId) {
            1L -> {
                onCreateClassButtonClick()
            }
            4L -> {
                checkForEmailVerification()
            }
            5L -> {
                createAnAssignment()
            }
            3L -> {
                mCallback?.scrollToTabPage(2)
            }
            6L -> {
                AlertDialogFactory.showConfirmActionDialog(
                        activity,
                        R.string.create_quiz_on_edmodo_desktop,
                        R.string.hard_at_work_building_quiz,
                        R.string.ok,
                        null
                )
            }
            2L -> {
                onCreateAgendaClick()
            }
        }
    }

    // region -------------------- FAB menu --------------------
    override fun inflateFAB(menu: FloatingActionMenu) {
        // The role decides whether the menu shows at all; a hidden menu returns before any buttons
        // are rebuilt.
        if (GroupUserPermissionManager.shouldShowMenuInPosts(mCurrentGroupRole)) {
            menu.visibility = View.VISIBLE
        } else {
            menu.visibility = View.GONE
            return
        }
        // Buttons are cleared first, so inflating again does not add duplicates.
        menu.removeAllMenuButtons()
        menu.setOnMenuButtonClickListener(View.OnClickListener { menu.toggle(true) })

        // The two video-event buttons need a teacher session, the feature permission and admin
        // membership, and they use the circle style.
        if (Session.isTeacher() && UserPermissionUtil.hasZoom() && mGroupMembership?.isAdmin == true) {
            addCircleMenuButton(menu, R.id.fab_create_zoom, R.drawable.ic_zoom_b,
                    R.string.create_zoom_event, this::onCreateZoomClick)
        }

        if (Session.isTeacher() && UserPermissionUtil.hasTeams() && mGroupMembership?.isAdmin == true) {
            addCircleMenuButton(menu, R.id.fab_create_teams, R.drawable.teams_mask,
                    R.string.create_micro_teams_event, this::onCreateTeamsClick)
        }

        // Each remaining button is gated by its own permission bit of the role. The agenda button
        // also needs a student-type group and the enabled agenda test flag.
        if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 137438953472L)) {
            addCircleMenuButton(menu, R.id.fab_create_activity, R.drawable.ic_create_jump_start,
                    R.string.create_an_activity, this::onCreateActivityClick)
        }

        if (mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT
                && GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 274877906944L)
                && ABTestUtils.isAgendaEnable()) {
            addMenuButton(menu, R.id.fab_create_agenda, R.drawable.ic_agenda,
                    R.string.create_agenda, this::onCreateAgendaClick)
        }

        if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 8589934592L)) {
            addMenuButton(menu, R.id.fab_new_message, R.drawable.ic_description_black_24dp,
                    R.string.new_post, this::onNewMessageHeaderClick)
        }

        if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 68719476736L)) {
            addMenuButton(menu, R.id.fab_assign_quiz, R.drawable.ic_quiz_black,
                    R.string.assign_quiz, this::onAssignQuizClick)
        }

        if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 17179869184L)) {
            addMenuButton(menu, R.id.fab_new_assignment, R.drawable.selector_svg_assignment_black,
                    R.string.new_assignment, this::createAnAssignment)
        }
    }

    /**
     * The wrapper closes the menu with animation before running the action; addMenuButton does the
     * same with the other button style.
     */
    private fun addCircleMenuButton(fab: FloatingActionMenu, id: Int, @DrawableRes icon: Int, @StringRes label: Int, listener: () -> Unit) {
        fab.addMenuButton(createCircleFAB(fab.context, id, icon, label, View.OnClickListener {
            fab.close(true)
            listener()
        }))
    }

    private fun addMenuButton(fab: FloatingActionMenu, id: Int, @DrawableRes icon: Int, @StringRes label: Int, listener: () -> Unit) {
        fab.addMenuButton(createFAB(fab.context, id, icon, label, View.OnClickListener {
            fab.close(true)
            listener()
        }))
    }

    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // The composer options come from the same permission helpers used elsewhere. With a null
        // group the recipient list is empty; the request code is 806.
        val isMultipleSelect = !isSingleSelectRecipient()
        val shouldShowPollOption = arePollsAllowed()
        val isPostAsAnnouncement = checkPostAsAdmin()
        val recipients: List<BaseRecipient> = listOfNotNull(recipient)
        ActivityUtil.startActivityForResult(this, ComposerActivity.createIntent(
                ComposerData(
                        type = shareType,
                        recipients = recipients,
                        isMultipleSelect = isMultipleSelect,
                        isCheckAsAdmin = isPostAsAnnouncement,
                        isPollAllowed = shouldShowPollOption,
                        isTakePicture = didClickCameraIcon
                ), "group_page"
        ), 806)
    }

    override fun launchMessageDetailActivity(message: Message, commentButtonClicked: Boolean) {
        // Opened under request code 800, which the base class handles.
        val intent = MessageDetailActivity.createIntent(message, commentButtonClicked, "group_page")
        ActivityUtil.startActivityForResult(this, intent, 800)
    }

    override fun arePollsAllowed(): Boolean = GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 34359738368L)

    private fun onAssignQuizClick() {
        // Opens the library picker limited to quiz content; its result comes back as request code
        // 112.
        ActivityUtil.startActivityForResult(this, AttachFromLibraryActivity.createIntent(true, "quiz_content"), 112)
    }

    private fun onCreateActivityClick() {
        val recipients = ArrayList(listOfNotNull(mGroup))
        // The resource id comes from the configured deep link's path, and the group is passed as
        // the recipients extra; no result is awaited.
        val activityStudioUri = Uri.parse(AppSettings.current.activityStudioDeepLinkUrl)
        val path = activityStudioUri.path
        val branchId = DiscoverSingleResource.getResourceId(null, path)
        val intent = PublisherWebViewActivity.createIntent(branchId, AppSettings.current.activityStudioDeepLinkUrl)
        intent.putParcelableArrayListExtra("recipients", recipients)
        ActivityUtil.startActivity(context, intent)
    }

    private fun onCreateZoomClick() {
        val intent = EventCreationActivity.createZoomEventIntent(listOfNotNull(mGroup), "group_page")
        // Both video-event paths use 1303, so a successful creation shows a toast and refreshes.
        ActivityUtil.startActivityForResult(this@GroupStreamFragment, intent, 1303)

        TrackZoomGroupPage.ZoomCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateTeamsClick() {
        val intent = EventCreationActivity.createTeamsEventIntent(listOfNotNull(mGroup), "group_page")
        ActivityUtil.startActivityForResult(this@GroupStreamFragment, intent, 1303)

        TrackTeamsGroupPage.TeamsCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateAgendaClick() {
        runOnActivity {
            // Passes the membership colour, the group and create mode to the agenda screen, then
            // sends tracking.
            ActivityUtil.startActivity(activity, CreateAgendaActivity.createIntent(mGroupMembership?.hexColor, mGroup, "create"))
            TrackAgenda.Create().send()
        }
    }

    private fun createAnAssignment() {
        val recipients = ArrayList(listOfNotNull(mGroup))
        // Code 1801 is not handled in this fragment's onActivityResult, so the base class receives
        // it.
        ActivityUtil.startActivityForResult(this, AssignmentComposerActivity.createIntent(recipients, null), 1801)
    }

    private fun checkForEmailVerification() {
        // The composer opens when verification is not required, or the user is a verified
        // institution member, or has a verified email; otherwise only a toast appears.
        if (!doesNewMessageRequireEmailVerification() ||
                Session.isCurrentUserVerifiedInstitutionMember() ||
                Session.isCurrentUserEmailVerified()) {
            launchComposerActivity(false)
            return
        }
        // prompt the user to verify email
        ToastUtil.showShort(R.string.verify_before_posting)
    }
    // end region

    private fun onCreateClassButtonClick() {
        // Opened under request code 500, which goes to the base class.
        val intent = dispatchGroupClassCreateIntent(activity, "main_type_class", false, true)
        ActivityUtil.startActivityForResult(this, intent, 500)
    }

    override fun onPendingPostHeaderClick() {
        runOnActivity { activity ->
            ModeratedPostModule.ModeratedPostPendingClick().send()
            // Picks the type name from the group type, uses group id 0 for a null group, and
            // slides the new screen up.
            val typeName = if (mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) {
                "class_type"
            } else {
                "group_type"
            }
            val intent = GroupModeratedPostsActivity.createIntent(mGroup?.id ?: 0L, typeName)
            ActivityUtil.startActivity(activity, intent)
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    private fun checkToResumeTour() {
        // Tries to resume the tour only in student-type groups that are not small, for an owner or
        // co-teacher in a teacher session, and only when no tour is running.
        if (mGroup?.isSmallGroup== false && mGroup?.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) {
            if ((mCurrentGroupRole is Owner || mCurrentGroupRole is CoTeacher) &&
                    !TourStepController.isTouring() && Session.isTeacher()) {
                TourStepController.tryResumeTour("learn_class_tour")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBusUtil.unregister(this)
    }

    /**
     * The host must implement this; scrollToTabPage is reached from checklist id 3.
     */
    interface GroupStreamListener : FragmentVisibleToUserListener {
        fun scrollToTabPage(tabId: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?): GroupStreamFragment {
            // The keys here match the ones onCreate reads.
            return GroupStreamFragment().applyArguments {
                putParcelable("group", group)
                putParcelable("group_membership", groupMembership)
            }
        }

    }

}
