/*
 * Shows a dialog that cannot be cancelled, where the user adds a comment to a local file and sends
 * both to one recipient as a submission reply. newInstance packs the arguments, and onCreateDialog
 * reads them back, builds the view and wires Send to upload the file through the attachment
 * manager. The manager reports through the listener callbacks. Progress updates drive the media
 * item's bar, a failed upload unlocks the input, and a successful upload calls sendReply.
 * sendReply posts the comment and file on an IO coroutine and dismisses the dialog when the post
 * succeeds.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

class AssignmentAnnotationSendDialog : ShowOnResumeDialogFragment(), AttachmentManager.AttachmentManagerListener,
    SketchTrackingUtil.SketchInitiator, MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * These five fields are filled from the arguments in onCreateDialog. getLong returns 0 for a
     * missing key.
     */
    private var assignmentId: Long = 0
    private var recipientId: Long = 0
    private var recipientName: String? = null
    private var recipientAvatar: String? = null
    /**
     * The file to upload. If the argument is absent it stays null, and no media item is shown.
     */
    private var attachment: LocalFile? = null

    /**
     * Created only when the host activity is a BaseActivity. Otherwise it stays null, and every
     * call through it is skipped.
     */
    private var attachmentManager: AttachmentManager? = null
    private var mediaItemViewHolder: MediaItemViewHolder? = null

    private var etCommentContent: AppCompatEditText? = null
    private var btnSend: ProgressTextButton? = null

    companion object {
        fun newInstance(assignmentId: Long, recipientId: Long,
                        recipientName: String?, recipientAvatar: String?, attachment: LocalFile
        ): AssignmentAnnotationSendDialog {
            // These keys must match the ones read in onCreateDialog, or the fields keep their
            // defaults.
            return AssignmentAnnotationSendDialog().applyArguments {
                putLong("assignment_id", assignmentId)
                putLong("recipient_id", recipientId)
                putString("recipient_name", recipientName)
                putString("recipient_avatar", recipientAvatar)
                putParcelable("attachment", attachment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments.orEmpty().apply {
            assignmentId = getLong("assignment_id")
            recipientId = getLong("recipient_id")
            recipientName = getString("recipient_name")
            recipientAvatar = getString("recipient_avatar")
            attachment = getParcelable("attachment")
        }

        activity?.let {
            if (it is BaseActivity) {
                attachmentManager = ClassroomAttachmentManager(
                    it, null,
                    AttachmentManager.OnActivityResultTarget.ACTIVITY, this, true, this
                )
            }
        }


        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_comments_send, null)

        val ivRecipientAvatar = dialogView.findViewById<AppCompatImageView>(R.id.ivRecipientAvatar)
        val tvRecipientName = dialogView.findViewById<AppCompatTextView>(R.id.tvRecipientName)
        etCommentContent = dialogView.findViewById(R.id.etCommentContent)
        btnSend = dialogView.findViewById(R.id.btnSend)

        mediaItemViewHolder = MediaItemViewHolder(dialogView.findViewById<View>(R.id.rootView), false, this)
        attachment?.let { mediaItemViewHolder?.setItem(it, false, false, false) }

        tvRecipientName.text = recipientName
        ImageUtil.loadImage(context, recipientAvatar, ivRecipientAvatar)

        // Cancel hides the keyboard first so it does not stay open after the dialog closes.
        dialogView.findViewById<ProgressTextButton>(R.id.btnCancel).setOnClickListener {
            DeviceUtil.hideVirtualKeyboard(context, etCommentContent)
            dismiss()
        }

        // Send hides the keyboard, locks the comment field and shows progress, then starts the
        // upload. The result comes back through onS3UploadSuccess or onS3UploadFailure.
        btnSend?.setOnClickListener {
            DeviceUtil.hideVirtualKeyboard(context, etCommentContent)
            etCommentContent?.isEnabled = false

            btnSend?.showProgressIndicator(true)
            mediaItemViewHolder?.setLoadingProgressBarVisibility(true, 0)
            attachmentManager?.uploadLocalFile(attachment)
        }

        // With setCancelable(false), Back and taps outside do not close the dialog. Only Cancel or
        // a successful send dismisses it.
        return AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
            .setView(dialogView)
            .setCancelable(false)
            .create()
    }

    /**
     * The comment field is disabled at this point, so the text read here is what the user typed
     * before pressing Send.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        mediaItemViewHolder?.setLoadingProgressBarVisibility(false, 100)
        sendReply(assignmentId, recipientId, etCommentContent?.text?.toString(), localFile)
    }

    /**
     * Undoes the locking done by the Send click, so the user can edit the comment and retry.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        mediaItemViewHolder?.setLoadingProgressBarVisibility(false, 0)
        etCommentContent?.isEnabled = true
        btnSend?.showProgressIndicator(false)
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // Do nothing
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        // Do nothing.
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // The bar stays visible only while the manager still reports this file's id as uploading.
        // The upload percentage sets the bar's value.
        mediaItemViewHolder?.setLoadingProgressBarVisibility(isMediaItemUploading(localFile),
                localFile.uploadPercentage)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        // The comparison with true maps a null manager, or a null result, to false.
        return attachmentManager?.isAttachmentUploading(localFile?.id) == true
    }

    override fun getPostType(): String {
        return "assignment_comment"
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
    }

    override fun onMediaItemRemoved(file: File?) {
    }

    /**
     * submitterId receives recipientId from onS3UploadSuccess. A null comment is sent as an empty
     * string.
     */
    private fun sendReply(assignmentId: Long, submitterId: Long, comment: String?, attachable: Attachable) {
        val attachments = listOf(attachable)
        launchUI {
            try {
                withIO {
                    OneAPI.service.createSubmissionReply(submitterId,
                            assignmentId, comment ?: "", AttachmentParams.create(attachments))
                }
                // Runs on the UI coroutine after withIO returns, so the views are touched on the
                // main thread.
                btnSend?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.send_successfully)
                dismiss()
            } catch (neterror: NetworkError) {
                etCommentContent?.isEnabled = true
                btnSend?.showProgressIndicator(false)
                ToastUtil.showShort(R.string.error_comment_assignment)
            }
        }
    }
}
