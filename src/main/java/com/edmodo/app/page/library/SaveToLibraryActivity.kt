/*
 * Copies an attachment into the user's library through a single queued network request and shows a
 * wait indicator while it runs. The activity has no lasting screen of its own. It finishes at once
 * for local files, or as soon as the request succeeds or fails, and reports the outcome with a
 * toast.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import android.view.Window
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.post.CloneLibraryResourceRequest
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import kotlin.jvm.JvmStatic

/**
 * Saves an attachment to the user's library.
 */
class SaveToLibraryActivity : BaseActivity() {

    companion object {
        /**
         * Create the intent for starting this activity
         * @param item Attachable which will be saved to library.
         */
        @JvmStatic
        fun createIntent(item: Attachable?): Intent {
            val intent = Intent(Edmodo.getInstance(), SaveToLibraryActivity::class.java)
            intent.putExtra("attachment", item)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this call
        // comes ahead of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        val attachment = intent.getParcelableExtra<Attachable>("attachment")

        // Local files are rejected before any request is made. The return keeps the network call
        // from starting after finish.
        if (attachment is LocalFile) {
            ToastUtil.showShort(R.string.local_file_cannot_save_to_library)
            finish()
            return
        }

        ActivityExtension.showWaitIndicator(
            this,
            true,
            getString(R.string.saving_to_your_library)
        )

        CloneLibraryResourceRequest(attachment, object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(library: EdmodoLibraryItem?) {
                ActivityExtension.hideWaitIndicator(this@SaveToLibraryActivity)
                // Only the success path sets RESULT_OK. The error path finishes without setting a
                // result, so a caller sees the default cancelled result.
                setResult(RESULT_OK)
                finish()

                // The toast names the attachment by its title and is skipped when no attachment
                // came in the intent.
                if (attachment != null) {
                    ToastUtil.showShort(
                        LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library),
                        attachment.title
                    )
                }
            }

            override fun onError(error: NetworkError) {
                ActivityExtension.hideWaitIndicator(this@SaveToLibraryActivity)
                finish()

                val errors = NetworkErrorUtil.getErrors(error)
                // The permission message is shown only when the error list contains this exact
                // server text. Any other error, or a null list, falls back to the generic handler
                // toast.
                if (errors != null && errors.contains("Users can only retrieve files that they created or received")) {
                    ToastUtil.showShort(R.string.saving_library_fail_with_permission)
                } else {
                    NetworkErrorHandler.showToast(error)
                }
            }
        })
        .addToQueue(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.save_to_library_activity
    }

}
