/*
 * Handles the move and delete actions for one OneDrive library item in a menu dialog. Move opens
 * the move screen for the item's id and closes the menu. Delete sends a request; on success it
 * shows a toast, tells the host listener, posts a bus event carrying the id, and closes the menu.
 * The host context is expected to implement the listener. If it does not, a ClassCastException is
 * logged rather than thrown, and the delete notice to the host is simply skipped.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.delete.DeleteOneDriveItemRequest
import com.edmodo.app.page.library.MoveOneDriveItemActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Menu dialog with the options for a OneDrive library item.
 */
class OneDriveLibraryItemDialog : BaseLibraryItemMenuDialog() {

    /**
     * The host activity implements this so it can refresh after a delete.
     */
    interface OneDriveLibraryItemDialogListener {
        fun onDeleteOneDriveItemSuccess()
    }

    private var mCallback: OneDriveLibraryItemDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The mismatch is only logged, so a host without the interface still works apart from
        // missing the callback.
        if (context is OneDriveLibraryItemDialogListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException("$context must implement OneDriveLibraryItemDialogListener")
            )
        }
    }

    /**
     * Nothing happens, and the dialog stays open, when the item is not a OneDriveLibraryItem or
     * has no id.
     */
    override fun onMoveButtonClick() {
        (getLibraryItem() as? OneDriveLibraryItem)?.id?.also {
            // The move screen is started from the hosting activity, so its result returns there
            // under request code 606, not to this dialog.
            ActivityUtil.startActivityForResult(
                activity, MoveOneDriveItemActivity.createIntent(it),
                606
            )
            dismiss()
        }
    }

    override fun showAttachToNoteButton(): Boolean = false

    override fun onDeleteButtonClick() {
        (getLibraryItem() as? OneDriveLibraryItem)?.id?.also {
            // Only success is handled here; on failure the dialog stays open.
            DeleteOneDriveItemRequest(
                it, object : NetworkCallback<Any>() {
                    override fun onSuccess(result: Any?) {
                        ToastUtil.showShort(R.string.item_deleted)
                        mCallback?.onDeleteOneDriveItemSuccess()
                        // The event carries the deleted item's id so other subscribers can drop
                        // it.
                        EventBusUtil.post(SubscribeEvent.OneDriveLibraryItemDelete(it))
                        dismiss()
                    }
                }
            ).addToQueue(this)
        }
    }

    override fun onAttachToNoteButtonClick() = Unit

    override fun onShareButtonClick() = Unit

    companion object {
        @JvmStatic
        fun newInstance(libraryItem: OneDriveLibraryItem?) =
            OneDriveLibraryItemDialog().applyArguments {
                // A null item is allowed, in which case move and delete do nothing.
                putParcelable("library_item", libraryItem)
            }
    }
}
