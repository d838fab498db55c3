/*
 * Base class for the invite bottom sheets. It holds one EnterpriseGroupInviteData under the key
 * "group_invite_data". onCreate reads it from saved state first and otherwise from the arguments
 * built by saveArguments. onSaveInstanceState writes it back so the data survives recreation. The
 * dialog window uses the full-screen animation style.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Dialog
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment

abstract class EnterpriseGroupInviteBaseDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    protected var inviteData: EnterpriseGroupInviteData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read before arguments, so a restored copy, whose isLocked may have
        // changed, is not replaced by the original arguments.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            inviteData = bundle.getParcelable("group_invite_data")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_invite_data", inviteData)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState)).also {
            it.window?.setWindowAnimations(R.style.Dialog_Fullscreen)
        }
    }

    companion object {
        fun saveArguments(inviteData: EnterpriseGroupInviteData?): Bundle {
            return Bundle().apply {
                putParcelable("group_invite_data", inviteData)
            }
        }
    }
}
