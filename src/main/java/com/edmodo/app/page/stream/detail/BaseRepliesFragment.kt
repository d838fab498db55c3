package com.edmodo.app.page.stream.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeleteReplyRequest
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI

/**
 * Reply thread screen: lists replies, loads older pages on demand, composes replies with one
 * attachment, and deletes replies. Subclasses load the first page with their init data.
 */
abstract class BaseRepliesFragment<InitData : BaseRepliesFragment.ReplyPageResult, Adapter : BaseRepliesAdapter>
    : BaseAttachmentsFragment<InitData>(),
    BaseRepliesAdapter.RepliesAdapterListener,
    ComposeResponseView.ComposeResponseViewListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * The first page of replies and the current user's rights on them.
     */
    interface ReplyPageResult : Parcelable {
        val replies: PageResult<Reply>?
        val replyDeletable: Boolean
        val replyEditable: Boolean
        val canReply: Boolean
    }

    val mAdapter: Adapter by lazy { createAdapter() }

    /**
     * Pages start at 1; each "view previous" request asks for the next page.
     */
    var mCurrentRepliesPage = 1
    var mCanReply = false
    var mReplyEditable = false
    var mReplyDeletable = false
    var mReplies: MutableList<Reply> = ArrayList()

    /**
     * Read by the adapter through isViewPreviousLoading() to draw the loading state.
     */
    var mViewPreviousLoading = false

    private var mReplyToDelete: Reply? = null

    override fun getLayoutId(): Int = R.layout.message_detail_fragment

    protected abstract fun createAdapter(): Adapter

    @androidx.annotation.StringRes
    protected abstract fun getAddCommentViewHint(): Int

    /**
     * Loads one page of replies, newest first.
     */
    abstract suspend fun getReplyPageResult(page: Int): PageResult<Reply>?

    protected abstract fun onCommentDeleted(comment: Reply)

    protected abstract fun onReplyDeleted(reply: Reply)

    protected val composeResponseView: ComposeResponseView?
        get() = view?.findViewById(R.id.add_comment_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the same keys that onSaveInstanceState writes, so both must change together.
        savedInstanceState?.run {
            mCanReply = getBoolean("replyable")
            mCurrentRepliesPage = getInt("page", 1)
        } ?: arguments?.run {
            mCanReply = getBoolean("replyable")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        AnimationUtil.disableItemUpdateAnimation(recyclerView)

        view.findViewById<ComposeResponseView>(R.id.add_comment_view)?.run {
            setListener(this@BaseRepliesFragment)
            // Editing stays off until a subclass has loaded the data and decided whether replies
            // are allowed.
            setEditingEnabled(false, getAddCommentViewHint())
        }

        // The data load starts in the base class, after the views above are ready.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("replyable", mCanReply)
        outState.putInt("page", mCurrentRepliesPage)
        super.onSaveInstanceState(outState)
    }

    override fun refreshData() {
        mCurrentRepliesPage = 1
        super.refreshData()
    }

    /**
     * The first page comes newest first; it is reversed so the list reads oldest first.
     */
    override suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        mCanReply = initData.canReply
        mReplyEditable = initData.replyEditable
        mReplyDeletable = initData.replyDeletable
        mReplies = initData.replies?.data.orEmpty().filterNotNull().reversed().toMutableList()
        checkAllRepliesLoaded(1, initData.replies)
    }

    /**
     * Hides the "view previous" row once the last page has been loaded. A missing page counts as
     * the end.
     */
    fun checkAllRepliesLoaded(page: Int, pageResult: PageResult<Reply>?) {
        mAdapter.setIsAllDataLoaded(pageResult?.isAllPageLoaded(page) ?: true)
        mAdapter.updateViewPrevious()
    }

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = activity
        return if (activity is BaseActivity) {
            ClassroomAttachmentManager(activity, this, AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this, true, this)
        } else {
            null
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        super.onS3UploadSuccess(localFile)
        composeResponseView?.setAttachmentUploading(localFile.id, false)
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        super.onS3UploadFailure(localFile)
        composeResponseView?.clearAttachments()
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // The compose view holds one attachment, so earlier ones are dropped before the new file
        // is added.
        mMediaAttachments.clear()
        mNonMediaAttachments.clear()
        super.onLocalFileCreated(localFile)

        composeResponseView?.setAttachment(localFile)
        composeResponseView?.setAttachmentUploading(localFile.id, true)
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        mNonMediaAttachments.clear()
        super.onNonMediaAttachmentAdded(attachable)

        composeResponseView?.setAttachment(attachable)
    }

    override fun onAvatarClick(author: User) {
        MessageUtil.onAvatarClick(activity, author)
    }

    override fun onReplyOptionsMenuClick(reply: Reply) {
        mReplyToDelete = reply
        showEditReplyBottomSheet(reply)
    }

    override fun onViewPreviousButtonClick() {
        launchUI(this) { loadNextReplyPage() }
    }

    override fun isViewPreviousLoading(): Boolean {
        return mViewPreviousLoading
    }

    override fun onMediaItemSelected(position: Int, mediaItem: File) {
        ActivityUtil.startActivity(activity, ImagePreviewActivity.createIntent(mediaItem, 6))
    }

    override fun onPostInputButtonClick(input: String) {
        // A reply is held back while any upload runs, and it needs either text that is not blank
        // or an attachment.
        if (isAttaching()) {
            ToastUtil.showShort(R.string.still_attaching_file)
        } else if (input.trim().isEmpty() && attachments.isEmpty()) {
            ToastUtil.showShort(R.string.reply_message_empty)
        } else {
            sendReply(input)
        }
    }

    override fun onAttachmentRemoved(attachment: Attachable) {
        mMediaAttachments.remove(attachment)
        mNonMediaAttachments.remove(attachment)
        if (attachment is LocalFile) {
            mAttachmentManager?.removeIdFromUploadTracking(attachment)
        }
    }

    override fun onAttachmentButtonClick() {
        // Without a context the sheet is skipped, but the keyboard is still hidden.
        context?.let {
            AddAttachmentBottomSheetFragment.newInstance(it)
                .setAttachOperationCallback(this)
                .showOnResume(this)
        }
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    override fun onReplyIconClick(reply: Reply) {
        // Intentionally empty.
    }

    override fun onAttachmentGifButtonClick() {
        // Intentionally empty.
    }

    override fun onViewSubRepliesTextClick(reply: Reply) {
        // Intentionally empty.
    }

    protected fun scrollToBottom() {
        // Posted so it runs after pending layout passes and the newest item exists.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { recyclerView ->
            recyclerView.post {
                recyclerView.smoothScrollToPosition(Math.max(0, mAdapter.itemCount - 1))
            }
        }
    }

    protected open fun initViews() {
        // Restores at most one attachment, media first, matching the single-attachment compose
        // view.
        if (mMediaAttachments.isNotEmpty()) {
            composeResponseView?.setAttachment(mMediaAttachments[0])
        } else if (mNonMediaAttachments.isNotEmpty()) {
            composeResponseView?.setAttachment(mNonMediaAttachments[0])
        }

        mAttachmentManager?.uploadTrackingSet?.forEach { attachmentId ->
            composeResponseView?.setAttachmentUploading(attachmentId, true)
        }

        setRefreshing(false)
        showNormalView()
    }

    /**
     * Subclasses should call this first and then send the request; it locks input and hides the
     * keyboard.
     */
    protected open fun sendReply(reply: String?) {
        composeResponseView?.setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    protected fun onCreateReplySuccess(reply: Reply) {
        // Each posted attachment is tracked on its own.
        reply.attachments?.allAttachments?.filterNotNull()?.forEach { attachment ->
            TrackSketch.SketchOnItemPosted().send("comment", reply.id, attachment)
        }

        composeResponseView?.reset()

        // Attachments are cleared only on success, so a failed send keeps them for a retry.
        mMediaAttachments.clear()
        mNonMediaAttachments.clear()
    }

    protected fun onCreateReplyFailure(error: NetworkError) {
        composeResponseView?.setLoading(false)
        ToastUtil.showShort(R.string.error_post_reply)
        LogUtil.e(error, CreateReplyFailedMessage)
    }

    override fun getPostType(): String {
        return "comment"
    }

    /**
     * Media attachments come first, then non-media ones.
     */
    protected val attachments: List<Attachable>
        get() = mMediaAttachments + mNonMediaAttachments

    /**
     * Sends the delete request of a reply; subclasses whose replies live elsewhere use their own
     * request.
     */
    protected open fun requestDeleteReply(replyId: Long, networkCallback: NetworkCallback<Void?>) {
        DeleteReplyRequest(replyId, networkCallback).addToQueue(this)
    }

    private fun showEditReplyBottomSheet(reply: Reply) {
        // A positive parent reply id marks a nested reply; anything else is a top-level comment.
        val stringId = if (reply.parentReplyId > 0) R.string.delete_reply else R.string.delete_comment
        // The host activity forwards the selection to onBottomSheetOptionSelected.
        ListSelectionBottomSheetFragment.newInstance(getString(R.string.options),
            listOf(BottomSheetOption(SHEET_ID_DELETE_REPLY, getString(stringId))))
            .showOnResume(activity)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        if (option.id == SHEET_ID_DELETE_REPLY) {
            deleteReply()
        }
    }

    private fun deleteReply() {
        // Captured so the callbacks act on this reply even if another is picked meanwhile.
        val reply = mReplyToDelete ?: return

        showWaitIndicator(false)
        requestDeleteReply(reply.id, object : NetworkCallback<Void?>() {
            override fun onSuccess(response: Void?) {
                hideWaitIndicator()

                mAdapter.remove(reply)
                mReplies.remove(reply)
                // Uses the same parent-id rule as the bottom sheet to choose the toast and the
                // subclass hook.
                val messageId = if (reply.parentReplyId > 0) {
                    onReplyDeleted(reply)
                    R.string.reply_deleted
                } else {
                    onCommentDeleted(reply)
                    R.string.comment_deleted
                }
                ToastUtil.showShort(messageId)

                mReplyToDelete = null
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                mReplyToDelete = null
                ToastUtil.showShort(R.string.error_general)
                LogUtil.e(error, DeleteReplyFailedMessage)
            }
        })
    }

    companion object {
        private const val SHEET_ID_DELETE_REPLY = 0
    }
}
