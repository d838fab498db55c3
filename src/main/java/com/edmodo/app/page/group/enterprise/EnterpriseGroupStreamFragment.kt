/*
 * Shows an enterprise group's post stream on top of StreamFragment. Pages load from cache or
 * server, template messages are filtered out and ads are spliced in. The group, enterprise group
 * and membership come from arguments or saved state, or later from syncGroupInfo. The membership
 * is parsed into currentGroupRole, which drives the checks for composing, polls, quizzes,
 * assignments and the activity studio option. Membership also decides whether the stream loads at
 * all and what the empty view shows. EventBus events and activity results only set needRefresh,
 * and checkToRefresh performs the reload; for managers, the pending posts count is fetched with
 * the first page.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.EnterpriseGroupChecklistViewHolder
import com.edmodo.app.page.group.view.EnterpriseGroupStreamAdapter
import com.edmodo.app.page.group.view.EnterpriseNewMessageHeaderViewHolder
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.quiz.QuizComposerActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.EnterpriseGroupCreateBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for the create bottom sheet, so a chosen option comes back here, and as the
 * callback for the checklist shown in the empty view.
 */
class EnterpriseGroupStreamFragment : StreamFragment<Parcelable>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback {

    /**
     * Group stream call back
     */
    private var callback: EnterpriseGroupStreamListener? = null

    /**
     * The three group objects are read in onCreate, written back in onSaveInstanceState and
     * replaced by syncGroupInfo.
     */
    private var group: Group? = null
    private var enterpriseGroup: EnterpriseGroup? = null
    private var groupMembership: GroupMembership? = null
    /**
     * Stays null until a membership is known, and keeps its old value when a later membership is
     * null.
     */
    private var currentGroupRole: Role? = null

    /**
     * Pending moderated posts. It is set only while loading page 1 for a manager, becomes 0 when
     * that lookup yields null, is kept when the lookup throws NetworkError, and drops by one for
     * each ModeratedPostOpr event.
     */
    private var pendingPostsCount = 0

    /**
     * pending posts indicator shown in the no-data view
     */
    private var emptyPendingPostsIndicatorViewHolder: ModeratedPostsIndicatorViewHolder? = null

    /**
     * flag to refresh data
     */
    private var needRefresh = false

    /**
     * Set once getPageResult returns, either for a non-member or after a member's page arrives.
     * Until then handlePendingPostView does nothing, so the pending header never shows with an
     * unknown count.
     */
    private var isInitLoaded = false

    /**
     * Implemented by the host activity, which handles the checklist's invite and cover photo
     * actions.
     */
    interface EnterpriseGroupStreamListener : FragmentVisibleToUserListener {
        fun onInviteMemberClick()
        fun onAddCoverPhotoClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the listener becomes the callback. Otherwise the mismatch is
        // logged rather than thrown, callback stays null, and the visibility and checklist calls
        // do nothing.
        if (context is EnterpriseGroupStreamListener) {
            this.callback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                    context.javaClass.toString() + " must implement the FragmentVisibleToUserListener"
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            group = getParcelable("group")
            groupMembership = getParcelable("group_membership")
            enterpriseGroup = getParcelable("enterprise_group")
        }
        groupMembership?.let {
            currentGroupRole = GroupUserPermissionManager.parseRole(it.userTypeString, it.typeString)
        }
        // Registered here and unregistered only in onDestroy, so events that arrive while the
        // fragment is paused still mark it for a later refresh.
        EventBusUtil.register(this)
    }

    override fun getLayoutId() = R.layout.enterprise_group_stream_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-members cannot pull to refresh, because getPageResult returns nothing for them.
        setSwipeLayoutsEnabled(isGroupMember())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
            putParcelable("enterprise_group", enterpriseGroup)
        }
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): StreamAdapter =
        EnterpriseGroupStreamAdapter(this, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code used when the Zoom or Teams event creation screen is launched from the
            // create sheet.
            1303 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        ToastUtil.showLong(R.string.create_event_success)
                        // reload so the created event shows up
                        needRefresh = true
                        checkToRefresh()
                    }
                }
            }

            // Result of the library picker opened by onAssignQuizClick. Only a picked item whose
            // content is QuizContent moves on to the quiz composer, which reports back under 1506.
            112 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val quizContent = data?.getParcelableExtra<EdmodoLibraryItem>("library_item")?.item as? QuizContent
                        quizContent?.let {
                            ActivityUtil.startActivityForResult(
                                this,
                                QuizComposerActivity.createIntent(it, recipient),
                                1506
                            )
                        }
                    }
                }
            }

            // The quiz composer succeeded, so the stream reloads to show the new quiz.
            1506 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        needRefresh = true
                        checkToRefresh()
                    }
                }
            }

            else -> {
                // Other request codes, such as 806 from the composer and 800 from message detail,
                // go to the base fragment.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        callback?.onFragmentVisibleToUser(this)
        TrackAction.ActionClassStream().send()
        // Runs any reload that events or activity results requested while the fragment was not
        // resumed.
        checkToRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun getRecipient(): BaseRecipient? = group

    override fun getShareType() = ShareType.GROUP

    /**
     * Loads the group stream from the local cache.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        // A missing group falls back to id 0.
        return OneAPI.streamCache.getGroupStreamItems(page, group?.id ?: 0)
    }

    /**
     * Loads the group stream from the server.
     */
    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        // Non-members get no server request: null is returned at once, with isInitLoaded set. For
        // members, the stream request starts in the background before the count request, so both
        // run at the same time.
        val groupId = group?.id ?: 0L
        val resultDefer = if (isGroupMember()) {
            asyncIO {
                OneAPI.stream.getGroupStreamItems(page, groupId)
            }
        } else {
            isInitLoaded = true
            return null
        }

        if (page == 1) {
            // only managers can see the pending posts count
            val moderatedPostsCountDefer =
                if (GroupUserPermissionManager.isManager(currentGroupRole)) {
                    asyncIO {
                        // Asks for a single moderated item only to read the total count from the
                        // result.
                        OneAPI.stream.getModeratedItems(1, groupId, null, 1)?.total
                    }
                } else {
                    null
                }
            // A NetworkError on the count is logged and the previous count is kept, so the page
            // still loads. Errors from the stream request itself still surface from the await
            // below.
            try {
                pendingPostsCount = moderatedPostsCountDefer?.await() ?: 0
            } catch (e: NetworkError) {
                LogUtil.e(e)
            }
        }
        // apply runs on the nullable result, so the flag is set even when the server returns no
        // page.
        return resultDefer.await().apply {
            isInitLoaded = true
        }
    }

    override suspend fun modifyData(
        data: List<StreamItem>,
        preData: List<StreamItem>,
        showingData: List<StreamItem>,
        isCache: Boolean,
        page: Int
    ): List<StreamItem> {
        // on the first page, drop template messages that can't be shown on mobile
        val mutableData = (if (page == 1) {
            // A TemplateMessage is dropped when its templateAction is null or shouldShowForMobile
            // returns false. Other items, and every item on later pages, are kept in order.
            data.filterNot { it is TemplateMessage && (it.templateAction == null || it.shouldShowForMobile().not()) }
        } else {
            data
        }).toMutableList()

        // add ads data to stream.
        if (mutableData.isNotEmpty()) {
            // Ads are inserted into the mutable copy only when some items remain. Page 1 passes
            // null in place of the items already showing, while later pages pass them.
            AdsUtil.addStreamAds(
                mutableData, preData, if (page == 1) null else showingData
            )
        }
        return super.modifyData(mutableData, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(
        data: List<StreamItem>,
        preData: List<StreamItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        // load ads for the stream.
        val minStartingPosition = Math.max(preData.size, AdsUtil.AD_STARTING_POSITION + 1)
        AdsUtil.loadStreamAds(context, adapter, minStartingPosition)
    }

    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)
        // The new message header appears in the empty view only when the role passes the create
        // message permission check.
        if (shouldIncludeCreateMessageItem()) {
            requireView().findViewById<View>(R.id.new_message_item).visibility = View.VISIBLE
            EnterpriseNewMessageHeaderViewHolder(
                requireView().findViewById(R.id.new_message_item),
                this
            ).setViews(Session.getCurrentUserAvatarLargeImageUrl())
        } else {
            requireView().findViewById<View>(R.id.new_message_item).visibility = View.GONE
        }

        // Members see the checklist and the pending posts indicator, while non-members see the
        // group description instead.
        if (isGroupMember()) {
            requireView().findViewById<LinearLayout>(R.id.ll_group_description).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.enterprise_checklist).visibility = View.VISIBLE
            // Kept in a field so that handlePendingPostView can update the empty view's indicator
            // later.
            emptyPendingPostsIndicatorViewHolder = ModeratedPostsIndicatorViewHolder(
                requireView().findViewById(R.id.pending_posts_indicator),
                this
            )
            val enterpriseGroupChecklistViewHolder = EnterpriseGroupChecklistViewHolder(
                requireView().findViewById(R.id.enterprise_checklist),
                this
            )
            // Students get the student checklist only when they may post, and teachers always get
            // the teacher checklist. Anyone else, including a student who cannot post, sees no
            // checklist.
            if (Session.isStudent() && shouldIncludeCreateMessageItem()) {
                enterpriseGroupChecklistViewHolder.bind(EnterpriseChecklistItem.createForStudent())
            } else if (Session.isTeacher()) {
                enterpriseGroupChecklistViewHolder.bind(EnterpriseChecklistItem.createForTeacher())
            } else {
                enterpriseGroupChecklistViewHolder.itemView.visibility = View.GONE
            }

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_group_description).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.enterprise_checklist).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_group_description).text =
                enterpriseGroup?.description
        }
    }

    /**
     * Both view states re-apply the pending posts header and indicator, because a load may have
     * changed the count.
     */
    override fun showNoDataView() {
        super.showNoDataView()
        handlePendingPostView()
    }

    override fun showNormalView() {
        super.showNormalView()
        handlePendingPostView()
    }

    /**
     * Besides gating posting, this check decides the empty view's new message header and the
     * student checklist.
     */
    override fun shouldIncludeCreateMessageItem() =
        GroupUserPermissionManager.checkPermission(currentGroupRole, 8589934592L)

    /**
     * Students, and groups whose group user type is teacher, compose to one recipient.
     * launchComposerActivity turns this into isMultipleSelect = false.
     */
    override fun isSingleSelectRecipient(): Boolean {
        return Session.getCurrentUserType() == User.TYPE_STUDENT
                || group?.groupUserTypeInt == Group.GROUP_USER_TYPE_TEACHER
    }

    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // The composer opens with this group as its only recipient, or none if group is null, and
        // reports back under 806.
        ActivityUtil.startActivityForResult(
            this,
            ComposerActivity.createIntent(
                ComposerData(
                    type = shareType,
                    recipients = listOfNotNull(recipient),
                    isMultipleSelect = !isSingleSelectRecipient(),
                    isCheckAsAdmin = checkPostAsAdmin(),
                    isPollAllowed = arePollsAllowed(),
                    isTakePicture = didClickCameraIcon
                ), fromPage = "group_page"
            ),
            806
        )
    }

    override fun launchMessageDetailActivity(message: Message, commentButtonClicked: Boolean) {
        ActivityUtil.startActivityForResult(
            this,
            MessageDetailActivity.createIntent(
                message,
                commentButtonClicked,
                fromPage = "group_page"
            ),
            800
        )
    }

    override fun arePollsAllowed() =
        GroupUserPermissionManager.checkPermission(
            currentGroupRole,
            34359738368L
        )

    override fun onPendingPostHeaderClick() {
        // Does nothing when detached from an activity. A missing group id becomes 0, and the
        // moderated posts screen enters with the push_up_in animation.
        activity?.let {
            ModeratedPostModule.ModeratedPostPendingClick().send()
            ActivityUtil.startActivity(
                it,
                GroupModeratedPostsActivity.createIntent(
                    group?.id ?: 0,
                    "group_type"
                )
            )
            it.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun onClickChecklist(id: Int) {
        // Unknown ids are ignored. Invite and cover photo go to the host, and create post reuses
        // the new message header's handling.
        when (id) {
            EnterpriseChecklistItem.ID_INVITE -> callback?.onInviteMemberClick()
            EnterpriseChecklistItem.ID_ADD_COVER_PHOTO -> callback?.onAddCoverPhotoClick()
            EnterpriseChecklistItem.ID_CREATE_POST -> onNewMessageHeaderClick()
        }
    }

    override fun onHelpClick() {
        ActivityUtil.startActivity(
            context,
            EdmodoWebViewActivity.createIntent(
                AppSettings.current.helpCenterPath,
                true,
                true
            )
        )
    }

    /**
     * Called with fresh group data. When resumed, the stream reloads at once; otherwise
     * needRefresh defers the reload to onResume. A null membership leaves the previous role in
     * place.
     */
    fun syncGroupInfo(
        enterpriseGroup: EnterpriseGroup?,
        group: Group?,
        groupMembership: GroupMembership?
    ) {
        this.enterpriseGroup = enterpriseGroup
        this.group = group
        this.groupMembership = groupMembership
        groupMembership?.let {
            currentGroupRole = GroupUserPermissionManager.parseRole(it.userTypeString, it.typeString)
        }
        if (isResumed) {
            setSwipeLayoutsEnabled(isGroupMember())
            refreshData()
        } else {
            needRefresh = true
        }
    }

    fun handleCreateClick() {
        // Builds the sheet in three sections: meetings, quiz and assignment, then activity studio.
        // Divider checks run between the sections, and the last divider check runs at the end.
        val bottomSheetOptions: MutableList<BottomSheetOption> = mutableListOf()
        showTeamsAndZoom(bottomSheetOptions)

        EnterpriseGroupCreateBottomSheetFragment.checkToAddDividerItem(bottomSheetOptions)
        showQuizAndAssignment(bottomSheetOptions)

        EnterpriseGroupCreateBottomSheetFragment.checkToAddDividerItem(bottomSheetOptions)
        showJumpStart(bottomSheetOptions)

        EnterpriseGroupCreateBottomSheetFragment.checkToRemoveLastDividerItem(bottomSheetOptions)

        // Show the bottom sheet options.
        EnterpriseGroupCreateBottomSheetFragment.newInstance(
            getString(R.string.create_or_assign), ArrayList(bottomSheetOptions)
        ).apply {
            // This fragment receives the chosen option in onBottomSheetOptionSelected.
            setListener(this@EnterpriseGroupStreamFragment)
            showOnResume(this@EnterpriseGroupStreamFragment)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Forward the action to its normal handling in this fragment.
        when (option.id) {
            CREATE_ACTIVITY -> onCreateActivityClick()
            CREATE_POST -> onNewMessageHeaderClick()
            CREATE_ASSIGNMENT -> onCreateAssignmentClick()
            CREATE_QUIZ -> onAssignQuizClick()
            CREATE_TEAMS -> onCreateTeamsClick()
            CREATE_ZOOM -> onCreateZoomClick()
        }
    }

    private fun checkToRefresh() {
        // The only place where deferred reloads run. Clearing the flag afterwards stops later
        // onResume calls from reloading again; the reload also posts UpcomingCountChanged for this
        // group's id.
        if (needRefresh) {
            setSwipeLayoutsEnabled(isGroupMember())
            refreshData()
            group?.let { EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(listOf(it.id), true)) }
            needRefresh = false
        }
    }

    private fun isGroupMember() =
        enterpriseGroup?.isGroupMember == true || groupMembership?.isGroupMember() == true


    private fun handlePendingPostView() {
        // Nothing happens before the first load finishes. With a positive count, an existing
        // header updates at once; otherwise the header is shown after a 1300 ms delay on the UI
        // thread.
        if (isInitLoaded) {
            if (pendingPostsCount > 0) {
                if (adapter.isPendingPostHeaderExist()) {
                    adapter.showPendingPostsItem(pendingPostsCount)
                } else {
                    launchUI {
                        delay(1300)
                        adapter.showPendingPostsItem(pendingPostsCount)
                    }
                }
                emptyPendingPostsIndicatorViewHolder?.setViews(pendingPostsCount)
                emptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.VISIBLE
            } else {
                adapter.hidePenddingPostsItem()
                emptyPendingPostsIndicatorViewHolder?.itemView?.visibility = View.GONE
            }
        }
    }

    /* EventBus */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeratedPostOpr(event: SubscribeEvent.ModeratedPostOpr) {
        // Marks a reload and lowers the displayed count by one immediately, without waiting for
        // the server.
        needRefresh = true
        pendingPostsCount -= 1
        handlePendingPostView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(event: SubscribeEvent.AgendaOpr) {
        // Only newly created agenda items trigger a reload.
        if (event.isCreated) {
            needRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr) {
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(event: SubscribeEvent.EventOpr) {
        // Updated or deleted events mark a reload, which then waits for onResume or an activity
        // result.
        if (event.isUpdate || event.isDelete) {
            needRefresh = true
        }
    }

    private fun onAssignQuizClick() {
        // The quiz picked in the library returns to onActivityResult under request code 112.
        ActivityUtil.startActivityForResult(
            this,
            AttachFromLibraryActivity.createIntent(true, "quiz_content"),
            112
        )
    }

    private fun onCreateActivityClick() {
        val recipients: ArrayList<BaseRecipient> = arrayListOf()
        group?.let { recipients.add(it) }
        // The path of the activity studio deep link is turned into a resource id, and the group
        // travels as the recipients extra. No result is awaited.
        val deepLinkUrl = AppSettings.current.activityStudioDeepLinkUrl
        val deepLinkPath = Uri.parse(deepLinkUrl).path
        val activityId = DiscoverSingleResource.getResourceId(null, deepLinkPath)
        val intent = PublisherWebViewActivity.createIntent(
            activityId, deepLinkUrl
        )
        intent.putParcelableArrayListExtra("recipients", recipients)
        ActivityUtil.startActivity(context, intent)
    }

    private fun onCreateZoomClick() {
        // listOfNotNull gives an empty list when group is null. A successful result comes back as
        // 1303, which shows a toast and reloads the stream.
        val intent = EventCreationActivity.createZoomEventIntent(listOfNotNull(group), "group_page")
        ActivityUtil.startActivityForResult(
            this@EnterpriseGroupStreamFragment,
            intent,
            1303
        )

        TrackZoomGroupPage.ZoomCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateTeamsClick() {
        // Same flow as onCreateZoomClick, using the Teams event intent and Teams tracking.
        val intent = EventCreationActivity.createTeamsEventIntent(listOfNotNull(group), "group_page")
        ActivityUtil.startActivityForResult(
            this@EnterpriseGroupStreamFragment,
            intent,
            1303
        )

        TrackTeamsGroupPage.TeamsCreateEventModalDisplay().send("create_button")
    }

    private fun onCreateAssignmentClick() {
        val recipients: ArrayList<BaseRecipient> = arrayListOf()
        group?.let { recipients.add(it) }
        val intent = AssignmentComposerActivity.createIntent(recipients, null)
        // Launched for result with 1801, which onActivityResult does not handle itself, so it
        // reaches the base fragment.
        ActivityUtil.startActivityForResult(
            this@EnterpriseGroupStreamFragment,
            intent,
            1801
        )
    }

    private fun showTeamsAndZoom(bottomSheetOptions: MutableList<BottomSheetOption>) {
        // Each meeting option needs a teacher session, the matching user permission and an admin
        // membership. A null membership hides both options.
        if (Session.isTeacher()) {
            if (UserPermissionUtil.hasZoom() && groupMembership?.isAdmin == true) {
                bottomSheetOptions.add(
                    BottomSheetOption(
                        CREATE_ZOOM,
                        getString(R.string.zoom_event),
                        false,
                        getString(R.string.zoom_event_description),
                        R.drawable.ic_svg_video_meeting
                    )
                )
            }

            if (UserPermissionUtil.hasTeams() && groupMembership?.isAdmin == true) {
                bottomSheetOptions.add(
                    BottomSheetOption(
                        CREATE_TEAMS,
                        getString(R.string.teams_event),
                        false,
                        getString(R.string.create_teams_description),
                        R.drawable.ic_svg_video_meeting
                    )
                )
            }
        }
    }

    private fun showQuizAndAssignment(bottomSheetOptions: MutableList<BottomSheetOption>) {
        // Quiz and assignment are each gated by their own role permission and checked
        // independently, so either can appear alone.
        if (GroupUserPermissionManager.checkPermission(
                currentGroupRole,
                68719476736L
            )
        ) {
            bottomSheetOptions.add(
                BottomSheetOption(
                    CREATE_QUIZ,
                    getString(R.string.quiz),
                    false,
                    getString(R.string.quiz_description),
                    R.drawable.ic_svg_quiz
                )
            )
        }

        if (GroupUserPermissionManager.checkPermission(
                currentGroupRole,
                17179869184L
            )
        ) {
            bottomSheetOptions.add(
                BottomSheetOption(
                    CREATE_ASSIGNMENT,
                    getString(R.string.assignment),
                    false,
                    getString(R.string.assignment_description),
                    R.drawable.ic_svg_assignment
                )
            )
        }
    }

    private fun showJumpStart(bottomSheetOptions: MutableList<BottomSheetOption>) {
        // Adds the activity studio option, whose selection is handled by onCreateActivityClick.
        if (GroupUserPermissionManager.checkPermission(currentGroupRole, 137438953472L)) {
            bottomSheetOptions.add(
                BottomSheetOption(
                    CREATE_ACTIVITY,
                    getString(R.string.jumpstart_activity_studio),
                    false,
                    getString(R.string.jump_start_description),
                    R.drawable.ic_svg_jump_start
                )
            )
        }
    }

    companion object {
        /**
         * Option ids for the create sheet, matched in onBottomSheetOptionSelected.
         */
        private const val CREATE_ZOOM = 1
        private const val CREATE_TEAMS = 2
        private const val CREATE_ACTIVITY = 3
        private const val CREATE_POST = 4
        private const val CREATE_QUIZ = 5
        private const val CREATE_ASSIGNMENT = 6

        /**
         * Stores the group data under the keys that onCreate reads back, and any of the three may
         * be null.
         */
        @JvmStatic
        fun newInstance(
            enterpriseGroup: EnterpriseGroup?,
            group: Group?,
            groupMembership: GroupMembership?
        ): EnterpriseGroupStreamFragment = EnterpriseGroupStreamFragment().applyArguments {
            putParcelable("enterprise_group", enterpriseGroup)
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
        }
    }
}
