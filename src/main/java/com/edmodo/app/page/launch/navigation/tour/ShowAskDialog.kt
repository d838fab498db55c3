/*
 * Suspends a tour step while a prompt dialog with a head image, one positive button, a title and a
 * message is on screen. The StepResult comes from whatever AskDialogEventListener hands to the
 * continuation. A context that is not a FragmentActivity returns CANCEL at once, without showing
 * anything.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.library.core.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun showAskDialog(
    context: Context,
    bgResId: Int,
    positiveButtonText: String,
    title: String,
    message: String,
    cancelable: Boolean
): StepResult {
    // Fragment dialogs need a FragmentActivity host, so any other context ends the step as CANCEL.
    if (context !is FragmentActivity) {
        LogUtil.d { "showAskDialog context error" }

        return StepResult.CANCEL
    }

    return suspendCancellableCoroutine { continuation ->
        val askDialog =
            PromptDialogFragment.newInstance(
                "ASK_DIALOG", R.layout.dialog_tour_ask
            ).setHeadImageResId(bgResId)
                .setPositiveButton(positiveButtonText)
                .setTitle(title)
                .setMessage(message)
                .setCanceledOnTouchOutside(cancelable)
                .setDismissOnRecreate(true)
                .setPromptDialogEventListener(AskDialogEventListener(continuation))
        // Back-press cancelling follows the same flag as touch-outside cancelling.
        askDialog.isCancelable = cancelable

        // An earlier copy of the dialog found by findLastShow is dismissed first, allowing state
        // loss.
        askDialog.findLastShow(context)?.dismissAllowingStateLoss()

        askDialog.showOnResume(context)
    }
}
