/*
 * Shows one attachment as a white card with its icon and title, an optional remove button and an
 * upload progress bar, and responds to taps according to a mode string. mCallback must be set
 * before setAttachment, because the remove icon is shown or hidden only at that point. In view and
 * edit modes a tap opens the attachment, and for Drive items it first fetches a Google token. In
 * preview mode the tap goes to the listener. An uploader drives the progress bar through
 * startLoading and stopLoading.
 */
package com.edmodo.app.page.todo.agenda

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.OmniauthRequest
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.FileUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.view_agenda_section_attachment.*

class AgendaAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer, AttachmentLoadingCallback {

    private var mAttachment: Attachable? = null
    var mCallback: AgendaAttachmentListener? = null
    // Passed unchanged to AttachmentsUtil.showAttachment and read when the attachment is opened,
    // not when it is set.
    var mPreviewAbility: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_agenda_section_attachment,
                this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    @SuppressLint("CheckResult")
    fun setAttachment(attachment: Attachable?, mode: String) {
        mAttachment = attachment
        // onNeedShowDeleteIcon defaults to true, so any listener shows the remove icon unless it
        // overrides that. With no listener the icon is hidden.
        if (mCallback != null && mCallback?.onNeedShowDeleteIcon() == true) {
            imageview_remove_attachment.visibility = View.VISIBLE
            imageview_remove_attachment.setOnClickListener {
                mCallback?.onRemoveAttachment(this@AgendaAttachmentView, attachment)
            }
        } else {
            imageview_remove_attachment.visibility = View.GONE
        }
        setIcon(attachment)
        setName(attachment)
        pb_upload!!.visibility = View.GONE
        // Any other mode string leaves the current click listener in place.
        when(mode) {
            "section_mode_edit",
            "section_mode_view" -> {
                setOnClickListener { showAttachment(attachment) }
            }
            "section_mode_preview" -> {
                setOnClickListener { mCallback?.onEditAttachment(this@AgendaAttachmentView, attachment) }
            }
        }
    }

    private fun showAttachment(attachment: Attachable?) {
        if (attachment is GoogleDriveLibraryItem) {
            getTokenAndOpenFile(attachment)
        } else {
            AttachmentsUtil.showAttachment(context, attachment, mPreviewAbility)
        }
    }

    // Only onSuccess is overridden, so the file opens only after the token request succeeds. The
    // token is written onto the item itself before the item is shown.
    private fun getTokenAndOpenFile(item: Attachable?) {
        val callback = object : NetworkCallback<OmniauthResponse>() {
            override fun onSuccess(response: OmniauthResponse?) {
                if (item is GoogleDriveLibraryItem) {
                    item.accessToken = response?.accessToken
                }
                AttachmentsUtil.showAttachment(context, item, mPreviewAbility)
            }
        }
        OmniauthRequest("google", callback).addToQueue()
    }

    private fun setIcon(attachment: Attachable?) {
        val drawable = ContextCompat.getDrawable(context, AgendaAttachmentUtil.getAttachmentDrawable(attachment))
        // For a local file the icon is chosen from the file path, or from the URL when the path is
        // null or empty. Media code 3, which getDrawableForFileName also maps to the photo icon,
        // gives the photo icon; any other code uses the drawable derived from the title.
        if (attachment is LocalFile) {
            val (_, _, filePath, fileUrl) = attachment
            val resolvedVideoPath = if (Check.isNullOrEmpty(filePath)) fileUrl else filePath
            if (FileUtil.getMediaTypeFromFileExtension(resolvedVideoPath) == 3) {
                imageview_attachment_type.setImageResource(R.drawable.ic_agenda_photo)
            } else {
                imageview_attachment_type.setImageDrawable(drawable)
            }
        } else if (attachment is Embed) {
            imageview_attachment_type.setImageResource(R.drawable.ic_agenda_link)
        } else {
            imageview_attachment_type.setImageDrawable(drawable)
        }
    }

    private fun setName(attachment: Attachable?) {
        val name = attachment?.title
        // A null or empty title hides the text view entirely.
        textview_attachment_name.visibility = if (Check.isNullOrEmpty(name)) View.GONE else View.VISIBLE
        textview_attachment_name.text = name
    }

    // Returning this view lets the synthetic properties such as pb_upload resolve inside this
    // layout.
    override val containerView: View?
        get() = this

    // Taps are ignored while the progress bar shows; stopLoading turns them back on.
    override fun startLoading() {
        switchUploading(true)
        isClickable = false
    }

    override fun stopLoading() {
        switchUploading(false)
        isClickable = true
    }

    fun switchUploading(isUploading: Boolean) {
        pb_upload.visibility = if (isUploading) View.VISIBLE else View.GONE
    }

    interface AgendaAttachmentListener {
        fun onEditAttachment(attachmentView: View?, attachment: Attachable?)

        fun onRemoveAttachment(attachmentView: View?, attachment: Attachable?)

        fun onNeedShowDeleteIcon(): Boolean {
            return true
        }
    }
}
