/*
 * Declares hooks for attachment loading starting and stopping, and for a failed SSO launch.
 */
package com.edmodo.androidlibrary.stream

interface AttachmentLoadingCallback {
    fun startLoading()

    fun stopLoading()

    fun onSSOLaunchFail()
}
