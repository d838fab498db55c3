/*
 * Handles the result of uploading a group picture by writing straight into GroupDetailActivity's
 * views and fields. On success it hides the progress bar, shows the picture loaded from the local
 * file's uri with a gray placeholder, and recomputes the app bar scroll range. On error it hides
 * the progress bar and shows a toast.
 */
package com.edmodo.app.page.group

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.TrackableJob
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.ui.util.ImageUtil

class GroupDetailS3UploadCallback constructor(
        private val activity: GroupDetailActivity,
        private val localFile: LocalFile?
) : NetworkCallback<TrackableJob>() {

    override fun onSuccess(response: TrackableJob?) {
        activity.mUploadingProgressbar?.visibility = View.GONE
        activity.mGroupPictureImageView?.visibility = View.VISIBLE
        activity.mGroupPictureImageView?.let {
            ImageUtil.loadImage(activity, localFile?.uri, R.drawable.default_image_preview_gray, null, it)
        }
        // post defers the read until after layout, so totalScrollRange reflects the newly visible
        // picture; a missing app bar stores 0.
        activity.mAppBarLayout?.post { activity.mTotalScrollRange = activity.mAppBarLayout?.totalScrollRange ?: 0 }
    }

    override fun onError(error: NetworkError) {
        activity.mUploadingProgressbar?.visibility = View.GONE
        ToastUtil.showShort(R.string.error_uploading_file)
    }

}
