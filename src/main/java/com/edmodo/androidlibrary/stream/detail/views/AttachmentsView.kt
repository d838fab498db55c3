/*
 * Shows a quiz question's attachments as two lists, media files and other attachables, beneath a
 * label that counts them and toggles both lists open or closed. Assigning question rebuilds both
 * lists, starts or reuses a library-item lookup, then redraws. A lookup result that still matches
 * the question is prepended to the non-media list and triggers another redraw. The two lists, the
 * expand flag and the cached library item are shared state that every redraw reads. Tapping a
 * media item opens an image preview positioned at that file.
 */
package com.edmodo.androidlibrary.stream.detail.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.File
import com.edmodo.androidlibrary.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.LibraryItemRequest
import com.edmodo.androidlibrary.todo.detail.NonMediaAttachmentsViewHolder
import com.edmodo.androidlibrary.util.ModelBridge
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate

class AttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MediaItemViewHolder.MediaItemViewHolderListener {

    private val mediaViewHolder: MediaAttachmentsViewHolder
    private val nonMediaViewHolder: NonMediaAttachmentsViewHolder
    private var mediaAttachments: List<File> = emptyList()
    /**
     * Besides the question's own attachments, this can hold the fetched library item at index 0.
     */
    private var nonMediaAttachments: List<Attachable> = emptyList()
    /**
     * Starts true, so lists with content are visible on first display.
     */
    private var expand = true
    /**
     * Cached between question changes so the same id is not fetched again.
     */
    private var libraryItem: EdmodoLibraryItem? = null

    var question: QuizQuestion? = null
        set(value) {
            field = value
            // Media is empty when question is null; non-media drops nulls and worksheets.
            mediaAttachments =
                question?.let {
                    ModelBridge.convertList(question?.attachments?.mediaAttachments?.filterNotNull(), File::class.java)
                } ?: emptyList()
            nonMediaAttachments =
                ModelBridge.toLibraryAttachableList(question?.attachments?.nonMediaAttachments
                    ?.filterNot { it is Worksheet }
                    ?.filterNotNull())

            // A cached matching item may already be prepended and redrawn here; the following call
            // redraws with the final lists.
            loadLibraryItem()
            onDataUpdated()
        }

    init {
        orientation = VERTICAL
        this.inflate(
            R.layout.layout_attachments,true
        )

        findViewById<TextView>(R.id.tv_label).setOnClickListener {
            // The label's selected state mirrors this flag on every redraw.
            expand = !expand

            onExpandUpdated()
        }

        mediaViewHolder = MediaAttachmentsViewHolder(
            findViewById(R.id.recycler_view_media_attachments),
            this
        )
        nonMediaViewHolder = NonMediaAttachmentsViewHolder(
            findViewById(R.id.recycler_view_non_media_attachments)
        )
    }

    private fun onExpandUpdated() {
        findViewById<TextView>(R.id.tv_label).apply {
            isSelected = expand
        }

        mediaViewHolder.itemView.apply {
            // Each list shows only when expanded and non-empty; with expand true and no media,
            // only the non-media list is visible.
            visibility =
                if (expand && mediaAttachments.isNotEmpty()) View.VISIBLE
                else View.GONE
        }

        nonMediaViewHolder.itemView.apply {
            visibility =
                if (expand && nonMediaAttachments.isNotEmpty()) View.VISIBLE
                else View.GONE
        }
    }

    private fun onDataUpdated() {
        // With 2 media files and 1 other attachment, the label gets the plural string for 3.
        val count = mediaAttachments.size + nonMediaAttachments.size

        if (count > 0) {
            findViewById<TextView>(R.id.tv_label).apply {
                text = resources.getQuantityString(
                    R.plurals.label_attachment,
                    count, count
                )
            }

            visibility = View.VISIBLE
        } else {
            // Returns before the holders are updated, so an empty question only hides the whole
            // view.
            visibility = View.GONE
            return
        }

        mediaViewHolder.setFiles(mediaAttachments)
        nonMediaViewHolder.setNonMediaAttachments(nonMediaAttachments)

        onExpandUpdated()
    }

    override fun onMediaItemSelected(
        position: Int,
        file: File
    ) {
        // The index comes from looking up the file, not from position; a file not found gives -1,
        // which is raised to 0 so the preview opens at the first image.
        val index = mediaAttachments.indexOf(file).coerceAtLeast(0)

        val intent: Intent =
            ImagePreviewActivity.createIntent(
                context,
                mediaAttachments,
                index,
                6
            )

        ActivityUtil.startActivity(context, intent)
    }

    override fun onMediaItemSelected(
        position: Int,
        localFile: LocalFile
    ) {
    }

    override fun onMediaItemRemoved(file: File) {
    }

    override fun onMediaItemRemoved(localFile: LocalFile) {
    }

    override fun isMediaItemUploading(localFile: LocalFile) = false

    private fun loadLibraryItem() {
        // Stops when there is no question or no library item id.
        val libraryItemId = question?.libraryItemId ?: return

        if (libraryItemId <= 0) {
            return
        }

        // A cached item with the same id is reused without a network request.
        if (libraryItem?.id == libraryItemId) {
            showLibraryItem()
            return
        }

        LibraryItemRequest(
            libraryItemId,
            object : NetworkCallback<EdmodoLibraryItem?> {
                override fun onSuccess(response: EdmodoLibraryItem?) {
                    // The question may have changed while the request was pending, so a result for
                    // another id is dropped.
                    if (response?.id == question?.libraryItemId) {
                        libraryItem = response

                        showLibraryItem()
                    }
                }

                override fun onError(error: NetworkError) {
                    // On failure the attachments stay shown without the library item.
                    LogUtil.e(error) { "Error getting library item." }
                }
            }
        ).addToQueue()
    }

    private fun showLibraryItem() {
        val item = libraryItem ?: return

        // Keeps repeated calls from inserting the same item twice.
        if (nonMediaAttachments.getOrNull(0) == item) {
            return
        }

        // Copies and inserts at the front, so [a, b] becomes [item, a, b] and the label count
        // grows by one.
        nonMediaAttachments =
            nonMediaAttachments.toMutableList().apply {
                this.add(0, item)
            }

        onDataUpdated()
    }
}
