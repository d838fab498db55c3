package com.edmodo.library.ui.attachments.callback

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.attachments.datastructure.Attachment

/**
 * Contract for keeping a local attachment list in step with the views that show it, whether the
 * views sit in a plain ViewGroup or a RecyclerView.
 */
interface EdmAttachmentController {

    /**
     * update a certain attachment view from your attachment list
     */
    fun update(attachment: Attachment)

    /**
     * add an attachment to your local attachment list and reset the attachment view
     */
    fun add(attachment: Attachment)

    /**
     * add an attachment in your local attachment list on a certain index and
     * reset the attachment view
     * @param index: the position for the new added attachment
     */
    fun add(index: Int, attachment: Attachment)

    /**
     * delete an attachment from your local attachment list and reset the
     * attachment view
     */
    fun remove(index: Int)

    /**
     * Unlike remove(index), this locates the entry by the attachment itself, so what counts as a
     * match rests on its equals; data class Default types compare by their fields.
     */
    fun remove(attachment: Attachment)

    /**
     * setup an attachment list
     * @param parentView: parent view of attachment views
     */
    fun showAttachmentList(parentView: ViewGroup, attachmentList: List<Attachment>)

    /**
     * setup an attachment list
     * @param recyclerView: an RecyclerView or its subclass
     */
    fun showAttachmentList(recyclerView: RecyclerView, attachmentList: List<Attachment>)
}
