/*
 * Binds one generic attachment into a file-icon row: the layout's file icon view receives the
 * attachment, the edit flag and the inherited loading state, and clicks go to the optional list
 * callback. The same callback is also handed to the view as its remove listener.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.view.ViewGroup

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.datastructure.Attachment
import com.edmodo.library.ui.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.edm_file_icon_list_item.*

class EdmAttachmentFileIconViewHolder @JvmOverloads constructor(
    parent: ViewGroup,
    private val listener: EdmAttachmentListCallback?,
    override val containerView: View = ViewUtil.inflater(parent, LAYOUT_ID)
) : EdmAttachmentStateViewHolder<Attachment>(containerView), LayoutContainer {

    override fun bindView(attachment : Attachment?, editMode: Boolean){
        edmFileIconView?.fileIcon = attachment
        edmFileIconView?.editMode = editMode
        edmFileIconView?.isLoading = isLoading
        // Each bind sets a new listener that replaces the previous one, so a recycled holder
        // reports the attachment from its latest bind. With a null listener the click does
        // nothing.
        edmFileIconView?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                listener?.onFileIconClick(attachment)
            }
        })
        edmFileIconView?.edmFileIconRemoveListener = listener
    }
    companion object {
        private val LAYOUT_ID = R.layout.edm_file_icon_list_item
    }
}
