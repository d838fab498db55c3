/*
 * Renders the show-more row of an attachment list and reports a tap anywhere on the row through
 * the optional callback's onShowMoreClick. Unlike the other holders it extends
 * RecyclerView.ViewHolder directly, so it has no inherited loading state.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.util.ViewUtil

import kotlinx.android.extensions.LayoutContainer

class EdmAttachmentShowMoreViewHolder(
    val parent: ViewGroup,
    private val listener: EdmAttachmentListCallback?,
    override val containerView: View = ViewUtil.inflater(parent, LAYOUT_ID)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Visibility depends on editMode alone: the row is GONE in edit mode and VISIBLE otherwise.
     * With the default arguments the row is visible.
     */
    fun bindView(maxCount: Int=-1, attachmentListSize : Int=0, editMode: Boolean = false){
        itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onShowMoreClick()
            }
        })
        itemView.visibility = if (editMode) View.GONE else View.VISIBLE
    }
    companion object {
        private val LAYOUT_ID = R.layout.edm_show_more_list_item
    }
}
