/*
 * Shows a paged list of a group's posts that await moderation and lets the moderator approve or
 * decline each message or reply, with inline video playback in the list. onCreate restores the
 * group id and type from saved state or arguments before the base fragment starts. onViewCreated
 * wires a scroll listener that reports top-of-list changes to the host and builds the player
 * manager and autoplay helper. Approve and decline route by item type to a network request; on
 * success the row is removed, an event is posted on the event bus, and the empty view appears once
 * nothing is left. Autoplay is switched by network state while the fragment is resumed.
 */
package com.edmodo.app.page.group

import android.os.Parcelable
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.BaseMessage
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeleteModeratedMessageRequest
import com.edmodo.app.model.network.delete.DeleteModeratedReplyRequest
import com.edmodo.app.model.network.get.GetModeratedPostsRequest
import com.edmodo.app.model.network.put.AcceptModeratedMessageRequest
import com.edmodo.app.model.network.put.AcceptModeratedReplyRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.EdmPlayerDelegate
import com.edmodo.app.page.common.video.JWPlayerDelegate
import com.edmodo.app.page.common.video.YouTubePlayerDelegate
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.group.view.GroupModeratedPostAdapter
import com.edmodo.app.page.group.view.GroupModeratedPostsReplyViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.NetworkUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

/**
 * The fragment implements the adapter's operation listener, the stream, body-text and reply-holder
 * callbacks and the media item listener, so createAdapter can hand `this` to the adapter in four
 * roles.
 */
class GroupModeratedPostsFragment : BasePagedFragment<Parcelable, ModeratedPosts, GroupModeratedPostAdapter>(), GroupModeratedPostAdapter.OnModeratedPostsOprListener,
    MessageStreamCallback,
    StreamContentTextView.StreamItemBodyTextClickListener, OnKeyDownListener,
    GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener,
    NetworkStateObserver,
    MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * Read in onCreate under "group_id" from saved state or arguments, and written back in
     * onSaveInstanceState; it stays 0 if neither bundle exists.
     */
    private var groupId: Long = 0L

    /**
     * Only compared with "class_type" to derive isClassType, and otherwise just saved and
     * restored.
     */
    private var groupType: String? = null

    /**
     * Chooses the class or group label for the empty-view header and is passed to the adapter; it
     * is set in onCreate before super.onCreate, so base-class code run from there already sees it.
     */
    private var isClassType = false

    /**
     * Last at-top state sent to the host; it starts true, so nothing is reported until the list
     * first leaves the top.
     */
    private var isScrollToTop = true

    /**
     * Set only when the attached context implements the interface; while null, scroll changes are
     * tracked but not reported.
     */
    private var mListener: OnModeratedPostsScrollListener? = null

    // Plays inline videos of the listed posts
    private var mListPlayerManager: EdmPlayerManager? = null
    /**
     * Created with the player manager in onViewCreated; its autoPlayable flag is driven by
     * onNetworkStateChanged.
     */
    private var mAutoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnModeratedPostsScrollListener) {
            mListener = context
        }
    }

    /**
     * The keys written here must match those read in onCreate and written in onSaveInstanceState;
     * renaming one means renaming all three.
     */
    companion object {
        @JvmStatic
        fun newInstance(groupId: Long, groupType: String?): GroupModeratedPostsFragment =
            GroupModeratedPostsFragment().applyArguments {
                putLong("group_id", groupId)
                putString("type", groupType)
            }
    }

    override fun getLayoutId(): Int = R.layout.group_moderated_posts_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // canScrollVertically(-1) is false at the very top, so canScrollUp is true exactly when
        // the list is at the top; the host is told only on a change, e.g. scrolling down from the
        // top flips true to false and sends one callback.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val canScrollUp: Boolean = !recyclerView.canScrollVertically(-1)
                if (canScrollUp != isScrollToTop) {
                    isScrollToTop = canScrollUp
                    mListener?.onScrollToTop(isScrollToTop)
                }
            }
        })

        // Player setup runs only while an activity is attached; the three delegates go into one
        // set and the manager is bound to this fragment's lifecycle.
        activity?.let { activity ->
            val adapters = mutableSetOf<IEdmPlayerDelegate>(
                YouTubePlayerDelegate(activity),
                JWPlayerDelegate(activity),
                EdmPlayerDelegate(activity)
            )

            val mapper: EdmErrorMsgMapper = EdmodoVideoErrorMsgMapper()
            mListPlayerManager =
                EdmPlayerManager(activity, lifecycle, adapters, errorMsgMapper = mapper)
            val manager = mListPlayerManager!!

            // The helper receives the manager and two view ids, then is added as a second scroll
            // listener on the same RecyclerView so it can judge playback as items scroll.
            mAutoPlayCalculatorHelper = AutoPlayCalculatorHelper(
                manager,
                R.id.card_view_video_container,
                R.id.shared_player_tag
            )

            val helper = mAutoPlayCalculatorHelper!!

            view?.findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(helper)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering on resume and immediately pushing the current network type sets autoplay
        // from the present state instead of waiting for the next change; onPause unregisters
        // before calling super.
        ActivityExtension.registerNetworkStateObserver(this)
        runOnActivity { activity ->
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity))
        }
    }

    override fun onPause() {
        ActivityExtension.unregisterNetworkStateObserver(this)
        super.onPause()
    }

    override fun getNoDataString(): String = getString(R.string.moderated_post_no_pending_posts)

    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)
        // Fills the header with the class or group label, picked by isClassType.
        this.view?.findViewById<TextView>(R.id.tv_no_data_header)?.text = getString(
            R.string.moderated_post_header_content,
            if (isClassType) getString(R.string.label_class) else getString(R.string.label_group)
        )
    }

    override fun createAdapter(): GroupModeratedPostAdapter =
        GroupModeratedPostAdapter(isClassType, this, this, this, this)

    /**
     * Page 1 is requested by page number; later pages pass the id of the last loaded post as the
     * cursor so the request continues after it.
     */
    override suspend fun getPageResult(page: Int): PageResult<ModeratedPosts>? = if (page == 1) {
        GetModeratedPostsRequest(groupId, page, null).requestPageResult()
    }else {
        // If page is above 1 but the adapter list is empty, 0 is sent as the cursor; for example,
        // with a last loaded post of id 42, page 2 requests with 42.
        val lastId = adapter.list.lastOrNull()?.id ?: 0L
        GetModeratedPostsRequest(groupId, lastId, null).requestPageResult()
    }

    override fun refreshData() {
        // Pause any playing video before reloading
        mListPlayerManager?.pause()
        super.refreshData()
    }

    override suspend fun onDataAvailable(data: List<ModeratedPosts>, preData: List<ModeratedPosts>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1) {
            // Inform player of parent refresh so it can determine what to do
            mListPlayerManager?.onParentRefresh()
        }
    }

    /**
     * Back is consumed only when the player manager reports it handled it; any other key, or a
     * missing manager, returns false so the host handles it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mListPlayerManager?.onBackPressed() == true) {
                return true
            }
        }
        return false
    }

    override fun onClickApprove(moderatedPosts: ModeratedPosts, position: Int) {
        // Only MESSAGE and REPLY item types lead to a request; any other type makes the click do
        // nothing.
        when (moderatedPosts.itemTypeInt) {
            ApiTypes.MESSAGE -> acceptModeratedMessage(moderatedPosts, position)
            ApiTypes.REPLY -> acceptModeratedReply(moderatedPosts, position)
        }
    }

    override fun onClickDecline(moderatedPosts: ModeratedPosts, position: Int) {
        when (moderatedPosts.itemTypeInt) {
            ApiTypes.MESSAGE -> declineModeratedMessage(moderatedPosts, position)
            ApiTypes.REPLY -> declineModeratedReply(moderatedPosts, position)
        }
    }

    /**
     * If the item is not a Message nothing happens, not even tracking. The tracking event is sent
     * before the request whatever its outcome, and the wait indicator shown before queueing is
     * hidden in both callbacks.
     */
    private fun acceptModeratedMessage(moderatedPosts: ModeratedPosts, position: Int) {
        (moderatedPosts.item as? Message)?.let { message ->
            ModeratedPostModule.ModeratedPostApproveClick().send("message")
            val acceptCallback = object : NetworkCallback<Message>() {
                override fun onSuccess(response: Message) {
                    hideWaitIndicator()
                    notifyModeratedPostStatusChange(moderatedPosts, position, true)
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    NetworkErrorHandler.showToast(error as Throwable)
                }
            }
            showWaitIndicator(true)
            AcceptModeratedMessageRequest(message, acceptCallback).addToQueue(this)
        }
    }

    /**
     * A reply with parentReplyId 0 is tracked as "reply" and any other as "sub_reply"; the accept
     * request carries the whole Reply object.
     */
    private fun acceptModeratedReply(moderatedPosts: ModeratedPosts, position: Int) {
        (moderatedPosts.item as? Reply)?.let { reply ->
            if (reply.parentReplyId == 0L) {
                ModeratedPostModule.ModeratedPostApproveClick().send("reply")
            } else {
                ModeratedPostModule.ModeratedPostApproveClick().send("sub_reply")
            }
            val acceptCallback = object : NetworkCallback<Reply>() {
                override fun onSuccess(response: Reply) {
                    hideWaitIndicator()
                    notifyModeratedPostStatusChange(moderatedPosts, position, true)
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    NetworkErrorHandler.showToast(error as Throwable)
                }
            }
            showWaitIndicator(true)
            AcceptModeratedReplyRequest(reply, acceptCallback).addToQueue(this)
        }
    }

    /**
     * Declining goes through a delete request keyed by the message id, whose success carries no
     * body.
     */
    private fun declineModeratedMessage(moderatedPosts: ModeratedPosts, position: Int) {
        (moderatedPosts.item as? Message)?.let { message ->
            ModeratedPostModule.ModeratedPostDenyClick().send("message")
            val declineCallback = object : NetworkCallback<Void?>() {
                override fun onSuccess(response: Void?) {
                    hideWaitIndicator()
                    notifyModeratedPostStatusChange(moderatedPosts, position, false)
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    NetworkErrorHandler.showToast(error as Throwable)
                }
            }
            showWaitIndicator(true)
            DeleteModeratedMessageRequest(message.id, declineCallback).addToQueue(this)
        }
    }

    /**
     * Same reply/sub_reply tracking split as approval, then the reply is deleted by its id.
     */
    private fun declineModeratedReply(moderatedPosts: ModeratedPosts, position: Int) {
        (moderatedPosts.item as? Reply)?.let { reply ->
            if (reply.parentReplyId == 0L) {
                ModeratedPostModule.ModeratedPostDenyClick().send("reply")
            } else {
                ModeratedPostModule.ModeratedPostDenyClick().send("sub_reply")
            }
            val declineCallback = object : NetworkCallback<Void?>() {
                override fun onSuccess(response: Void?) {
                    hideWaitIndicator()
                    notifyModeratedPostStatusChange(moderatedPosts, position, false)
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    NetworkErrorHandler.showToast(error as Throwable)
                }
            }
            showWaitIndicator(true)
            DeleteModeratedReplyRequest(reply.id, declineCallback).addToQueue(this)
        }
    }

    /**
     * Removes the row at the position captured when the button was clicked, refreshes the
     * sections, and posts ModeratedPostOpr with isApprove so other subscribers can update; the
     * no-data view is shown once the last row is gone.
     */
    private fun notifyModeratedPostStatusChange(moderatedPosts: ModeratedPosts, position: Int, isApprove: Boolean) {
        adapter.remove(position, false)
        adapter.notifySectionDataSetChanged()
        EventBusUtil.post(SubscribeEvent.ModeratedPostOpr(moderatedPosts, isApprove))

        if (adapter.list.isEmpty()) {
            showNoDataView()
        }
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Autoplay is enabled only when the reported state equals 3; any other value turns it off.
        mAutoPlayCalculatorHelper?.autoPlayable = networkState == 3
    }

    private fun launchMessageDetailActivity(message: Message, commentButtonClicked: Boolean) {
        val intent = MessageDetailActivity.createIntent(message, commentButtonClicked)
        // Every detail launch in this fragment uses request code 800.
        ActivityUtil.startActivityForResult(this, intent, 800)
    }

    override fun onMessageClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onAvatarClick(user: User) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMediaPreviewItemClick(message: Message, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onMoreAttachmentsClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onLikeCountTextClick(message: Message) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onFeedbackContainerClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onCommentButtonClick(message: Message) {
        // Only the comment button opens the detail screen with commentButtonClicked true; the
        // other launches pass false.
        launchMessageDetailActivity(message, true)
    }

    override fun onShareButtonClick(message: Message) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onPollActionButtonClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onEventActionButtonClick(message: Message) {
        MessageUtil.onEventActionButtonClick(activity, message as BaseMessage)
    }

    override fun onAssignmentActionButtonClick(message: Message) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onMenuClick(message: Message) {
        // Not supported
    }

    override fun onMessageTeacherClick(message: Message) {
        // Not supported
    }

    override fun onPollVoteButtonClick(message: Message, pollAnswer: PollAnswer) {
        // Not supported
    }

    override fun onLikeUpdated(message: Message) {
        // Not supported
    }

    override fun onQuizActionButtonClick(message: Message) {
        MessageUtil.onQuizActionButtonClick(activity, message as BaseMessage)
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage) {
        // Not supported
    }

    override fun onNewMessageHeaderClick() {
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        // Not supported
    }

    override fun onBodyTextClicked(message: Message) {
        // Tapping body text acts exactly like tapping the message.
        onMessageClick(message)
    }

    override fun onBodyLinkClicked(url: String): Boolean {
        // The URL is handed to DeepLinkUtil and true is returned to mark the click as handled.
        DeepLinkUtil.handleLink(activity, url)

        return true
    }

    override fun onCommunityClick(community: Community) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        openHashtagStreamActivity(hashtag)
    }
    private fun openHashtagStreamActivity(hashtag: String) {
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

    override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
        // The manager prepares playback of the attachments inside the given parent; nothing
        // happens if the manager was never created.
        mListPlayerManager?.prepare(parent, videoAttachments)
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile) {
        // Local files open through AttachmentsUtil while remote files open ImagePreviewActivity;
        // both pass the same constant 6.
        AttachmentsUtil.show(context, localFile, 6, null)
    }

    override fun onMediaItemSelected(position: Int, file: File) {
        ActivityUtil.startActivity(
            activity,
            ImagePreviewActivity.createIntent(file, 6)
        )
    }

    /**
     * Removal callbacks do nothing here, and isMediaItemUploading always reports false.
     */
    override fun onMediaItemRemoved(localFile: LocalFile) {
    }

    override fun isMediaItemUploading(localFile: LocalFile): Boolean {
        return false
    }

    override fun onMediaItemRemoved(file: File) {
    }

    /**
     * The host implements this to learn when the list reaches or leaves the top; it is called only
     * on those transitions.
     */
    interface OnModeratedPostsScrollListener {
        fun onScrollToTop(isTop: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over arguments because onSaveInstanceState writes the same keys; if
        // both are null, groupId stays 0, groupType null and isClassType false.
        val bundle = if (savedInstanceState != null) {
            savedInstanceState
        } else {
            arguments
        }

        bundle?.let {
            groupId = bundle.getLong("group_id")
            groupType = bundle.getString("type")
        }

        isClassType = "class_type" == groupType

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match onCreate and newInstance so a recreated fragment reloads the same group.
        outState.putLong("group_id", groupId)
        outState.putString("type", groupType)

        super.onSaveInstanceState(outState)
    }

}
