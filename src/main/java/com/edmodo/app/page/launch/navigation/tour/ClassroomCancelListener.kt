/*
 * Ends a suspended tour step with CANCEL when a dialog is cancelled, stopping any classroom fetch
 * first.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.DialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.library.core.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

internal class ClassroomCancelListener(
    private val fetchJob: Ref.ObjectRef<Job?>,
    private val continuation: CancellableContinuation<StepResult>
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        LogUtil.d { "cancel fetch class" }
        // Reads the shared ref at cancel time, so a job stored after this listener was built is
        // still cancelled; a null element skips cancelling.
        fetchJob.element?.cancel()
        ActionHelper.resumeOrIgnore(continuation, StepResult.CANCEL)
    }
}
