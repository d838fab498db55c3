/*
 * A WebView that attaches an Accept-Language header, taken from the device locale, to URL loads
 * unless the caller supplied one or the flag is off. On API 21 and 22 it builds the view on a
 * substituted configuration context. The one-argument loadUrl goes through the header-aware
 * overload, so both paths get the same handling.
 */
package com.edmodo.library.ui.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import com.edmodo.library.core.DeviceUtil

open class EdmWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var autoLanguageHeader: Boolean = true
) : WebView(getFixedContext(context), attrs, defStyleAttr) {

    /**
     * An empty mutable map is passed so the language header can still be added.
     */
    override fun loadUrl(url: String) {
        loadUrl(url, mutableMapOf())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
        // The flag is read on each call, so changing it later affects later loads.
        if (autoLanguageHeader) {
            // Copying into a new map keeps the caller's map unmodified and turns null into an
            // empty map.
            val header = (additionalHttpHeaders ?: emptyMap<String, String>()).toMutableMap()
            // A caller-supplied Accept-Language is kept. For example, {"X": "y"} becomes {"X":
            // "y", "Accept-Language": tag}.
            if (!header.containsKey(HEADER_LANGUAGE)) {
                val locale = DeviceUtil.getDeviceLocale(context)
                header[HEADER_LANGUAGE] = DeviceUtil.toLanguageTag(locale)
            }
            super.loadUrl(url, header)
        } else {
            // The caller's headers are passed unchanged when autoLanguageHeader is off.
            super.loadUrl(url, additionalHttpHeaders ?: emptyMap<String, String>())
        }
    }

    companion object {

        private const val HEADER_LANGUAGE = "Accept-Language"

        /**
         * On API 21 and 22, wraps the context in a configuration context
         * built from a fresh [Configuration].
         */
        private fun getFixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
    }
}
