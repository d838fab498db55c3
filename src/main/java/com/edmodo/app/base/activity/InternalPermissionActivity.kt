/*
 * Keeps one PermissionCallback and runs it once after a permission request is fully granted. The
 * result handler only records the outcome, and the callback runs in the next onResume. A denial
 * clears the callback and shows a toast. Any request code affects the same callback.
 */
package com.edmodo.app.base.activity

import android.content.pm.PackageManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.util.ToastUtil

abstract class InternalPermissionActivity : InternalHideKeyboardActivity(), PermissionHolder {
    private var permissionGranted: Boolean = false

    override var permissionCallback: PermissionCallback? = null

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, as when the request was cancelled, counts as not granted.
        val allGranted = grantResults.isNotEmpty() && grantResults.none { it != PackageManager.PERMISSION_GRANTED }
        // Any single refusal fails the whole request; [GRANTED, DENIED] shows the denied toast.
        if (allGranted) {
            permissionGranted = true
        } else {
            ToastUtil.showShort(R.string.permission_denied)
            // Cleared so a later grant from some other request cannot run this callback.
            this.permissionCallback = null
        }
    }

    override fun onResume() {
        super.onResume()

        if (permissionGranted) {
            ToastUtil.showShort(R.string.permission_granted)
            this.permissionCallback?.onPermissionGranted()
            this.permissionCallback = null
            // Reset after the call, so each grant runs the callback at most once.
            permissionGranted = false
        }
    }
}
