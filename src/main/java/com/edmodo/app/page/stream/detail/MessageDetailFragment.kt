package com.edmodo.app.page.stream.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeletePostRequest
import com.edmodo.app.model.network.post.CreatePollVoteRequest
import com.edmodo.app.model.network.post.PostReplyRequest
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.video.EdmPlayerDelegate
import com.edmodo.app.page.common.video.JWPlayerDelegate
import com.edmodo.app.page.common.video.YouTubePlayerDelegate
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.fetchRecipients
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.google.android.gms.ads.doubleclick.PublisherAdView
import kotlinx.android.parcel.Parcelize
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Detail screen for one stream message and its replies. The message, reply permission, and delete
 * and edit permissions come from the server on each refresh. Changes are handed back to the caller
 * as activity results: 802 when the message changed, 801 when it was deleted.
 */
class MessageDetailFragment : BaseRepliesFragment<MessageDetailFragment.Companion.Data, MessageDetailAdapter>(),
    MessageCallback,
    OnKeyDownListener,
    NetworkStateObserver,
    StreamContentTextView.StreamItemBodyTextClickListener {

    internal var mMessageId = 0L

    private var mMessage: Message? = null
    private var mCanDelete = false
    private var mCanEdit = false

    private var mPlayerManager: EdmPlayerManager? = null
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null
    private var mReplyButtonClicked = false

    internal var mFromPage = ""

    private var mEnableGiphyAttachment = false
    private var mEnableGiphyEntrance = false

    /**
     * Ids of the users a parent can chat with; null until known.
     */
    private var mCompactRecipients: List<Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the arguments so that permissions and the loaded message
        // survive recreation. mReplyButtonClicked is not saved, so the keyboard is not reopened
        // after a restore.
        if (savedInstanceState != null) {
            mMessageId = savedInstanceState.getLong(KEY_ID)
            mMessage = savedInstanceState.getParcelable(KEY_MESSAGE)
            mCanDelete = savedInstanceState.getBoolean("deletable")
            mCanEdit = savedInstanceState.getBoolean("editable")
            mFromPage = savedInstanceState.getString(KEY_FROM_PAGE, "")
            mCompactRecipients = savedInstanceState.getLongArray(KEY_COMPACT_RECIPIENTS)?.toList()
        } else {
            arguments?.let { arguments ->
                // The "id" key decides which factory built the fragment.
                if (arguments.containsKey(KEY_ID)) {
                    mMessageId = arguments.getLong(KEY_ID)
                } else {
                    mMessage = arguments.getParcelable(KEY_MESSAGE)
                    // A null message leaves mMessageId at 0, and every request below would then
                    // use id 0.
                    mMessageId = mMessage?.id ?: 0L
                    mReplyButtonClicked = arguments.getBoolean(KEY_REPLY_BUTTON_CLICKED)
                }
                mFromPage = arguments.getString(KEY_FROM_PAGE, "") ?: ""
                mCompactRecipients = arguments.getLongArray(KEY_COMPACT_RECIPIENTS)?.toList()
            }
        }

        // Registered here and unregistered in onDestroy, so the events are still received while
        // the fragment is paused or has no view.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player and the auto-play helper are only created while an activity is attached.
        // Anything that uses them must allow for null.
        runOnActivity { activity ->
            mPlayerManager = EdmPlayerManager.Builder(lifecycle, this, linkedSetOf(
                YouTubePlayerDelegate(activity),
                JWPlayerDelegate(activity),
                EdmPlayerDelegate(activity)))
                .errorMessageMapper(EdmodoVideoErrorMsgMapper())
                .playNextWhenCompleted(true)
                .showVideoTitle(false)
                .build()
                .also { playerManager ->
                    mAutoPlayCalculatorHelper = AutoPlayCalculatorHelper(playerManager,
                        R.id.card_view_video_container,
                        R.id.shared_player_tag).also {
                        // Scrolling the list recalculates which video card should auto-play.
                        view.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(it)
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()

        // Observing starts here and stops in onPause, so network changes are only followed while
        // the screen is in the foreground.
        registerNetworkStateObserver()
        runOnActivity(ResumeNetworkStateAction(this))
    }

    override fun onPause() {
        unregisterNetworkStateObserver()

        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate.
        outState.putLong(KEY_ID, mMessageId)
        outState.putParcelable(KEY_MESSAGE, mMessage)
        outState.putBoolean("deletable", mCanDelete)
        outState.putBoolean("editable", mCanEdit)
        outState.putString(KEY_FROM_PAGE, mFromPage)
        outState.putLongArray(KEY_COMPACT_RECIPIENTS, mCompactRecipients?.toLongArray())
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            800 -> {
                // 802 from the child means the message changed. It is passed on unchanged with the
                // same code, so the screen that opened this one sees the update too.
                if (resultCode == 802) {
                    mMessage = data?.getParcelableExtra(KEY_MESSAGE)
                    mAdapter.setMessage(mMessage)
                    setUpdatedMessageResult()
                }
            }

            // Edited post.
            809 -> if (resultCode == Activity.RESULT_OK) {
                mMessage = data?.getParcelableExtra(KEY_MESSAGE)
                mAdapter.setMessage(mMessage)
                setUpdatedMessageResult()
            }

            // Reply thread: 808 returns an updated reply and 810 a deleted one.
            807 -> when (resultCode) {
                808 -> mAdapter.updateReply(data?.getParcelableExtra<Reply>("reply"))
                810 -> mAdapter.remove(data?.getParcelableExtra<Reply>("reply"))
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Data

    // Cached data is keyed by the message id alone.
    override suspend fun getCacheKey(initData: Data?): String? = mMessageId.toString()

    /**
     * The message, its first page of replies, the reply permissions and the message permissions
     * are requested together. The message is completed with the user's own submission and grade
     * before it is shown.
     */
    override suspend fun getInitData(): Data {
        val messageDef = asyncIO { OneAPI.stream.getMessageById(mMessageId) }
        val repliesDef = asyncIO { OneAPI.stream.getRepliesByMessageId(mCurrentRepliesPage, mMessageId) }
        val replyPermissionsDef = asyncIO { ReplyPermissionRequest(this@MessageDetailFragment)() }
        val messagePermissionsDef = asyncIO { OneAPI.stream.getMessagePermission(mMessageId) }
        // Parents need the chat recipients to offer messaging a teacher.
        val compactRecipientsDef = if (mCompactRecipients == null && Session.isParent()) {
            asyncIO { fetchRecipients() }
        } else {
            null
        }

        MakeMessageCompleteWork(mMessage, messageDef)()

        val replyPermissions = replyPermissionsDef.await().orEmpty().filterNotNull()
        val messagePermissions = messagePermissionsDef.await().orEmpty().filterNotNull()
        // If an action appears more than once, any granted entry allows it.
        return Data(
            message = messageDef.await(),
            replies = repliesDef.await(),
            replyDeletable = replyPermissions.any { it.action == "destroy" && it.isGranted },
            replyEditable = replyPermissions.any { it.action == "update" && it.isGranted },
            canReply = replyPermissions.any { it.action == "create" && it.isGranted },
            messageDeletable = messagePermissions.any { it.action == "destroy" && it.isGranted },
            messageEditable = messagePermissions.any { it.action == "update" && it.isGranted },
            compactRecipients = compactRecipientsDef?.await() ?: mCompactRecipients.orEmpty()
        )
    }

    override suspend fun getReplyPageResult(page: Int): PageResult<Reply>? {
        return OneAPI.stream.getRepliesByMessageId(page, mMessageId)
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        mMessage = initData.message
        mCanDelete = initData.messageDeletable
        mCanEdit = initData.messageEditable
        mCompactRecipients = initData.compactRecipients

        // The title needs an activity, and this callback can arrive after the fragment is
        // detached.
        if (isAdded) {
            setTitle()
        }

        initViews()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A 404 means the post is gone, so retrying is hidden. Other errors show the generic error
     * view.
     */
    override suspend fun onLoadDataFail(e: Exception) {
        if (e is NetworkError && e.statusCode == 404) {
            view?.findViewById<TextView>(R.id.textview_network_error_msg)?.setText(R.string.post_unavailable)
            showErrorView()
            setErrorRetryButtonVisible(false)
        } else {
            super.onLoadDataFail(e)
        }
    }

    override fun refreshData() {
        // Lets the player react to the list content being rebuilt.
        mPlayerManager?.onParentRefresh()
        super.refreshData()
    }

    override fun getTitle(): CharSequence? {
        val message = mMessage ?: return null
        return getString(when (message.nestedItemType) {
            ApiTypes.ASSIGNMENT -> R.string.post_type_assignment
            ApiTypes.QUIZ -> R.string.post_type_quiz
            // Only the title distinguishes type 0. getMessageTypeString falls back to the
            // generic post label for it.
            ApiTypes.ALERT -> R.string.post_type_alert
            8 -> R.string.post_type_snapshot
            ApiTypes.POLL -> R.string.post_type_poll
            else -> R.string.post
        })
    }

    override fun getPath(): String? = "post/$mMessageId"

    override fun initViews() {
        super.initViews()

        mPlayerManager?.onParentRefresh()

        mAdapter.setMessage(mMessage)
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)

        toggleReplying()
        loadAd()
        initGifAttachmentButton()
    }

    private fun initGifAttachmentButton() {
        // Nothing changes when GIFs are not attachable from the entry page. The two flags keep
        // their defaults of false, and those defaults are what the reply threads receive.
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            composeResponseView?.enableGifAttachment()
            mEnableGiphyAttachment = true

            // The attach button can be shown while GIF entry stays disabled, for example when the
            // message is not yet loaded or does not allow GIFs.
            if (mMessage?.canAttachGif == true) {
                composeResponseView?.enableGifEntrance()
                mEnableGiphyEntrance = true
            } else {
                composeResponseView?.disableGifEntrance()
                mEnableGiphyEntrance = false
            }
        }
    }

    private fun toggleReplying() {
        val message = mMessage
        // Replying is blocked when permission is missing or recipients are unknown. Community,
        // publisher-community and topic posts also need a verified email.
        if (!mCanReply || message?.recipients == null) {
            composeResponseView?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_message)
        } else if (message.recipients.isSubjectCommunityPublisherCommunityOrTopicRecipient()
            && !Session.isCurrentUserEmailVerified()) {
            composeResponseView?.setEditingEnabled(false, R.string.verify_email_before_posting)
        } else {
            composeResponseView?.setEditingEnabled(true, R.string.add_a_comment)
            if (mReplyButtonClicked) {
                composeResponseView?.showKeyboard()
            }
        }
    }

    private fun loadAd() {
        val context = context ?: return
        val publisherAdView = PublisherAdView(context)
        // The banner is only handed to the adapter once it has loaded, so a failed load leaves no
        // empty slot.
        AdsUtil.loadPostHeaderBannerAd(this, publisherAdView, BannerAdListener(this, publisherAdView))
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Replies

    override fun createAdapter(): MessageDetailAdapter = MessageDetailAdapter(this, this)

    override fun getAddCommentViewHint(): Int = R.string.add_a_comment

    override fun onReplyIconClick(reply: Reply) {
        // The second argument is true here and false in onViewSubRepliesTextClick. It is the only
        // difference between the two thread launches.
        ActivityUtil.startActivityForResult(this, MessageRepliesActivity.createIntent(
            reply, true, mFromPage, mEnableGiphyAttachment, mEnableGiphyEntrance), 807)
    }

    override fun onViewSubRepliesTextClick(reply: Reply) {
        ActivityUtil.startActivityForResult(this, MessageRepliesActivity.createIntent(
            reply, false, mFromPage, mEnableGiphyAttachment, mEnableGiphyEntrance), 807)
    }

    override fun onAttachmentGifButtonClick() {
        // Tracking is only sent when the entry page is known. The picker opens either way.
        if (mFromPage.isNotEmpty()) {
            TrackGiphy.GiphyPickerLauncher().send(mFromPage, "comment")
        }
        runOnActivity(AttachmentGifButtonClickAction(this))
    }

    override fun onCommentDeleted(comment: Reply) {
        // Do nothing.
    }

    override fun onReplyDeleted(reply: Reply) {
        // Do nothing.
    }

    override fun sendReply(reply: String?) {
        super.sendReply(reply)

        PostReplyRequest.replyMessage(mMessageId, reply, attachments, object : NetworkCallback<Reply>() {
            override fun onSuccess(response: Reply?) {
                // Moderated replies are not shown or counted until approved. The user is only told
                // they are awaiting approval.
                if (response?.isModerated == true) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    mAdapter.add(response)

                    // The reply count is bumped locally instead of fetching the message again,
                    // and the change is reported to the caller through 802.
                    mMessage?.run { numReplies++ }
                    mAdapter.setMessage(mMessage)
                    setUpdatedMessageResult()
                }

                // Runs for both moderated and published replies.
                response?.let { onCreateReplySuccess(it) }
            }

            override fun onError(error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }).addToQueue(this)
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Message callbacks

    override fun onMenuClick(message: Message) {
        // The label depends on the nested item type, for example "Edit Quiz" or "Delete Poll".
        val postTypeString = getMessageTypeString()

        val options = ArrayList<BottomSheetOption>()
        if (canEditMessage()) {
            options.add(BottomSheetOption(SHEET_ID_EDIT_OR_DELETE_MESSAGE,
                getString(R.string.edit_post_type, postTypeString)))
        }

        if (mCanDelete) {
            options.add(BottomSheetOption(SHEET_ID_DELETE_MESSAGE,
                getString(R.string.delete_post_type, postTypeString)))
        }

        // If neither edit nor delete is allowed, a toast is shown instead of an empty sheet.
        if (options.isNotEmpty()) {
            ListSelectionBottomSheetFragment.newInstance("", options).showOnResume(activity)
        } else {
            ToastUtil.showShort(R.string.you_cannot_edit_this_message)
        }
    }

    /**
     * Forwarded from the host activity for the sheet opened in onMenuClick.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_EDIT_OR_DELETE_MESSAGE -> if (canEditMessage()) {
                editMessage()
            } else {
                showDeleteMessageDialog()
            }

            SHEET_ID_DELETE_MESSAGE -> showDeleteMessageDialog()

            else -> super.onBottomSheetOptionSelected(option)
        }
    }

    override fun onMediaPreviewItemClick(message: Message, index: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, index)
    }

    override fun onLikeCountTextClick(message: Message) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onCommentButtonClick(message: Message) {
        composeResponseView?.showKeyboard()
    }

    override fun onShareButtonClick(message: Message) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onPollVoteButtonClick(message: Message, pollAnswer: PollAnswer) {
        // The poll status is set locally on both paths before the adapter is told that voting has
        // ended. On success the whole message is fetched again to get the server's counts.
        CreatePollVoteRequest(Session.getCurrentUserId(), pollAnswer,
            PollVoteButtonCallback(this, message)).addToQueue(this)
    }

    override fun onPollStatResultClick(message: Message, pollData: Poll, selectedOptionPosition: Int) {
        runOnActivity(PollStatResultClickAction(this, pollData, selectedOptionPosition))
    }

    override fun onAssignmentActionButtonClick(message: Message) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onQuizActionButtonClick(message: Message) {
        MessageUtil.onQuizActionButtonClick(activity, message)
    }

    override fun onEventActionButtonClick(message: Message) {
        MessageUtil.onEventActionButtonClick(activity, message)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage) {
        // Do nothing.
    }

    override fun onLikeUpdated(message: Message) {
        // A like changes the message the caller holds, so the 802 result is refreshed.
        setUpdatedMessageResult()
    }

    override fun onMessageTeacherClick(message: Message) {
        ChatUtil.messageTeacher(activity, message.creator?.id ?: 0L, R.string.reply_message, message.contentText)
    }

    override fun isShowMsgTeacherBtn(streamAuthor: User?): Boolean =
        ChatUtil.isShowMsgTeacherBtn(streamAuthor, mCompactRecipients)

    override fun onAvatarClick(author: User) {
        MessageUtil.onAvatarClick(activity, author)
    }

    override fun onCommunityClick(community: Community) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onBodyTextClicked(message: Message) {
        // Do nothing.
    }

    override fun onBodyLinkClicked(link: String): Boolean {
        DeepLinkUtil.handleLink(activity, link)
        return true
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    override fun onLinkContentClick(link: Link) {
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link) {
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLinkMoreClick(link: Link) {
        MessageUtil.showLinkMore(activity, link)
    }

    override fun onInlineVideoPlayClick(mediaItemView: ViewGroup, videoAttachments: List<VideoAttachment>) {
        mPlayerManager?.prepare(mediaItemView, videoAttachments)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when the player handles it, for example by leaving fullscreen.
        // Otherwise the key falls through to the caller.
        return keyCode == KeyEvent.KEYCODE_BACK && mPlayerManager?.onBackPressed() == true
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Videos auto-play only when the network type is 3.
        mAutoPlayCalculatorHelper?.autoPlayable = (networkState == 3)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.LikeChanged?) {
        // Likes changed on other screens are copied into the matching reply here.
        event?.reply?.let {
            mAdapter.updateReply(it.id, it.numReactions, it.isUserReacted)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.AssignmentSubmissionChange) {
        // Only the assignment matching the event id takes the new submission.
        val assignment = (mMessage?.content as? TimelineItem)?.content as? Assignment ?: return
        if (assignment.id == event.assignmentId) {
            assignment.submission = event.assignmentSubmission
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Private

    private fun getMessageTypeString(): String {
        // The same type codes are used in the title and canEditMessage: 1 assignment, 3 quiz, 6
        // poll, 8 snapshot.
        return getString(when (mMessage?.nestedItemType) {
            ApiTypes.ASSIGNMENT -> R.string.assignment
            ApiTypes.QUIZ -> R.string.quiz
            8 -> R.string.snapshot
            ApiTypes.POLL -> R.string.poll
            else -> R.string.post
        })
    }

    private fun canEditMessage(): Boolean {
        // Polls, quizzes and snapshots are never editable here, even with the update permission.
        val messageType = mMessage?.nestedItemType ?: return false
        return mCanEdit &&
            messageType != 6 &&
            messageType != 3 &&
            messageType != 8
    }

    private fun editMessage() {
        val message = mMessage ?: return
        // Assignments open their own composer. Both paths return through request code 809.
        val intent = if (message.nestedItemType == ApiTypes.ASSIGNMENT) {
            AssignmentComposerActivity.createIntent(message)
        } else {
            ComposerActivity.createIntent(ComposerData().setMessageToEdit(message), mFromPage)
        }
        ActivityUtil.startActivityForResult(this, intent, 809)
    }

    private fun showDeleteMessageDialog() {
        AlertDialogFactory.showDeleteMessageDialog(activity) { _, _ -> deleteMessage() }
    }

    private fun deleteMessage() {
        val message = mMessage ?: return
        DeletePostRequest(message.id, object : NetworkCallback<Void>() {
            override fun onSuccess(response: Void?) {
                ToastUtil.showShort(R.string.success_to_delete_post)

                // Tells other screens which groups received the post, sorted by id, so their
                // upcoming counts can refresh. Nothing is posted when there are no recipients.
                message.recipients?.let { recipients ->
                    val involvedGroupIds = recipients.allRecipients
                        .filterIsInstance<Group>()
                        .map { it.id }
                        .sorted()
                    EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(involvedGroupIds))
                }

                // 801 tells the caller the post is gone before this screen closes.
                setResult(801, Intent().putExtra(KEY_MESSAGE, message))
                finish()
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Could not delete post." }
                ToastUtil.showShort(R.string.fail_to_delete_post)
            }
        }).addToQueue(this)
    }

    /**
     * Every local change to mMessage should call this so the caller gets the latest copy. Calling
     * it again replaces the earlier result.
     */
    private fun setUpdatedMessageResult() {
        setResult(802, Intent().putExtra(KEY_MESSAGE, mMessage))
    }

    companion object {
        /**
         * An edit option is only offered when canEditMessage() holds. The handler still falls back
         * to the delete dialog if that check no longer passes by the time the option is tapped.
         */
        private const val SHEET_ID_EDIT_OR_DELETE_MESSAGE = 1
        private const val SHEET_ID_DELETE_MESSAGE = 2

        private const val KEY_ID = "id"
        private const val KEY_MESSAGE = "message"
        private const val KEY_REPLY_BUTTON_CLICKED = "reply_button_clicked"
        private const val KEY_FROM_PAGE = "gif_from_page"
        private const val KEY_COMPACT_RECIPIENTS = "compact_recipients"

        /**
         * Builds the fragment from an already loaded message, so its id is taken from the message
         * itself. replyButtonClicked opens the keyboard once replying is enabled.
         */
        @JvmStatic
        fun newInstance(message: Message?,
                        replyButtonClicked: Boolean,
                        comeFrom: String? = "",
                        compactRecipients: LongArray? = null) = MessageDetailFragment().applyArguments {
            putParcelable(KEY_MESSAGE, message)
            putBoolean(KEY_REPLY_BUTTON_CLICKED, replyButtonClicked)
            putString(KEY_FROM_PAGE, comeFrom)
            putLongArray(KEY_COMPACT_RECIPIENTS, compactRecipients)
        }

        /**
         * Builds the fragment from an id alone. The message stays null until it is loaded.
         */
        @JvmStatic
        fun newInstance(messageId: Long, comeFrom: String? = "") = MessageDetailFragment().applyArguments {
            putLong(KEY_ID, messageId)
            putString(KEY_FROM_PAGE, comeFrom)
        }

        @Parcelize
        data class Data(
            val message: Message?,
            override val replies: PageResult<Reply>?,
            override val replyDeletable: Boolean,
            override val replyEditable: Boolean,
            override val canReply: Boolean,
            val messageDeletable: Boolean,
            val messageEditable: Boolean,
            val compactRecipients: List<Long>
        ) : BaseRepliesFragment.ReplyPageResult
    }
}
