/*
 * Shows an image attachment as a thumbnail preview with a remove button, and sends preview and
 * remove taps to the optional list callback. bindView picks the thumbnail source, then sets the
 * remove icon and its visibility from the inherited loading state and the edit flag. Last, it
 * installs fresh click listeners.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edm_image_preview_list_item.*

class EdmAttachmentImagePreviewHolder @JvmOverloads constructor(
    val parent : ViewGroup,
    private val listener: EdmAttachmentListCallback?,
    override val containerView: View = ViewUtil.inflater(parent, LAYOUT_ID)
)
    :
    EdmAttachmentStateViewHolder<ImageAttachment>(containerView), LayoutContainer {

    override fun bindView(attachment: ImageAttachment?, editMode: Boolean){
        // A remote thumbnail URL wins over the local URI. When the attachment is null, the URI
        // branch runs with a null source, and the default preview drawable is passed as the
        // placeholder.
        if (attachment?.thumbnailUrl != null) {
            ImageUtil.loadImage(itemView.context, attachment.thumbnailUrl,
                R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER, edmPreviewImageView)
        } else {
            ImageUtil.loadImage(itemView.context, attachment?.thumbnailUri,
                R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER, edmPreviewImageView)
        }
        edmRemoveImageView.setImageResource(
            if (isLoading) R.drawable.edm_svg_ic_close_black_source else R.drawable.edm_svg_ic_close_white_source
        )
        // The remove button shows while loading even outside edit mode. For example, isLoading
        // false with editMode false gives GONE, and either flag true gives VISIBLE.
        edmRemoveImageView.visibility = if (isLoading || editMode) View.VISIBLE else View.GONE
        edmRemoveImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onRemoveFileIcon(attachment)
            }
        })
        edmPreviewImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onImagePreviewClick(attachment)
            }
        })
    }

    companion object {
        private val LAYOUT_ID = R.layout.edm_image_preview_list_item
    }
}
