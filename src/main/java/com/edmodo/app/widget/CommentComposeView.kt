/*
 * A comment compose bar: an edit text, attach, picture, sketch, GIF and send buttons, and two
 * recycler views, one for media attachments and one for other files, each fed by its own view
 * holder. Attachments live in three lists that must stay in step: sortedAllAttachments in
 * insertion order, plus a media list and a non-media list split by isMediaAttachment. After
 * changing the lists, methods call showAttachments, toggleChatViewModes and toggleSendButton, so
 * the holders, text box visibility and send button match the new state. Taps and text edits go to
 * the single CommentComposeViewListener set with setListener, and are dropped while it is null.
 */
package com.edmodo.app.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.CommentComposeViewBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import java.util.LinkedList

class CommentComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener {

//    ---- Data ------------------------------------------------------------------------------------

    enum class Type(val key: Int) {
        NORMAL(0),
        CHAT(1);

        companion object {
            /**
             * Any key other than 0 also maps to CHAT, so an unexpected attribute value such as 7
             * yields CHAT, not NORMAL.
             */
            fun toType(key: Int): Type {
                return when (key) {
                    NORMAL.key -> {
                        NORMAL
                    }
                    CHAT.key -> {
                        CHAT
                    }
                    else -> {
                        CHAT
                    }
                }
            }
        }
    }

//    ---- Inner Interface -------------------------------------------------------------------------

    interface CommentComposeViewListener {
        /**
         * The edit text's watcher calls this with its start, before and count values placed in the
         * start, count and after parameters, in that order.
         */
        fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
        fun onPostInputButtonClick(input: String?)
        fun onAttachmentButtonClick()

        fun onPictureButtonClick()

        fun onSketchPadButtonClick()
        /**
         * Returning true means the host handled the tap on the item at position. The answer goes
         * straight back to the media view holder, and false is used when no listener is set.
         */
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean
        fun isMediaItemUploading(localFile: LocalFile?): Boolean
        fun onAttachmentGifButtonClick()
        /**
         * Called after an attachment leaves the lists, either by eviction in addAttachment or by a
         * holder's remove control. removeAttachment, setAttachments and reset do not call it.
         */
        fun onAttachmentRemoved(attachment: Attachable?)
    }

//    ---- Lazy Views ------------------------------------------------------------------------------

    private val mediaAttachmentsViewHolder: MediaAttachmentsViewHolder by lazy {
        // Built on first use, which is the first showAttachments or update call. This view is
        // passed as both of the first two arguments.
        MediaAttachmentsViewHolder(
            this,
            this,
            false,
            true
        )
    }

    private val nonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder by lazy {
        NonMediaAttachmentsViewHolder(
            this,
            this,
            false
        )
    }

//    ---- Variables -------------------------------------------------------------------------------

    // Maximum number of attachments kept; the oldest one is dropped when a new one exceeds it.
    var attachmentLimitation = 1

//    ---- Normal Fields ---------------------------------------------------------------------------

    private val binding: CommentComposeViewBinding
    /**
     * Stays null until setListener. Every callback uses a safe call, so events before then are
     * ignored, and queries fall back to false.
     */
    private var listener: CommentComposeViewListener? = null

    /**
     * Read once in init from the new_type attribute and never reassigned afterwards.
     */
    private var type: Type = Type.NORMAL

    private val mediaAttachments = LinkedList<Attachable>()
    /**
     * Each item in these two lists also appears in sortedAllAttachments. removeLocalAttachment and
     * clearLocalAttachments change all three lists together to keep that true.
     */
    private val nonMediaAttachments = LinkedList<Attachable>()

    // Keeps insertion order, so the oldest attachment can be found
    private val sortedAllAttachments = LinkedList<Attachable>()

    private val hasAttachments: Boolean
        get() = sortedAllAttachments.isNotEmpty()

    /**
     * True when there is at least one attachment or the text has a non-whitespace character. Text
     * of only spaces with no attachment gives false, which disables send.
     */
    private val hasContent: Boolean
        get() = if (!hasAttachments && binding.etTextComposer.text.isNullOrBlank()) false else true

//    ---- Lifecycle Methods -----------------------------------------------------------------------

    override fun onDetachedFromWindow() {
        // Only the local lists are emptied here. The view holders keep what they last showed, and
        // the listener is not told of the removals.
        clearLocalAttachments()
        super.onDetachedFromWindow()
    }

//    ---- Private Initialization ------------------------------------------------------------------

    init {
        binding = CommentComposeViewBinding.inflate(LayoutInflater.from(context), this, true)

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommentComposeView, defStyleAttr, 0)
        type = Type.toType(typeArray.getInt(R.styleable.CommentComposeView_new_type, Type.NORMAL.key))

        // NORMAL reads the limit from the attachment_limitation attribute, with 3 as the default.
        // CHAT is always forced to 1, so each new attachment there replaces the previous one.
        attachmentLimitation =
            if (type == Type.NORMAL) {
                typeArray.getInt(R.styleable.CommentComposeView_attachment_limitation, 3)
            } else {
                1
            }

        // This runs before the watcher is added, so the initial clear fires no callback.
        // toggleSendButton then disables send because there is no content yet.
        binding.etTextComposer.setText("")
        toggleSendButton()

        binding.etTextComposer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, including setCommentText and reset. The send button is updated
            // before the host hears of the change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                toggleSendButton()
                listener?.doOnTextChanged(s, start, before, count)
            }
        })

        // Each button passes a threshold of 2000 to the library setOnClickListener helper and
        // forwards the tap only if a listener is set.
        binding.ivAttach.setOnClickListener(threshold = 2000) {
            listener?.onAttachmentButtonClick()
        }

        binding.ivSketchPad.setOnClickListener(threshold = 2000) {
            listener?.onSketchPadButtonClick()
        }

        binding.ivPicture.setOnClickListener(threshold = 2000) {
            listener?.onPictureButtonClick()
        }

        binding.ivSend.setOnClickListener(threshold = 2000) {
            // The text is sent untrimmed, exactly as typed.
            listener?.onPostInputButtonClick(binding.etTextComposer.text?.toString())
        }

        // Recycled only after both attributes have been read above.
        typeArray.recycle()
    }

//    ---- Public Getter/Setter --------------------------------------------------------------------

    fun getCommentText(): CharSequence? = binding.etTextComposer.text

    fun setCommentText(value: CharSequence?) {
        // Setting text fires the watcher, so the send button and doOnTextChanged both react to
        // this call.
        binding.etTextComposer.setText(value)
    }

//    ---- Override Callback Methods ---------------------------------------------------------------

    override fun isMediaItemUploading(localFile: LocalFile?) = listener?.isMediaItemUploading(localFile) ?: false

    override fun onNeedShowDeleteIconForWorksheet(): Boolean = false

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable) {
        onRemoveAttachmentButtonClicked(attachment)
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        onRemoveAttachmentButtonClicked(localFile)
    }

    /**
     * Removal of a remote File from the media holder is ignored. Only LocalFile removals reach
     * onRemoveAttachmentButtonClicked.
     */
    override fun onMediaItemRemoved(file: File?) = Unit

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>) =
        listener?.onInterceptMediaItemSelected(position, attachments) ?: false

//    ---- Data Binding ----------------------------------------------------------------------------

    fun onAttachmentChanged(localFile: LocalFile) {
        // Routes the update to a holder by the extension test run now. A file whose name now
        // classifies differently goes to the other holder than the one showing it.
        if (isMediaAttachment(localFile)) {
            mediaAttachmentsViewHolder.onMediaAttachmentUpdated(localFile)
        } else {
            nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUpdated(localFile)
        }
    }

    fun onAttachmentUploadPercentageChanged(localFile: LocalFile) {
        if (isMediaAttachment(localFile)) {
            mediaAttachmentsViewHolder.onMediaAttachmentUploadPercentageUpdated(localFile)
        } else {
            nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUploadPercentageUpdated(localFile)
        }
    }

    fun setAttachments(attachments: List<Attachable>?) {
        // Nulls are dropped first, then only the first attachmentLimitation items are kept. With a
        // limit of 3 and five items, only indices 0, 1 and 2 pass index <= 2. A limit of 0 keeps
        // none.
        val finalAttachments = (attachments ?: emptyList())
            .filterNotNull()
            .filterIndexed { index, _ -> index <= attachmentLimitation - 1 }

        // The previous attachments are discarded without any onAttachmentRemoved calls.
        clearLocalAttachments()

        sortedAllAttachments.addAll(finalAttachments)

        finalAttachments.forEach { attachable ->
            if (isMediaAttachment(attachable)) {
                mediaAttachments.addLast(attachable)
            } else {
                nonMediaAttachments.addLast(attachable)
            }
        }

        // The new lists are pushed to the view holders here in every mode.
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    fun addAttachment(attachable: Attachable) {
        // At most one eviction happens per call. With CHAT's limit of 1 and A present, adding B
        // removes A, reports A to the listener, and leaves [B]. If the limit was lowered below the
        // current size, the list stays above it after the add.
        if (sortedAllAttachments.size >= attachmentLimitation) {
            val toRemove = sortedAllAttachments.firstOrNull()
            removeLocalAttachment(toRemove)
            listener?.onAttachmentRemoved(toRemove)
        }
        sortedAllAttachments.addLast(attachable)
        if (isMediaAttachment(attachable)) {
            mediaAttachments.addLast(attachable)
        } else {
            nonMediaAttachments.addLast(attachable)
        }
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    /**
     * Unlike a holder's remove control, this does not call onAttachmentRemoved. An attachable that
     * is not in the lists leaves them unchanged.
     */
    fun removeAttachment(attachable: Attachable) {
        removeLocalAttachment(attachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    fun setEditingEnabled(enabled: Boolean, hintResId: Int) {
        // The hint is replaced whether enabling or disabling, so hintResId must name a string
        // resource.
        binding.etTextComposer.isEnabled = enabled
        binding.ivAttach.isEnabled = enabled
        binding.ivPicture.isEnabled = enabled
        binding.ivSend.isEnabled = enabled
        binding.ivSketchPad.isEnabled = enabled
        binding.tvGif.isEnabled = enabled
        binding.etTextComposer.hint = context.getString(hintResId)
    }

    fun setAttachmentsAllowed(allowed: Boolean) {
        // The GIF button is left as is; setGifEnabled controls it.
        binding.ivAttach.visibility = if (allowed) View.VISIBLE else View.GONE
        binding.ivPicture.visibility = if (allowed) View.VISIBLE else View.GONE
        binding.ivSketchPad.visibility = if (allowed) View.VISIBLE else View.GONE
    }

    fun setGifEnabled(enabled: Boolean) {
        binding.tvGif.visibility = if (enabled) View.VISIBLE else View.GONE
        // Disabling only hides the button. A click listener set earlier stays attached.
        if (enabled) {
            binding.tvGif.setOnClickListener(threshold = 2000) {
                listener?.onAttachmentGifButtonClick()
            }
        }
    }

    fun setGifEntranceEnabled(enabled: Boolean) {
        // Does nothing while the GIF button is hidden, so it takes effect only after
        // setGifEnabled(true). The disabled branch replaces the click handler, so taps show the
        // tooltip instead of reaching the listener.
        if (binding.tvGif.visibility == View.VISIBLE) {
            if (enabled) {
                binding.tvGif.setBackgroundResource(R.drawable.ic_gif_gray)
                binding.tvGif.setOnClickListener(threshold = 2000) {
                    listener?.onAttachmentGifButtonClick()
                }
            } else {
                binding.tvGif.setBackgroundResource(R.drawable.ic_gif_disable_gray)
                binding.tvGif.setOnClickListener(threshold = 2000) {
                    binding.tvGif.showDisableGifTooltip(resources.getString(R.string.gif_disable_tooltips))
                }
            }
        }
    }

    fun reset() {
        // Clearing the text fires the watcher, so the host also gets doOnTextChanged.
        binding.etTextComposer.setText("")

        setLoading(false)

        clearLocalAttachments()
        // Empty lists are pushed to the holders, so both recycler views become GONE, and in CHAT
        // mode the text box is shown again.
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setLoading(loading: Boolean) {
        if (loading) {
            // INVISIBLE, not GONE, keeps the send button's layout space while the progress bar is
            // visible.
            binding.ivSend.visibility = View.INVISIBLE
            binding.pbLoading.visibility = View.VISIBLE
        } else {
            binding.ivSend.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
        }
    }

//    ---- Public Method ---------------------------------------------------------------------------

    fun showKeyboard() {
        // The second step runs only when the context is a BaseActivity. Any other context just
        // gets focus and the keyboard.
        ViewUtil.setFocusAndShowKeyboard(context, binding.etTextComposer)
        (context as? BaseActivity)?.requestNotAutoHideKeyboard()
    }

    fun setListener(listener: CommentComposeViewListener) {
        this.listener = listener
    }

//    ---- Private Method --------------------------------------------------------------------------

    private fun isMediaAttachment(attachable: Attachable): Boolean {
        // The media type is judged by file extension. A LocalFile uses its S3 file name, falling back
        // to the original file name; a File uses its file type, then its title, then its download URL.
        val fileName = when (attachable) {
            is LocalFile -> {
                // A null or blank S3 name falls back to the original file name.
                attachable.s3Filename.takeIf { !it.isNullOrBlank() } ?: attachable.originalFilename
            }
            is File -> attachable.fileType ?: attachable.title ?: attachable.downloadUrl
            else -> null
        }
        val mediaType = FileUtil.getMediaTypeFromFileExtension(fileName)
        // Only results 3 and 5 from FileUtil count as media. Any other result puts the attachment
        // in the non-media list.
        return mediaType == 3 || mediaType == 5
    }

    private fun onRemoveAttachmentButtonClicked(removeAttachable: Attachable?) {
        // The lists and holders are updated before the listener is told, so the host sees the view
        // already refreshed.
        removeLocalAttachment(removeAttachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        listener?.onAttachmentRemoved(removeAttachable)
        toggleChatViewModes()
        toggleSendButton()
    }

    private fun removeLocalAttachment(removeAttachable: Attachable?) {
        if (removeAttachable == null) {
            return
        }
        // Each remove drops the first element equal to the argument, and does nothing when none
        // matches.
        sortedAllAttachments.remove(removeAttachable)
        mediaAttachments.remove(removeAttachable)
        nonMediaAttachments.remove(removeAttachable)
    }

    private fun clearLocalAttachments() {
        sortedAllAttachments.clear()
        mediaAttachments.clear()
        nonMediaAttachments.clear()
    }

    private fun showAttachments(mediaAttachments: List<Attachable>,
                                nonMediaAttachments: List<Attachable>) {
        showMediaAttachments(mediaAttachments)
        showNonMediaAttachments(nonMediaAttachments)
    }

    private fun showMediaAttachments(mediaAttachments: List<Attachable>) {
        // Each recycler view is shown only while its list is non-empty.
        binding.recyclerViewMediaAttachments.visibility = if (mediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        mediaAttachmentsViewHolder.setAttachments(mediaAttachments)
    }

    private fun showNonMediaAttachments(nonMediaAttachments: List<Attachable>) {
        binding.recyclerViewNonMediaAttachments.visibility = if (nonMediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(nonMediaAttachments)
    }

    private fun toggleChatViewModes() {
        // Only CHAT mode changes the text box: it is hidden while any attachment exists and shown
        // otherwise. In NORMAL mode its visibility is never touched.
        if (type == Type.CHAT) {
            if (hasAttachments) {
                binding.etTextComposer.visibility = View.GONE
            } else {
                binding.etTextComposer.visibility = View.VISIBLE
            }
        }
    }

    private fun toggleSendButton() {
        binding.ivSend.isEnabled = hasContent
    }

    private fun AppCompatTextView.showDisableGifTooltip(message: String?) {
        // A null or empty message shows no tooltip.
        if (message.isNullOrEmpty()) {
            return
        }
        // The tooltip does not hide by itself. It closes on a touch outside, and uses 12 sp text,
        // a max width argument of 0.6f, and a fade animation built with 250L.
        ViewTooltip.on(this)
            .canceledOnTouchOutside(true)
            .adjustPositionAutomatically(true)
            .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            .text(message)
            .maxWidth(0.6f)
            .autoHide(false, 0L)
            .color(ContextCompat.getColor(context, R.color.black))
            .animation(ViewTooltip.FadeTooltipAnimation(250L))
            .show()
    }
}
