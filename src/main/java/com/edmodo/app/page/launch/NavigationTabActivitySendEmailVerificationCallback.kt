/*
 * Handles the result of sending a verification email from a prompt dialog. Both paths first stop
 * the positive button's loading state. On success it hides both buttons, shows the success sign
 * and calls postponeDismiss(true). On error it shows a toast for the error and logs it with a
 * lazily built message.
 */
package com.edmodo.app.page.launch

import android.view.View
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.showToast
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.library.core.LogUtil

class NavigationTabActivitySendEmailVerificationCallback(private val dialogInterface: PromptDialogInterface)
    : NetworkCallback<ValidateEmail>() {

    override fun onSuccess(validateEmail: ValidateEmail?) {
        dialogInterface.setPositiveButtonShowLoading(false)
        dialogInterface.setPositiveButtonVisibility(View.INVISIBLE)
        dialogInterface.setNegativeButtonVisibility(View.INVISIBLE)
        dialogInterface.setSuccessSignVisibility(View.VISIBLE)
        dialogInterface.postponeDismiss(true)
    }

    override fun onError(error: NetworkError) {
        dialogInterface.setPositiveButtonShowLoading(false)
        error.showToast()
        LogUtil.e(error, NavigationTabActivitySendEmailVerificationErrorLog)
    }
}
