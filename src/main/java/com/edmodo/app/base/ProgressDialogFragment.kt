package com.edmodo.app.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentManager

class ProgressDialogFragment : ShowOnResumeDialogFragment() {

    var message: String? = null
    var canceledOnTouchOutside = false
    var onCancelListener: DialogInterface.OnCancelListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is indeterminate and takes its message and cancel flags from the fields as
        // they are when the dialog is created. Fields set later do not reach a dialog that is
        // already built.
        return ProgressDialog(activity).also {
            it.setMessage(message)
            it.isIndeterminate = true
            it.setCancelable(isCancelable)
            it.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun shouldShow(
        manager: FragmentManager?,
        tag: String?
    ): Boolean {
        // A second loading dialog is skipped while one with the same tag is already in the
        // manager. A null manager also counts as "not found", so show is allowed.
        return manager?.findFragmentByTag(tag) == null
    }

    /**
     * The listener gets the dialog after the fragment has been dismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        // Dismiss the dialog before notifying the listener.
        dismiss()

        // We do call the OnCancelListener so it could handle potential clean up that needs to be
        // done.
        onCancelListener?.onCancel(dialog)
    }

    companion object {
        const val TAG_LOADING_DIALOG = "ProgressDialogFragment"
    }
}
