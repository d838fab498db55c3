/*
 * After an image has been uploaded to S3, asks the server to create resized group images. It then
 * points the cached group and enterprise-group images at the local file, reloads the header image
 * and broadcasts the changed group. The upload progress bar is hidden whether this succeeds or
 * fails.
 */
package com.edmodo.app.page.group.enterprise

import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.CoroutineScope

class S3UploadSuccessHandler(
    private val activity: EnterpriseGroupDetailActivity,
    private val s3FileName: String,
    private val localFile: LocalFile
) {

    suspend fun CoroutineScope.run() {
        try {
            withIO {
                OneAPI.group.createResizeGroupImage(
                    activity.groupId, s3FileName
                )
            }

            val enterpriseGroup = activity.enterpriseGroup
            val group = activity.group
            // Only existing images objects get copied, so a null images field stays null even when
            // the other object has one.
            if (enterpriseGroup?.images != null || group?.images != null) {
                enterpriseGroup?.images = enterpriseGroup?.images?.copy(
                    card = localFile.uri?.toString(),
                    header = localFile.uri?.toString()
                )
                group?.images = group?.images?.copy(
                    card = localFile.uri?.toString(),
                    header = localFile.uri?.toString()
                )
            }

            // Uses the local file URI, which may be null.
            activity.loadHeadImage(localFile.uri?.toString())
            EventBusUtil.post(SubscribeEvent.EnterpriseGroupDataChanged(activity.enterpriseGroup))
        } catch (e: NetworkError) {
            // Cached images stay unchanged on this path, because the failing request runs before
            // they are updated.
            LogUtil.e(e) { "create resize group image fail!" }
            ToastUtil.showShort(R.string.error_uploading_file)
        } finally {
            // Placed in finally so the progress bar clears on every exit path, including uncaught
            // exceptions.
            activity.findViewById<ProgressBar>(R.id.pb_uploading)?.isVisible = false
        }
    }
}
