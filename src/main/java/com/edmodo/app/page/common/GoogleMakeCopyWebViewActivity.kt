/*
 * Shows a web view that loads a URL passed in the launching intent and intercepts navigations to
 * play.google.com links. When such a link has an id query parameter, it opens the original target
 * URL externally if that package is reported installed, or otherwise the store listing, and the
 * web view does not load the link. createIntent stores the title and url extras that onCreate
 * reads back. The refresh spinner is shown before loading and cleared when a page finishes, and
 * activity results, resume and pause are passed to the web view.
 */
package com.edmodo.app.page.common

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.ViewUtil

import kotlinx.android.synthetic.main.webview_onetimetoken_activity.*
import com.edmodo.app.base.showBackButton

class GoogleMakeCopyWebViewActivity : BaseActivity() {

    private var targetUrl: String? = null
    private var title: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.webview_onetimetoken_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        web_view?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent or its extras may be missing, leaving title and targetUrl null.
        intent?.run {
            title = getStringExtra("title")
            targetUrl = getStringExtra("url")
        }
        setTitle(title)
        this.showBackButton()
        ViewUtil.setSwipeRefreshLayoutColorScheme(swipe_refresh_webview)
        // Pull-to-refresh stays off, so the layout only serves as a loading indicator.
        swipe_refresh_webview.isEnabled = false
        web_view.settings.run {
            userAgentString = DeviceUtil.getUserAgent()
            domStorageEnabled = true
        }
        // Both overloads route through the same check, so interception holds whichever one the
        // WebView calls; returning true stops the web view from loading that URL.
        web_view.webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (checkIfNeedToOverrideUrlLoading(request?.url)) {
                    true
                } else super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val request = UrlUtil.parse(url)
                return if (checkIfNeedToOverrideUrlLoading(request)) {
                    true
                } else super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                swipe_refresh_webview?.isRefreshing = false
            }
        }
        // Set before loading so the spinner shows until onPageFinished clears it.
        swipe_refresh_webview?.isRefreshing = true
        // A null target URL loads an empty string instead.
        web_view.loadUrl(targetUrl ?: "")
    }

    override fun onResume() {
        super.onResume()
        web_view?.onResume()
    }

    override fun onPause() {
        web_view?.onPause()
        super.onPause()
    }

    private fun checkIfNeedToOverrideUrlLoading(input: Uri?): Boolean {
        // The host must match exactly, so a subdomain fails; a null input compares null and yields
        // false.
        val  isGoogleDoc = input?.host.equals("play.google.com")
        if (isGoogleDoc) {
            // play.google.com links without an id fall through to false and load in the web view
            // as usual.
            if (!input?.getQueryParameter("id").isNullOrEmpty()) {
                val pack: String = input?.getQueryParameter("id") ?: ""
                // The installed branch opens targetUrl, not the intercepted store link.
                if (AppUtil.checkPackInfo(pack)) {
                    // the app is installed: open the target url with it
                    startGoogleApp(UrlUtil.parse(targetUrl))
                } else {
                    // the app is not installed: open its store page
                    startAppStore(input, pack)
                }
                // Returned in both branches, so the store link never loads in the web view.
                return true
            }
        }
        return false
    }


    private fun startAppStore(input: Uri?, pack: String) {
        // Tries the market intent first; if starting it throws, it falls back to viewing the
        // intercepted play.google.com URI.
        try {
            ActivityUtil.startActivity(
                this,
                AppUtil.getIntentForMarket(pack)
            )
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = input
            ActivityUtil.startActivity(
                this,
                intent
            )
        }
    }

    private fun startGoogleApp(input: Uri?) {
        // A null URI launches nothing and leaves this activity open; otherwise the activity
        // finishes after handing off.
        input?.run {
            ActivityUtil.startActivity(
                this@GoogleMakeCopyWebViewActivity,
                Intent(Intent.ACTION_VIEW, input)
            )
            finish()
        }

    }

    companion object {

        /**
         * Creates an intent for GoogleMakeCopyWebViewActivity
         * @param title
         * @param url
         * @return an intent with the necessary parameters to be used with GoogleMakeCopyWebViewActivity
         */
        @JvmStatic
        fun createIntent(title: String?, url: String?): Intent {

            // Built on the application instance as context, with extra keys matching those read in
            // onCreate.
            return Intent(Edmodo.getInstance(), GoogleMakeCopyWebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            }

        }
    }
}
