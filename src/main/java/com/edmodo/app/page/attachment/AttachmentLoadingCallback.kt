/*
 * Two-call interface for starting and stopping a loading state.
 */
package com.edmodo.app.page.attachment

interface AttachmentLoadingCallback {
    fun startLoading()
    fun stopLoading()
}
