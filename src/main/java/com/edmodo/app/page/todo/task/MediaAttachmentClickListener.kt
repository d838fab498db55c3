/*
 * Opens the media gallery when the view is clicked, but only after the activity's attachment
 * manager reports that read-external-storage permission is granted; if the manager is null, the
 * click does nothing.
 */
package com.edmodo.app.page.todo.task

import android.view.View
import com.edmodo.app.base.PermissionCallback

class MediaAttachmentClickListener(
        val activity: TaskCreationActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.mAttachmentManager?.requestReadExternalStoragePermission(object : PermissionCallback {
            override fun onPermissionGranted() {
                activity.showMediaGallery()
            }
        })
    }
}
