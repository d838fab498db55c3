package com.edmodo.app.application.zoom

/**
 * The result of initializing the Zoom SDK.
 */
interface InitAuthSDKCallback {
    fun onSuccess()
    fun onFailure()
}
