/*
 * Specializes the library item menu for items whose typeInt decides which rows appear, and sends
 * each action out of the dialog. Move posts an event on the event bus, attach opens the composer
 * with the item as an attachment, and share passes the item to MessageUtil. Delete asks for
 * confirmation first and then tells a host that implements the listener. Every handler except
 * delete dismisses straight away.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.content.DialogInterface

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Dialog for [EdmodoLibraryItem]
 */
class EdmodoLibraryItemDialog : BaseLibraryItemMenuDialog() {

    private var mListener: EdmodoLibraryItemDialogListener? = null

    /**
     * A null or non-Edmodo item gives a null type, which matches none of the listed values, so the
     * attach row shows. Type 10 hides this row while showShareButton shows share instead.
     */
    override fun showAttachToNoteButton(): Boolean {
        val type: Int? = (getLibraryItem() as? EdmodoLibraryItem)?.typeInt
        return type != 0 &&
                type != 9 &&
                type != 7 &&
                type != 10
    }

    override fun showShareButton(): Boolean {
        val type: Int? = (getLibraryItem() as? EdmodoLibraryItem)?.typeInt
        return type == 10
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // mListener is set only when the host implements the interface; otherwise it stays null
        // and a confirmed delete does nothing.
        if (context is EdmodoLibraryItemDialogListener) {
            mListener = context
        }
    }

    override fun onMoveButtonClick() {
        EventBusUtil.post(SubscribeEvent.LibraryMoveToFolderClicked(
                getLibraryItem() as? EdmodoLibraryItem
        ))
        dismiss()
    }

    override fun onAttachToNoteButtonClick() {
        ActivityUtil.startActivity(activity, ComposerActivity.createIntent(
                ComposerData().setAttachment(getLibraryItem())
        ))
        dismiss()
    }

    override fun onShareButtonClick() {
        MessageUtil.shareToClassAndGroup(activity, getLibraryItem(), null)
        dismiss()
    }

    override fun onDeleteButtonClick() {
        AlertDialogFactory.showDeleteLibraryItemDialog(
                activity,
                DialogInterface.OnClickListener { dialog, which ->
                    if (mListener != null) {
                        // The dialog is dismissed only when a listener exists, so without one the
                        // menu stays open after the confirmation.
                        mListener?.onDeleteLibraryItemDialogOkClick(getLibraryItem() as? EdmodoLibraryItem)
                        dismiss()
                    }
                }
        )
    }

    companion object {

        /**
         * Stores the item under the key that the base class reads in onCreate.
         */
        fun newInstance(item: EdmodoLibraryItem): EdmodoLibraryItemDialog {
            return EdmodoLibraryItemDialog().applyArguments {
                putParcelable("library_item", item)
            }
        }
    }

    interface EdmodoLibraryItemDialogListener {

        fun onDeleteLibraryItemDialogOkClick(edmodoLibraryItem: EdmodoLibraryItem?)
    }
}
