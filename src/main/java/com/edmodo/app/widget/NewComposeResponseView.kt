/*
 * Holds one insertion-ordered attachment list capped at attachmentLimitation, plus media and
 * non-media lists that split it and feed two lazily built holders. Each public change
 * (setAttachments, addAttachment, removeAttachment, reset) runs in the same order: update the
 * lists, push them to the holders, then recompute chat-mode text visibility and the send button's
 * enabled state. Button clicks and text edits go to the one registered listener. Holder callbacks
 * come back through the implemented interfaces and join the same removal path. Detaching clears
 * the lists.
 */
package com.edmodo.app.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.setOnClickListener
import java.util.LinkedList

// Text composer with send button and a limited list of media and non-media attachments.
class NewComposeResponseView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr),
        MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener {

    // The key matches the integer read from the new_type styleable attribute in init.
    enum class Type(val key: Int) {
        NORMAL(0),
        CHAT(1);

        companion object {
            /**
             * Keys 0 and 1 map to NORMAL and CHAT; any other value, such as 7, also yields CHAT.
             */
            fun toType(key: Int): Type {
                return when(key) {
                    NORMAL.key -> NORMAL
                    CHAT.key -> CHAT
                    else -> CHAT
                }
            }
        }
    }

    // Set from XML in init; in CHAT the text field is hidden while any attachment is held.
    private var type = Type.NORMAL
    private var listener: NewComposeResponseViewListener? = null
    // In NORMAL it comes from XML with a default of 3, and in CHAT it is fixed at 1; both
    // setAttachments and addAttachment enforce it.
    var attachmentLimitation = 1

    // Checking sortedAllAttachments is enough because every item in either split list is also kept
    // here.
    private val hasAttachments: Boolean
        get() = !sortedAllAttachments.isEmpty()

    // True when there is an attachment or the text has a non-whitespace character, so "  " alone
    // leaves send disabled; a missing field counts as no text.
    private val hasContent: Boolean
        get() = hasAttachments || findViewById<AppCompatEditText?>(R.id.etTextComposer)?.text?.isNotBlank() ?: false

    // Setting this fires the TextWatcher, so the send state and the listener's doOnTextChanged
    // follow.
    var commentText: CharSequence?
        get() = findViewById<AppCompatEditText?>(R.id.etTextComposer)?.text
        set(value) {
            findViewById<AppCompatEditText?>(R.id.etTextComposer)?.setText(value)
        }

    // Created on first access, which comes from showing or updating attachments, not from
    // construction.
    private val mediaAttachmentsViewHolder: MediaAttachmentsViewHolder by lazy {
        MediaAttachmentsViewHolder(this, this, false,true)
    }

    private val nonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder by lazy {
        NonMediaAttachmentsViewHolder(this, this, false)
    }

    // Together with nonMediaAttachments this splits sortedAllAttachments; every add or remove must
    // touch all the lists that hold the item to keep that true.
    private val mediaAttachments: LinkedList<Attachable> = LinkedList()
    private val nonMediaAttachments: LinkedList<Attachable> = LinkedList()
    // Insertion order drives the oldest-first eviction in addAttachment.
    private val sortedAllAttachments: LinkedList<Attachable> = LinkedList()

    init {
        inflate(context, R.layout.new_compose_response_view, this)
        // The typed array is recycled at the end of this block, so every attribute read must come
        // before recycle().
        context.obtainStyledAttributes(attrs, R.styleable.NewComposeResponseView, defStyleAttr, 0).apply {
            type = Type.toType(getInt(R.styleable.NewComposeResponseView_new_type, Type.NORMAL.key))

            // Type is read first because the limit depends on it.
            attachmentLimitation = if(type == Type.NORMAL) {
                getInt(R.styleable.NewComposeResponseView_attachment_limitation, 3)
            } else {
                1
            }

            // Runs before the watcher is added, so the listener gets no text event here; the
            // toggle then leaves send disabled.
            findViewById<AppCompatEditText>(R.id.etTextComposer).setText("")
            toggleSendButton()

            findViewById<AppCompatEditText>(R.id.etTextComposer).apply {
                addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Each edit re-evaluates hasContent; a listener that is still null is skipped.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        toggleSendButton()
                        listener?.doOnTextChanged(s, start, before, count)
                    }

                })
            }

            findViewById<AppCompatImageView>(R.id.ivAttach).setOnClickListener(2000L) {
                listener?.onAttachmentButtonClick()
            }

            findViewById<AppCompatImageView>(R.id.ivSketchPad).setOnClickListener(2000L) {
                listener?.onSketchPadButtonClick()
            }

            findViewById<AppCompatImageView>(R.id.ivPicture).setOnClickListener(2000L) {
                listener?.onPictureButtonClick()
            }

            // Sends only the current text; attachments reach the listener through its other
            // callbacks.
            findViewById<TintableImageView>(R.id.ivSend).setOnClickListener(2000L) {
                listener?.onPostInputButtonClick(findViewById<AppCompatEditText?>(R.id.etTextComposer)?.text?.toString())
            }

            recycle()
        }
    }

    // Only the lists are cleared; the holders are not refreshed here.
    override fun onDetachedFromWindow() {
        clearLocalAttachments()
        super.onDetachedFromWindow()
    }

    // With no listener, items are reported as not uploading.
    override fun isMediaItemUploading(localFile: LocalFile?) = listener?.isMediaItemUploading(localFile) ?: false

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable) {
        onRemoveAttachmentButtonClicked(attachment)
    }


    // A local media item removed in the holder takes the same path as the remove button, so the
    // listener is notified.
    override fun onMediaItemRemoved(localFile: LocalFile?) {
        onRemoveAttachmentButtonClicked(localFile)
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: MutableList<Attachable>?) =
            listener?.onInterceptMediaItemSelected(position, attachments) ?: false

    // A removed File item stays in all the lists.
    override fun onMediaItemRemoved(file: File) {
        // Nothing to do.
    }

    // Uses the same media rule as adding, so the update reaches the holder that shows the item.
    fun onAttachmentChanged(localFile: LocalFile) {
        if(localFile.isMediaAttachment()) {
            mediaAttachmentsViewHolder.onMediaAttachmentUpdated(localFile as Attachable)
        } else {
            nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUpdated(localFile as Attachable)
        }
    }


    fun onAttachmentUploadPercentageChanged(localFile: LocalFile) {
        if(localFile.isMediaAttachment()) {
            mediaAttachmentsViewHolder.onMediaAttachmentUploadPercentageUpdated(localFile as Attachable)
        } else {
            nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUploadPercentageUpdated(localFile as Attachable)
        }
    }

    // Replaces all state and keeps the first attachmentLimitation non-null items. For example,
    // five items with a limit of 3 keep indices 0 to 2, and the rest are dropped without telling
    // the listener. Nulls are filtered first, so only non-null items count toward the limit.
    fun setAttachments(attachments: List<Attachable>?) {
        attachments.orEmpty().filterNotNull().filterIndexed { index, _ ->
            index < attachmentLimitation
        }.also {
            clearLocalAttachments()
            sortedAllAttachments.addAll(it)

            it.forEach { attachment ->
                if (attachment.isMediaAttachment()) {
                    mediaAttachments.addLast(attachment)
                } else {
                    nonMediaAttachments.addLast(attachment)
                }
            }

            showAttachments(mediaAttachments, nonMediaAttachments)
            toggleChatViewModes()
            toggleSendButton()
        }
    }

    // When full, the oldest item is evicted and the listener is told. In CHAT, with a limit of 1,
    // adding B while A is held removes A and keeps only B. Nothing checks for duplicates, so
    // adding an item twice fills two slots.
    fun addAttachment(attachable: Attachable) {
        if(sortedAllAttachments.size >= attachmentLimitation) {
            //First in-first out when too many attachments
            sortedAllAttachments.firstOrNull().also {
                removeLocalAttachment(it)
                listener?.onAttachmentRemoved(it)
            }
        }

        sortedAllAttachments.addLast(attachable)

        if(attachable.isMediaAttachment()) {
            mediaAttachments.addLast(attachable)
        } else {
            nonMediaAttachments.addLast(attachable)
        }

        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }



    // Unlike onRemoveAttachmentButtonClicked, this does not call the listener's
    // onAttachmentRemoved.
    fun removeAttachment(attachable: Attachable) {
        removeLocalAttachment(attachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    // Turns all five controls on or off together and replaces the hint. Later content changes set
    // the send button's enabled state from hasContent again.
    fun setEditingEnabled(enabled: Boolean, @StringRes hintResId: Int) {
        findViewById<AppCompatEditText>(R.id.etTextComposer).isEnabled = enabled
        findViewById<AppCompatImageView>(R.id.ivAttach).isEnabled = enabled
        findViewById<AppCompatImageView>(R.id.ivPicture).isEnabled = enabled
        findViewById<TintableImageView>(R.id.ivSend).isEnabled = enabled
        findViewById<AppCompatImageView>(R.id.ivSketchPad).isEnabled = enabled
        findViewById<AppCompatEditText>(R.id.etTextComposer).hint = context.getString(hintResId)
    }

    // The sketch pad follows the attach and picture buttons; send is unaffected.
    fun setAttachmentsAllowed(allowed: Boolean) {
        findViewById<AppCompatImageView>(R.id.ivAttach).visibility = if (allowed) VISIBLE else GONE
        findViewById<AppCompatImageView>(R.id.ivPicture).visibility = if (allowed) VISIBLE else GONE

        findViewById<AppCompatImageView>(R.id.ivSketchPad).visibility = if (!allowed) GONE else VISIBLE
    }

    // Clearing the text fires the watcher, so the listener gets doOnTextChanged. The attachments
    // are dropped without onAttachmentRemoved calls.
    fun reset() {
        findViewById<AppCompatEditText>(R.id.etTextComposer).setText("")
        setLoading(false)
        clearLocalAttachments()
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    // INVISIBLE keeps the send button's layout space while the progress bar shows.
    fun setLoading(loading: Boolean) {
        if (loading) {
            findViewById<TintableImageView>(R.id.ivSend).visibility = INVISIBLE
            findViewById<ProgressBar>(R.id.pbLoading).visibility = VISIBLE
        } else {
            findViewById<TintableImageView>(R.id.ivSend).visibility = VISIBLE
            findViewById<ProgressBar>(R.id.pbLoading).visibility = GONE
        }
    }

    // The keyboard request only runs when the context is a BaseActivity.
    fun showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(context, findViewById<AppCompatEditText>(R.id.etTextComposer))
        (context as? BaseActivity)?.requestNotAutoHideKeyboard()
    }

    // Only one listener is kept; a later call replaces the earlier one.
    fun setListener(listener: NewComposeResponseViewListener) {
        this.listener = listener
    }

    // For a LocalFile the name is s3Filename unless it is null or blank, in which case
    // originalFilename is used. For a File it is fileType, then title, then downloadUrl. Any other
    // type passes null. The media type is taken from the extension of that name.
    private fun Attachable.isMediaAttachment(): Boolean {
        val fileName = when(this) {
            is LocalFile -> s3Filename.let { s3name ->
                if(s3name.isNullOrBlank()) {
                    originalFilename
                } else {
                    s3name
                }
            }
            is File -> fileType ?: title ?: downloadUrl
            else -> null
        }

        val mediaType = FileUtil.getMediaTypeFromFileExtension(fileName)
        // Media types 3 and 5 are shown in the media attachment list.
        return mediaType == 3 || mediaType == 5
    }

    // A null argument changes no list, but the holders are still refreshed and the listener still
    // gets onAttachmentRemoved(null).
    private fun onRemoveAttachmentButtonClicked(removeAttachable: Attachable?) {
        removeLocalAttachment(removeAttachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        listener?.onAttachmentRemoved(removeAttachable)
        toggleChatViewModes()
        toggleSendButton()
    }

    // Each list drops its first equal element, so a duplicate added twice needs two removals.
    private fun removeLocalAttachment(removeAttachable: Attachable?) {
        if(removeAttachable == null) {
            return
        }

        sortedAllAttachments.remove(removeAttachable)
        mediaAttachments.remove(removeAttachable)
        nonMediaAttachments.remove(removeAttachable)
    }

    private fun clearLocalAttachments() {
        sortedAllAttachments.clear()
        mediaAttachments.clear()
        nonMediaAttachments.clear()
    }

    // Each recycler view is hidden when its list is empty and shown otherwise.
    private fun showAttachments(mediaAttachments: List<Attachable>, nonMediaAttachments: List<Attachable>) {
        showMediaAttachments(mediaAttachments)
        showNonMediaAttachments(nonMediaAttachments)
    }

    private fun showMediaAttachments(mediaAttachments: List<Attachable>) {
        findViewById<RecyclerView>(R.id.recycler_view_media_attachments).visibility = if (mediaAttachments.isNotEmpty()) VISIBLE else GONE
        mediaAttachmentsViewHolder.setAttachments(mediaAttachments)
    }

    private fun showNonMediaAttachments(nonMediaAttachments: List<Attachable>) {
        findViewById<RecyclerView>(R.id.recycler_view_non_media_attachments).visibility = if (nonMediaAttachments.isNotEmpty()) VISIBLE else GONE
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(nonMediaAttachments)
    }

    // Only CHAT changes the field; in NORMAL it stays as it is.
    private fun toggleChatViewModes() {
        if (type == Type.CHAT) {
            findViewById<AppCompatEditText>(R.id.etTextComposer).visibility = if (hasAttachments) GONE else VISIBLE
        }
    }

    private fun toggleSendButton() {
        findViewById<TintableImageView>(R.id.ivSend).isEnabled = hasContent
    }

    // Implemented by the host to receive clicks, text edits and removals, and to answer upload and
    // selection queries.
    interface NewComposeResponseViewListener {

        fun onPostInputButtonClick(input: String?)

        fun onAttachmentButtonClick()

        fun onSketchPadButtonClick()

        fun onPictureButtonClick()

        fun isMediaItemUploading(localFile: LocalFile?): Boolean

        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>?): Boolean

        fun onAttachmentRemoved(attachment: Attachable?)

        fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
    }
}
