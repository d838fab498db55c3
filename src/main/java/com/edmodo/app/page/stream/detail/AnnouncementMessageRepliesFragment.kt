/*
 * Shows the replies under one announcement reply and lets the user post, attach GIFs to and delete
 * replies. onCreate restores the parent reply and flags. getInitData then loads the first page,
 * onInitDataAvailable calls initViews to set up the compose view and fill the adapter, and
 * getReplyPageResult loads later pages. sendReply appends each reply that is not moderated and
 * bumps the parent's count. Changes go back to the host activity as result 808 (parent updated) or
 * 810 (parent deleted, then finish).
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeleteAnnouncementReplyRequest
import com.edmodo.app.model.network.post.AnnouncementPostReplyRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Deferred

class AnnouncementMessageRepliesFragment :
        BaseRepliesFragment<AnnouncementMessageRepliesFragment.Companion.Data, AnnouncementRepliesAdapter>() {
    /**
     * Parent reply whose children are listed. Its id, or 0 when null, is the parent id for every
     * fetch and post, and its numReplies is raised locally after each post that is not moderated.
     */
    private var mComment: Reply? = null
    private var mFromPage = ""
    private var mReplyButtonClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.apply {
            mComment = getParcelable("reply")
            mFromPage = getString("gif_from_page", "")
            mReplyButtonClicked = getBoolean("reply_button_clicked")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putParcelable("reply", mComment)
            putString("gif_from_page", mFromPage)
            putBoolean("reply_button_clicked", mReplyButtonClicked)
        }
        super.onSaveInstanceState(outState)
    }

    override suspend fun getInitData(): Data {
        // The fetch runs through asyncIO and is awaited at once, so it still finishes before the
        // result is tagged.
        val repliesDef: Deferred<PageResult<Reply>?> = asyncIO {
            OneAPI.announce.getRepliesByParentReplyId(mCurrentRepliesPage, mComment?.id ?: 0)
        }

        val result = repliesDef.await()

        // Every reply is tagged "announcement", as getReplyPageResult also does, so the first page
        // and later pages match.
        result?.data?.forEach {
            it?.reactionType = "announcement"
        }
        // Replies are never marked deletable or editable here; only mCanReply is passed through.
        return Data(result, false, false, mCanReply)
    }

    override suspend fun getReplyPageResult(page: Int): PageResult<Reply>? {
        // Uses the page it is given, not mCurrentRepliesPage as getInitData does.
        val result = OneAPI.announce.getRepliesByParentReplyId(page, mComment?.id ?: 0)
        result?.data?.forEach {
            it?.reactionType = "announcement"
        }
        return result
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // Views are set up only once data has arrived, because initViews feeds mReplies and the
        // permission flags to the adapter.
        initViews()
        mAdapter.notifyDataSetChanged()
    }



    override fun createAdapter(): AnnouncementRepliesAdapter =
        AnnouncementRepliesAdapter(mComment, mCanReply, this)

    /**
     * Enables or disables the GIF attachment on the compose view; initViews passes it the same
     * flag as checkGifEntrance.
     */
    private fun checkGifAttachment(enable: Boolean) {
        if (enable) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    .enableGifAttachment()
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    .disableGifAttachment()
        }
    }


    private fun checkGifEntrance(enable: Boolean) {
        if (enable) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    .enableGifEntrance()
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    .disableGifEntrance()
        }
    }

    override fun onReplyIconClick(reply: Reply) {
        requireView().findViewById<ComposeResponseView>(R.id.add_comment_view).showKeyboard()
    }

    override fun getTitle(): String = getString(R.string.announcement)

    override fun getAddCommentViewHint(): Int = R.string.add_a_reply

    override fun onAttachmentGifButtonClick() {
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "reply")
        runOnActivity {
            // Request code 111 marks the GIF picker's result. The slide-up transition is applied
            // to the host activity after it starts.
            ActivityUtil.startActivityForResult(this, GifStreamActivity.createIntent(mFromPage,
                    "reply"), 111)
            it.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                ?.setAttachmentsAllowed(true)
        checkGifAttachment(GifStreamHelper.isGifABEnable())
        checkGifEntrance(GifStreamHelper.isGifABEnable())
        // Editing is enabled with the reply hint only when replying is allowed, and the keyboard
        // opens only if the entry came from a reply button.
        if (mCanReply) {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    ?.setEditingEnabled(true, getAddCommentViewHint())
            if (mReplyButtonClicked) {
                requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                        ?.showKeyboard()
            }
        } else {
            requireView().findViewById<ComposeResponseView>(R.id.add_comment_view)
                    ?.setEditingEnabled(false, R.string.you_cannot_reply_to_this_comment)
        }

        // Permissions are set before setList so the new rows bind with them.
        mAdapter.setReplyOprPermissions(mReplyEditable, mReplyDeletable)
        mAdapter.setList(mReplies)
        scrollToBottom()
        showNormalView()
    }

    override fun sendReply(reply: String?) {
        super.sendReply(reply)
        // Posts under the parent id (0 when mComment is null) together with the current
        // attachments.
        AnnouncementPostReplyRequest.replyReply(mComment?.id ?: 0, reply, attachments, object : NetworkCallback<Reply?>() {
            override fun onSuccess(response: Reply?) {
                response?.reactionType = "announcement"
                // A moderated reply is not shown; the approval dialog only appears while the
                // fragment is added. Any other reply, null included, is appended and the parent
                // count goes up, for example from 3 to 4, before result 808 is set.
                if (response != null && response.isModerated) {
                    if (isAdded) {
                        AlertDialogFactory.showReplyAwaitingApprovalDialog(activity)
                    }
                } else {
                    mAdapter.add(response)
                    mComment?.apply { numReplies += 1 }
                    mAdapter.setComment(mComment)
                    setUpdatedCommentResult()
                }
                // Runs for any non-null response, moderated ones included.
                response?.run(::onCreateReplySuccess)
            }

            override fun onError(error: NetworkError) {
                onCreateReplyFailure(error)
            }
        }).addToQueue(this)
    }

    override fun requestDeleteReply(replyId: Long, networkCallback: NetworkCallback<Void?>) {
        // Queued against this fragment; the caller's callback handles the outcome.
        DeleteAnnouncementReplyRequest(replyId, networkCallback).addToQueue(this)
    }

    override fun onCommentDeleted(comment: Reply) {
        val data = Intent()
        data.putExtra("reply", comment)
        // Result 810 carries the deleted parent comment, then the screen closes.
        setResult(810, data)
        finish()
    }

    override fun onReplyDeleted(reply: Reply) {
        // Sends the parent comment as it is; numReplies is not changed here.
        setUpdatedCommentResult()
    }

    /**
     * Each call replaces the earlier result, so the host gets the latest parent state.
     */
    private fun setUpdatedCommentResult() {
        val data = Intent()
        data.putExtra("reply", mComment)
        setResult(808, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(
                reply: Reply?,
                replyButtonClicked: Boolean,
                canReply: Boolean,
                fromPage: String?
        ): AnnouncementMessageRepliesFragment =
                AnnouncementMessageRepliesFragment().applyArguments {
                    // Same keys that onCreate reads; "replyable" is not read in this class.
                    putParcelable("reply", reply)
                    putString("gif_from_page", fromPage)
                    putBoolean("reply_button_clicked", replyButtonClicked)
                    putBoolean("replyable", canReply)
                }

        @Parcelize
        data class Data(
                override val replies: PageResult<Reply>?,
                override val replyDeletable: Boolean,
                override val replyEditable: Boolean,
                override val canReply: Boolean
        ): BaseRepliesFragment.ReplyPageResult
    }
}
