/*
 * Hosts a WebView that either loads a URL or renders raw embed HTML, with a close button, title,
 * pull-to-refresh and optional copy-link and open-in-browser menu items. Setup comes from intent
 * extras or from a cached Attachable, which onCreate reduces to mTitle, mUrl and mEmbedCode before
 * it wires the views and starts the load. Each navigation passes through shouldOverrideUrlLoading,
 * onPageFinished and onProgressChanged. Those callbacks attach or remove the JavaScript bridge,
 * send the user to native sign-in when needed, and drive the three-state mIsSetupPassword check.
 * That check shows a login dialog once setup-password finishes.
 */
package com.edmodo.app.page.common

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.network.http.Guest

import kotlin.jvm.JvmStatic

/**
 * BaseWebView reports load progress and page titles back through onProgressChanged and
 * onReceivedTitle, which this class implements.
 */
@Guest
class EdmodoWebViewActivity : BasePreviewActivity(), BaseWebView.BaseWebViewListener {

    /**
     * Shown in the toolbar title view, and replaced by page titles only when mAutoFillTitle is
     * set.
     */
    private var mTitle: String? = null
    /**
     * The launch URL, which only onCreate and handleAttachment assign and navigation never
     * updates; when it is null, mEmbedCode is rendered instead.
     */
    private var mUrl: String? = null
    /**
     * Raw HTML rendered between <HTML> tags when no URL is available.
     */
    private var mEmbedCode: String? = null
    /**
     * These defaults match the getBooleanExtra defaults in onCreate, so an intent that omits a
     * flag behaves the same as the attachment path, which reads no flags at all.
     */
    private var mRefreshEnable: Boolean = true
    private var mAdditionalMenuEnable: Boolean = true
    private var mAutoFillTitle: Boolean = false
    private var mAutoAddAcceptLanguageHeader: Boolean = true
    // Flag to indicate whether we are in setup password page
    private var mIsSetupPassword: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is set, so this must run
        // before super.onCreate, which installs the layout.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)

        val intent = intent
        // Written by createIntent(attachment, previewAbility). When it is present, the title, url
        // and flag extras are ignored entirely.
        mAttachment = CacheHelper.getParcelCache(
            intent,
            "attachment"
        ) as Attachable?
        if (mAttachment != null) {
            handleAttachment()
        } else {
            mTitle = intent.getStringExtra("title")
            mUrl = intent.getStringExtra("url")
            mEmbedCode = intent.getStringExtra("embeded_code")
            mRefreshEnable = intent.getBooleanExtra(DATA_ENABLE_REFRESH, true)
            mAdditionalMenuEnable = intent.getBooleanExtra(DATA_ENABLE_ADDITIONAL_MENU, true)
            mAutoFillTitle = intent.getBooleanExtra(DATA_AUTO_FILL_TITLE, false)
            mAutoAddAcceptLanguageHeader = intent.getBooleanExtra(DATA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, true)
        }

        // set portrait mode on for activity studio
        if (mUrl != null) {
            if (mUrl!!.contains(AppSettings.current.activityStudioDomain)) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // The activity title is cleared because the custom tool_title view shows mTitle instead.
        title = ""

        findViewById<AppCompatImageButton>(R.id.tool_close)
            ?.setOnClickListener {
                finish()
            }
        findViewById<AppCompatTextView>(R.id.tool_title)
            ?.text = mTitle
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)
            ?.isEnabled = mRefreshEnable
        // If the web view is missing, the spinner is stopped at once because no reload will ever
        // reach 100% in onProgressChanged to clear it.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)
            ?.setOnRefreshListener {
                if (findViewById<BaseWebView>(R.id.web_view) != null) {
                    findViewById<BaseWebView>(R.id.web_view)?.reload()
                } else {
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = false
                }
            }
        findViewById<BaseWebView>(R.id.web_view)
            ?.autoLanguageHeader = mAutoAddAcceptLanguageHeader
        findViewById<BaseWebView>(R.id.web_view)
            ?.setBaseWebViewListener(this@EdmodoWebViewActivity)
        findViewById<BaseWebView>(R.id.web_view)
            ?.setWebViewClient(object : WebViewClient() {
                // A sign-in redirect cancels the load and opens native sign-in. Otherwise the
                // redirect and setup-password checks run, the bridge is matched to the new URL,
                // and false lets the WebView load it.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (isNativeSignInRedirect(url)) {
                        startActivity(AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_SIGN_IN))
                        return true
                    }
                    handleRedirect(url)
                    updateJsInterface(view, url)
                    return false
                }
                override fun onPageFinished(webView: WebView?, url: String) {
                    super.onPageFinished(webView, url)

                    // Checked again here because a URL passed to loadUrl does not go through
                    // shouldOverrideUrlLoading, so the first page is only seen here.
                    handleRedirect(url)
                    webView?.let {
                        onReceivedTitle(it.title ?: "")
                    }

                    /**
                     * Email verification page: show a success toast and restart the app
                     */
                    if (mUrl != null && mUrl!!.contains(SUBSTRING_FOR_EMAIL_VERIFIED)) {
                        ToastUtil.showLong(R.string.verified_email_successfully_title)
                        startEdmodoApp()
                    }
                }
            })
        // Matches the 0–100 range that onProgressChanged receives.
        findViewById<ProgressBar>(R.id.progress_bar)?.max = 100

        findViewById<BaseWebView>(R.id.web_view)?.settings?.apply {
            userAgentString = AppSettings.current.userAgent
            domStorageEnabled = true
        }

        // The local copy allows a smart cast on the mutable property; the bridge is set before
        // loadUrl because that first load skips shouldOverrideUrlLoading.
        val url = mUrl
        if (url != null) {
            updateJsInterface(findViewById<BaseWebView>(R.id.web_view), url)
            findViewById<BaseWebView>(R.id.web_view)?.loadUrl(url)
        } else {
            // With a null base URL, an embed such as "<iframe …>" is loaded as "<HTML><iframe
            // …></HTML>".
            findViewById<BaseWebView>(R.id.web_view)?.loadDataWithBaseURL(
                null,
                "<HTML>" + mEmbedCode + "</HTML>",
                "text/html",
                "utf-8",
                null
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // mPreviewAbility is inherited; `and` binds tighter than `!=`, so a value of 5 gives 5 and
        // 4 = 4 and the save item is removed, while 3 gives 0 and the item is kept.
        if (mPreviewAbility and 4 != 0 && menu != null) {
            menu.removeItem(R.id.mnu_save_to_device)
        }
        if (mAdditionalMenuEnable) {
            // These ids are the ones onOptionsItemSelected matches, and only while
            // mAdditionalMenuEnable is set.
            menu?.add(Menu.NONE, R.id.mnu_copy_link, Menu.NONE, getString(R.string.webview_copy_link))
            menu?.add(Menu.NONE, R.id.mnu_open_in_browsers, Menu.NONE, getString(R.string.webview_open_in_browsers))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (mAdditionalMenuEnable) {
            when {
                // The event is consumed even when the current URL is empty and nothing is copied,
                // so super never sees these ids.
                item?.itemId == R.id.mnu_copy_link -> {
                    if (findViewById<BaseWebView>(R.id.web_view)?.url?.isNotEmpty() == true) {
                        DeviceUtil.copyToClipboard(findViewById<BaseWebView>(R.id.web_view)?.url)
                        ToastUtil.showLong(R.string.webview_copy_link_done)
                    }
                    return true
                }
                item?.itemId == R.id.mnu_open_in_browsers -> {
                    if (findViewById<BaseWebView>(R.id.web_view)?.url?.isNotEmpty() == true) {
                        BrowserUtil.launchToExternalBrowser(this, findViewById<BaseWebView>(R.id.web_view)?.url)
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleRedirect(url: String?) {
        if (mUrl != null && mUrl == PrivacyPolicyHelper.getUrl(PrivacyPolicyHelper.PAGE_EDMODO_ORG) && url != null) {
            val urlSuccessPattern = "https?://[^/]*/login(\\?.*)?".toRegex()
            if (url.matches(urlSuccessPattern)) {
                redirectToNativeSignInPage()
                // Returning here skips handleSetupPassword for this URL.
                return
            }
        }
        handleSetupPassword(url)
    }

    private fun isNativeSignInRedirect(url: String?): Boolean {
        // The same test as handleRedirect, used in shouldOverrideUrlLoading so the login page is
        // cancelled before it loads.
        return mUrl != null && mUrl == PrivacyPolicyHelper.getUrl(PrivacyPolicyHelper.PAGE_EDMODO_ORG) && url != null &&
                url.matches("https?://[^/]*/login(\\?.*)?".toRegex())
    }

    private fun isEdmodoUrl(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        val host = uri.host ?: return false
        val scheme = uri.scheme?.toLowerCase()
        return scheme == "https" &&
                AppSettings.current.routingEnvArray.toList().contains(host.replaceFirst("^new\\.".toRegex(), ""))
    }

    /**
     * The "NativeInterface" bridge is attached only while the URL is https on a routing host.
     * Other hosts have it removed, so pages on other domains cannot reach EdmodoWebViwJsInterface.
     */
    private fun updateJsInterface(webView: WebView?, url: String?) {
        if (isEdmodoUrl(url)) {
            // A new bridge object is registered on each allowed navigation.
            webView?.addJavascriptInterface(EdmodoWebViwJsInterface(this), "NativeInterface")
        } else {
            webView?.removeJavascriptInterface("NativeInterface")
        }
    }

    private fun redirectToNativeSignInPage() {
        // Stepping back first moves the WebView off the login page, so returning to this activity
        // shows the earlier page.
        findViewById<BaseWebView>(R.id.web_view)?.goBack()
        startActivity(AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_SIGN_IN))
    }

    private fun handleSetupPassword(url: String?) {
        if (mIsSetupPassword == null) {
            mIsSetupPassword = false
            val uri = Uri.parse(url)
            if (uri?.host != null) {
                val isEdmodoHost = AppSettings.current.routingEnvArray.toList().contains(uri.host?.replaceFirst("^new\\.".toRegex(), ""))
                val path = uri.encodedPath
                if (isEdmodoHost && ("/setup-password" == path || "/activate-account" == path)) {
                    mIsSetupPassword = true
                }
            }
        } else if (mIsSetupPassword == true && url != null) {
            val urlSuccessPattern = "https?://[^/]*/login(\\?.*)?".toRegex()
            if (url.matches(urlSuccessPattern)) {
                mIsSetupPassword = false
                AlertDialogFactory.showLoginNowDialog(this)
            }
        }
    }

    private fun startEdmodoApp() {
        var intent: Intent? = null
        val authActivity = ActivityStackUtil.findActivity<AuthActivity>(AuthActivity::class.java)
        // When an AuthActivity is already on the stack, it is relaunched with its own extras.
        // CLEAR_TOP with SINGLE_TOP removes the activities above it and hands the intent to that
        // instance.
        if (authActivity != null && authActivity.intent != null) {
            intent = AuthActivity.createIntent()
            intent.putExtras(authActivity.intent)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        } else {
            // Otherwise the app is started again as if from the launcher, through SplashActivity.
            intent = Intent(this, SplashActivity::class.java)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.action = Intent.ACTION_MAIN
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }

        startActivity(intent)
        // This activity is always finished after either launch.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<BaseWebView>(R.id.web_view)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back steps through the WebView history before leaving the activity.
        if (findViewById<BaseWebView>(R.id.web_view)?.canGoBack() == true) {
            findViewById<BaseWebView>(R.id.web_view)?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onProgressChanged(progress: Int) {
        val isCompleted = progress == 100
        findViewById<ProgressBar>(R.id.progress_bar)?.isVisible = !isCompleted
        findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress

        // At 100 the bar is hidden, the refresh spinner is stopped and the current URL is fed to
        // the setup-password check.
        if (isCompleted) {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_webview)?.isRefreshing = false
            handleSetupPassword(findViewById<BaseWebView>(R.id.web_view)?.url)
        }
    }

    override fun onReceivedTitle(title: String?) {
        // When the flag is off, the toolbar keeps mTitle from the intent or attachment.
        if (mAutoFillTitle) {
            findViewById<AppCompatTextView>(R.id.tool_title)?.text = title ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<BaseWebView>(R.id.web_view)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<BaseWebView>(R.id.web_view)?.onPause()
    }

    /**
     * Every view lookup uses ?., so a layout without one of these ids just skips that feature.
     */
    override fun getLayoutResource(): Int {
        return R.layout.webview_activity
    }

    private fun handleAttachment() {
        // The casts are needed because the mutable inherited property cannot be smart-cast. Any
        // other Attachable type leaves mTitle and mUrl null.
        when (mAttachment) {
            is Link -> {
                val link = mAttachment as Link
                mTitle = link.title
                mUrl = link.linkUrl
            }
            is Embed -> {
                val embed = mAttachment as Embed
                mTitle = embed.title
                // A non-empty originating link is loaded directly and mEmbedCode stays null.
                // Otherwise the content is kept, and if no URL can be pulled from it, onCreate
                // renders it as HTML.
                mUrl = if (!embed.originatingLinkUrl.isNullOrEmpty())
                    embed.originatingLinkUrl
                else {
                    mEmbedCode = embed.content
                    BrowserUtil.getUrlFromEmbedlyCode(mEmbedCode)
                }
            }
            is GoogleDriveLibraryItem -> {
                val googleDriveLibraryItem = mAttachment as GoogleDriveLibraryItem
                mTitle = googleDriveLibraryItem.title
                mUrl = googleDriveLibraryItem.alternateLink
            }
        }
    }

    companion object {
        /**
         * These keys and the literal "title", "url" and "embeded_code" keys must match what
         * onCreate reads.
         */
        private const val DATA_ENABLE_REFRESH = "refresh"
        private const val DATA_ENABLE_ADDITIONAL_MENU = "additional_webview_menu"
        private const val DATA_AUTO_FILL_TITLE = "auto_fill_webview_title"
        private const val DATA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER = "auto_add_accept_language_header"
        private const val SUBSTRING_FOR_EMAIL_VERIFIED = "emails/verify_email"

        /**
         * Create a new webview intent that loads url, or renders embedCode directly when url is null.
         *
         * @param refreshEnable control whether refresh is enabled or not
         * @param additionalMenuEnable control whether menu items like copy link is enabled or not
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            title: String?,
            url: String?,
            embedCode: String?,
            refreshEnable: Boolean = true,
            additionalMenuEnable: Boolean = true
        ): Intent {
            // The auto-fill and language-header extras are not set, so onCreate's defaults of
            // false and true apply.
            val intent = Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("embeded_code", embedCode)
            // "type" is written here but never read in this class.
            intent.putExtra("type", 0)
            intent.putExtra(DATA_ENABLE_REFRESH, refreshEnable)
            intent.putExtra(DATA_ENABLE_ADDITIONAL_MENU, additionalMenuEnable)
             return intent
        }

        @JvmStatic
        fun createIntent(attachment: Attachable?, previewAbility: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java)
            // The attachment goes through CacheHelper rather than a plain extra, and onCreate
            // reads it back under the same "attachment" key.
            CacheHelper.putParcelCache(intent, intent, "attachment", attachment as Parcelable?)
            intent.putExtra("type", previewAbility)
            return intent
        }

        @JvmStatic
        fun createIntent(url: String?, autoFillTitle: Boolean, autoAddAcceptLanguageHeader: Boolean): Intent {
            // No title extra is set, so the toolbar stays empty unless autoFillTitle copies the
            // page title.
            val intent = Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java)
            intent.putExtra(DATA_AUTO_FILL_TITLE, autoFillTitle)
            intent.putExtra(DATA_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, autoAddAcceptLanguageHeader)
            intent.putExtra("url", url)
             return intent
        }

        @JvmStatic
        fun createIntent(url: String?): Intent {
            // Every flag takes its default: refresh and menu on, no title auto-fill, and the
            // language header added.
            val intent = Intent(Edmodo.getInstance(), EdmodoWebViewActivity::class.java)
            intent.putExtra("url", url)
            return intent
        }
    }
}
