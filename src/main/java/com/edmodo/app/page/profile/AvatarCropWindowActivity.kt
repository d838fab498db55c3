/*
 * Lets the user crop an image and uploads the cropped bitmap as the avatar, then returns the
 * resulting large avatar URL to the caller. The base crop activity hands the cropped bitmap to
 * onUseButtonClick, which shows a wait indicator and starts the upload through
 * UploadAvatarManager. The upload reports back through the success or error callback, and each of
 * them hides the indicator. Success finishes with RESULT_OK; an error only shows a toast and
 * leaves the activity open.
 */
package com.edmodo.app.page.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.edmodo.app.Edmodo
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.BaseCropWindowActivity
import com.edmodo.app.page.profile.helper.UploadAvatarManager
import com.edmodo.app.util.ToastUtil
import java.lang.ref.WeakReference

class AvatarCropWindowActivity : BaseCropWindowActivity(),
        View.OnClickListener,
        UploadAvatarManager.Companion.UploadAvatarsCallback {

    override fun onUseButtonClick(croppedImage: Bitmap) {
        showWaitIndicator(false)
        // The activity is passed as a weak reference, so the manager's hold on it does not by
        // itself keep the activity alive while the upload runs.
        UploadAvatarManager.uploadAvatars(croppedImage, WeakReference(this))
    }

    override fun onUploadAvatarsSuccess(largeAvatarUrl: String) {
        hideWaitIndicator()
        val data = Intent()
        data.putExtra("avatar_url", largeAvatarUrl)
        // The caller reads the new URL from the "avatar_url" extra of this result.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onUploadAvatarsError(error: NetworkError?, resId: Int) {
        hideWaitIndicator()
        ToastUtil.showShort(resId)
    }

    override fun fixAspectRatio(): Boolean {
        return true
    }

    override fun getAspectRatio(): IntArray? {
        return null
    }

    companion object {

        fun createIntent(filePath: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), AvatarCropWindowActivity::class.java)
            intent.putExtra("file_path", filePath)
            return intent
        }

        fun createIntent(uri: Uri?): Intent {
            val intent = Intent(Edmodo.getInstance(), AvatarCropWindowActivity::class.java)
            intent.putExtra("uri", uri)
            return intent
        }

    }
}
