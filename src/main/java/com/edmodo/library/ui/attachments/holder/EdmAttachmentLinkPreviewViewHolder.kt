/*
 * Binds a link attachment into a preview card with a thumbnail, title and subtitle, and routes
 * taps to the optional list callback. There are two remove controls: one shows only while the
 * inherited loading state is set, the other only in edit mode when not loading. Both report
 * onRemoveFileIcon with the same attachment. Tapping the normal container reports
 * onLinkPreviewClick.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edm_link_preview_list_item.*

class EdmAttachmentLinkPreviewViewHolder(
    val parent: ViewGroup,
    private val listener: EdmAttachmentListCallback?,
    override val containerView: View = ViewUtil.inflater(parent, LAYOUT_ID)
) : EdmAttachmentStateViewHolder<LinkAttachment>(containerView), LayoutContainer {

    // These two views are looked up by id once, at construction. They are typed nullable, so every
    // use below goes through a safe call and is skipped if the id is not found.
    private val edmNormalContainer : View? = itemView.findViewById(R.id.edm_normal_container)
    private val edmRemoveImageView : ImageView? = itemView.findViewById(R.id.edm_imageview_remove)

    override fun bindView(attachment: LinkAttachment?, editMode: Boolean) {
        ImageUtil.loadImage(itemView.context, attachment?.thumbnailUrl, R.drawable.edm_default_image_preview,
            ImageView.ScaleType.CENTER_CROP, edmPreviewImageView)
        edmLinkTitleTextView?.text = attachment?.fileTitle
        edmLinkSubtitleTextView?.text = attachment?.fileSubtitle
        edmLoadingRemoveImageView?.visibility = if (isLoading) View.VISIBLE else View.GONE
        // For example, isLoading true hides this button even in edit mode while the loading remove
        // button becomes visible. So at most one remove control shows at a time.
        edmRemoveImageView?.visibility = if (isLoading || !editMode) View.GONE else View.VISIBLE
        edmRemoveImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onRemoveFileIcon(attachment)
            }
        })
        edmLoadingRemoveImageView?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onRemoveFileIcon(attachment)
            }
        })
        edmNormalContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onLinkPreviewClick(attachment)
            }
        })
    }

    companion object {
        private val LAYOUT_ID = R.layout.edm_link_preview_list_item
    }
}
