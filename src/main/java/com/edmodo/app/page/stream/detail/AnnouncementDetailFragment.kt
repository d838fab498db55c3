/*
 * Shows one announcement and its paged replies in a list, with a comment box below that is enabled
 * only when the announcement allows replies. The id and any passed-in announcement come from the
 * arguments or saved state in onCreate. getInitData fetches the announcement and its replies,
 * onInitDataAvailable stores the result, and initViews pushes it into the adapter and sets up the
 * comment box, the banner ad and the GIF button. Like and reply callbacks change the shared
 * mAnnouncement and report it back through setUpdatedMessageResult. A video player manager built
 * in onViewCreated handles inline video, and autoplay follows the network state reported while the
 * fragment is resumed.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.fragment
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeleteAnnouncementReplyRequest
import com.edmodo.app.model.network.post.AnnouncementPostReplyRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.EdmPlayerDelegate
import com.edmodo.app.page.common.video.JWPlayerDelegate
import com.edmodo.app.page.common.video.YouTubePlayerDelegate
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.AnnouncementPeopleWhoLikeActivity
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.NetworkUtil
import com.edmodo.library.core.datastructure.getLongIdOrZero
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.message_detail_fragment.*

/**
 * Detail of Announcement which has base comment.
 */
class AnnouncementDetailFragment: BaseRepliesFragment<AnnouncementDetailFragment.Companion.Data, AnnouncementDetailAdapter>(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    AnnouncementDetailViewHolder.AnnouncementCallback,
    OnKeyDownListener,
    NetworkStateObserver,
    BaseRepliesAdapter.RepliesAdapterListener {

    // Latest known copy of the announcement. It is read from the cache in onCreate, replaced by
    // each data load, and changed in place by likes and new replies before being sent back to the
    // caller.
    private var mAnnouncement: Announcement? = null

    // Created only in onViewCreated when an activity is attached, so every use goes through a
    // null-safe call.
    private var mPlayerManager: EdmPlayerManager? = null
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    // Page label forwarded to GIF tracking, the GIF picker and the replies screen. It is an empty
    // string when the caller gives none.
    private var mFromPage = ""

    // Id used for both API calls and as the cache key. It is 0 when neither the bundle nor the
    // passed announcement supplies one.
    internal var mMessageId = 0L
    // One-shot flag: the keyboard opens the first time replying turns out to be allowed, then the
    // flag is cleared so later refreshes do not reopen it.
    private var mReplyButtonClicked = false
    private var mEnableGiphyEntrance = false
    private var mEnableGiphyAttachment = false

    companion object {
        /**
         * Also used as the extra name for the announcement in the result intent built by
         * setUpdatedMessageResult.
         */
        private const val SIS_KEY_ANNOUNCEMENT = "announcement"
        private const val SIS_KEY_MESSAGE_ID = "announcement_id"
        private const val SIS_KEY_FROM_PAGE = "gif_from_page"
        private const val SIS_KEY_REPLY_BUTTON_CLICKED = "reply_button_clicked"

        /**
         * The id is stored apart from the announcement, so onCreate can still find the id when the
         * announcement is null.
         */
        @JvmStatic
        fun newInstance(announcementId: Long,
                        announcement: Announcement?,
                        replyButtonClicked: Boolean = false,
                        fromPage: String = "") = AnnouncementDetailFragment().applyArguments {
            putLong(SIS_KEY_MESSAGE_ID, announcementId)
            // The announcement goes through CacheHelper, tied to the new fragment, and is read
            // back with getParcelCache in onCreate.
            CacheHelper.putParcelCache(this, it, SIS_KEY_ANNOUNCEMENT, announcement)
            putBoolean(SIS_KEY_REPLY_BUTTON_CLICKED, replyButtonClicked)
            putString(SIS_KEY_FROM_PAGE, fromPage)
        }

        /**
         * Payload of one load. It implements ReplyPageResult so the base class can read the
         * replies and reply permissions; getInitData always sets both message flags to false and
         * gives an empty recipient list.
         */
        @Parcelize
        data class Data(
            val message: Announcement?,
            override val replies: PageResult<Reply>?,
            override val replyDeletable: Boolean,
            override val replyEditable: Boolean,
            override val canReply: Boolean,
            val messageDeletable: Boolean,
            val messageEditable: Boolean,
            val compactRecipients: List<Long>
        ): BaseRepliesFragment.ReplyPageResult, Parcelable
    }



    ////////////////////////////////////////////////////////////////////////////////
    // Init

    override fun getLayoutId(): Int = R.layout.message_detail_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let { bundle ->
            mAnnouncement = CacheHelper.getParcelCache(bundle, SIS_KEY_ANNOUNCEMENT)
            // The id falls back to the cached announcement's id, then to 0. For example, a missing
            // id key with a cached announcement of id 7 gives 7.
            mMessageId = bundle.getLong(SIS_KEY_MESSAGE_ID, mAnnouncement?.id ?: 0)
            mFromPage = bundle.getString(SIS_KEY_FROM_PAGE, "")
            mReplyButtonClicked = bundle.getBoolean(SIS_KEY_REPLY_BUTTON_CLICKED)
        }
    }

    // Writes the same keys that onCreate reads, so recreation restores the same announcement, id,
    // page label and keyboard flag.
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, fragment, SIS_KEY_ANNOUNCEMENT, mAnnouncement)
        outState.putLong(SIS_KEY_MESSAGE_ID, mMessageId)
        outState.putString(SIS_KEY_FROM_PAGE, mFromPage)
        outState.putBoolean(SIS_KEY_REPLY_BUTTON_CLICKED, mReplyButtonClicked)

        super.onSaveInstanceState(outState)
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mAdapter
        AnimationUtil.disableItemUpdateAnimation(recycler_view)
        // Kept hidden until toggleReplying runs after the data arrives, so the box never shows
        // before reply permission is known.
        add_comment_view.isVisible = false

        val activity = activity

        // Without an attached activity, neither the player manager nor the autoplay helper is
        // created.
        if (activity != null) {
            val lifecycle = lifecycle
            val players = mutableSetOf<IEdmPlayerDelegate>(
                YouTubePlayerDelegate(activity),
                JWPlayerDelegate(activity),
                EdmPlayerDelegate(activity))

            mPlayerManager = EdmPlayerManager(activity,
                lifecycle,
                players,
                true,
                EdmodoVideoErrorMsgMapper()).apply {
                // Registered as a scroll listener, so scrolling the list drives the autoplay
                // calculation over the attachment container and shared player views.
                mAutoPlayCalculatorHelper = AutoPlayCalculatorHelper(
                    this,
                    R.id.attachments_container,
                    R.id.shared_player_tag,
                    AutoPlayCalculatorHelper.VideoDisplayMode.FLAT
                ).also { recycler_view.addOnScrollListener(it) }
            }
        }
    }

    override fun refreshData() {
        // Tells the player manager about the refresh before the base class reloads.
        mPlayerManager?.onParentRefresh()

        super.refreshData()
    }

    // The key is the decimal id, so each announcement is cached on its own; an id of 0 gives "0".
    override suspend fun getCacheKey(initData: Data?): String? = mMessageId.toString()

    override suspend fun getInitData(): Data {
        // Both requests start at once. The replies result is awaited only when the announcement
        // allows replies; otherwise replies stay null.
        val messageDef = asyncIO { OneAPI.announce.getAnnouncementById(mMessageId) }
        val replyDef = asyncIO { OneAPI.announce.getAnnouncementRepliesByMessageId(mCurrentRepliesPage, mMessageId) }
        val message = messageDef.await()

        val replyPageResult: PageResult<Reply>? = if (message?.isCanReply == true) {
            replyDef.await()
        } else { null }

        val canReply = message?.isCanReply == true

        // Tags each reply with the "announcement" reaction type. getReplyPageResult and sendReply
        // do the same, so every reply in the list carries it.
        replyPageResult?.data?.forEach {
            it?.reactionType = "announcement"
        }

        // Positional values: reply deletable false, reply editable false, canReply, message
        // deletable false, message editable false, no recipients.
        return Data(message, replyPageResult, false, false, canReply, false, false, emptyList())
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        mAnnouncement = initData.message

        // The load suspends, so the fragment may be detached by now; the title is set only while
        // it is added.
        if (isAdded) {
            setTitle()
        }

        mAdapter.announcement = mAnnouncement
        initViews()
        // A full refresh, because both the header announcement and the reply list may have
        // changed.
        mAdapter.notifyDataSetChanged()
    }

    // The order matters: the player manager is refreshed, then the announcement, reply permissions
    // and replies are given to the adapter, then the comment box, ad and GIF button are set up.
    override fun initViews() {
        super.initViews()

        mPlayerManager?.onParentRefresh()
        mAdapter.announcement = mAnnouncement
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)
        toggleReplying()
        loadAd()
        initGifAttachmentButton()
    }

    // The box is visible in both branches; only whether editing is enabled and the hint text
    // differ.
    private fun toggleReplying() {
        if (mCanReply) {
            add_comment_view?.isVisible = true
            add_comment_view?.setEditingEnabled(true, R.string.add_a_comment)

            if (mReplyButtonClicked) {
                add_comment_view?.showKeyboard()
                mReplyButtonClicked = false
            }
        } else {
            add_comment_view?.isVisible = true
            add_comment_view?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_message)
        }
    }

    private fun loadAd() {
        // Returns without loading when the fragment has no context.
        val context = context ?: return

        // A new ad view is created on each call and handed to the adapter only after it loads, so
        // a failed ad adds no empty banner.
        val adView = PublisherAdView(context)

        AdsUtil.loadPostHeaderBannerAd(
            lifecycleOwner = fragment,
            publisherAdView = adView,
            adListener = object: AdListener() {
            override fun onAdLoaded() {
                mAdapter.setBannerAdView(adView)
            }
        })
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Giphy Gif
    private fun initGifAttachmentButton() {
        // When the GIF test flag is on, both the attachment and entrance buttons are enabled;
        // otherwise disableGiphyEntranceButton turns off the GIF attachment.
        if (GifStreamHelper.isGifABEnable()) {
            showGiphyAttachmentButton()
            enableGiphyEntranceButton()
        } else {
            disableGiphyEntranceButton()
        }
    }

    private fun showGiphyAttachmentButton() {
        add_comment_view?.enableGifAttachment()
        mEnableGiphyAttachment = true
    }

    private fun disableGiphyEntranceButton() {
        add_comment_view?.disableGifAttachment()
        mEnableGiphyEntrance = false
    }

    private fun enableGiphyEntranceButton() {
        add_comment_view?.enableGifEntrance()
        mEnableGiphyEntrance = true
    }

    ////////////////////////////////////////////////////////////////////////////////
    // PlayerManager
    @Suppress("NAME_SHADOWING")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when(keyCode) {
            // Back is consumed only when the player manager handles it, for example to leave a
            // playing video; with no manager it returns false.
            KeyEvent.KEYCODE_BACK -> mPlayerManager?.onBackPressed() ?: false
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        registerNetworkStateObserver()
        // Pushes the current network type right away, so autoplay is set on resume instead of
        // waiting for the next change.
        runOnActivity {
            onNetworkStateChanged(NetworkUtil.getNetworkType(it))
        }
    }

    override fun onPause() {
        // Unregisters before the base pause, mirroring the registration in onResume.
        unregisterNetworkStateObserver()
        super.onPause()
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Autoplay is on only when the state equals 3; any other value turns it off.
        mAutoPlayCalculatorHelper?.autoPlayable = (networkState == 3)
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    override fun getNormalViewSwipeLayoutId(): Int = R.id.swipe_refresh_layout

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // images is null when message is null; the chosen position and the constant 4 are passed
        // through to the preview intent.
        val images = message?.attachmentsForImagePreviewNotNull

        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(
            images,
            position,
            4))
    }

    override fun onLinkContentClick(link: Link?) =
        MessageUtil.showPublisherContent(activity, link)

    override fun onLinkBrandClick(link: Link?) {
        // Parent sessions do not open the publisher detail.
        if (Session.isParent()) { return }
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onMessageClick(announcement: Announcement?) {}

    override fun onBodyTextClick(announcement: Announcement?) {}

    override fun onShowLikePostTextView() = true

    // Falls back to id 0 when the announcement is null.
    override fun onLikeCountTextClick(announcement: Announcement?) {
        runOnActivity {
            ActivityUtil.startActivity(it,
                AnnouncementPeopleWhoLikeActivity.createIntent(
                    announcement?.id ?: 0L))
        }
    }

    override fun onCommentClick(announcement: Announcement?) {
        add_comment_view?.showKeyboard()
    }

    override fun onLikeClick(announcement: Announcement?) {
        // Copies the like count and the user's reaction flag from the callback's announcement into
        // the stored copy, using 0 and false when it is null, then reports the change.
        mAnnouncement?.apply {
            numReactions = announcement?.numReactions ?: 0
            isUserReacted = announcement?.isUserReacted ?: false
        }

        setUpdatedMessageResult()
    }

    override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
        mPlayerManager?.prepare(parent, videoAttachments)
    }

    // Option 1, copy link, is always offered. Option 2 is added for non-parent sessions, labelled
    // backpack for students and library for everyone else. The listener maps these ids to actions.
    override fun onMenuClick(announcement: Announcement?) {
        announcement ?: return

        val items = mutableListOf<BottomSheetOption>()
        val linkToAnnouncement = getString(R.string.announce_link_to)

        items.add(BottomSheetOption(1, linkToAnnouncement))

        if (!Session.isParent()) {
            val addToMaterial = when {
                Session.isStudent() -> getString(R.string.announce_add_to_backpack)
                else -> getString(R.string.announce_add_to_library)
            }

            items.add(BottomSheetOption(2, addToMaterial))
        }

        val listSelection = ListSelectionBottomSheetFragment.newInstance("", items)

        listSelection.setListener { option ->
            when(option.id) {
                1 -> linkToAnnouncement(announcement)
                2 -> addAnnouncementToLibrary(announcement)
            }
        }
        listSelection.showOnResume(this)
    }

    /**
     * Add link material
     */
    private fun addAnnouncementToLibrary(announcement: Announcement) {
        // A missing id becomes 0. The description is "sender: text"; for example, sender "Ann" and
        // text "Hi" give "Ann: Hi". The URL is the web path plus /announcement/<id>.
        val msgIdStr = announcement.getLongIdOrZero().toString()
        val text = announcement.content?.text ?: ""
        val description = (announcement.getSenderText() ?: "").plus(": ")
            .plus(text)
        val url = APIBuilder(AppSettings.current.getNewWebPath())
            .addSegment("announcement")
            .addSegment(msgIdStr)
            .build()

        // Runs on the IO dispatcher. A success toast appears only for a non-null result; a null
        // result shows nothing.
        launchIO {
            val library = OneAPI.library
            val result = library.saveToLibrary(text, "link", description, url)

            if (result != null) {
                val feedback = if (Session.isStudent()) {
                    R.string.add_to_backpack_success
                } else {
                    R.string.add_to_library_success
                }

                ToastUtil.showLong(feedback)
            }
        }
    }

    private fun linkToAnnouncement(announcement: Announcement) {
        // Copies the same web-path/announcement/<id> URL that addAnnouncementToLibrary saves.
        DeviceUtil.copyToClipboard(APIBuilder(AppSettings.current.getNewWebPath())
            .addSegment("announcement")
            .addSegment(announcement.getLongIdOrZero().toString())
            .build())

        ToastUtil.showLong(R.string.link_copy_success)
    }

    override fun onBodyLinkClick(url: String?): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        // Always returns true, so the click counts as handled once the deep link handler has it.
        return true
    }

    override fun onHashTagClick(announcement: Announcement?, hashtag: String?) {
        // Only teacher sessions open the hashtag stream.
        if (!Session.isTeacher()) { return }

        runOnActivity {
            ActivityUtil.startActivity(it, HashtagStreamActivity.createIntent(hashtag))
        }
    }

    override fun onCommentDeleted(comment: Reply) {}

    override fun onReplyDeleted(reply: Reply) {}

    override fun hasMenu() = true

    override fun createAdapter(): AnnouncementDetailAdapter =
        AnnouncementDetailAdapter(this, this)

    // Fetches a further page for paging and tags each reply like getInitData does.
    override suspend fun getReplyPageResult(page: Int): PageResult<Reply> {
        val result = OneAPI.announce.getAnnouncementRepliesByMessageId(page, mMessageId)
        result.data?.forEach {
            it?.reactionType = "announcement"
        }
        return result
    }

    override fun getAddCommentViewHint() = R.string.add_a_comment

    override fun onAttachmentGifButtonClick() {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "comment")
        runOnActivity {
            // Opens the GIF picker with request code 111, sliding it up from below. This class's
            // onActivityResult passes 111 on to the base class.
            ActivityUtil.startActivityForResult(this, GifStreamActivity.createIntent(mFromPage, "comment"), 111)
            it.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    // Opens the replies screen with true as the second argument, unlike onViewSubRepliesTextClick.
    // Results come back under request code 807.
    override fun onReplyIconClick(reply: Reply) {
        ActivityUtil.startActivityForResult(
            this,
            AnnouncementMessageRepliesActivity.createIntent(reply, true, mAnnouncement?.isCanReply ?: false, mFromPage),
            807)
    }

    override fun onViewSubRepliesTextClick(reply: Reply) {
        ActivityUtil.startActivityForResult(
            this,
            AnnouncementMessageRepliesActivity.createIntent(reply, false, mAnnouncement?.isCanReply ?: false, mFromPage),
            807)
    }

    // The base class acts first. The request then sends the reply text with the current
    // attachments.
    override fun sendReply(reply: String?) {
        super.sendReply(reply)

        AnnouncementPostReplyRequest.replyMessage(mMessageId, reply, attachments,
            object : NetworkCallback<Reply>() {
                override fun onSuccess(response: Reply?) {
                    response?.reactionType = "announcement"

                    // Apply the response to update the UI if it is not moderated (waiting for approve).
                    // If user enabled moderation, the resposne will with the flag: isModerated.
                    if (response?.isModerated != true) {
                        // A moderated reply is not added to the list or counted; instead a dialog
                        // is shown, but only while the fragment is attached.
                        mAdapter.add(response)
                        mAnnouncement?.run {
                            // The reply count is raised on the local copy only, then pushed to the
                            // adapter and reported back.
                            numReplies += 1
                        }

                        mAdapter.announcement = mAnnouncement
                        setUpdatedMessageResult()
                    } else {
                        if (isAdded) {
                            AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                        }
                    }

                    // onCreateReplySuccess runs for any non-null response, moderated or not.
                    response?.let {
                        onCreateReplySuccess(it)
                    }
                }

                // Failures go to the base class's onCreateReplyFailure.
                override fun onError(error: NetworkError) = onCreateReplyFailure(error)
            }).addToQueue(this)
    }

    /**
     * Set the activity result to caller if the message is changed
     */
    private fun setUpdatedMessageResult() {
        // Reports the change two ways: as the activity result with code 802 and the announcement
        // under the "announcement" extra, and as an AnnouncementChanged event for subscribers.
        val data = Intent()

        data.putExtra(SIS_KEY_ANNOUNCEMENT, mAnnouncement)
        setResult(802, data)
        EventBusUtil.post(SubscribeEvent.AnnouncementChanged(mAnnouncement))
    }

    override fun requestDeleteReply(replyId: Long, networkCallback: NetworkCallback<Void?>) {
        // The delete request is queued on this fragment; callers get the outcome through
        // networkCallback.
        DeleteAnnouncementReplyRequest(replyId, networkCallback).addToQueue(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 807, result 808 updates a reply and 810 removes it, both read from the
        // "reply" extra; other result codes are ignored. Other request codes go to the base class.
        when (requestCode) {
            807 -> when (resultCode) {
                808 -> mAdapter.updateReply(data?.getParcelableExtra<Reply>("reply"))

                810 -> mAdapter.remove(data?.getParcelableExtra<Reply>("reply"))
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
