/*
 * Shows a quiz question's attachments in a collapsible block. Setting `question` splits its
 * attachments into media files and non-media items (worksheets and nulls dropped), then redraws. A
 * header label shows the attachment count and toggles both lists; each list appears only when
 * expanded and non-empty. If the question references a library item, it is fetched unless already
 * held, then put at the front of the non-media list, which triggers another redraw. Tapping a
 * media file opens an image preview; the other listener callbacks do nothing.
 */
package com.edmodo.app.page.stream.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.LibraryItemRequest
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate
import kotlinx.android.synthetic.main.layout_attachments.view.*
import kotlin.math.max

class AttachmentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MediaItemViewHolder.MediaItemViewHolderListener {

    private val mediaViewHolder: MediaAttachmentsViewHolder
    private val nonMediaViewHolder: NonMediaAttachmentsViewHolder

    private var libraryItem: EdmodoLibraryItem? = null
    var question: QuizQuestion? = null
        set(value) {
            field = value
            mediaAttachments = value?.attachments?.mediaAttachments?.filterNotNull() ?: emptyList()
            nonMediaAttachments = value?.attachments?.nonMediaAttachments?.filter { it !is Worksheet }?.filterNotNull() ?: emptyList()
            // Runs after both lists are rebuilt, because a library item already held is prepended
            // straight onto the fresh non-media list.
            loadLibraryItem()
            onDataUpdated()
        }
    private var mediaAttachments = emptyList<File>()
    private var nonMediaAttachments = emptyList<Attachable>()

    /**
     * Starts true, so the lists are open the first time data arrives; each assignment re-applies
     * visibility.
     */
    private var expand = true
        set(value) {
            field = value
            onExpandUpdated()
        }

    init {
        orientation = VERTICAL
        inflate(R.layout.layout_attachments, true)

        tv_label.setOnClickListener {
            expand = !expand
        }

        mediaViewHolder = MediaAttachmentsViewHolder(
            recycler_view_media_attachments, this, true, false
        )
        nonMediaViewHolder = NonMediaAttachmentsViewHolder(
            recycler_view_non_media_attachments, null, true
        )
    }

    private fun onExpandUpdated() {
        tv_label.isSelected = expand
        // A list stays hidden while expanded if it has nothing to show, e.g. a question with only
        // non-media attachments.
        mediaViewHolder.itemView.visibility = if (expand && mediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
        nonMediaViewHolder.itemView.visibility = if (expand && nonMediaAttachments.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onDataUpdated() {
        val total = mediaAttachments.size + nonMediaAttachments.size
        if (total > 0) {
            // The count picks the plural form and is also the format argument, so 3 attachments
            // gives the form for 3 with 3 filled in.
            tv_label.text = resources.getQuantityString(R.plurals.label_attachment, total, total)
            visibility = View.VISIBLE
            mediaViewHolder.setFiles(mediaAttachments)
            nonMediaViewHolder.setNonMediaAttachments(nonMediaAttachments)
            onExpandUpdated()
        } else {
            // The holders keep their previous lists here, which is harmless because the whole view
            // is hidden.
            visibility = View.GONE
        }
    }

    override fun onMediaItemSelected(position: Int, file: File) {
        // `indexOf` gives -1 for a file not in the list, and `max` turns that into 0, so the
        // preview opens at the first file.
        val index = max(0, mediaAttachments.indexOf(file))

        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(
            mediaAttachments, index, 6
        ))
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile) { /* no-op */ }

    override fun onMediaItemRemoved(file: File) { /* no-op */ }

    override fun onMediaItemRemoved(localFile: LocalFile) { /* no-op */ }

    override fun isMediaItemUploading(localFile: LocalFile) = false

    private fun loadLibraryItem() {
        // Fetch the question's library item unless it is already loaded.
        val libraryItemId = question?.libraryItemId
        if (libraryItemId != null && libraryItemId > 0) {
            // A new request is sent only when no item is held or the held item's id differs from
            // the question's current id.
            if (libraryItem?.id != libraryItemId) {
                (LibraryItemRequest(libraryItemId, object : NetworkCallback<EdmodoLibraryItem>() {
                    override fun onSuccess(response: EdmodoLibraryItem?) {
                        // Check again in case the question has changed.
                        if (response?.id == question?.libraryItemId) {
                            libraryItem = response
                            showLibraryItem()
                        }
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error getting library item." }
                    }
                })).addToQueue()
            } else {
                showLibraryItem()
            }
        }
    }

    private fun showLibraryItem() {
        // Add library item to non-media attachments.
        val libraryItem = libraryItem ?: return
        // Compares the first element by equality, so running this again with the same item adds no
        // duplicate.
        if (nonMediaAttachments.getOrNull(0) != libraryItem) {
            nonMediaAttachments = nonMediaAttachments.toMutableList().apply {
                add(0, libraryItem)
            }
            // Redraws so the label count and the non-media list include the library item.
            onDataUpdated()
        }
    }
}
