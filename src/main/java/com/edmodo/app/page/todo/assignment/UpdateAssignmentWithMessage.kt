/*
 * Saves edits to an assignment and closes the composer with the returned value as a message. The
 * request is made by invoking AssignmentComposerUpdateAssignmentResponse for this fragment within
 * withIO. Its result is put in the intent under "message" with RESULT_OK before the screen
 * finishes. A NetworkError is logged and shown as a toast without finishing, and the wait
 * indicator is hidden in every case.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

/**
 * Updates the assignment and finishes with the updated [Message] as result.
 */
internal suspend fun AssignmentComposerFragment.updateAssignmentWithMessage(fullAttachmentList: List<Attachable>) {
    try {
        val message = withIO {
            AssignmentComposerUpdateAssignmentResponse(this@updateAssignmentWithMessage, fullAttachmentList)()
        }
        val intent = Intent()
        // A result that is not Parcelable throws ClassCastException here, which the NetworkError
        // handler does not catch.
        intent.putExtra("message", message as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    } catch (e: NetworkError) {
        LogUtil.e(e)
        ToastUtil.showShort(R.string.assignment_update_error)
    } finally {
        hideWaitIndicator()
    }
}
