/*
 * Shows a discover resource in a web view and signs the user in through a one-time token first.
 * onCreate fills the resource id, deep link and recipients, initView sets up the web view, and
 * getResource fetches the resource. A successful fetch leads to loadContent, which requests a
 * token, then to loadResource, which picks a branch by resource id, attaches a JS bridge and loads
 * the login URL built by getUrl. Share results arrive either through onActivityResult with code
 * 806 or through an EventBus event, and both end in invokeHnpShareSuccess. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.edmodo.app.page.discover.publisher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetDiscoverSingleResourceRequest
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.page.discover.DiscoverResourceJsInterface
import com.edmodo.app.page.discover.MoreInfoBottomSheetFragment
import com.edmodo.app.page.discover.hnp.HnpJsInterface
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.LogUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the listeners of both action sheets and of the HNP JS bridge, so those parts call
 * back into this activity.
 */
class PublisherWebViewActivity : BaseActivity(),
    MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener,
    HnpJsInterface.HnpJsInterfaceListener,
    CardMoreActionSheetFragment.CardMoreActionListener {

    // region private members
    private var mResourceId: Long = 0
    /**
     * Optional deep link. It supplies the meditation, pack and refresh values for the id 23
     * redirect and is passed to every landing-page analytics event.
     */
    private var mDeepLinkUrl: String? = null
    /**
     * Null until getResource succeeds. While it is null, both JS-bridge loaders and
     * showMoreInfoFragment do nothing.
     */
    private var mResource: DiscoverSingleResource? = null
    /**
     * Forwarded to every share call, and kept across recreation through onSaveInstanceState.
     */
    private var mRecipients: ArrayList<BaseRecipient>? = null

    private var mProgressBar: ProgressBar? = null
    /**
     * Assigned in initView. Every later use goes through a safe call, so callbacks that arrive
     * before or after it exists are ignored.
     */
    private var mWebView: BaseWebView? = null
    // endregion

    override fun getLayoutResource(): Int {
        return R.layout.activity_discover_publisher_webview
    }

    /**
     * The fields are read before super.onCreate so they are already set if the base class calls
     * overrides such as setStatusBarStyle during its setup. initView uses them through
     * setJumpStartWebViewOrientation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val intent = intent
            // A missing extra gives 0, and 0 is still sent as the resource id.
            mResourceId = intent.getLongExtra("resource_id", 0)
            mDeepLinkUrl = intent.getStringExtra("deep_link_url")
            mRecipients = intent.getParcelableArrayListExtra("recipients")
        } else {
            // Saved state uses the same keys as the intent, so both paths fill the same three
            // fields.
            mResourceId = savedInstanceState.getLong("resource_id")
            mDeepLinkUrl = savedInstanceState.getString("deep_link_url")
            mRecipients = savedInstanceState.getParcelableArrayList("recipients")
        }
        super.onCreate(savedInstanceState)
        initView()
        getResource(mResourceId)
        EventBusUtil.register(this)
    }

    /**
     * Writes exactly the keys that onCreate reads back when savedInstanceState is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("resource_id", mResourceId)
        outState.putString("deep_link_url", mDeepLinkUrl)
        outState.putParcelableArrayList("recipients", mRecipients)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle so page timers and media pause and resume with the activity.
        mWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onBackPressed() {
        // Back first walks the web view's own history. The activity is left only when no earlier
        // page exists.
        if (null != mWebView && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The dismiss event carries the resource id. The web view is destroyed, and the EventBus
        // unregistration matches the registration in onCreate.
        TrackDiscover.sendDismissPage(mResourceId)
        mWebView?.destroy()
        EventBusUtil.unregister(this)
    }

    // region On Create Options Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_right_close_and_more, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item matches no id and falls through to super.
        when (item?.itemId) {
            R.id.action_right_close -> {
                finish()
                return true
            }
            R.id.action_more_info -> {
                showMoreInfoFragment()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    // endregion

    private fun showMoreInfoFragment() {

        // Does nothing until the resource has loaded. The A/B flag picks the sheet type, and both
        // sheets report back to this activity.
        mResource?.let { resource ->
            if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
                val fragment = CardMoreActionSheetFragment.newInstance(resource)
                fragment.setListener(this)
                fragment.showOnResume(this)
            } else {
                val fragment = MoreInfoBottomSheetFragment.newInstance(resource)
                fragment.setListener(this)
                fragment.showOnResume(this)
            }
        }
    }

    /**
     * First network step. The reply is the only place mResource is set.
     */
    private fun getResource(resourceId: Long) {
        val request = GetDiscoverSingleResourceRequest(
            resourceId,
            object : NetworkCallbackWithHeaders<DiscoverSingleResource>() {
                override fun onSuccess(
                    resource: DiscoverSingleResource?,
                    headersMap: Map<String, String>?
                ) {
                    resource?.run {
                        mResource = resource
                        loadContent(resource)

                        // isApp is read from the fetched resource and chooses which click event is
                        // sent.
                        if (isApp) {
                            // Analytics
                            TrackDiscover.ActionDiscoverStartNowClick().send()
                        } else {
                            TrackDiscover.ActionDiscoverPlayNowClick().send()
                        }
                    }
                }
            })
        request.addToQueue(this@PublisherWebViewActivity)
    }

    private fun loadContent(resource: DiscoverSingleResource) {
        // Second step. Content is loaded only when both the token reply and resource.content are
        // non-null.
        val request = CreateOneTimeTokenRequest(object : NetworkCallback<OneTimeToken>() {
            override fun onSuccess(response: OneTimeToken?) {
                response?.run {
                    resource.content?.run {
                        val url = this.url
                        loadResource(resource.id, response.token, url, mDeepLinkUrl)
                    }
                }
            }

            // On failure a toast is shown and the spinner is hidden. Nothing retries.
            override fun onError(error: NetworkError) {
                NetworkErrorHandler.showToast(error)

                mProgressBar?.apply {
                    visibility = View.GONE
                }
            }
        })
        request.addToQueue(this@PublisherWebViewActivity)
    }

    /**
     * friendlyId is the fetched resource's id. Ids 23 and 24 rebuild the redirect, ids 35, 47 and
     * 53 load the URL as is, and other ids depend on remote config. If UrlUtil.parse gives null,
     * nothing is loaded.
     */
    private fun loadResource(
        friendlyId: Long,
        oneTimeToken: String?,
        url: String?,
        deepLinkUrl: String?
    ) {
        val uri = UrlUtil.parse(url)
        if (uri != null) {
            if (friendlyId == 23L) {
                // The resource URL's own redirect_uri is the base that getHnpRedirectUrl extends
                // with values from the deep link.
                val redirectUrl = uri.getQueryParameter("redirect_uri")
                loadHnp(oneTimeToken, uri, getHnpRedirectUrl(redirectUrl, deepLinkUrl))

                // Analytics
                TrackDiscover.HnpLandingPage().send(deepLinkUrl)
            } else if (friendlyId == 24L) {
                val redirectUrl = uri.getQueryParameter("redirect_uri")
                loadContent(oneTimeToken, uri, getSchulteRedirectUrl(redirectUrl))

                // Analytics
                TrackDiscover.SchulteLandingPage().send(deepLinkUrl)
            } else if (friendlyId == 35L) {
                loadContent(oneTimeToken, uri, null)

                // Analytics
                TrackDiscover.SurvivorLandingPage().send(deepLinkUrl)
            } else if (friendlyId == 47L) {
                loadContent(oneTimeToken, uri, null)

                // Analytics
                TrackDiscover.JumpStartLandingPage().send(deepLinkUrl)
            } else if (friendlyId == 53L) {
                loadContent(oneTimeToken, uri, null)

                // Analytics
                TrackDiscover.FirewordsLandingPage().send(deepLinkUrl)
            } else {
                // For other ids, a remote config entry decides whether the JS bridge is attached.
                // Analytics is sent only when its productGroup is non-empty.
                val resourceConfig =
                    FirebaseRemoteConfigHelper.getDiscoverResourceConfig(friendlyId)
                if (resourceConfig != null) {
                    loadContent(oneTimeToken, uri, null)
                    if (!resourceConfig.productGroup.isNullOrEmpty()) {
                        // Analytics
                        TrackDiscover.ResourceContentLandingPage(resourceConfig.productGroup)
                            .send(deepLinkUrl)
                    }
                } else {
                    // Don't add interface
                    getUrl(oneTimeToken, uri, null)?.let { mWebView?.loadUrl(it) }
                }
            }
        }
    }

    /**
     * A three-argument overload, separate from the one-argument loadContent. The bridge is
     * registered as "NativeInterface" before the URL loads so the page can reach it.
     */
    private fun loadContent(oneTimeToken: String?, rawUri: Uri?, redirectUri: String?) {
        mResource?.run {
            mWebView?.addJavascriptInterface(
                DiscoverResourceJsInterface(
                    this@PublisherWebViewActivity,
                    title,
                    mResourceId,
                    creatorId
                ), "NativeInterface"
            )

            val url = getUrl(oneTimeToken, rawUri, redirectUri)
            url?.let { mWebView?.loadUrl(it) }
        }
    }

    /**
     * Like the loadContent overload, but the HnpJsInterface gets this activity as its listener, so
     * onHnpFullScreen can be invoked.
     */
    private fun loadHnp(oneTimeToken: String?, rawUri: Uri?, redirectUri: String?) {
        mResource?.run {
            mWebView?.addJavascriptInterface(
                HnpJsInterface(
                    this@PublisherWebViewActivity,
                    title,
                    mResourceId, creatorId, this@PublisherWebViewActivity
                ), "NativeInterface"
            )

            getUrl(oneTimeToken, rawUri, redirectUri)?.let { mWebView?.loadUrl(it) }
        }
    }

    private fun getHnpRedirectUrl(baseRedirectUrl: String?, deepLinkUrl: String?): String? {
        if (Check.isNullOrEmpty(baseRedirectUrl)) {
            return null
        }

        try {
            val builder = Uri.parse(baseRedirectUrl).buildUpon()

            val meditationId = UrlUtil.queryParamString(deepLinkUrl, "meditation")
            val packId = UrlUtil.queryParamString(deepLinkUrl, "pack")
            val isRefresh = UrlUtil.queryParamBoolean(deepLinkUrl, "refresh")

            if (!meditationId.isNullOrEmpty()) {
                builder.appendQueryParameter("meditation", meditationId)
            }
            if (!packId.isNullOrEmpty()) {
                builder.appendQueryParameter("pack", packId)
            }
            if (isRefresh) {
                builder.appendQueryParameter("refresh", "true")
            }

            return builder.build().toString()
        } catch (e: UnsupportedOperationException) {
            // If any step throws UnsupportedOperationException, the base redirect is returned
            // unchanged.
            e.printStackTrace()
        }
        return baseRedirectUrl
    }

    private fun getSchulteRedirectUrl(baseRedirectUrl: String?): String? {
        if (Check.isNullOrEmpty(baseRedirectUrl)) {
            return null
        }

        val builder = Uri.parse(baseRedirectUrl).buildUpon()
        builder.appendQueryParameter(
            "third_party_parakey", "schulte_challenge"
        )
        return builder.build().toString()
    }

    private fun getUrl(oneTimeToken: String?, rawUri: Uri?, redirectUri: String?): String? {
        var url: String? = null
        try {
            var subUri: String? = null
            if (!Check.isNullOrEmpty(redirectUri)) {
                subUri = "https://" + rawUri!!.host + rawUri.path + "?response_type=" + rawUri.getQueryParameter(
                    "response_type"
                ) +
                        "&client_id=" + rawUri.getQueryParameter(
                    "client_id"
                ) +
                        "&redirect_uri=" + URLEncoder.encode(
                    redirectUri,
                    "UTF-8"
                ) +
                        "&scope=" + rawUri.getQueryParameter(
                    "scope"
                )
            } else {
                // Without a redirect, the resource URL is used whole, with all its parameters.
                subUri = rawUri.toString()
            }
            url = AppSettings.current.serverPath +
                    "/login?one_time_token=" + oneTimeToken +
                    "&return_to=" + URLEncoder.encode(subUri, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // If encoding throws, url stays null and callers load nothing.
            e.printStackTrace()
        }

        return url
    }

    // region On Activity Result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 806 is handled here. Every other code goes to super and to the web view.
        when (requestCode) {
            806 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The snackbar is shown for every resource. Only resource 23 goes on to notify
                    // the page.
                    val sharedMsg = data?.getParcelableExtra<Message>("message")

                    // Show Share Success Snackbar
                    MessageUtil.showShareSuccessSnackBar(this, mWebView, sharedMsg)

                    // Only HNP
                    if (mResourceId != 23L) {
                        return
                    }
                    // Invoke HNP shareSuccess
                    // key: one of ("refresh", "meditation", "pack")
                    // value: ("true", meditationId, packId)
                    sharedMsg?.run {
                        // Returns without notifying when the message has no publisherLink. The key
                        // is the first parameter present, checked in the order refresh,
                        // meditation, pack. When none is present the key stays null and
                        // invokeHnpShareSuccess does nothing.
                        val msgDraftLink = publisherLink ?: return
                        val msgLink = msgDraftLink.linkUrl
                        var deepLinkKey: String? = null

                        if (!UrlUtil.queryParamString(
                                msgLink,
                                "refresh"
                            ).isNullOrEmpty()
                        ) {
                            deepLinkKey = "refresh"
                        } else if (!UrlUtil.queryParamString(
                                msgLink,
                                "meditation"
                            ).isNullOrEmpty()
                        ) {
                            deepLinkKey = "meditation"
                        } else if (!UrlUtil.queryParamString(
                                msgLink,
                                "pack"
                            ).isNullOrEmpty()
                        ) {
                            // Only the pack case sends an analytics event, carrying the pack id.
                            val packId = UrlUtil.queryParamString(msgLink, "pack")
                            // Analytics
                            TrackDiscover.ActionHnpMeditationShareClick().send(packId)

                            deepLinkKey = "pack"
                        }

                        invokeHnpShareSuccess(deepLinkKey)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
                mWebView?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    // endregion

    // region EventBus::HnpShareSuccess
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hnpShareSuccess(event: SubscribeEvent.HnpShareSuccess?) {
        // Delivery on the main thread lets evaluateJavascript run directly. The event's type is
        // passed through as the key.
        event?.run {
            invokeHnpShareSuccess(type)
        }
    }

    /**
     * Backslashes are escaped before quotes. If quotes went first, the backslashes added for them
     * would be doubled. Example: type a"b becomes shareSuccess(true, "a\"b"), and type pack
     * becomes shareSuccess(true, "pack").
     */
    private fun invokeHnpShareSuccess(type: String?) {
        if (mWebView != null && type != null) {
            // Invoke JS function
            val javascriptStr = String.format(
                "shareSuccess(true, \"%1\$s\")",
                type.replace("\\", "\\\\").replace("\"", "\\\"")
            )
            LogUtil.d { "HnpShareSuccess: $javascriptStr" }

            // The null callback discards whatever the script returns.
            mWebView?.evaluateJavascript("javascript: $javascriptStr", null)
        }
    }
    // endregion

    // region Private view and status bar setup
    private fun initView() {
        setToolbarColor(ContextCompat.getColor(this, R.color.true_black))
        setTitle("")

        mProgressBar = findViewById(R.id.loading_indicator)
        // The spinner stays visible until the first page finishes, a load error occurs or the
        // token request fails.
        mProgressBar?.apply {
            visibility = View.VISIBLE
        }

        mWebView = findViewById(R.id.web_view)

        // Runs after mWebView is assigned. It reads mResourceId, which onCreate has already set.
        setJumpStartWebViewOrientation()

        // Define user agent
        val webSettings = mWebView?.settings
        // Appends the app version and a fixed marker to the default user agent, so served pages
        // can tell they run inside this app.
        val userAgent = (webSettings?.userAgentString
                + " [EdmodoAndroid " + AppUtil.getVersionName() + "] "
                + "EdmodoDiscoverAndroid")
        webSettings?.userAgentString = userAgent

        // The client only hides the spinner. The platform calls this onReceivedError overload on
        // API 23 and above for any failed resource, subresources included.
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                mProgressBar?.apply {
                    visibility = View.GONE
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                mProgressBar?.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * For id 47 the view's width and height are swapped and it is turned 90 degrees. Example: a
     * 1080x2340 display with a 168 px toolbar gives height 2172, so the view is 2172 wide and 1080
     * tall, with x = -546 and y = 546. Its centre then lands at (540, 1086), the middle of the
     * area below the toolbar.
     */
    private fun setJumpStartWebViewOrientation() {
        if (mResourceId == 47L) {
            mWebView?.run {
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val dm = DisplayMetrics()
                display.getRealMetrics(dm)
                val width = dm.widthPixels
                val height = dm.heightPixels - toolbarHeight

                val params = layoutParams
                params.height = width
                params.width = height
                layoutParams = params

                // Set rotation
                rotation = 90.0f
                // Set X center
                x = ((width - height) / 2.0f)
                // Set Y center
                y = ((height - width) / 2.0f)
            }
        }
    }

    /**
     * The status bar turns black on Lollipop and later, and the full-screen choice follows.
     */
    override fun setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                statusBarColor = ContextCompat.getColor(this@PublisherWebViewActivity, R.color.true_black)
            }
        }

        setFullScreenIfNeed()
    }

    private fun setFullScreenIfNeed() {
        when (mResourceId) {
            // Only these ids start full screen. Id 23 switches full screen through onHnpFullScreen
            // instead.
            53L, 47L, 24L, 35L ->
                DeviceUtil.setFullScreen(window, true)
        }
    }

    // region MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener
    override fun onViewCollection(collection: DiscoverCollection?) {
        // NOOP
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(this, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onShareToClassAndGroup(attachable: Attachable?) {
        // This overload and the IDiscoverCard one share through MessageUtil with the same
        // recipients from the intent.
        MessageUtil.shareToClassAndGroup(this, attachable, mRecipients)
    }
    // endregion

    // region CardMoreActionListener
    override fun onShareToClassAndGroup(discoverCard: IDiscoverCard?) {
        MessageUtil.shareToClassAndGroup(this, discoverCard, mRecipients)
    }

    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        // NOOP
    }
    // endregion

    fun getRecipients(): List<BaseRecipient>? {
        return mRecipients
    }

    /**
     * Posted to the UI thread because it changes the window and toolbar. Any value other than
     * "true", ignoring case and including null, shows the toolbar and leaves full screen.
     */
    override fun onHnpFullScreen(isFullscreen: String?) {
        runOnUiThread {
            if ("true".equals(isFullscreen, ignoreCase = true)) {
                toolbarVisible = false
                DeviceUtil.setFullScreen(window, true)
            } else {
                toolbarVisible = true
                DeviceUtil.setFullScreen(window, false)
            }
        }
    }

    companion object {

        /**
         * These annotations give Java callers a static createIntent(long) and createIntent(long,
         * String). The application instance is the context, so no activity is needed to build the
         * intent.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(resourceId: Long, deepLinkUrl: String? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), PublisherWebViewActivity::class.java)
            intent.putExtra("resource_id", resourceId)
            intent.putExtra("deep_link_url", deepLinkUrl)
            return intent
        }

        /**
         * Opens the page with no deep link. The context may be null and is passed to ActivityUtil
         * as is.
         */
        fun openAppAndGameContentPage(context: Context?, resourceId: Long) {
            val intent = createIntent(resourceId)
            ActivityUtil.startActivity(context, intent)
        }
    }
}
