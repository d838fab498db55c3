package com.edmodo.stream.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseAlertDialogFactory
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.base.getFragment
import com.edmodo.androidlibrary.base.runOnActivity
import com.edmodo.androidlibrary.chat.ComposeChatRoomActivity
import com.edmodo.androidlibrary.composer.ComposerData
import com.edmodo.androidlibrary.datastructure.groups.GroupMembership
import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient
import com.edmodo.androidlibrary.datastructure.recipients.Group
import com.edmodo.androidlibrary.datastructure.stream.FeedCard
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.datastructure.stream.StreamItem
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage
import com.edmodo.androidlibrary.datastructure.topics.RecommendationInterests
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.OneAPI
import com.edmodo.androidlibrary.network.OneAPIRequest
import com.edmodo.androidlibrary.network.base.PageResult
import com.edmodo.androidlibrary.network.get.FeedCardTrackingVisitRequest
import com.edmodo.androidlibrary.network.get.GetFeedCardRequest
import com.edmodo.androidlibrary.network.get.GetGroupsRequest
import com.edmodo.androidlibrary.network.get.GetRecommendationInterestsRequest
import com.edmodo.androidlibrary.network.get.GetStreamItemsRequest
import com.edmodo.androidlibrary.network.post.JoinGroupRequest
import com.edmodo.androidlibrary.network.put.FeedCardTrackingDismissRequest
import com.edmodo.androidlibrary.recipients.SelectRecipientsActivity
import com.edmodo.androidlibrary.recipients.ShareType
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback
import com.edmodo.androidlibrary.topics.SelectInterestActivity
import com.edmodo.androidlibrary.util.ABTestUtils
import com.edmodo.androidlibrary.util.ActivityUtil
import com.edmodo.androidlibrary.util.AdsUtil
import com.edmodo.androidlibrary.util.Check
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.androidlibrary.util.LifecycleUtil
import com.edmodo.androidlibrary.util.NetworkUtil
import com.edmodo.androidlibrary.util.SharedPrefUtil
import com.edmodo.androidlibrary.util.ToastUtil
import com.edmodo.androidlibrary.util.track.TrackAction
import com.edmodo.androidlibrary.util.track.TrackInterestModal2
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.composer.ComposerActivity
import com.edmodo.groups.CreateGroupActivity
import com.edmodo.groups.GroupDetailActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.profile.teacher.SelectSchoolActivity
import com.edmodo.progress.AssignmentComposerActivity
import com.edmodo.progress.TaskCreationActivity
import com.edmodo.stream.detail.MessageDetailActivity
import com.edmodo.stream.list.views.CreateOrJoinClassCardViewHolder
import com.edmodo.stream.list.views.FeedCardViewHolder
import com.edmodo.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.util.NetworkErrorUtil
import com.edmodo.widget.dialog.JoinSchoolDialog
import com.seltadex.edmodo.R
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainStreamFragment : StreamFragment(), FeedCardViewHolder.FeedCardViewListener,
    JoinSchoolDialog.JoinSchoolDialogListener,
    UserInterestsCardViewHolder.UserInterestsCardViewListener,
    CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener {

    private var mMessageTypeFilter = 0
    private var mLargestSeenIndex = 0
    private var mScrollTrackingListener: RecyclerView.OnScrollListener? = null
    private var mJoinSchoolDialog: JoinSchoolDialog? = null
    private var isNeedRefresh = false

    override fun getPath(): String {
        return "home"
    }

    override fun getRecipient(): BaseRecipient? {
        return null
    }

    override fun getStreamFrom(): String {
        return "SHOW_GROUP_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d {
            "Launch(${BaseEdmodoContext.getTimeFromAppStart()}): onCreate"
        }

        super.onCreate(savedInstanceState)

        // A restored filter wins; a fresh start uses 4, which setCreateFirstPostView maps to the
        // note heading.
        mMessageTypeFilter = if (savedInstanceState != null) {
            savedInstanceState.getInt("filter")
        } else {
            4
        }

        loadFeedCard()

        // Registered in onCreate and unregistered in onDestroy, so events that arrive while the
        // fragment is stopped still set the refresh flags.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()

        checkIfNeedRefresh()

        // The live update manager may be absent, and it runs only between onResume and onPause.
        if (mLiveUpdateManager != null) {
            mLiveUpdateManager?.activate()
        }

        LogUtil.d {
            "Launch(${BaseEdmodoContext.getTimeFromAppStart()}): onResume done"
        }
    }

    override fun onPause() {
        if (mLiveUpdateManager != null) {
            mLiveUpdateManager?.deactivate()
        }

        super.onPause()
    }

    override fun getLayoutId(): Int {
        // User type 2 selects the student layout; every other type uses the teacher layout.
        return if (Session.getCurrentUserType() == 2) {
            R.layout.main_stream_student_fragment
        } else {
            R.layout.main_stream_teacher_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The new-message header exists only in the teacher layout, so it is bound only for users
        // who are not of type 2.
        if (Session.getCurrentUserType() != 2) {
            NewMessageHeaderViewHolder(view.findViewById(R.id.new_message_header),
                this as MessageStreamCallback).setViews(null)
        }

        initFabMenu()
        initScrollTrackingListener()
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached on every start and removed in onStop, so it is never registered
        // twice while visible. It stays null until onViewCreated has run.
        mScrollTrackingListener?.run {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // The deepest position reached is sent before the listener is detached. mLargestSeenIndex
        // is not reset afterwards, so later stops report the maximum since the view was created.
        trackAndRemoveScrollListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("filter", mMessageTypeFilter)

        super.onSaveInstanceState(outState)
    }

    fun trackScrollAction() {
        TrackAction.ActionHomeStreamScrollAction().send(mLargestSeenIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Assignment & Note
            1900, 1901 -> onRecipientSelectedForNewNoteOrAssignment(
                requestCode, resultCode, data)

            // A group_id of 0 is treated as no class created, and nothing happens.
            500 -> if (resultCode == Activity.RESULT_OK
                && data != null && data.getLongExtra("group_id", 0) != 0L) {
                val groupId = data.getLongExtra("group_id", 0L)
                createOrJoinClassSuccessfully(context, groupId)
            }

            504 -> {
                // Only these four result codes from the group detail screen trigger a reload and a
                // class-colour event; any other result is ignored.
                if (resultCode == 502 || resultCode == 503 || resultCode == 506 || resultCode == 507) {
                    refreshData()
                    EventBusUtil.post(SubscribeEvent.ClassColorChanged(null))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getNewItemsRequest(callback: NetworkCallbackWithHeaders<List<StreamItem>>): OneAPIRequest<List<StreamItem>> {
        // Only items newer than the most recent loaded message are requested.
        val req: OneAPIRequest<List<StreamItem>> = GetStreamItemsRequest(callback, true,
            Session.getCurrentUserType()).setMinId(mostRecentMessageId)
        return req
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        templateMessage?.templateAction?.run {
            ActivityUtil.startActivity(activity,
                OneTimeTokenWebViewActivity.IntentBuilder(activity).setCompleteTargetUrl(
                    templateMessage.templateAction?.url).setTitle(
                    R.string.question_of_the_day).build())
        }
    }

    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        val intent = ComposerActivity.createIntent(activity,
            ComposerData(shareType = ShareType.PUBLIC,
                didCaptureImage = didClickCameraIcon,
                sourceClassName = MainStreamFragment::class.java.name), "home_page")

        ActivityUtil.startActivityForResult(this,
            intent,
            806)
    }

    override fun launchMessageDetailActivity(message: Message, commentButtonClicked: Boolean) {
        val intent = MessageDetailActivity.createIntent(activity,
            message,
            commentButtonClicked, "home_page")
        ActivityUtil.startActivityForResult(this,
            intent, 800)
    }

    override fun getShareType(): ShareType {
        return ShareType.PUBLIC
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        return OneAPI.getStreamCache().getMainStreamItems(page)
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        return OneAPI.getStream().getMainStreamItems(page)
    }

    override suspend fun modifyData(data: List<StreamItem>,
        preData: List<StreamItem>,
        showingData: List<StreamItem>,
        isCache: Boolean): List<StreamItem> {

        val result = data.toMutableList()
        // Stream ads are added only for network results, never for cached pages.
        if (!isCache) {
            AdsUtil.addStreamAds(data, preData, showingData)
        }

        return super.modifyData(result, preData, showingData, isCache)
    }

    override suspend fun onDataAvailable(data: List<StreamItem>,
        preData: List<StreamItem>, isCache: Boolean) {
        super.onDataAvailable(data, preData, isCache)

        // Ads load for at least AD_STARTING_POSITION + 1 items, so the first ad slot is covered
        // even on a short first page. For example, with AD_STARTING_POSITION 3 and an empty
        // preData, 4 is used; with 40 earlier items, 40 is used.
        val sizeToLoadAd = Math.max(preData.size, AdsUtil.AD_STARTING_POSITION + 1)
        AdsUtil.loadStreamAds(context, adapter, sizeToLoadAd)
        LogUtil.d {
            "Launch(${BaseEdmodoContext.getTimeFromAppStart()}): page ${preData.size / 5 + 1} ${if (isCache) "cache" else "data"} loaded"
        }
    }

    override fun showNoDataView() {
        (adapter as StreamAdapter).clear()
        // Students get the plain empty view. Other users wait for the groups check, which picks
        // the view in downloadGroups.
        if (Session.getCurrentUserType() == 2) {
            super.showNoDataView()
        } else {
            downloadGroups()
        }
    }

    override fun refreshData() {
        // The create-class card is reloaded on every refresh, because class membership may have
        // changed.
        super.refreshData()
        // Reload the create class card
        loadCreateClassCard()
    }

    private fun downloadGroups() {
        val getGroupsRequest = GetGroupsRequest(Session.getCurrentUserId(),
            "student",
            "all",
            "active",
            1,
            1,
            object : NetworkCallbackWithHeaders<List<Group>> {
                override fun onSuccess(data: List<Group>?,
                    headers: Map<String, String>?) {
                    // The response can arrive after the fragment is detached. Touching views or
                    // resources then would fail, so the callback returns early.
                    if (!isAdded) {
                        return
                    }

                    // The create-first-post empty state is shown only when the user has at least
                    // one group and a school id. Otherwise the normal view is restored even though
                    // the stream is empty.
                    if (!data.isNullOrEmpty() && Session.getCurrentUserSchoolId() != 0L) {
                        setCreateFirstPostView()
                        super@MainStreamFragment.showNoDataView()
                    } else {
                        showNormalView()
                    }
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e(error) { "Unable to download groups." }
                    showErrorView()
                }
            })
        getGroupsRequest.addToQueue(this)
    }

    private fun setCreateFirstPostView() {
        val composerType = when (mMessageTypeFilter) {
            1 -> getString(R.string.post_type_assignment)
            4 -> getString(R.string.post_type_note)
            6 -> getString(R.string.post_type_poll)
            3 -> getString(R.string.post_type_quiz)
            else -> null
        }

        // An unmatched filter leaves composerType null, and the heading and button text become
        // empty. The message is still formatted, with null passed in as the argument.
        val heading =
            if (!composerType.isNullOrEmpty()) getString(R.string.empty_state_post_heading,
                composerType) else ""
        requireView().findViewById<TextView>(R.id.textview_empty_state_heading)?.text = heading

        val message = getString(R.string.empty_state_post_message, composerType)
        requireView().findViewById<TextView>(R.id.textview_empty_state_message)?.text = message

        requireView().findViewById<Button>(R.id.button_empty_state)?.text = heading
        requireView().findViewById<Button>(R.id.button_empty_state)?.setOnClickListener {
            ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(context, ComposerData()), 806)
        }
    }

    private fun trackAndRemoveScrollListener() {
        trackScrollAction()
        mScrollTrackingListener?.run {
            requireView().findViewById<RecyclerView>(R.id.recycler_view)
                .removeOnScrollListener(this)
        }
    }

    private fun initScrollTrackingListener() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // If the layout manager is not a LinearLayoutManager, layoutManager is null. Both the
        // initial index and the scroll updates are then skipped, and tracking reports the value it
        // already holds.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.run {
            mLargestSeenIndex = findLastVisibleItemPosition()
        }
        mScrollTrackingListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.run {
                    val lastSeenIndex = findLastVisibleItemPosition()
                    // The position is only raised, never lowered, so scrolling back up does not
                    // reduce the tracked depth.
                    if (lastSeenIndex > mLargestSeenIndex) {
                        mLargestSeenIndex = lastSeenIndex
                    }
                }
            }
        }
    }

    private fun onRecipientSelectedForNewNoteOrAssignment(requestCode: Int,
        resultCode: Int,
        data: Intent?) {
        // A cancel is silent; any other result that is not OK shows the general error toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            ToastUtil.showShort(R.string.error_general)
            return
        }

        val recipients = data?.getParcelableArrayListExtra<BaseRecipient>(
            "recipients")
        // Only 1900 goes on to the composer. A 1901 result that passes the checks above ends here.
        if (requestCode == 1900) {
            ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(
                    context, ComposerData().setShareType(ShareType.CLASS_AND_GROUP,
                    !Session.isStudent()).setRecipients(recipients).setPollAllowed(true),
                    "home_page"),
                806)
        }
    }

    private fun initFabMenu() {
        requireView().findViewById<FloatingActionMenu>(R.id.fab_menu)
            .setClosedOnTouchOutside(true)

        // Type 1 wires the teacher buttons and type 2 the student buttons. Any other type leaves
        // every button without a listener.
        if (Session.getCurrentUserType() == 1) {
            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_create_assignment).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_assignment")
                ActivityUtil.startActivityForResult(this,
                    AssignmentComposerActivity.createIntent(context, null, null),
                    1801)
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_send_message).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_direct_message")
                startActivity(Intent(context, ComposeChatRoomActivity::class.java))
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_class_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_note")
                ActivityUtil.startActivityForResult(this,
                    SelectRecipientsActivity.createIntent(context,
                        ShareType.CLASS_AND_GROUP,
                        ArrayList(),
                        false,
                        true),
                    1900)
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_stream_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_home_stream_note")

                launchComposerActivity(false)
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }
        } else if (Session.getCurrentUserType() == 2) {
            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_send_message).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_direct_message")
                startActivity(Intent(context, ComposeChatRoomActivity::class.java))
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_class_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_note")
                ActivityUtil.startActivityForResult(this,
                    SelectRecipientsActivity.createIntent(context,
                        ShareType.CLASS_AND_GROUP,
                        ArrayList(),
                        true,
                        true),
                    1900)
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_create_task).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_task")
                ActivityUtil.startActivity(this,
                    TaskCreationActivity.createIntent(context))
                // The slide-up transition is applied after the task screen starts, so it overrides
                // the default animation.
                runOnActivity {
                    it.overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.stay_vertical)
                }
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            }
        }
    }

    private fun loadFeedCard() {
        launchUI {
            // The user id is read on the IO dispatcher. With no signed-in user (id 0 or less), no
            // feed card is requested at all.
            val hasUserId = withIO { Session.getCurrentUserId() > 0L }
            if (hasUserId) {
                GetFeedCardRequest(object : NetworkCallback<FeedCard> {
                    override fun onSuccess(data: FeedCard?) {
                        // A null card and a request error both fall back to the create-class card,
                        // so one of the two cards is always attempted.
                        if (data != null) {
                            val card = data
                            (adapter as StreamAdapter).showFeedCard(getFragment(), card)
                            TrackAction.ActionFeedCardDisplaySender().send(card)
                        } else {
                            loadCreateClassCard()
                            LogUtil.d {
                                "GetFeedCardRequest returns null, so nothing would be shown!"
                            }
                        }
                    }

                    override fun onError(error: NetworkError) {
                        loadCreateClassCard()
                        LogUtil.e(error) {
                            "GetFeedCardRequest error!"
                        }
                    }
                }).addToQueue(getFragment())
            }
        }
    }

    fun loadCreateClassCard() {
        if (Session.isTeacher()) {
            val getGroupsRequest = GetGroupsRequest(Session.getCurrentUserId(),
                "student",
                "main",
                "active",
                1,
                1,
                object : NetworkCallbackWithHeaders<List<Group>> {
                    override fun onSuccess(response: List<Group>?,
                        headers: Map<String, String>?) {
                        // The create-class card is hidden when the total-count header reports any
                        // matching group and a school is set, or whenever the empty-state test is
                        // off. In both cases the interests card is tried next. Otherwise the
                        // create-class card replaces the interests card.
                        if ((NetworkUtil.getTotalCountFromHeaders(headers) > 0 && Session.getCurrentUserSchoolId() != 0L) || !ABTestUtils.isHomepageEmptyStateEnable()) {
                            (adapter as StreamAdapter).hideCreateClassCard()
                            loadInterestsCard()
                        } else {
                            (adapter as StreamAdapter).showCreateClassCard(getFragment())
                            (adapter as StreamAdapter).hideUserInterestsCard()
                        }
                    }

                    // On error the create-class card is left as it was and the interests card is
                    // still tried.
                    override fun onError(error: NetworkError) {
                        loadInterestsCard()
                    }
                })
            getGroupsRequest.addToQueue(this)
        }
    }

    private fun loadInterestsCard() {
        // Non-teachers, users in the hashtag-removal test, and users whose flag is already stored
        // as true skip the request and have the interests card hidden.
        if (Session.getCurrentUserType() != 1 || ABTestUtils.isRemoveHashtagFromHomePageEnabled() || SharedPrefUtil.getNotClearedUserPref()
                .getBoolean("user_interests_and_location_set")) {
            (adapter as StreamAdapter).hideUserInterestsCard()
        } else {
            // if user interests exist, then check user location
            val request = GetRecommendationInterestsRequest(object :
                NetworkCallback<RecommendationInterests> {
                override fun onSuccess(data: RecommendationInterests?) {
                    // An empty interests list always shows the card. A missing location also shows
                    // it and stores false, so the request repeats next time. Only interests plus a
                    // location stores true.
                    if (data == null || Check.isNullOrEmpty(data.recommendationInterests)) {
                        (adapter as StreamAdapter).showUserInterestsCard(getFragment())
                    } else if (Check.isNullOrEmpty(Session.getCurrentUserLocation())) {
                        SharedPrefUtil.getNotClearedUserPref().putBoolean(
                            "user_interests_and_location_set", false)
                        (adapter as StreamAdapter).showUserInterestsCard(getFragment())
                    } else {
                        SharedPrefUtil.getNotClearedUserPref().putBoolean(
                            "user_interests_and_location_set", true)
                        (adapter as StreamAdapter).hideUserInterestsCard()
                    }
                }
            })
            request.addToQueue(this)
        }
    }

    override fun onAddInterestsClicked() {
        TrackInterestModal2.NagBarAddBtnClick().send()
        ActivityUtil.startActivityForResult(this,
            SelectInterestActivity.createIntent(context, "home_page"),
            1806)
        // The default here is true, so the flag is written only when it was explicitly stored as
        // false. Tapping the button then suppresses the card until it is stored as false again.
        if (!SharedPrefUtil.getNotClearedUserPref()
                .getBoolean("user_interests_and_location_set", true)
        ) {
            SharedPrefUtil.getNotClearedUserPref().putBoolean(
                "user_interests_and_location_set", true)
        }
    }

    override fun onVisitButtonClicked(feedCard: FeedCard) {
        (adapter as StreamAdapter).hideFeedCard()
        if (feedCard.promotion?.promoAction != null) {
            ActivityUtil.startActivity(activity,
                OneTimeTokenWebViewActivity.IntentBuilder(activity).setCompleteTargetUrl(
                    feedCard.promotion?.promoAction?.actionUrl).setTitle("").build())
        }

        // A visit queues both the visit and the dismiss tracking requests. The local card is
        // hidden before either is sent.
        FeedCardTrackingVisitRequest(feedCard).addToQueue(this)
        FeedCardTrackingDismissRequest(feedCard).addToQueue(this)

        TrackAction.ActionFeedCardCTA().send(feedCard)
    }

    override fun onDismissButtonClicked(feedCard: FeedCard) {
        (adapter as StreamAdapter).hideFeedCard()
        FeedCardTrackingDismissRequest(feedCard).addToQueue(this)

        TrackAction.ActionFeedCardDismiss().send(feedCard)
    }

    /**
     * Left empty, so this stream adds no create-message item.
     */
    override fun addCreateMessageItem() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun onSubmitSchoolSuccessfully() {
        isNeedRefresh = true
        checkIfNeedRefresh()
    }

    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(this,
            SelectSchoolActivity.createIntent(context, false))
    }

    override fun onJoinClassClick() {
        AlertDialogFactory.showJoinGroupDialog(activity,
            com.edmodo.androidlibrary.R.string.enter_class_code,
            R.string.class_code,
            object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                override fun onPositiveButtonClick(di: DialogInterface,
                    i: Int,
                    inputText: String) {
                    joinGroup(inputText)
                }
            },
            null)
    }

    override fun onJoinSchoolClick() {
        // Any visible dialog is dismissed before a new instance replaces it, so at most one is
        // kept in mDialog.
        if (mJoinSchoolDialog != null && mJoinSchoolDialog!!.isVisible) {
            mJoinSchoolDialog?.dismiss()
            mJoinSchoolDialog = null
        }
        TrackNewRegistration.JoinSchoolCTA().send()
        mJoinSchoolDialog = JoinSchoolDialog.newInstance()
        mJoinSchoolDialog?.run {
            setListener(this@MainStreamFragment)
            showOnResume(this@MainStreamFragment.activity)
        }
    }

    override fun onCreateClassClick() {
        ActivityUtil.startActivityForResult(this,
            CreateGroupActivity.createIntent(context, 0, false, false),
            500)
    }

    private fun checkIfNeedRefresh() {
        // A refresh asked for while detached stays pending and is run on the next onResume.
        if (isNeedRefresh && isAdded) {
            // The dialog is dismissed before the reload. The flag is cleared only after
            // refreshData so that a refresh is performed exactly once per request.
            if (mJoinSchoolDialog != null && mJoinSchoolDialog!!.isAdded) {
                mJoinSchoolDialog?.dismiss()
                mJoinSchoolDialog = null
            }
            refreshData()
            isNeedRefresh = false
        }
    }

    private fun joinGroup(groupCode: String) {
        val request = JoinGroupRequest(Session.getCurrentUserId(),
            groupCode,
            object : NetworkCallback<GroupMembership> {
                override fun onSuccess(data: GroupMembership?) {
                    // A membership of type 4 shows the pending dialog instead of opening the
                    // class. Any other non-null membership opens the class detail; a null result
                    // does nothing.
                    if (data != null && data.type == 4) {
                        runOnActivity {
                            AlertDialogFactory.showJoinGroupPendingDialog(it, data.group)
                        }
                    } else if (data != null) {
                        ToastUtil.showShort(R.string.successfully_joined_x_group,
                            data.groupName)
                        createOrJoinClassSuccessfully(context, data.classId)
                    }
                }

                override fun onError(error: NetworkError) {
                    onJoinGroupError(error)
                }
            })
        request.addToQueue(this)
    }

    /**
     * The stream is reloaded and the colour event is posted before the detail screen opens. Its
     * result returns under 504 and is handled in onActivityResult.
     */
    private fun createOrJoinClassSuccessfully(context: Context?, classId: Long) {
        refreshData()
        EventBusUtil.post(SubscribeEvent.ClassColorChanged(null))
        ActivityUtil.startActivityForResult(this,
            GroupDetailActivity.createIntent(context, classId),
            504)
    }

    private fun onJoinGroupError(error: NetworkError?) {
        val errorCode = NetworkErrorUtil.getErrorCode(error)
        // The specific error codes are checked before the generic HTTP 400 case, so a 400 that
        // carries one of these codes gets its own message.
        if (errorCode == 6100) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error) { "Invalid group code." }
        } else if (errorCode == 9100) {
            ToastUtil.showShort(R.string.error_join_group_already_joined)
            LogUtil.e(error) { "Already a member of this group." }
        } else if (errorCode == 3600) {
            ToastUtil.showShort(R.string.error_join_group_locked)
            LogUtil.e(error) { "Group is locked." }
        } else if (error?.networkResponse != null && error.networkResponse.statusCode == 400) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error) { "Invalid group code." }
        } else {
            ToastUtil.showShort(R.string.join_group_failed)
            LogUtil.e(error) { "Unable to join group." }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationChange(change: SubscribeEvent.LocationChange?) {
        // The reload is deferred until the fragment is resumed, so events received in the
        // background do not touch the adapter.
        LifecycleUtil.runOnResume(this) { loadInterestsCard() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInterestsChanged(change: SubscribeEvent.UserInterestsChanged?) {
        LifecycleUtil.runOnResume(this) { loadInterestsCard() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInterestsPromptHide(change: SubscribeEvent.UserInterestsPromptHide?) {
        LifecycleUtil.runOnResume(this) { loadInterestsCard() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassesChanged(change: SubscribeEvent.ClassesChanged?) {
        // This only marks a refresh. The work happens in checkIfNeedRefresh, on the next onResume
        // or after the school dialog succeeds.
        isNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.AssignmentSubmissionChange?) {
        // Submission changes force a refresh for students only; a null event is ignored.
        if (Session.isStudent() && event != null) {
            isNeedRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(change: SubscribeEvent.UserSchoolChange?) {
        isNeedRefresh = true
    }
}
