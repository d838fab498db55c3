/*
 * Runs a third-party sign-in or sign-up page in a WebView and hands the resulting code back to the
 * host activity. Provider, user type and flow come from the arguments or saved state, and together
 * they pick one of four URLs built on the current server path. The WebView client watches
 * navigation: the SSO callback flow reads "code" from a callback URL, every finished page is
 * checked for "authorization_code", and in the login flow a redirect onto another environment's
 * domain switches the selected environment and reloads. Either code goes through finishWithResult,
 * which sets RESULT_OK, clears cookies and WebView data, then finishes.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.page.auth.OAuthActivity.OAuthResult
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * A [Fragment] to support 3rd party sign in like Google or Office365. It uses [WebViewClient] to control
 * the url loading for the auth page and finish the fragment when the authorization code is retrieved.
 *
 * @see OAuthActivity
 */

class OAuthFragment : BaseFragment() {
    /**
     * Only 1 selects the Google URLs; any other value falls through to the Office365 ones.
     */
    private var provider = 0
    /**
     * Compared with UserType.TYPE_UNKNOWN to decide whether sign-up URLs carry a user_type
     * parameter.
     */
    private var userType = 0
    var flow = "flow_sign_up"
    /**
     * Name of the environment already in use; redirect matching skips it so the same environment
     * is not switched to twice.
     */
    var previousEnv: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; newInstance never writes previous_env, so on a first
        // start previousEnv stays null until the login flow sets it.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            provider = bundle.getInt("provider", 0)
            userType = bundle.getInt("user_type", 1)
            flow = bundle.getString("flow", "flow_sign_up")
            previousEnv = bundle.getString("previous_env")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("provider", provider)
        outState.putInt("user_type", userType)
        outState.putString("flow", flow)
        outState.putString("previous_env", previousEnv)
        super.onSaveInstanceState(outState)
    }

    @LayoutRes
    protected override fun getLayoutId(): Int = R.layout.single_webview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In the login flow the environment is synced by device country on the IO dispatcher
        // before originalUrl is first read, so the page loads from that environment; a failed sync
        // is only logged.
        launchUI {
            if (flow == "flow_login") {
                withIO {
                    AppRoutingHelper.syncEnvViaCountry(DeviceUtil.getCountry()) {
                        LogUtil.e(it) { "Could not fetch the dc from the backend" }
                    }
                    previousEnv = AppSettings.selectedEnv
                }
            }
            val webViewClient: WebViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // For the SSO callback flow, a URL on any known server path containing
                    // "/callback" is consumed: with "...?code=abc" it returns OAuthResult("abc"),
                    // and without a code it still returns true, so the page never loads.
                    if (flow == "flow_sso_callback" && url != null) {
                        if (AppSettings.currentRoutingEnvSettingsList.any { url.contains(it.serverPath) } &&
                            url.contains("/callback")
                        ) {
                            val code = Uri.parse(url).getQueryParameter("code")
                            LogUtil.d { "code received: ${code != null}" }
                            if (code != null) {
                                finishWithResult(OAuthResult(code))
                            }
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?, request: WebResourceRequest?
                ): Boolean {
                    // A null request gives the text "null" here. The chosen env is the first whose
                    // platformDomain appears in the URL and whose name differs from previousEnv.
                    val requestUrl = request?.url.toString()
                    var env = AppSettings.currentRoutingEnvSettingsList
                        .firstOrNull { it.envName != previousEnv && requestUrl.contains(it.platformDomain)}?.envName

                    return if (flow == "flow_login") {
                        // Only the login flow reacts to a match. It stores the new environment,
                        // marks it as previous, clears cookies and cache, and reloads originalUrl,
                        // which is rebuilt on every read. The super calls pass the request on to
                        // the String overload above.
                        if (!env.isNullOrBlank()) {
                            AppSettings.selectedEnv = env
                            previousEnv = env
                            ToastUtil.showLong(R.string.error_general)
                            clearData()
                            view?.loadUrl(originalUrl)
                            true
                        } else super.shouldOverrideUrlLoading(view, request)
                    } else super.shouldOverrideUrlLoading(view, request)
                }
                // Runs in every flow, so a finished page whose URL has authorization_code ends the
                // fragment with that value in the result's second slot.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Extract the authorization code from the finished page url
                    val code = Uri.parse(url).getQueryParameter("authorization_code")
                    if (code != null) {
                        finishWithResult(OAuthResult(null, code))
                    }
                }
            }
            requireView().findViewById<BaseWebView>(R.id.web_view).apply {
                settings.javaScriptEnabled = true
                settings.userAgentString =
                    DeviceUtil.getUserAgent() + " [EdmodoAndroid " + AppUtil.getVersionName() + "]"
                setWebViewClient(webViewClient)
                loadUrl(originalUrl)
            }
        }
    }

    override fun onDestroy() {
        clearData()
        super.onDestroy()
    }

    /**
     * Read on each load. For example, provider 1 with "flow_sso" gives googleSSOUrl, and provider
     * 2 with "flow_login" gives office365AuthUrl.
     */
    private val originalUrl: String get() {
        return if (provider == 1) {
            if (flow == "flow_sso" || flow == "flow_sso_callback") googleSSOUrl else googleAuthUrl
        } else {
            if (flow == "flow_sso" || flow == "flow_sso_callback") office365SSOUrl else office365AuthUrl
        }
    }

    /**
     * Sign-up URLs add user_type through addUserTypeIfNeeded; the SSO variants ask for sign_in and
     * omit it.
     */
    private val googleAuthUrl: String get() {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/google")
            .addParam("include_full_drive_scopes", "true")
            .addParam("option", "sign_up")
            .addUserTypeIfNeeded()
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private val googleSSOUrl: String get() {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/google")
            .addParam("include_full_drive_scopes", "true")
            .addParam("option", "sign_in")
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private val office365AuthUrl: String get() {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/office365")
            .addParam("option", "sign_up")
            .addUserTypeIfNeeded()
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    private val office365SSOUrl: String get() {
        return APIBuilder(AppSettings.current.serverPath)
            .addSegment("auth/office365")
            .addParam("option", "sign_in")
            .addParam("device_type", "mobile")
            .addParam("format", "json")
            .addParam("client_id", AppSettings.current.oneApiClientId)
            .build()
    }

    /**
     * Adds user_type only when the type is known, and returns the same builder so the chain goes
     * on.
     */
    private fun APIBuilder.addUserTypeIfNeeded(): APIBuilder {
        if (userType != UserType.TYPE_UNKNOWN) {
            addParam(
                "user_type",
                UserType.getUserTypeString(userType)
            )
        }
        return this
    }

    /**
     * The result is set before finish() so the host activity receives the OAuthResult under
     * "oauth_result".
     */
    private fun finishWithResult(result: OAuthResult) {
        setResult(
            Activity.RESULT_OK, Intent().apply {
                putExtra("oauth_result", result)
            }
        )
        clearData()
        finish()
    }

    /**
     * The WebView lookups are null-safe, so once the view is gone only the cookies are cleared.
     */
    private fun clearData() {
        Session.clearCookies()
        view?.findViewById<BaseWebView>(R.id.web_view)?.clearCache(true)
        view?.findViewById<BaseWebView>(R.id.web_view)?.clearHistory()
    }

    companion object {
        /**
         * Builds the arguments onCreate reads; previous_env is left out.
         */
        fun newInstance(provider: Int, userType: Int, flow: String): OAuthFragment {
            return OAuthFragment().applyArguments {
                putInt("provider", provider)
                putInt("user_type", userType)
                putString("flow", flow)
            }
        }
    }
}
