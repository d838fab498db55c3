package com.edmodo.app.application.zoom

import android.content.Context
import com.edmodo.library.core.LogUtil
import us.zoom.sdk.ZoomError
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener

/**
 * Initializes the Zoom SDK once, before meetings are started or joined in the app.
 */
class InitAuthSDKHelper private constructor() : ZoomSDKInitializeListener {

    companion object {
        private val INSTANCE = InitAuthSDKHelper()

        @JvmStatic
        fun getInstance(): InitAuthSDKHelper = INSTANCE
    }

    private var callback: InitAuthSDKCallback? = null

    /**
     * Tells the callback at once if the SDK is initialized, else once its initialization ends.
     */
    fun initSDK(context: Context?, callback: InitAuthSDKCallback) {
        val zoomSDK = ZoomSDK.getInstance()
        if (zoomSDK.isInitialized) {
            callback.onSuccess()
            return
        }
        if (context == null) {
            callback.onFailure()
            return
        }
        this.callback = callback
        val params = ZoomSDKInitParams().apply {
            domain = "zoom.us"
            enableLog = LogUtil.isDebugEnabled()
        }
        zoomSDK.initialize(context, this, params)
    }

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        val callback = callback ?: return
        this.callback = null
        if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
            callback.onSuccess()
        } else {
            LogUtil.w { "Zoom SDK initialization failed: $errorCode ($internalErrorCode)" }
            callback.onFailure()
        }
    }

    override fun onZoomAuthIdentityExpired() {
        LogUtil.w { "Zoom SDK identity expired" }
    }

    /**
     * Drops the waiting callback, so a page that is gone is not called back.
     */
    fun reset() {
        callback = null
    }
}
