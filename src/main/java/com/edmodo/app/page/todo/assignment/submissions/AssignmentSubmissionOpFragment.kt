/*
 * Lets a student write and turn in a submission for an assignment: rich text plus media and
 * non-media attachments, with an edit mode and a read-only preview mode. Typing is recorded as
 * TextOp entries once the text has settled for one second. The entries go on undo and redo
 * LinkedLists whose head is the newest op; undo and redo move an op's reverse between the stacks
 * and apply it through restoreToTargetOp. Both stacks, the last recorded text and the mode are
 * saved in instance state and restored in onCreate, before onViewCreated binds the views.
 * Submitting sends the text and non-worksheet attachments to OneAPI, posts an event, sets the
 * activity result and finishes.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.cache.CacheHelper
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.LinkedList
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.fragment_assignment_submission_op.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Top-level keys with the same values as KEY_UNDO_LIST and KEY_REDO_LIST in the companion.
 */
const val UNDO_OP_LIST = "undo_list"
const val REDO_OP_LIST = "redo_list"

class AssignmentSubmissionOpFragment : BaseAttachmentsFragment<Assignment>(), OnKeyDownListener,
        RichTextIndicator.RichTextIndicatorListener, MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener,
        RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener, AttachmentLoadingCallback {

    companion object {
        private const val KEY_ASSIGNMENT = "assignment"
        private const val KEY_ATTACHMENTS = "attachments"
        private const val KEY_SIZE = "size"
        private const val KEY_UNDO_LIST = "undo_list"
        private const val KEY_REDO_LIST = "redo_list"
        private const val KEY_PRE_TEXT = "text"
        private const val KEY_EDITABLE = "editable"

        private const val DELAY_RES_1000 = 1000L
        private const val DELAY_2_SECOND = 2000L

        /**
         * opCacheMaxSize caps how many ops the undo and redo stacks keep when ops move between
         * them; the default Int.MAX_VALUE leaves them unbounded in practice. Null attachment
         * entries are dropped before caching.
         */
        fun newInstance(
            assignment: Assignment,
            attachments: List<Attachable?>?,
            opCacheMaxSize: Int = Int.MAX_VALUE
        ) = AssignmentSubmissionOpFragment().applyArguments<AssignmentSubmissionOpFragment> {
            CacheHelper.putParcelCache(this, it, KEY_ASSIGNMENT, assignment)
            CacheHelper.putParcelListCache(this, it, KEY_ATTACHMENTS, attachments?.filterNotNull())
            putInt(KEY_SIZE, opCacheMaxSize)
        }
    }

    override fun getLayoutId() = R.layout.fragment_assignment_submission_op

    /**
     * Returns null when the host is not a BaseActivity. Otherwise this fragment serves as the
     * manager's callback and loading listener, with activity results routed to the fragment.
     */
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = activity as? BaseActivity
        return if (activity != null) {
            ClassroomAttachmentManager(
                activity,
                fragment,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this
            )
        } else null
    }

    /**
     * Parcelable with no fields. writeToParcel writes a single 1; createFromParcel returns a new
     * Data for any non-zero int and null for 0.
     */
    class Data : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Data> {

            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) {
                Data()
            } else null

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    private var assignment: Assignment? = null
    private var sharedAttachments: List<Attachable>? = null
    /**
     * The head of each LinkedList is the newest op. push and pop work at the head, and pollLast
     * trims the oldest entry at the tail.
     */
    private val undoOpsHistory by lazy { LinkedList<Op>() }
    private val redoOpsHistory by lazy { LinkedList<Op>() }
    /**
     * Lazy because requireView() only succeeds once the view exists, and these holders are first
     * used from onViewCreated onward.
     */
    private val mediaAttachmentsViewHolder by lazy {
        MediaAttachmentsViewHolder(
                requireView(),
                this,
                true,
                true
        )
    }

    private val nonMediaAttachmentsViewHolder by lazy {
        NonMediaAttachmentsViewHolder(
                requireView(),
                this,
                true
        )
    }

    /**
     * Text as of the last recorded TextOp. It becomes the "before" side of the next TextOp and is
     * saved in instance state.
     */
    private var preText = ""

    private val richTextChangedWatcher = object : TextWatcherAdapter() {

        // Debounces recording: each change launches a coroutine that waits DELAY_RES_1000, then
        // compares the live Editable with the snapshot it took. Only the coroutine whose snapshot
        // still matches records anything, so typing "a" then "ab" within a second yields one
        // TextOp(preText, "ab"). Empty text and text equal to preText are never recorded.
        override fun afterTextChanged(s: Editable?) {
            launchUI(fragment) {
                val curText = s?.toString()
                delay(DELAY_RES_1000)
                // Stops if the coroutine was cancelled during the wait.
                if (!isActive) return@launchUI

                if (!curText.isNullOrEmpty() && curText != preText && curText == s?.toString()) {
                    pushPreviousOp(TextOp(preText, curText))
                    preText = curText
                }
            }
        }

    }

    private var opCacheMaxSize = Int.MAX_VALUE

    /**
     * True for edit mode and false for preview; it survives recreation through
     * onSaveInstanceState.
     */
    private var editable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments may be absent, in which case the op cache is unbounded and the assignment is
        // null.
        val args = arguments.orEmpty()
        opCacheMaxSize = args.getInt(KEY_SIZE, Int.MAX_VALUE)
        assignment = CacheHelper.getParcelCache(args, KEY_ASSIGNMENT)
        sharedAttachments = CacheHelper.getParcelListCache(args, KEY_ATTACHMENTS)
        // Replaces the cached attachments argument with null once it is read, so a recreated
        // fragment reads no shared list from its arguments.
        CacheHelper.putParcelListCache(args, args, KEY_ATTACHMENTS, null)

        // Fresh start: there is no history, text or mode to restore.
        if (savedInstanceState == null) return

        preText = savedInstanceState.getString(KEY_PRE_TEXT, "")
        editable = savedInstanceState.getBoolean(KEY_EDITABLE)
        // The lists were saved head first and addAll appends in that order, so the newest op stays
        // at the head.
        undoOpsHistory.addAll(
                CacheHelper.getParcelListCache<Op>(savedInstanceState, KEY_UNDO_LIST).orEmpty()
                        .filterNotNull()
        )
        redoOpsHistory.addAll(
                CacheHelper.getParcelListCache<Op>(savedInstanceState, KEY_REDO_LIST).orEmpty()
                        .filterNotNull()
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_assignment_title.text = assignment?.title
        setOpButtonClickable()
        iv_btn_undo.setOnClickListener { undo() }
        iv_btn_redo.setOnClickListener { redo() }
        btn_edit_mode.setOnClickListener(DELAY_2_SECOND) { switchToEditMode() }
        btn_submit_assignment.setOnClickListener(DELAY_2_SECOND) { submitAssignment() }
        iv_btn_preview.setOnClickListener(DELAY_2_SECOND) { switchToPreviewMode() }
        // Close reuses the back-key path, so it gets the same discard-draft confirmation.
        iv_btn_close.setOnClickListener(DELAY_2_SECOND) { onKeyDown(KeyEvent.KEYCODE_BACK, null) }
        rich_text_editor.isRichTextEnable = true
        rich_text_editor.addTextChangedListener(richTextChangedWatcher)
        btn_add_attachment.setOnClickListener(DELAY_2_SECOND) { onAttachClick() }
        rich_text_indicator.listener = fragment
        rich_text_indicator.attachEditor = rich_text_editor
        addAttachments(sharedAttachments)
        // Applies the restored mode, so a fragment recreated while in preview comes back
        // read-only.
        switchToTargetMode(editable)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies each stack in head-first order; onCreate rebuilds them in that same order.
        CacheHelper.putParcelListCache(outState, this, KEY_UNDO_LIST, undoOpsHistory.toMutableList())
        CacheHelper.putParcelListCache(outState, this, KEY_REDO_LIST, redoOpsHistory.toMutableList())
        outState.putString(KEY_PRE_TEXT, preText)
        outState.putBoolean(KEY_EDITABLE, editable)
        super.onSaveInstanceState(outState)
    }

    //<editor-fold desc="Data Loading">
    override suspend fun getInitData() = assignment
    //</editor-fold>

    private fun switchToTargetMode(isEditable: Boolean) {
        // Edit mode shows the edit controller with undo, redo and preview, and makes the editor
        // focusable. Preview shows the view controller and the close button instead.
        DeviceUtil.hideVirtualKeyboard(activity)
        editable = isEditable
        ll_edit_controller?.isVisible = editable
        ll_view_controller?.isVisible = !editable
        rich_text_editor?.setCursorVisible(editable)
        rich_text_editor?.isFocusable = editable
        rich_text_editor?.isFocusableInTouchMode = editable
        iv_btn_undo?.isVisible = editable
        iv_btn_redo?.isVisible = editable
        iv_btn_preview?.isVisible = editable
        iv_btn_close?.isVisible = !editable
        // Media deletion follows the mode, and both holders are rebound so non-media delete icons
        // pick up onNeedShowDeleteIcon.
        mediaAttachmentsViewHolder.setFileDeletionAllowed(editable)
        mediaAttachmentsViewHolder.setAttachments(
                mMediaAttachments
        )
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(
                mNonMediaAttachments
        )
    }

    /**
     * Delete icons appear only in edit mode; worksheet items never get one.
     */
    override fun onNeedShowDeleteIcon() = editable

    override fun onNeedShowDeleteIconForWorksheet() = false

    private fun onAttachClick() {
        DeviceUtil.hideVirtualKeyboard(activity)
        // The bottom sheet reports picked attachments back to this fragment, which is set as its
        // operation callback.
        AddAttachmentBottomSheetFragment.newInstance(context)
                .setAttachOperationCallback(this)
                .showOnResume(this)
    }

    override fun onHeaderClick(view: View) {
        runOnActivity {
            DeviceUtil.hideVirtualKeyboard(activity)
            // The header sheet reports its choice back through onLargeTitleSelected or
            // onNormalTextSelected.
            RichTextHeaderBottomSheetFragment.newInstance(
                    it
            )
                    .setHeaderTagAttachCallback(fragment)
                    .showOnResume(this)
        }

    }

    override fun onCancel() = Unit

    override fun onBoldClick(view: View) {
        // Formatting taps ask the activity not to auto-hide the keyboard, so typing can go on.
        requestNotAutoHideKeyboard(this)
    }

    override fun onItalicClick(view: View) {
        requestNotAutoHideKeyboard(this)
    }

    override fun onUnOrderListClick(view: View) {
        requestNotAutoHideKeyboard(this)
    }

    override fun onOrderedListClick(view: View) {
        requestNotAutoHideKeyboard(this)
    }

    override fun onLargeTitleSelected() {
        rich_text_editor?.insertHeader(1)
    }

    override fun onNormalTextSelected() {
        rich_text_editor?.switchNormalText()
    }

    /**
     * True only while the manager reports this file's id as uploading and the file is not yet
     * marked uploaded. A missing manager counts as not uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?) =
            localFile != null && mAttachmentManager?.isAttachmentUploading(
                    localFile.id
            ) == true && !localFile.isUploaded

    /**
     * Sends progress to whichever holder lists the file, using the same media test as the lists. A
     * null or non-Attachable file goes to the non-media holder.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile?) {
        val attachment = localFile as? Attachable
        if (attachment.isMediaAttachment()) {
            mediaAttachmentsViewHolder.onMediaAttachmentUploadPercentageUpdated(attachment)
        } else {
            nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUploadPercentageUpdated(attachment)
        }
    }

    override fun onMediaItemRemoved(file: File?) = Unit

    /**
     * The file could be in either list, so removal is tried on both before the views refresh.
     */
    override fun onMediaItemRemoved(localFile: LocalFile?) {
        if (localFile != null) {
            mMediaAttachments.remove(localFile)
            mNonMediaAttachments.remove(localFile)
            onAttachmentChange()
        }
    }

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable?) {
        attachment?.let {
            mNonMediaAttachments.remove(it)
            onAttachmentChange()
        }
    }

    /**
     * Consumes the tap and opens the image preview at the tapped position within the given list.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>) = true.also {
        runOnActivity {
            ActivityUtil.startActivity(
                    fragment,
                    ImagePreviewActivity.createIntent(
                            attachments,
                            position,
                            0
                    )
            )
        }
    }

    /**
     * Hides each recycler when its list is empty and rebinds both holders. restoreToTargetOp and
     * the removal callbacks end with this call.
     */
    override fun onAttachmentChange() {
        recycler_view_media_attachments.visibility = if (mMediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        recycler_view_non_media_attachments.visibility = if (mNonMediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        mediaAttachmentsViewHolder.setAttachments(
                mMediaAttachments
        )
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(
                mNonMediaAttachments
        )
    }

    /**
     * Always consumes the key. With a draft, finishing waits until the user confirms the discard;
     * otherwise the screen closes at once.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = true.also {
        if (hasDraft()) AlertDialogFactory.showConfirmActionDialog(
                activity,
                R.string.cancel_your_draft,
                R.string.text_or_attachments_will_be_lost,
                R.string.confirm,
                DialogInterface.OnClickListener { _, _ -> finish() }
        ) else finish()
    }

    /**
     * Worksheets go to the make-copy flow and the tap is consumed. Any other item returns false,
     * so the holder's default handling runs.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean {
        if (attachable is Worksheet) {
            AttachmentsUtil.showMakeCopyWorksheet(
                    fragment,
                    attachable,
                    assignment?.timelineItemId,
                    0L,
                    previewAbility,
                    true,
                    this
            )
            return true
        }
        return false
    }

    override fun getWorksheetDescription(worksheet: Worksheet?): String? = getString(R.string.teacher_create_this_file_for_you)

    override fun getPostType() = "assignment"

    /**
     * A draft is any non-blank text or at least one attachment of either kind. Whitespace-only
     * text with no attachments, or a missing editor, counts as empty.
     */
    private fun hasDraft(): Boolean {
        val richText: CharSequence? = rich_text_editor?.text
        return richText?.isBlank() == false || mMediaAttachments.isNotEmpty() || mNonMediaAttachments.isNotEmpty()
    }

    private fun submitAssignment() {
        // Blocks submitting while the attachment manager reports an upload in progress.
        if (mAttachmentManager?.isUploading == true) {
            ToastUtil.showShort(
                    R.string.still_attaching_file
            )
            return
        }
        val currentAssignment = assignment
        // With no assignment, the call does nothing.
        if (currentAssignment != null) {
            if (!hasDraft()) {
                ToastUtil.showShort(R.string.assignment_submission_empty_message)
                return
            }
            // The wait indicator is hidden in finally, on success and on a ServerNetworkError
            // alike. Other exceptions also pass through finally but are not caught here.
            showWaitIndicator(false)
            launchUI(fragment) {
                try {
                    // Worksheets shown in the lists are left out of the payload; media items come
                    // before non-media ones.
                    val attachments = (mMediaAttachments + mNonMediaAttachments).filter {
                        it !is Worksheet
                    }
                    // The network call runs on the IO dispatcher. The text falls back to an empty
                    // string when the editor is gone.
                    val submission = withIO {
                        OneAPI.assignment.createAssignmentSubmission(
                                currentAssignment.id,
                                rich_text_editor?.text?.toString().orEmpty(),
                                AttachmentParams.create(attachments)
                        )
                    }
                    // Sends one tracking event for each attachment the server returned. A null
                    // submission or null attachment list sends none.
                    submission?.attachments?.allAttachments?.filterNotNull()?.let {
                        it.forEach { attachment ->
                            TrackSketch.SketchOnItemPosted().send(
                                    "assignment_submission",
                                    submission.id,
                                    attachment
                            )
                        }
                    }
                    EventBusUtil.post(
                            SubscribeEvent.AssignmentSubmissionChange(
                                    currentAssignment.id,
                                    submission
                            )
                    )
                    // The created submission goes back to the caller in the result intent under
                    // the assignment_submission key, with result code 900, before the screen
                    // finishes.
                    val resultIntent = Intent()
                    CacheHelper.putParcelCache(
                            resultIntent,
                            fragment,
                            "assignment_submission",
                            submission
                    )
                    setResult(
                            900,
                            resultIntent
                    )
                    finish()
                } catch (networkException: ServerNetworkError) {
                    LogUtil.e(networkException) { "Error creating assignment submission." }
                    ToastUtil.showLong(R.string.error_turn_in_assignment_message)
                } finally {
                    hideWaitIndicator()
                }
            }

        }
    }

    /**
     * A new edit invalidates anything that was undone. The undo stack is not trimmed on this path.
     */
    internal fun pushPreviousOp(curOp: Op) {
        undoOpsHistory.push(curOp)
        // if need to reset the redo list
        redoOpsHistory.clear()
        setOpButtonClickable()
    }

    /**
     * Moves the newest op's reverse onto the redo stack and applies it. For example, after typing
     * turns "a" into "ab", undo pops TextOp("a","ab"), pushes TextOp("ab","a") and sets the editor
     * to "a".
     */
    private fun undo() {
        requestNotAutoHideKeyboard(this)
        if (undoOpsHistory.isEmpty()) return

        val op = undoOpsHistory.pop()
        val reverseOp = op.getReversedOp()
        // A full redo stack drops its oldest entry at the tail first. With a max of 2 and redo [B,
        // A], undoing C leaves the reverse of C followed by B.
        if (redoOpsHistory.size >= opCacheMaxSize) redoOpsHistory.pollLast()
        redoOpsHistory.push(reverseOp)
        setOpButtonClickable()
        restoreToTargetOp(reverseOp)
    }

    /**
     * Mirror of undo: redo pops TextOp("ab","a"), pushes its reverse TextOp("a","ab") back onto
     * the undo stack and restores "ab".
     */
    private fun redo() {
        requestNotAutoHideKeyboard(this)
        if (redoOpsHistory.isEmpty()) return

        // The undo stack is trimmed at its tail before the push, with the same cap as in undo.
        if (undoOpsHistory.size >= opCacheMaxSize) undoOpsHistory.pollLast()
        val op = redoOpsHistory.pop()
        val reverseOp = op.getReversedOp()
        undoOpsHistory.push(reverseOp)
        setOpButtonClickable()
        restoreToTargetOp(reverseOp)
    }

    private fun switchToPreviewMode() {
        if (!editable) return
        switchToTargetMode(false)
    }

    private fun switchToEditMode() {
        if (editable) return
        switchToTargetMode(true)
    }

    /**
     * Applies an op that is already reversed. Text ops set the editor to curText; attachment ops
     * add or remove their attachment.
     */
    private fun restoreToTargetOp(op: Op) {
        if (op is TextOp) {
            rich_text_editor?.let {
                // Detaching the watcher keeps this programmatic change from being recorded, which
                // would otherwise clear the redo stack through pushPreviousOp.
                it.removeTextChangedListener(richTextChangedWatcher)
                it.setText(op.curText)
                it.setSelection(op.curText?.length ?: 0)
                // preText now matches the editor, so the next typed change is recorded against the
                // restored text.
                preText = op.curText.orEmpty()

                it.addTextChangedListener(richTextChangedWatcher)
            }
        } else if (op is AttachmentOp) {
            val attachment = op.attachment ?: return
            val isMediaAttachment = attachment.isMediaAttachment()
            val actionState = op.state
            // States other than ADD and REMOVE change no list but still refresh the views.
            if (actionState == AttachmentOp.ADD) {
                if (isMediaAttachment) mMediaAttachments.add(attachment)
                else mNonMediaAttachments.add(attachment)

            } else if (actionState == AttachmentOp.REMOVE) {
                if (isMediaAttachment) mMediaAttachments.remove(attachment)
                else mNonMediaAttachments.remove(attachment)
            }
            onAttachmentChange()
        }
    }

    /**
     * Each button is enabled only when its stack has something to apply; this runs after every
     * stack change.
     */
    private fun setOpButtonClickable() {
        iv_btn_undo?.isEnabled = undoOpsHistory.isNotEmpty()
        iv_btn_redo?.isEnabled = redoOpsHistory.isNotEmpty()
    }

    private fun requestNotAutoHideKeyboard(fragment: Fragment) {
        (fragment.activity as? BaseActivity)?.requestNotAutoHideKeyboard()
    }

    /**
     * Decides which list an attachment belongs to. The listed link-like and content types are
     * never media. File looks up an extension from fileType, then title, then downloadUrl, and
     * LocalFile uses originalFilename. Null and anything else count as non-media.
     */
    private fun Attachable?.isMediaAttachment(): Boolean {
        return if (this is Link || this is Embed
                || this is QuizContent || this is Assignment
                || this is EdmodoLibraryItem || this is OneDriveLibraryItem
                || this is GoogleDriveLibraryItem || this is Worksheet
                || this is MultiMedia || this is Message || this is IDiscoverCard) {
            false
        } else if (this is File) {
            val typeDescriptor: String? = fileType ?: title
            // media types 3 and 5 go to the media attachment list
            val mediaType = FileUtil.getMediaTypeFromFileExtension(
                    typeDescriptor
                            ?: downloadUrl
            )
            mediaType == 3 || mediaType == 5

        } else if (this is LocalFile) {
            val mediaType = FileUtil.getMediaTypeFromFileExtension(originalFilename)
            mediaType == 3 || mediaType == 5
        } else {
            false
        }

    }

    /**
     * Parcelable so the stacks survive instance-state saving. getReversedOp returns the op that
     * undoes this one.
     */
    interface Op : Parcelable {

        fun getReversedOp(): Op
    }

    @Parcelize
    data class TextOp(
            val preText: String?,
            val curText: String?
    ) : Op {

        /**
         * Swapping the two texts gives the reverse, and reversing twice gives back an equal op.
         */
        @JsonIgnore
        override fun getReversedOp(): Op = copy(preText = curText, curText = preText)

    }

    @Parcelize
    data class AttachmentOp(
            val state: Int,
            val attachment: Attachable? = null
    ) : Op {

        companion object {
            const val ADD = 0x01
            const val REMOVE = 0x02
            const val MARK = 0x03
        }

        /**
         * XOR with MARK swaps the two states: ADD 0x01 ^ 0x03 = 0x02 (REMOVE), and REMOVE 0x02 ^
         * 0x03 = 0x01 (ADD).
         */
        @JsonIgnore
        override fun getReversedOp(): Op = copy(state = state xor MARK)

    }

    /**
     * Attachment loading shows and hides the same wait indicator that submitting uses.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }
}
