/*
 * Shows the home stream for teachers, students and parents on top of the shared StreamFragment.
 * The base class pages data through getCachedPageResult and getPageResult, then modifyData and
 * onDataAvailable; this class supplies the sources, adds ads and picks the empty view. For
 * non-parents with a view, refreshData also reloads the cards above the posts. These are a single
 * guide-card slot filled by a fallback chain, and two announcement headers loaded in parallel.
 * Lifecycle pairs bracket shared state: the event bus from onCreate to onDestroy, live updates
 * from onResume to onPause, and the scroll listener from onStart to onStop, which reports the
 * deepest position reached. Results of started activities return through onActivityResult keyed by
 * request code, and bus events either reload the guide card on resume or set isNeedRefresh for
 * checkIfNeedRefresh to act on.
 */
package com.edmodo.app.page.stream.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.LiveUpdateManager
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.FeedCardTrackingVisitRequest
import com.edmodo.app.model.network.post.JoinGroupRequest
import com.edmodo.app.model.network.put.FeedCardTrackingDismissRequest
import com.edmodo.app.model.network.service.getParentMainStreamItems
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.tour.TourDelegate
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.stream.annouce.AnnounceSimpleHeaderViewHolder
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackInterestModal2
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home stream: the user's own feed, with the guide cards (tours, feed card, create-class card,
 * interests card), the school and district announcements, and the FAB menu. Parents see the
 * stream of the source picked in the host's spinner instead.
 */
class MainStreamFragment : StreamFragment<Parcelable>(), FeedCardViewHolder.FeedCardViewListener,
    JoinSchoolDialog.JoinSchoolDialogListener,
    UserInterestsCardViewHolder.UserInterestsCardViewListener,
    CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener,
    AnnounceSimpleHeaderViewHolder.AnnounceListener,
    ParentStreamBannerClickListener,
    TourDelegate.TourCallback,
    LiveUpdateManager.LiveUpdater<StreamItem> {

    /**
     * Post type that the create-first-post empty state names; saved and restored under the
     * "filter" key.
     */
    private var mMessageTypeFilter = 0
    /**
     * Highest last-visible adapter position reached since initScrollTrackingListener seeded it; it
     * only grows, and trackScrollAction sends it whenever the fragment stops.
     */
    private var mLargestSeenIndex = 0
    /**
     * Built in onViewCreated, attached in onStart and detached in onStop, so only scrolling while
     * started is counted.
     */
    private var mScrollTrackingListener: RecyclerView.OnScrollListener? = null
    /**
     * The join-school dialog last shown, kept so that a repeated tap or a pending refresh can
     * dismiss it first.
     */
    private var mJoinSchoolDialog: JoinSchoolDialog? = null
    /**
     * Set by class, school and (for students) assignment-submission bus events; checkIfNeedRefresh
     * consumes it, refreshing once and clearing it.
     */
    private var isNeedRefresh = false
    /**
     * Null for parents; otherwise activated in onResume, deactivated in onPause, and fed through
     * the LiveUpdater methods below.
     */
    private var mLiveUpdateManager: LiveUpdateManager<StreamItem>? = null
    /**
     * Only created for teachers; while it still wants its tours card, loadGuideCard hides the
     * guide card instead.
     */
    private var mTourDelegate: TourDelegate? = null
    /**
     * Ids of the users a parent can chat with; posts by those teachers get a message button.
     */
    private var mCompactRecipients: List<Long>? = null

    /**
     * Fixed values the base fragment reads: path "home", no single recipient, group names shown on
     * items, and public share type.
     */
    override fun getPath(): String? = "home"

    override fun getRecipient(): BaseRecipient? {
        return null
    }

    override fun getStreamFrom(): String {
        return "SHOW_GROUP_NAME"
    }

    override fun getShareType(): ShareType {
        return ShareType.PUBLIC
    }

    /**
     * Parents read the stream of the source selected in the host activity; null before the host
     * has loaded its sources.
     */
    private val selectedStreamSource: ParentStreamSource?
        get() = (activity as? StreamSourceSelector)?.selectedStreamSource

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d(OnCreateLaunchLog)

        super.onCreate(savedInstanceState)

        // A restored filter wins; a fresh start uses NOTE, which setCreateFirstPostView maps to the
        // note heading.
        mMessageTypeFilter = savedInstanceState?.getInt("filter") ?: ApiTypes.NOTE

        // Parents have no home feed to update live.
        if (!Session.isParent()) {
            // Built here because requireContext() only works once the fragment is attached.
            mLiveUpdateManager = LiveUpdateManager(requireContext(), this)
        }

        // Paired with unregister in onDestroy, so the @Subscribe handlers below can fire while the
        // fragment is stopped; they defer view work through LifecycleUtil.runOnResume or
        // isNeedRefresh.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()

        // Applies any refresh requested by a bus event while the fragment was not resumed.
        checkIfNeedRefresh()

        // The live update manager runs only between onResume and onPause.
        mLiveUpdateManager?.activate()

        LogUtil.d(OnResumeLaunchLog)
    }

    override fun onPause() {
        // Stopped before super.onPause, so no live update is delivered once pausing begins.
        mLiveUpdateManager?.deactivate()

        super.onPause()
    }

    override fun getLayoutId(): Int {
        // Every non-student type, parents included, gets the teacher layout.
        return if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            R.layout.main_stream_student_fragment
        } else {
            R.layout.main_stream_teacher_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tours are set up before the first page load starts in super, since the guide card
        // loaded with it waits for them.
        if (Session.isParent()) {
            adapter.setParentsListeners(this, null, null)
            // Parents skip the tours; their chat recipients load in parallel and rebind the list
            // when they arrive, so message buttons can appear after the first page.
            loadCompactRecipients()
        } else if (Session.isTeacher()) {
            mTourDelegate = TourDelegate.create(this, adapter).apply { loadGuideCard() }
        }

        super.onViewCreated(view, savedInstanceState)

        if (Session.getCurrentUserType() != User.TYPE_STUDENT) {
            // The header view comes from the layout of non-students only; the cast makes this
            // fragment the header's callback.
            NewMessageHeaderViewHolder(view.findViewById(R.id.new_message_header),
                this as MessageStreamCallback).setViews(null)
        }

        initFabMenu()
        // The listener is only built here; onStart attaches it.
        initScrollTrackingListener()
    }

    override fun onStart() {
        super.onStart()

        // Attaches the listener on every start, after onStop removed it.
        mScrollTrackingListener?.run {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // Sends the current maximum, then detaches, so each start-to-stop span reports once.
        trackAndRemoveScrollListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the key lands in the same bundle that onCreate reads back.
        outState.putInt("filter", mMessageTypeFilter)

        super.onSaveInstanceState(outState)
    }

    fun trackScrollAction() {
        // Sends a zero-based adapter position; if nothing was laid out when it was seeded, it
        // starts at -1 and rises with the first scroll.
        TrackAction.ActionHomeStreamScrollAction().send(mLargestSeenIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches on request codes this fragment starts; any code not listed, such as 800, 806,
        // 1801 and 1806, falls through to StreamFragment.
        when (requestCode) {
            // Assignment & Note
            1900, 1901 -> onRecipientSelectedForNewNoteOrAssignment(
                requestCode, resultCode, data)

            // Class creation (request 500 from onCreateClassClick): a zero or missing group id is
            // ignored, so only a real id opens the class.
            500 -> if (resultCode == Activity.RESULT_OK
                && data != null && data.getLongExtra("group_id", 0) != 0L) {
                val groupId = data.getLongExtra("group_id", 0L)
                createOrJoinClassSuccessfully(context, groupId)
            }

            // Class detail (504, opened after creating or joining): any of the four listed result
            // codes reloads the stream and tells subscribers that class colors may have changed.
            504 -> {
                if (resultCode == 502 || resultCode == 503 || resultCode == 506 || resultCode == 507) {
                    refreshData()
                    EventBusUtil.post(SubscribeEvent.ClassColorChanged(null))
                }
            }

            // Announcement detail: an edited announcement comes back under 802.
            810 -> if (resultCode == 802) {
                adapter.updateAnnouncement(data?.getParcelableExtra<Announcement>("announcement"))
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override suspend fun getLiveUpdateNewItems(): List<StreamItem?> {
        // Asks the first page for items newer than mostRecentMessageId; a null data list becomes
        // an empty list.
        return OneAPI.stream.getMainStreamItems(1, minId = mostRecentMessageId).data.orEmpty()
    }

    override fun onLiveUpdateNewItemsAvailable(newItems: List<StreamItem>) {
        // Hands new items to the base stream's own insertion path.
        onNewItemsAvailable(newItems)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        // Nothing opens when the template message or its action is null; otherwise the action url
        // opens in the one-time-token web view.
        templateMessage?.templateAction?.run {
            ActivityUtil.startActivity(activity,
                OneTimeTokenWebViewActivity.createIntent(url, titleResId = R.string.question_of_the_day))
        }
    }

    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // Public home-stream composer; the camera flag opens it straight to taking a picture. Its
        // result comes back under 806, which onActivityResult passes to the base class.
        val intent = ComposerActivity.createIntent(
            ComposerData(type = ShareType.PUBLIC,
                isTakePicture = didClickCameraIcon,
                previousPage = MainStreamFragment::class.java.name), "home_page")

        ActivityUtil.startActivityForResult(this,
            intent,
            806)
    }

    override fun launchMessageDetailActivity(message: Message, commentButtonClicked: Boolean) {
        // Passes the chat recipient ids so the detail page can decide on message buttons; for
        // non-parents, or before loading finishes, they are null.
        val intent = MessageDetailActivity.createIntent(message,
            commentButtonClicked, "home_page", mCompactRecipients)
        ActivityUtil.startActivityForResult(this,
            intent, 800)
    }

    private fun loadCompactRecipients() {
        // Runs in this fragment's scope; a network error is logged and leaves the list null.
        launchUI(this) {
            mCompactRecipients = try {
                withIO { fetchRecipients() }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }
            // Rebinds every row, on error too, so that rows drawn before the list arrived consult
            // isShowMsgTeacherBtn again.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Decided by ChatUtil against the loaded recipient ids, which stay null until
     * loadCompactRecipients finishes.
     */
    override fun isShowMsgTeacherBtn(streamAuthor: User?): Boolean =
        ChatUtil.isShowMsgTeacherBtn(streamAuthor, mCompactRecipients)

    override fun onMessageTeacherClick(message: Message) {
        // A message without a creator falls back to id 0.
        ChatUtil.messageTeacher(activity, message.creator?.id ?: 0L, R.string.reply_message, message.contentText)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        // Parents never read the cache, so their first screen waits for the network; everyone else
        // reads the page from the stream cache first.
        return if (Session.isParent()) null else OneAPI.streamCache.getMainStreamItems(page)
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        // The source is read at call time, so a refresh after the host switches sources loads the
        // new one.
        if (Session.isParent()) {
            val source = selectedStreamSource
            // Started before the due counts, so both requests run at the same time.
            val streamDef = asyncIO { OneAPI.stream.getParentMainStreamItems(page, source) }
            // The due counts of a child lead the first page.
            return if (page == 1 && source?.streamSourceType == "relationship") {
                val dueCount = loadDueCounts(source)
                // Prepends the due-count item; if the stream result is null, the whole page is
                // null and the counts are dropped. For example, a 20-item page becomes 21 items
                // with the counts first.
                streamDef.await()?.let { it.copy(data = listOf(dueCount) + it.data.orEmpty()) }
            } else {
                streamDef.await()
            }
        }
        // Teachers and students page through the main stream.
        return OneAPI.stream.getMainStreamItems(page)
    }

    override suspend fun modifyData(data: List<StreamItem>,
        preData: List<StreamItem>,
        showingData: List<StreamItem>,
        isCache: Boolean,
        page: Int): List<StreamItem> {

        // Copied so ads can be inserted without changing the caller's list.
        val result = data.toMutableList()
        if (!isCache && result.isNotEmpty()) {
            // Ads go only into fresh, non-empty network pages; page 1 passes null as the showing
            // data, later pages pass what is already shown.
            AdsUtil.addStreamAds(result, preData, if (page == 1) null else showingData)
        }

        // Super runs after ad insertion, so its processing sees the ads too.
        return super.modifyData(result, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(data: List<StreamItem>,
        preData: List<StreamItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)

        // Ads are loaded over the larger of the previous size and one past the starting position.
        // For example, with 3 previous items and a starting position of 5, the size is max(3, 6) =
        // 6.
        val sizeToLoadAd = Math.max(preData.size, AdsUtil.AD_STARTING_POSITION + 1)
        AdsUtil.loadStreamAds(context, adapter, sizeToLoadAd)
        LogUtil.d(PageLoadedLog(page, isCache))
    }

    override fun showNoDataView() {
        // Students get the plain empty view. Other users wait for the classes check, which picks
        // the view in checkClassesForEmptyView.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            super.showNoDataView()
        } else {
            checkClassesForEmptyView()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // The guide cards and announcements are reloaded with every first page, including the one
        // started by onViewCreated, because class membership and school may have changed.
        if (view != null) {
            // Skipped when there is no view, as happens before onViewCreated or after
            // onDestroyView.
            loadHeaderCards()
        }
    }

    /**
     * The create-first-post empty state is shown only when the user has a class and a school id.
     * Otherwise the normal view is restored even though the stream is empty.
     */
    private fun checkClassesForEmptyView() {
        launchUI(this) {
            val hasClasses = try {
                // A network error shows the error view rather than any empty state.
                withIO { isClassesCreated() }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Unable to download groups." }
                showErrorView()
                return@launchUI
            }
            // The fragment may have detached while the request ran; getString and requireView
            // would then throw.
            if (!isAdded) {
                return@launchUI
            }
            // For example, a teacher with classes but school id 0 gets the normal view, not the
            // empty state.
            if (hasClasses && Session.getCurrentUserSchoolId() != 0L) {
                setCreateFirstPostView()
                super.showNoDataView()
            } else {
                showNormalView()
            }
        }
    }

    private fun setCreateFirstPostView() {
        // Maps the saved filter to a post-type word; any other type gives null.
        val composerType = when (mMessageTypeFilter) {
            ApiTypes.ASSIGNMENT -> getString(R.string.post_type_assignment)
            ApiTypes.NOTE -> getString(R.string.post_type_note)
            ApiTypes.POLL -> getString(R.string.post_type_poll)
            ApiTypes.QUIZ -> getString(R.string.post_type_quiz)
            else -> null
        }

        // With no type word, the heading is an empty string.
        val heading =
            if (!composerType.isNullOrEmpty()) getString(R.string.empty_state_post_heading,
                composerType) else ""
        requireView().findViewById<TextView>(R.id.textview_empty_state_heading)?.text = heading

        val message = getString(R.string.empty_state_post_message, composerType)
        requireView().findViewById<TextView>(R.id.textview_empty_state_message)?.text = message

        // The button reuses the heading text as its label.
        requireView().findViewById<Button>(R.id.button_empty_state)?.text = heading
        // The button opens a default composer under 806, whatever the filter is.
        requireView().findViewById<Button>(R.id.button_empty_state)?.setOnClickListener {
            ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(ComposerData()), 806)
        }
    }

    private fun trackAndRemoveScrollListener() {
        // Sends before detaching, so the last maximum is reported.
        trackScrollAction()
        mScrollTrackingListener?.run {
            // Uses the nullable view, so a missing view skips removal instead of throwing.
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.removeOnScrollListener(this)
        }
    }

    private fun initScrollTrackingListener() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // With a layout manager that is not linear, tracking stays at its old value and the
        // listener does nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.run {
            // Seeds with what is visible before any scroll; -1 if nothing is laid out yet.
            mLargestSeenIndex = findLastVisibleItemPosition()
        }
        mScrollTrackingListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.run {
                    // Keeps the maximum; for example, scrolling through positions 4, 9 and then 6
                    // leaves 9.
                    val lastSeenIndex = findLastVisibleItemPosition()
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
        // A cancel is silent; any other result that is not OK shows a general error toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            ToastUtil.showShort(R.string.error_general)
            return
        }

        // Null when the result carries no data.
        val recipients = data?.getParcelableArrayListExtra<BaseRecipient>(
            "recipients")
        // Only the 1900 path continues to the composer, with class-and-group sharing, the chosen
        // recipients and polls allowed.
        if (requestCode == 1900) {
            ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(
                    ComposerData().setShareType(ShareType.CLASS_AND_GROUP,
                        !Session.isStudent()).setRecipients(recipients).setPollAllowed(true),
                    "home_page"),
                806)
        }
    }

    private fun initFabMenu() {
        // A layout without a FAB menu skips all setup.
        val fabMenu = requireView().findViewById<FloatingActionMenu>(R.id.fab_menu) ?: return
        fabMenu.setClosedOnTouchOutside(true)

        // Teachers get four actions and students three; parents and other types get no listeners.
        // Each action tracks its name, starts its screen, then closes the menu without animation.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_create_assignment).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_assignment")
                ActivityUtil.startActivityForResult(this,
                    AssignmentComposerActivity.createIntent(null, null),
                    1801)
                fabMenu.close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_send_message).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_direct_message")
                startActivity(Intent(context, ComposeChatRoomActivity::class.java))
                fabMenu.close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_class_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_note")
                // Recipients are picked first; the choice returns under 1900, and
                // onRecipientSelectedForNewNoteOrAssignment then opens the composer.
                ActivityUtil.startActivityForResult(this,
                    SelectRecipientsActivity.createIntent(
                        ShareType.CLASS_AND_GROUP,
                        ArrayList(),
                        false,
                        true),
                    1900)
                fabMenu.close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_teacher_stream_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_home_stream_note")

                // Same path as launchComposerActivity, with the camera off.
                launchComposerActivity(false)
                fabMenu.close(false)
            }
        } else if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_send_message).setOnClickListener {
                TrackAction.ActionMainStreamFabClick()
                    .send("new_direct_message")
                startActivity(Intent(context, ComposeChatRoomActivity::class.java))
                fabMenu.close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_class_post).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_note")
                ActivityUtil.startActivityForResult(this,
                    SelectRecipientsActivity.createIntent(
                        ShareType.CLASS_AND_GROUP,
                        ArrayList(),
                        true,
                        true),
                    1900)
                fabMenu.close(false)
            }

            requireView().findViewById<FloatingActionButton>(
                R.id.fab_student_create_task).setOnClickListener {
                TrackAction.ActionMainStreamFabClick().send("new_task")
                // Not started for a result, so task creation never comes back through
                // onActivityResult.
                ActivityUtil.startActivity(this,
                    TaskCreationActivity.createIntent())
                // Applies the FAB-menu transition on the host activity after starting the task
                // screen.
                runOnActivity(FabMenuActivityTransition)
                fabMenu.close(false)
            }
        }
    }

    /**
     * Loads the cards that sit above the posts: the guide card and the announcements. Parents get
     * neither.
     */
    private fun loadHeaderCards() {
        if (Session.isParent()) {
            return
        }
        // The guide card and the announcements load independently, each in its own coroutine.
        loadGuideCard()
        loadAnnouncements()
    }

    /**
     * The guide cards share one slot, tried in order: the feed card, then the create-class card,
     * then the interests card. None is shown while the tours card still has unfinished tours.
     */
    private fun loadGuideCard() {
        launchUI(this) {
            // Checked first so the tours card keeps the slot; onTourCardCloseClick calls back here
            // once it closes.
            if (mTourDelegate?.isNeedShowTourCard() == true) {
                adapter.hideGuideCard()
                return@launchUI
            }
            // With no signed-in user (id 0 or less), no card is requested at all.
            if (Session.getCurrentUserId() <= 0L) {
                return@launchUI
            }
            // A network error is logged and treated like having no card.
            val feedCard = try {
                withIO { loadFeedCard() }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "GetFeedCardRequest error!" }
                null
            }
            // A null card and a request error both fall back to the create-class card, so one of
            // the cards is always attempted.
            if (feedCard != null) {
                adapter.showFeedCard(this@MainStreamFragment, feedCard)
            } else {
                loadCreateClassCard()
            }
        }
    }

    private suspend fun loadCreateClassCard() {
        // Non-teachers go straight to the interests card, which hides the slot for them.
        if (!Session.isTeacher()) {
            loadInterestsCard()
            return
        }
        val hasClasses = try {
            withIO { isClassesCreated() }
        } catch (e: NetworkError) {
            // On error the interests card is still tried.
            LogUtil.e(e)
            loadInterestsCard()
            return
        }
        // The create-class card is skipped when a class exists and a school is set, or whenever
        // the empty-state test is off. In both cases the interests card is tried next.
        if ((hasClasses && Session.getCurrentUserSchoolId() != 0L) || !ABTestUtils.isHomepageEmptyStateEnable()) {
            loadInterestsCard()
        } else {
            adapter.showCreateClassCard(this)
        }
    }

    private suspend fun loadInterestsCard() {
        // Non-teachers and users whose interests are set (or who are in the hashtag-removal test)
        // have the card hidden.
        val isInterestsSet = Session.getCurrentUserType() != User.TYPE_TEACHER || try {
            // A network error counts as set, so on failure the card stays hidden.
            withIO { isInterestsSetDef() }
        } catch (e: NetworkError) {
            LogUtil.e(e)
            true
        }
        if (isInterestsSet) {
            adapter.hideGuideCard()
        } else {
            adapter.showUserInterestsCard(this)
        }
    }

    /**
     * Shows the first two school and district announcements above the posts. A user without a
     * school or district gets no request for it.
     */
    private fun loadAnnouncements() {
        launchUI(this) {
            // Both requests start at once and are awaited separately, so one failing still lets
            // the other header show.
            val schoolDef = asyncIO { fetchSchoolAnnouncements(Session.getCurrentUserSchoolId()) }
            val districtDef = asyncIO { loadDistrictAnnouncements(Session.getCurrentUserDistrictId()) }
            // The school header is updated before the district result is awaited.
            showAnnouncements(StreamAdapter.TYPE_HEADER_ANNOUNCEMENT_SCHOOL, schoolDef.awaitOrNull())
            showAnnouncements(StreamAdapter.TYPE_HEADER_ANNOUNCEMENT_DISTRICT, districtDef.awaitOrNull())
        }
    }

    /**
     * Only NetworkError becomes null; any other exception propagates to the launching coroutine.
     */
    private suspend fun <T> kotlinx.coroutines.Deferred<T>.awaitOrNull(): T? = try {
        await()
    } catch (e: NetworkError) {
        LogUtil.e(e)
        null
    }

    private fun showAnnouncements(announceType: Int, result: PageResult<Announcement>?) {
        // A null result, a null list and an empty list all hide that header.
        if (result?.data.isNullOrEmpty()) {
            adapter.hideAnnouncementsView(announceType)
        } else {
            adapter.showAnnouncementsView(announceType, result, this)
        }
    }

    override fun onAnnounceCollapseChange(headerType: Int, isCollapsed: Boolean) {
        // Stores the collapsed state in the adapter for that header type.
        adapter.setAnnouncementCollapsed(headerType, isCollapsed)
    }

    /**
     * Opens the community of the school or district, whose page lists all its announcements.
     */
    override fun onAnnounceSeeAllClick(headerType: Int) {
        // The district header opens the district community; any other type, the school header
        // included, opens the school community.
        val community = if (headerType == StreamAdapter.TYPE_HEADER_ANNOUNCEMENT_DISTRICT) {
            Community(2, null, Session.getCurrentUserDistrictId())
        } else {
            Community(5, null, Session.getCurrentUserSchoolId())
        }
        ActivityUtil.startActivity(this, CommunityDetailsActivity.createIntent(community))
    }

    override fun onAnnounceItemClick(announcement: Announcement) {
        ActivityUtil.startActivityForResult(this,
            AnnouncementDetailActivity.createIntent(announcement, false, "home_page"), 810)
    }

    override fun onAnnounceBodyTextClick(announcement: Announcement) {
        // Same as tapping the item.
        onAnnounceItemClick(announcement)
    }

    override fun onAnnounceBodyLinkClick(url: String): Boolean {
        // Returns true so the caller treats the link as handled.
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    override fun onAnnounceHashTagClick(announcement: Announcement, hashtag: String) {
        // Hashtag taps do nothing for students and parents.
        if (Session.isTeacher()) {
            ActivityUtil.startActivity(this, HashtagStreamActivity.createIntent(hashtag))
        }
    }

    /**
     * Offers copying the announcement link, saving it to the library (backpack for students) and
     * hiding it from the stream. Parents never get here, since they see no announcements.
     */
    override fun onAnnounceItemMenuClick(announcement: Announcement) {
        val options = arrayListOf(
            BottomSheetOption(1, getString(R.string.announce_link_to)),
            BottomSheetOption(2, getString(if (Session.isStudent()) R.string.announce_add_to_backpack else R.string.announce_add_to_library)),
            BottomSheetOption(3, getString(R.string.hide)))
        // Empty title; each option id maps to a branch of the when below.
        val sheet = ListSelectionBottomSheetFragment.newInstance("", options)
        sheet.setListener { option ->
            when (option.id) {
                1 -> {
                    // Copies the URL built by announcementUrl.
                    DeviceUtil.copyToClipboard(announcementUrl(announcement))
                    ToastUtil.showLong(R.string.link_copy_success)
                }
                // Runs on the IO scope. The title is the body text and the description is the
                // sender, a colon, then the body, with missing parts as empty strings. For
                // example, sender "School" and text "Hi" give "School: Hi".
                2 -> launchIO(this) {
                    addAnnouncementToLibrary(announcement.content?.text ?: "",
                        (announcement.getSenderText() ?: "") + ": " + (announcement.content?.text ?: ""),
                        announcementUrl(announcement))
                }
                // The row leaves the header only after the server call succeeds; on error it stays
                // and a toast shows.
                3 -> launchUI(this) {
                    try {
                        withIO { hideAnnouncement(announcement) }
                        adapter.hideAnnouncement(announcement)
                    } catch (e: NetworkError) {
                        LogUtil.e(e)
                        ToastUtil.showShort(R.string.error_general)
                    }
                }
            }
        }
        sheet.showOnResume(this)
    }

    private fun announcementUrl(announcement: Announcement): String =
        com.edmodo.app.model.network.APIBuilder(com.edmodo.app.application.env.AppSettings.current.getNewWebPath())
            .addSegment("announcement")
            .addSegment(announcement.id.toString())
            .build()

    override fun onTourCardCloseClick() {
        // With the tours card gone, the guide card slot may show its own card again.
        loadGuideCard()
    }

    override fun onAddInterestsClicked() {
        // The interests picker returns under 1806, which the base class handles; the guide card
        // itself reloads on a UserInterestsChanged event.
        TrackInterestModal2.NagBarAddBtnClick().send()
        ActivityUtil.startActivityForResult(this,
            SelectInterestActivity.createIntent("home_page"),
            1806)
    }

    override fun onVisitButtonClicked(feedCard: FeedCard) {
        // The card is hidden at once, before any tracking request goes out.
        adapter.hideGuideCard()
        // Only a card with a promotion action opens a page; any other card is just hidden and
        // tracked.
        if (feedCard.promotion?.promoAction != null) {
            ActivityUtil.startActivity(activity,
                OneTimeTokenWebViewActivity.createIntent(feedCard.promotion?.promoAction?.actionUrl, ""))
        }

        // Visiting sends both the visit and the dismiss tracking requests; dismissing sends only
        // the dismiss.
        FeedCardTrackingVisitRequest(feedCard).addToQueue(this)
        FeedCardTrackingDismissRequest(feedCard).addToQueue(this)

        TrackAction.ActionFeedCardCTA().send(feedCard)
    }

    override fun onDismissButtonClicked(feedCard: FeedCard) {
        adapter.hideGuideCard()
        FeedCardTrackingDismissRequest(feedCard).addToQueue(this)

        TrackAction.ActionFeedCardDismiss().send(feedCard)
    }

    /**
     * Empty, so the home stream inserts no create-message item.
     */
    override fun addCreateMessageItem() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(this,
            SelectSchoolActivity.createIntent("home_page"))
    }

    override fun onJoinClassClick() {
        // The typed class code goes straight to joinGroup.
        AlertDialogFactory.showJoinGroupDialog(activity,
            R.string.enter_class_code,
            R.string.class_code,
            object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                override fun onPositiveButtonClick(dialogInterface: DialogInterface,
                    which: Int,
                    input: String) {
                    joinGroup(input)
                }
            },
            null)
    }

    override fun onJoinSchoolClick() {
        // Any visible dialog is dismissed before a new instance replaces it, so at most one is
        // kept in mJoinSchoolDialog.
        if (mJoinSchoolDialog?.isVisible == true) {
            mJoinSchoolDialog?.dismiss()
            mJoinSchoolDialog = null
        }
        TrackNewRegistration.JoinSchoolCTA().send()
        // The fragment is the dialog's listener, so its callbacks come back here.
        mJoinSchoolDialog = JoinSchoolDialog.newInstance("home_page").apply {
            listener = this@MainStreamFragment
            showOnResume(this@MainStreamFragment)
        }
    }

    override fun onCreateClassClick() {
        // A result of 500 with a nonzero group_id opens the new class through onActivityResult.
        ActivityUtil.startActivityForResult(this,
            dispatchGroupClassCreateIntent(context, "main_type_class", false, false),
            500)
    }

    private fun checkIfNeedRefresh() {
        // Needs both a pending flag and attachment; the flag is cleared only after refreshing, so
        // if the fragment is detached it waits for a later resume.
        if (isNeedRefresh && isAdded) {
            // An open join-school dialog is closed before the refresh.
            if (mJoinSchoolDialog?.isAdded == true) {
                mJoinSchoolDialog?.dismiss()
                mJoinSchoolDialog = null
            }
            refreshData()
            isNeedRefresh = false
        }
    }

    private fun joinGroup(groupCode: String) {
        // Joins as the signed-in user with the typed code; the request is queued against this
        // fragment.
        val request = JoinGroupRequest(Session.getCurrentUserId(),
            groupCode,
            object : NetworkCallback<GroupMembership>() {
                override fun onSuccess(data: GroupMembership?) {
                    // A pending membership runs the pending action on the activity; any other
                    // membership counts as joined. A null membership does nothing.
                    if (data != null && data.type == GroupMembership.TYPE_PENDING_MEMBER) {
                        runOnActivity(JoinGroupPendingAction(data))
                    } else if (data != null) {
                        ToastUtil.showShort(R.string.successfully_joined_x_group,
                            data.groupName)
                        // Opens the joined class by its classId.
                        createOrJoinClassSuccessfully(context, data.classId)
                    }
                }

                override fun onError(error: NetworkError) {
                    onJoinGroupError(error)
                }
            })
        request.addToQueue(this)
    }

    private fun createOrJoinClassSuccessfully(context: Context?, classId: Long) {
        // Reloads the stream, tells subscribers about class color changes, then opens the class
        // under 504; onActivityResult refreshes again for four listed result codes.
        refreshData()
        EventBusUtil.post(SubscribeEvent.ClassColorChanged(null))
        ActivityUtil.startActivityForResult(this,
            GroupDetailActivity.createIntent(classId),
            504)
    }

    private fun onJoinGroupError(error: NetworkError?) {
        // Checked in order: three known error codes, then a plain 400, then a generic message. For
        // example, a 400 matching none of the three codes shows the invalid-code toast.
        val errorCode = NetworkErrorUtil.getErrorCode(error)
        if (errorCode == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error, JoinGroupErrorInvalidCode)
        } else if (errorCode == NetworkErrorUtil.REQUEST_NO_ACTION_CODE) {
            ToastUtil.showShort(R.string.error_join_group_already_joined)
            LogUtil.e(error, JoinGroupErrorAlreadyMember)
        } else if (errorCode == NetworkErrorUtil.GROUP_LOCKED_CODE) {
            ToastUtil.showShort(R.string.error_join_group_locked)
            LogUtil.e(error, JoinGroupErrorLocked)
        } else if (error?.statusCode == 400) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error, JoinGroupErrorInvalidCodeAlt)
        } else {
            ToastUtil.showShort(R.string.join_group_failed)
            LogUtil.e(error, JoinGroupErrorUnable)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationChange(change: SubscribeEvent.LocationChange?) {
        // Location changes reload only the guide card, not the stream, and wait until the fragment
        // is resumed.
        LifecycleUtil.runOnResume(this) { loadGuideCard() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInterestsChanged(change: SubscribeEvent.UserInterestsChanged?) {
        // Same deferred reload of the guide card as for location changes.
        LifecycleUtil.runOnResume(this) { loadGuideCard() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassesChanged(change: SubscribeEvent.ClassesChanged?) {
        // Deferred to the next checkIfNeedRefresh, which onResume runs.
        isNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.AssignmentSubmissionChange?) {
        // Only students refresh on submission changes; a null event is ignored.
        if (Session.isStudent() && event != null) {
            isNeedRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(change: SubscribeEvent.UserSchoolChange?) {
        isNeedRefresh = true
        // Unlike the other flag setters, this applies at once when attached, and otherwise on the
        // next resume.
        checkIfNeedRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnnouncementChanged(event: SubscribeEvent.AnnouncementChanged?) {
        // Edits made elsewhere update the header row in place without reloading the stream.
        adapter.updateAnnouncement(event?.announcement)
    }
}
