/*
 * Tracks the outcome of a runtime permission request and waits until the activity resumes before
 * running the granted callback. onRequestPermissionsResult either drops the callback on denial or
 * sets a pending flag. onResume then consumes that flag, shows a toast and invokes the callback
 * once.
 */
package com.edmodo.androidlibrary.base.activity

import android.content.pm.PackageManager
import com.edmodo.app.base.PermissionCallback
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ToastUtil

/**
 * A base class to accommodate runtime permissions. See https://developer.android.com/training/permissions/requesting.html for more information.
 */
abstract class InternalPermissionActivity : InternalHideKeyboardActivity(), PermissionHolder {
    override var permissionCallback: PermissionCallback? = null
    private var permissionGranted = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array counts as denied, and so does any entry that is not granted, e.g.
        // [GRANTED, DENIED].
        var denied = grantResults.isEmpty()
        grantResults.forEach { permission ->
            if (permission != PackageManager.PERMISSION_GRANTED) {
                denied = true
                return@forEach
            }
        }
        if (denied) {
            ToastUtil.showShort(R.string.permission_denied)
            // Dropping the callback stops a later resume from calling it.
            permissionCallback = null
        } else {
            permissionGranted = true
        }
    }

    /**
     * Delivers a pending granted permission to the callback once the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (permissionGranted) {
            ToastUtil.showShort(R.string.permission_granted)
            permissionCallback?.onPermissionGranted()
            // Clearing both fields makes the callback fire only once per grant.
            permissionCallback = null
            permissionGranted = false
        }
    }
}
