/*
 * Turns prompt dialog callbacks into the result of a suspended tour step. Each button or cancel
 * callback resumes the given continuation through ActionHelper.resumeOrIgnore: a positive click
 * gives SUCCESS, while a negative click or a cancel gives CANCEL. Orientation changes toggle the
 * dialog's header image on devices that are not tablets.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.view.View

import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult

import kotlinx.coroutines.CancellableContinuation

class AskDialogEventListener(private val continuation: CancellableContinuation<StepResult>) : PromptDialogInterface.PromptDialogEventListener {
    override fun onPositiveClick(dialogInterface: PromptDialogInterface?, promptName: String?) {
        dialogInterface?.postponeDismiss(false)
        ActionHelper.resumeOrIgnore(continuation, StepResult.SUCCESS)
    }

    override fun onNegativeClick(dialogInterface: PromptDialogInterface?, promptName: String?) {
        // Both button handlers call postponeDismiss(false) before resuming, but onCancel skips
        // that call.
        dialogInterface?.postponeDismiss(false)
        ActionHelper.resumeOrIgnore(continuation, StepResult.CANCEL)
    }

    override fun onCancel(dialogInterface: PromptDialogInterface?, promptName: String?) {
        ActionHelper.resumeOrIgnore(continuation, StepResult.CANCEL)
    }

    override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface?, promptName: String?) {
        // On tablets the header image keeps its visibility; on other devices it shows in portrait
        // and is hidden in landscape.
        if (!ActionHelper.isTablet(Edmodo.getInstance())) {
            dialogInterface?.setHeadImageViewVisibility(if (portrait) View.VISIBLE else View.GONE)
        }
    }
}
