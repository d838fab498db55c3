/*
 * Shows the paged comments on one submitter's assignment submission, plus a compose view for
 * writing a new comment with attachments. Pages come from the cache and the network through the
 * BasePagedFragment hooks. They are keyed by assignmentId, read from the arguments, and by
 * submitterId, supplied by the host. The draft lives in comment, mediaAttachments and
 * nonMediaAttachments. It is saved and restored through the instance-state bundle and copied into
 * the compose view. The EdmodoAttachmentManager built in onCreate picks and uploads files and
 * reports back through the listener overrides. Sending clears the draft, asks the host to reload
 * counts and appends the reply only when the list end is already loaded.
 */
package com.edmodo.app.page.todo.assignment.comments

import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.post.CreateAssignSubmissionReplyRequest
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI

import kotlinx.android.synthetic.main.fragment_assignment_comments.*

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignmentCommentsFragment : BasePagedFragment<Parcelable, Reply, AssignmentCommentsAdapter>(),
        AttachOperationCallback,
        AssignmentCommentsAdapter.Callback,
        SketchTrackingUtil.SketchInitiator,
        AttachmentManager.AttachmentManagerListener,
        CommentComposeView.CommentComposeViewListener,
        MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener {

    companion object {
        /**
         * The id is stored under "assignment_id", the same key onCreate reads back, so the two
         * strings must stay equal.
         */
        fun newInstance(assignmentId: Long): AssignmentCommentsFragment {
            return AssignmentCommentsFragment().applyArguments {
                putLong("assignment_id", assignmentId)
            }
        }
    }

    /**
     * Stays -1 until onCreate reads the argument; every request below uses the value read there.
     */
    private var assignmentId = -1L
    /**
     * Resolved in onAttach; when neither host implements Callback it stays null and the
     * unread-sync and count-reload notifications are skipped.
     */
    private var callback: Callback? = null
    private var assignmentUserInfoGetter: AssignmentUserInfoGetter? = null

    /**
     * Mirrors the compose text through doOnTextChanged and is saved as a plain String, so any
     * spans are lost across recreation.
     */
    internal var comment: CharSequence? = null
    private var attachmentManager: EdmodoAttachmentManager? = null
    /**
     * Local files whose media type from FileUtil is 3 or 5 go here; everything else goes to
     * nonMediaAttachments.
     */
    private val mediaAttachments = ArrayList<Attachable>()
    private val nonMediaAttachments = ArrayList<Attachable>()

    /**
     * Falls back to 0 when no AssignmentUserInfoGetter host was found; it keys every page request
     * and the reply request.
     */
    internal val submitterId: Long
        get() = assignmentUserInfoGetter?.submitterId ?: 0L

    /**
     * Lazy so the session is read once; the first read happens on the IO dispatcher in
     * onViewCreated.
     */
    internal val userType: Int by lazy {
        Session.getCurrentUserType()
    }

    /**
     * Shared by the compose view and the media gallery picker so both enforce the same cap.
     */
    private val ATTACHMENT_LIMITATION = 10

    private val SHEET_ID_DELETE_COMMENT = 0

    /**
     * Keeps the last app-bar margin so onViewCreated can apply it when the sticky event arrived
     * before the view existed.
     */
    internal var composeResponseViewBottomMargin: Int = 0

    /**
     * Builds a new list on every call with media first, then non-media; changes to the result do
     * not touch the backing lists.
     */
    internal val attachments: List<Attachable>
        get() {
            val result = mutableListOf<Attachable>()
            result.addAll(mediaAttachments)
            result.addAll(nonMediaAttachments)
            return result
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_comments
    }

    override fun onAttach(context: Context) {
        // The activity is checked before the parent fragment, so an activity implementing Callback
        // wins over the parent.
        callback = context as? Callback ?: parentFragment as? Callback
        assignmentUserInfoGetter = context as? AssignmentUserInfoGetter ?: parentFragment as? AssignmentUserInfoGetter
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the activity to be a BaseActivity; otherwise it is null and every attachment call
        // below does nothing.
        attachmentManager = createAttachmentManager()
        attachmentManager?.onRestoreInstanceState(savedInstanceState)

        // The draft is restored only on recreation; the manager above receives the bundle even
        // when it is null.
        if (savedInstanceState != null) {
            comment = savedInstanceState.getString("comment")
            savedInstanceState.getParcelableArrayList<Attachable>("media_attachments")?.let {
                mediaAttachments.addAll(it)
            }
            savedInstanceState.getParcelableArrayList<Attachable>("attachments")?.let {
                nonMediaAttachments.addAll(it)
            }
        }

        assignmentId = arguments.orEmpty().getLong("assignment_id")

        // Registering here, and unregistering in onDestroy, lets the sticky app-bar event arrive
        // before the view exists; its handler uses safe calls and stores the margin.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes item animations from the comment list.
        recycler_view.itemAnimator = null

        // The user type and id are read off the main thread, then the view is set up back on the
        // UI dispatcher.
        launchUI {
            val userType = withIO { this@AssignmentCommentsFragment.userType }
            val currentUserId = withIO { Session.getCurrentUserId() }

            val composeResponseView: CommentComposeView = composeResponseView
            composeResponseView.attachmentLimitation = ATTACHMENT_LIMITATION
            composeResponseView.setListener(this@AssignmentCommentsFragment)
            composeResponseView.setAttachmentsAllowed(true)
            // Parents cannot edit. The hint depends on whether the viewer is the submitter: user
            // 42 with submitterId 42 gets the private-comment hint, and any other pair gets the
            // feedback hint.
            composeResponseView.setEditingEnabled(
                    userType != User.TYPE_PARENT,
                    when (currentUserId) {
                        submitterId -> R.string.leave_a_private_comment_for_your_teacher
                        else -> R.string.give_feedback_or_leave_comments
                    })

            (composeResponseView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                bottomMargin = composeResponseViewBottomMargin
            }
            composeResponseView.visibility = if (userType == User.TYPE_PARENT) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Puts the restored draft back into the view, so the text and attachments survive
            // recreation.
            composeResponseView.setCommentText(comment)
            composeResponseView.setAttachments(attachments)
        }
    }

    override fun onPause() {
        // Hides the keyboard so it does not stay open over the next screen.
        DeviceUtil.hideVirtualKeyboard(activity)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The manager writes its own state into the same bundle that holds the draft keys below.
        attachmentManager?.onSaveInstanceState(outState)

        outState.putString("comment", comment?.toString())
        outState.putParcelableArrayList("media_attachments", mediaAttachments)
        outState.putParcelableArrayList("attachments", nonMediaAttachments)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager gets the result first; a null manager or a false return passes it on to
        // super.
        if (attachmentManager?.onActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createAdapter(): AssignmentCommentsAdapter {
        return AssignmentCommentsAdapter(this)
    }

    /**
     * Loads how many comments the submitter has into [AssignmentUser.commentsCount], unless the
     * count is already known and no new request is forced.
     */
    suspend fun loadCommentCount(user: AssignmentUser, forceRequest: Boolean) {
        // A negative count means unknown. A count of -1 triggers a request; a count of 3 with
        // forceRequest false makes no call. The request passes 1 and 1 as its last two arguments
        // and keeps only the total.
        if (forceRequest || user.commentsCount < 0) {
            user.commentsCount = withIO {
                OneAPI.assignment.getSubmissionReplies(assignmentId, user.id, 1, 1).total
            }
        }
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Reply>? {
        // Cached pages use the same assignment and submitter keys as the network pages below.
        return OneAPI.assignmentCache.getSubmissionReplies(assignmentId, submitterId, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<Reply>? {
        // Only the first page notifies the host, so loading later pages does not resync unread
        // state or reload counts.
        if (page == 1) {
            callback?.syncUnreadCommentStatus()
            callback?.reloadTabCommentCount(true)
        }

        return OneAPI.assignment.getSubmissionReplies(assignmentId, submitterId, page)
    }

    private fun createAttachmentManager(): EdmodoAttachmentManager? {
        return (activity as? BaseActivity)?.let {
            ClassroomAttachmentManager(it, this@AssignmentCommentsFragment, AttachmentManager.OnActivityResultTarget.FRAGMENT, this@AssignmentCommentsFragment, true, this@AssignmentCommentsFragment)
        }
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        // The preview opens at the tapped position; returning true tells the adapter the tap was
        // handled.
        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(
                attachments,
                position,
                6
        ))
        return true
    }

    override fun onReplyOptionsMenuClick(reply: Reply?) {
        // Delete is the only option offered in the sheet.
        val options = ArrayList<BottomSheetOption>()
        options.add(BottomSheetOption(SHEET_ID_DELETE_COMMENT, getString(R.string.delete_comment)))

        val messageBottomSheetFragment = ListSelectionBottomSheetFragment.newInstance(
                getString(R.string.options),
                options
        )
        // The listener captures reply so the chosen option acts on the comment that was tapped.
        messageBottomSheetFragment.setListener {
            onBottomSheetOptionSelected(it, reply)
        }
        messageBottomSheetFragment.showOnResume(activity)
    }

    fun onBottomSheetOptionSelected(option: BottomSheetOption, reply: Reply?) {
        when (option.id) {
            SHEET_ID_DELETE_COMMENT -> deleteComment(reply)
        }
    }

    private fun deleteComment(reply: Reply?) {
        // A null reply does nothing. Otherwise the delete runs on IO and the list changes only
        // after it returns.
        reply?.run {
            launchIO {
                OneAPI.assignment.deleteSubmissionReplies(this@run.id)
                withUI {
                    adapter.remove(this@run)
                    callback?.reloadTabCommentCount(true)

                    // Removing the last comment switches to the no-data view, which keeps the
                    // compose view for non-parents.
                    if (adapter.listSize == 0) {
                        showNoDataView()
                    }
                }
            }
        }
    }

    override fun onOpenImageGalleryClick() {
        attachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        attachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        attachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        attachmentManager?.onTakeVideoClick()
    }

    override fun onAddFileFromLibraryClick() {
        attachmentManager?.onAddFileFromLibraryClick()
    }

    override fun onAddFileFromDeviceClick() {
        attachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddLinkClick() {
        attachmentManager?.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        attachmentManager?.onDrawSketchClick()
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Safe calls are used because the view can be gone while an upload is still reporting.
        composeResponseView?.onAttachmentUploadPercentageChanged(localFile)
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // Marking the file as uploaded makes isMediaItemUploading return false for it.
        localFile.isUploaded = true
        composeResponseView?.onAttachmentChanged(localFile)
        // Rebuilds the options menu so menu items reflect the upload state.
        activity?.invalidateOptionsMenu()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        activity?.invalidateOptionsMenu()
        composeResponseView?.removeAttachment(localFile)

        // The media list is searched first. Because remove returns a non-null Boolean, the Elvis
        // branch runs only when no media entry matched.
        mediaAttachments.find { it is LocalFile && it.id == localFile.id }?.let {
            mediaAttachments.remove(it)
        } ?: nonMediaAttachments.find { it is LocalFile && it.id == localFile.id }?.let {
            nonMediaAttachments.remove(it)
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // The upload starts before the file is sorted into a list and shown.
        attachmentManager?.uploadLocalFile(localFile)
        activity?.invalidateOptionsMenu()

        val attachmentUri = localFile.uri
        (FileUtil.getMediaTypeFromFileExtension(attachmentUri?.path).run {
            if (this == 3 || this == 5) {
                mediaAttachments += localFile
            } else {
                nonMediaAttachments += localFile
            }
        })

        composeResponseView?.addAttachment(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        addNonMediaAttachment(attachable)
        composeResponseView?.addAttachment(attachable)
    }

    private fun addNonMediaAttachment(attachable: Attachable) {
        // Only one MultiMedia is kept, and always at the front. For example, [link, mmA] plus mmB
        // becomes [mmB, link].
        if (attachable is MultiMedia) {
            nonMediaAttachments.removeAll {
                it is MultiMedia
            }
            nonMediaAttachments.add(0, attachable)
        } else {
            nonMediaAttachments.add(attachable)
        }
    }

    override fun onTakePhotoButtonClick() {
        // The sheet calls back into the AttachOperationCallback overrides above, which forward to
        // the attachment manager.
        MediaSelectionBottomSheetFragment.newInstance(
                context,
                MediaSelectionBottomSheetFragment.Type.TAKE_NEW
        ).setAttachOperationCallback(this).showOnResume(this)
    }

    override fun onOpenGalleryButtonClick() {
        MediaSelectionBottomSheetFragment.newInstance(
                context,
                MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY
        ).setAttachOperationCallback(this).showOnResume(this)
    }

    override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
        // URIs already attached as local files are skipped. With {a} attached and the gallery
        // returning [a, b], only b becomes a new file; a null list adds nothing.
        val mediaAttachmentUris = mediaAttachments
                .mapNotNull { (it as? LocalFile)?.uri }
                .toSet()

        galleryAttachmentUris?.filter {
            return@filter !mediaAttachmentUris.contains(it)
        }?.forEach {
            // Each new file goes through onLocalFileCreated, so it is uploaded, sorted and shown
            // like any other local file.
            val file = AttachmentsUtil.createLocalFile(context, it, true)
            onLocalFileCreated(file)
        }
    }

    override fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // Keeps the draft current for onSaveInstanceState and hasDraft.
        comment = text
    }

    // The GIF entry of the compose view is never enabled here.
    override fun onAttachmentGifButtonClick() = Unit

    override fun onPostInputButtonClick(input: String?) {
        val replyTextString = input.orEmpty()

        // The upload check comes first, so nothing is sent while a file is uploading. Blank text
        // alone is refused, but blank text with one link is sent.
        when {
            attachmentManager?.isUploading() == true -> {
                ToastUtil.showShort(R.string.still_attaching_file)
            }
            replyTextString.isBlank() && attachments.isEmpty() -> {
                ToastUtil.showShort(R.string.reply_message_empty)
            }
            else -> {
                sendReply(replyTextString)
            }
        }
    }

    override fun onAttachmentButtonClick() {
        AddAttachmentBottomSheetFragment.newInstance(
                context,
                28
        ).setAttachOperationCallback(this).showOnResume(this)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    override fun onPictureButtonClick() {
        // The gallery opens only after storage permission is granted; with no manager nothing
        // happens.
        attachmentManager?.requestReadExternalStoragePermission(object : PermissionCallback {
            override fun onPermissionGranted() {
                // Opens with an empty list and the same attachment limit as the compose view.
                MediaGalleryBottomSheetFragment.newInstance(
                        ArrayList(),
                        3,
                        ATTACHMENT_LIMITATION
                ).setMediaGalleryBottomSheetFragmentListener(this@AssignmentCommentsFragment)
                        .showOnResume(this@AssignmentCommentsFragment)

                DeviceUtil.hideVirtualKeyboard(activity)
            }
        })
    }

    override fun onSketchPadButtonClick() {
        onDrawSketchClick()
    }

    override fun onAttachmentRemoved(attachment: Attachable?) {
        // The attachment is removed from both lists because the caller does not say which list
        // holds it.
        mediaAttachments.remove(attachment)
        nonMediaAttachments.remove(attachment)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        // A file counts as uploading only when the manager reports its id as uploading and it is
        // not yet marked uploaded. A null file or a null manager gives false.
        return localFile?.run {
            attachmentManager?.isAttachmentUploading(id) == true && !isUploaded
        } ?: false
    }

    override fun showErrorView() {
        super.showErrorView()
        // On error the compose view is hidden for every user type.
        composeResponseView.visibility = View.GONE
    }

    override fun showNormalView() {
        super.showNormalView()
        // Parents never see the compose view; every other user type does.
        composeResponseView.visibility = if (userType == User.TYPE_PARENT) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun showNoDataView() {
        super.showNoDataView()
        composeResponseView?.visibility = if (userType == User.TYPE_PARENT) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun getNormalViewSwipeLayoutId(): Int {
        return R.id.normal_view
    }

    override fun getNoDataString(): CharSequence? {
        return getString(R.string.no_comments_yet)
    }

    override fun onAvatarClick(user: User?) {}

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppBarOffsetChanged(appBarOffsetChanged: SubscribeEvent.AppBarOffsetChanged) {
        // abs keeps the margin non-negative, so an offset of -120 gives a margin of 120; the value
        // is stored for onViewCreated.
        composeResponseViewBottomMargin = abs(appBarOffsetChanged.offset)
        (composeResponseView?.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            bottomMargin = composeResponseViewBottomMargin
        }
        // Assigning layoutParams back makes the view lay out again with the new margin.
        composeResponseView?.layoutParams = (composeResponseView?.layoutParams as? ViewGroup.MarginLayoutParams)

        // Removing the sticky event stops a later registration from replaying an old offset.
        EventBusUtil.removeSticky(SubscribeEvent.AppBarOffsetChanged::class.java)
    }

    fun hasDraft(): Boolean {
        // A draft exists when the text is not blank or there is at least one attachment in either
        // list.
        return !comment.isNullOrBlank() || attachments.isNotEmpty()
    }

    fun clearCommentData() {
        // Clears the fields and resets the view together so the two stay in step.
        comment = null
        mediaAttachments.clear()
        nonMediaAttachments.clear()
        composeResponseView.reset()
    }

    private fun sendReply(comment: String) {
        // The compose view shows loading, and the keyboard closes, before the request is queued.
        composeResponseView.setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)

        // The request receives the attachments snapshot taken at this moment, media first.
        CreateAssignSubmissionReplyRequest(object : NetworkCallback<Reply>() {
            override fun onSuccess(response: Reply?) {
                response?.let {
                    onCreateReplySuccess(it)
                    addReply(it)
                    showNormalView()
                }
            }

            override fun onError(error: NetworkError) {
                composeResponseView.setLoading(false)

                ToastUtil.showShort(R.string.error_comment_assignment)
                LogUtil.e(error) { "Could not comment an assignment" }
            }

        }, submitterId, assignmentId, comment, attachments).addToQueue(this)
    }

    private fun onCreateReplySuccess(createdReply: Reply) {
        // Sends one tracking event for each non-null attachment on the created reply.
        createdReply.attachments?.allAttachments?.filterNotNull()?.forEach {
            TrackSketch.SketchOnItemPosted().send("comment", createdReply.id, it)
        }

        callback?.reloadTabCommentCount(true)
        // The draft is cleared before the reply is added to the list.
        clearCommentData()
    }

    private fun addReply(reply: Reply) {
        // When later pages are still unloaded, nothing is appended here; the new reply appears
        // only when its page loads.
        if (isAllDataLoaded || totalCount == 0) {
            // 如果已经加载了所有数据，则添加回复到尾部
            // 如果原列表为空, 也添加到列表里面
            adapter.add(reply)
            // Refreshes the last body row. After the add, a list of 3 gives index 2; max guards
            // against an index of -1.
            adapter.notifyItemChanged(adapter.getBodyPosition(Math.max(0, adapter.listSize - 1)))
        }
    }

    override fun getPostType(): String {
        return "assignment_comment"
    }

    /**
     * Must be implemented by the host activity or parent fragment; onAttach looks it up there.
     */
    interface Callback {
        fun syncUnreadCommentStatus()
        fun reloadTabCommentCount(forceRequest: Boolean)
    }
}
