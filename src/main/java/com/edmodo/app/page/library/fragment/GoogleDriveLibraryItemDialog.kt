/*
 * Specializes the library item menu for Google Drive items, where only delete is active. Move and
 * attach are turned off here and share is off by default in the base class, so their handlers are
 * empty. Deleting chains two network calls: an omniauth request for "google" returns an access
 * token, and only after it succeeds is a delete request for the item id sent with that token. On
 * success the dialog shows a toast, tells the host, posts a deletion event and dismisses. A failed
 * delete shows an error toast and leaves the dialog open.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.delete.DeleteGoogleDriveItemRequest
import com.edmodo.app.model.network.post.OmniauthRequest
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import java.net.HttpURLConnection

/**
 * Dialog for [GoogleDriveLibraryItem]
 */
class GoogleDriveLibraryItemDialog : BaseLibraryItemMenuDialog() {

    /**
     * Set only when the host implements the listener; otherwise a ClassCastException is logged
     * rather than thrown, and the success path skips this callback.
     */
    private var mCallback: GoogleDriveLibraryItemDialogListener? = null

    /**
     * Returns a constant, so shouldShowMoveButton(true) has no effect on this dialog.
     */
    override fun showMoveButton(): Boolean {
        return false
    }

    override fun showAttachToNoteButton(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is GoogleDriveLibraryItemDialogListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the GoogleDriveLibraryItemDialogListener"))
        }
    }

    /**
     * These handlers are empty because their rows never show here.
     */
    override fun onMoveButtonClick() {}

    override fun onAttachToNoteButtonClick() {}

    override fun onShareButtonClick() {}

    override fun onDeleteButtonClick() {
        // The id is captured once so the delete request and the posted event use the same value;
        // it is null if the item is missing or of another type.
        val driveItem: GoogleDriveLibraryItem? = getLibraryItem() as? GoogleDriveLibraryItem
        val itemId: String? = driveItem?.id
        OmniauthRequest(
                "google",
                object : NetworkCallbackWithHeaders<OmniauthResponse>() {

                    // Only success is handled here, so the delete is sent only after a token
                    // arrives; how a failed token request is reported is left to the base
                    // callback.
                    override fun onSuccess(result: OmniauthResponse?, headers: Map<String, String>?) {
                        // The token is null if the response is null, and it is passed on
                        // unchecked. This request is queued with the outer fragment reference
                        // because inside the anonymous callback this refers to the callback.
                        DeleteGoogleDriveItemRequest(
                                result?.accessToken,
                                itemId,
                                object : NetworkCallback<Void>() {
                                    override fun onSuccess(response: Void?) {
                                        ToastUtil.showShort(R.string.item_deleted)

                                        mCallback?.onDeleteGoogleDriveItemSuccess()
                                        EventBusUtil.post(SubscribeEvent.GoogleDriveLibraryItemDelete(itemId))
                                        dismiss()
                                    }

                                    override fun onError(error: NetworkError) {
                                        // A 403 gets its own permission message, while every other
                                        // error goes through the general toast handler and is
                                        // logged. In both cases the dialog stays open.
                                        if (error.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                            ToastUtil.showShort(R.string.error_google_drive_no_permission)
                                        } else {
                                            val e: Throwable = error

                                            NetworkErrorHandler.showToast(e)
                                            LogUtil.e(e)
                                        }
                                    }
                                }
                        ).addToQueue(this@GoogleDriveLibraryItemDialog)
                    }
                }
        ).addToQueue(this)
    }

    companion object {

        @JvmStatic
        fun newInstance(item: GoogleDriveLibraryItem): GoogleDriveLibraryItemDialog {
            // @JvmStatic lets Java code call newInstance on the class directly, and the item is
            // stored under the key that the base class reads.
            return GoogleDriveLibraryItemDialog().applyArguments {
                putParcelable("library_item", item)
            }
        }
    }

    interface GoogleDriveLibraryItemDialogListener {

        fun onDeleteGoogleDriveItemSuccess()
    }
}
