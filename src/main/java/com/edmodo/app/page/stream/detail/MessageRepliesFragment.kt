/*
 * Shows the replies under one comment held in mComment, lets the user post new replies to it, and
 * sends the changed comment back to the calling screen as a result. onCreate restores its settings
 * from the saved state or the arguments. getInitData then loads the first page of replies and the
 * reply permissions side by side. onInitDataAvailable hands them to initViews, which sets up the
 * compose view and the adapter. Sending a reply or deleting one sets result 808 with the updated
 * comment, while deleting the comment itself sets result 810 and closes the page.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.post.PostReplyRequest
import com.edmodo.app.model.network.service.getReplyPermissionByParentReplyId
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.android.parcel.Parcelize

/**
 * Page to interact with Message replies.
 */
class MessageRepliesFragment :
    BaseRepliesFragment<MessageRepliesFragment.Companion.Data, MessageRepliesAdapter>() {

    private var mComment: Reply? = null
    private var mReplyButtonClicked = false

    private var mFromPage = ""
    private var mEnableGiphyAttachment = false
    private var mEnableGiphyEntrance = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mComment = getParcelable(KEY_COMMENT)
            mFromPage = getString(KEY_FROM_PAGE, "")
            mEnableGiphyAttachment = getBoolean(KEY_ENABLE_GIPHY_ATTACHMENT)
            // getBoolean falls back to false, so when a bundle exists without this key, the
            // field's initial true is overwritten with false.
            mEnableGiphyEntrance = getBoolean(KEY_ENABLE_GIPHY_ENTRANCE)
            mReplyButtonClicked = getBoolean(KEY_REPLY_BUTTON_CLICKED)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_COMMENT, mComment)
        outState.putString(KEY_FROM_PAGE, mFromPage)
        outState.putBoolean(KEY_ENABLE_GIPHY_ATTACHMENT, mEnableGiphyAttachment)
        outState.putBoolean(KEY_ENABLE_GIPHY_ENTRANCE, mEnableGiphyEntrance)
        super.onSaveInstanceState(outState)
    }

    /**
     * Both requests start before either is awaited, so they run at the same time, and a null
     * mComment sends parent id 0. Each permission flag is true only if some non-null entry with
     * that action is granted. For example, [update granted, destroy not granted] gives editable
     * true, deletable false and canReply false, and a null list makes all three false.
     */
    override suspend fun getInitData(): Data {
        val replies = asyncIO { OneAPI.stream.getRepliesByParentReplyId(mCurrentRepliesPage, mComment?.id ?: 0) }
        val permissionList = asyncIO { OneAPI.stream.getReplyPermissionByParentReplyId(mComment?.id ?: 0) }

        return Data(
            replies = replies.await(),
            replyDeletable = permissionList.await()
                ?.filterNotNull()
                .orEmpty()
                .any { it.action == "destroy" && it.isGranted },
            replyEditable = permissionList.await()
                ?.filterNotNull()
                .orEmpty()
                .any { it.action == "update" && it.isGranted },
            canReply = permissionList.await()
                ?.filterNotNull()
                .orEmpty()
                .any { it.action == "create" && it.isGranted }
        )
    }

    /**
     * Later pages use the same parent id as the first page, including the fallback to 0.
     */
    override suspend fun getReplyPageResult(page: Int): PageResult<Reply>? {
        return OneAPI.stream.getRepliesByParentReplyId(page, mComment?.id ?: 0)
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        initViews()
        // The full refresh runs after initViews has given the adapter its permissions and list.
        mAdapter.notifyDataSetChanged()
    }

    override fun createAdapter(): MessageRepliesAdapter {
        return MessageRepliesAdapter(mComment, this)
    }

    /**
     * This and checkGifEntrance look up the same compose view, so they need the fragment's view to
     * exist and are only called from initViews.
     */
    private fun checkGifAttachment(enableGifAttachment: Boolean) {
        if (enableGifAttachment) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).enableGifAttachment()
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).disableGifAttachment()
        }
    }

    private fun checkGifEntrance(enableGifEntrance: Boolean) {
        if (enableGifEntrance) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).enableGifEntrance()
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).disableGifEntrance()
        }
    }

    override fun onReplyIconClick(reply: Reply) {
        // Focus the input view and show the input keyboard
        requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).showKeyboard()
    }

    override fun getAddCommentViewHint(): Int {
        return R.string.add_a_reply
    }

    /**
     * The GIF picker is started with request code 111, and the slide-up animation is set right
     * after the start call so that it applies to that transition.
     */
    override fun onAttachmentGifButtonClick() {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "reply")
        runOnActivity { activity ->
            ActivityUtil.startActivityForResult(this, GifStreamActivity.createIntent(mFromPage, "reply"), 111)
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun getTitle(): String {
        // we don't need a title for replies page
        return ""
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)?.setAttachmentsAllowed(true)
        checkGifAttachment(mEnableGiphyAttachment)
        checkGifEntrance(mEnableGiphyEntrance)

        // Editing is enabled only when the user may reply. The keyboard opens on its own only if
        // the page was also opened from the reply button.
        if (mCanReply) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                ?.setEditingEnabled(true, getAddCommentViewHint())

            if (mReplyButtonClicked) {
                requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)?.showKeyboard()
            }
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                ?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_comment)
        }
        // Permissions are set before the list so that rows built from the list already know
        // whether to show edit and delete.
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)
        scrollToBottom()
        showNormalView()
    }

    override fun sendReply(reply: String?) {
        super.sendReply(reply)
        // The attachments are read once after super.sendReply and passed to the request as they
        // stand at that moment.
        val attachments = this.attachments
        PostReplyRequest.replyReply(mComment?.id ?: 0, reply, attachments, object : NetworkCallback<Reply?>() {
            override fun onSuccess(response: Reply?) {
                // A moderated reply only shows the dialog, and only while the fragment is
                // attached. It is not added to the list and does not raise the reply count.
                if (response != null && response.isModerated) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    // A non-moderated result increments numReplies on mComment, sends the changed
                    // comment to the adapter and records result 808. The adapter receives the
                    // response even when it is null.
                    mAdapter.add(response)
                    mComment?.run {
                        // increment number of replies
                        numReplies++
                    }
                    mAdapter.setComment(mComment)
                    setUpdatedCommentResult()
                }
                // onCreateReplySuccess runs for every non-null response, whether moderated or not.
                response?.let { onCreateReplySuccess(it) }
            }

            override fun onError(error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }).also { it.addToQueue(this) }
    }

    /**
     * The deleted comment goes back under the same KEY_COMMENT extra that the updated-comment
     * result uses, but with code 810, and the page closes.
     */
    override fun onCommentDeleted(comment: Reply) {
        // pass the deleted comment back
        Intent().also {
            it.putExtra(KEY_COMMENT, comment)
            setResult(810, it)
        }
        finish()
    }

    override fun onReplyDeleted(reply: Reply) {
        setUpdatedCommentResult()
    }

    /**
     * This only sets the result and does not close the page. A later call replaces the earlier
     * one, so the caller receives the comment as it was at the last send or delete.
     */
    private fun setUpdatedCommentResult() {
        // pass the updated comment back
        Intent().also {
            it.putExtra(KEY_COMMENT, mComment)
            setResult(808, it)
        }
    }

    companion object {

        /**
         * Each key is used both for the arguments and for the saved state, and KEY_COMMENT is also
         * the extra name in the result intents.
         */
        private const val KEY_COMMENT = "reply"
        private const val KEY_REPLY_BUTTON_CLICKED = "reply_button_clicked"
        private const val KEY_FROM_PAGE = "gif_from_page"
        private const val KEY_ENABLE_GIPHY_ATTACHMENT = "giphy_attachment"
        private const val KEY_ENABLE_GIPHY_ENTRANCE = "giphy_entrance"

        /**
         * The reply may be null, in which case every request falls back to parent id 0. A null
         * fromPage makes the "" default in onCreate not apply.
         */
        @JvmStatic
        fun newInstance(
            reply: Reply?,
            replyButtonClicked: Boolean,
            fromPage: String?,
            isEnableGiphyAttachment: Boolean,
            isEnableGiphyEntrance: Boolean
        ): MessageRepliesFragment {
            return MessageRepliesFragment().applyArguments {
                putParcelable(KEY_COMMENT, reply)
                putBoolean(KEY_REPLY_BUTTON_CLICKED, replyButtonClicked)
                putString(KEY_FROM_PAGE, fromPage)
                putBoolean(KEY_ENABLE_GIPHY_ATTACHMENT, isEnableGiphyAttachment)
                putBoolean(KEY_ENABLE_GIPHY_ENTRANCE, isEnableGiphyEntrance)
            }
        }

        /**
         * Holds the first page of replies and the three permission flags that getInitData builds,
         * in the form BaseRepliesFragment.ReplyPageResult defines.
         */
        @Parcelize
        data class Data(
            override val replies: PageResult<Reply>?,
            override val replyDeletable: Boolean,
            override val replyEditable: Boolean,
            override val canReply: Boolean
        ) : BaseRepliesFragment.ReplyPageResult, Parcelable
    }
}
