/*
 * Opens a web page inside the app after signing the user in with a one-time token. createIntent
 * stores the target URL, title, tracking path and an optional token as intent extras. onCreate
 * reads those extras and sets up the web view. It then either uses the token it was given or
 * requests a new one over the network, and passes it to goToTargetUrl. The swipe-refresh layout
 * cannot be pulled and serves only as a loading spinner, and lifecycle and activity-result calls
 * are passed on to the web view.
 */
package com.edmodo.app.page.common

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.LogUtil
import com.edmodo.app.model.network.showToast

open class OneTimeTokenWebViewActivity : BaseActivity()
{
    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun createIntent(url: String?, title: String? = null, @StringRes titleResId: Int = 0, path: String? = null, oneTimeToken: String? = null): Intent = Intent(Edmodo.getInstance(), OneTimeTokenWebViewActivity::class.java).apply {
            // Null and empty arguments are both skipped, so onCreate sees no extra at all rather
            // than an empty one.
            if (!url.isNullOrEmpty())
            {
                putExtra("webview_target_url", url)
            }

            // A non-empty title string wins over titleResId, and a resource id of 0 or below means
            // no title.
            if (!title.isNullOrEmpty())
            {
                putExtra("title", title)
            }
            else if (titleResId > 0)
            {
                putExtra("title", Edmodo.getStringById(titleResId))
            }

            if (!oneTimeToken.isNullOrEmpty())
            {
                putExtra("one_time_token", oneTimeToken)
            }

            if (!path.isNullOrEmpty())
            {
                putExtra("path", path)
            }
        }
    }

    protected override fun getLayoutResource(): Int = R.layout.webview_onetimetoken_activity

    /** Tracking path handed in through createIntent; null until onCreate reads the extra. */
    private var trackPath: String? = null

    override fun getPath(): String? = trackPath

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Window features can only be requested before content is set, so this call has to come
        // ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)
        showBackButton()

        val intent = intent
        val title = intent.getStringExtra("title")
        trackPath = intent.getStringExtra("path")

        if (!title.isNullOrEmpty())
        {
            setTitle(title)
        }

        // The URL is worked out once here and captured by the network callback, which may run much
        // later.
        val finalUrl = getReturnToUrl()

        ViewUtil.setSwipeRefreshLayoutColorScheme(findViewById(R.id.swipe_refresh_webview))
        // Pulling to refresh is turned off, but isRefreshing can still show the spinner during
        // loads.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isEnabled = false
        findViewById<BaseWebView>(R.id.web_view)?.webViewClient = object : WebViewClient()
        {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
            {
                super.onPageStarted(view, url, favicon)
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = true
            }

            override fun onPageFinished(view: WebView?, url: String?)
            {
                super.onPageFinished(view, url)
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = false
            }

            // Returning false keeps every navigation inside this web view instead of handing links
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
            {
                return false
            }
        }

        val settings = findViewById<BaseWebView>(R.id.web_view)?.settings
        settings?.userAgentString = AppSettings.current.userAgent
        settings?.domStorageEnabled = true

        // createIntent only adds the token when it is non-empty, so having the extra means there
        // is a token ready to use.
        if (!intent.hasExtra("one_time_token"))
        {
            CreateOneTimeTokenRequest(
                object : NetworkCallback<OneTimeToken>()
                {
                    override fun onSuccess(response: OneTimeToken?)
                    {
                        findViewById<BaseWebView>(R.id.web_view)?.goToTargetUrl(response?.token, finalUrl, AppSettings.current.serverPath)
                    }

                    override fun onError(error: NetworkError)
                    {
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = false
                        error.showToast()

                        LogUtil.e(error) { "Could not retrieve one time token." }

                        // The page closes on failure because there is no signed-in URL to load.
                        finish()
                    }
                })
                .addToQueue(this)

            // The spinner covers the token request and is turned off later by onPageFinished or
            // onError.
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = true
        }
        else
        {
            findViewById<BaseWebView>(R.id.web_view)?.goToTargetUrl(intent.getStringExtra("one_time_token"), finalUrl, AppSettings.current.serverPath)
        }
    }

    private fun getReturnToUrl(): String?
    {
        // Without a target URL, the app's web path is used with the web_path extra added as a path
        // segment.
        return if ((intent.hasExtra("webview_target_url")))
        {
            intent.getStringExtra("webview_target_url")
        }
        else APIBuilder(AppSettings.current.webPath).addSegment(intent.getStringExtra("web_path")).build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, intent)

        // The web view gets results for activities it may have started itself.
        findViewById<BaseWebView>(R.id.web_view)?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onResume()
    {
        super.onResume()

        // Keeps the web view's own resume and pause in step with the activity.
        findViewById<BaseWebView>(R.id.web_view)?.onResume()
    }

    override fun onPause()
    {
        super.onPause()

        findViewById<BaseWebView>(R.id.web_view)?.onPause()
    }
}
