/*
 * Lists the user's authorized apps through AuthorizedAppsFragment and opens the one that is
 * tapped. A tap starts a network request for a one-time token. On success, a web view is launched
 * with the app's authorize URL, its name and the token. On failure, an error toast is shown and
 * the error is logged. Both callbacks hide the wait indicator before doing anything else.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil

class AuthorizedAppsActivity : BaseActivity(), AuthorizedAppsFragment.AuthorizedAppsFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        return AuthorizedAppsFragment()
    }

    /**
     * Called by AuthorizedAppsFragment through its listener interface. The tapped app is captured
     * by the callback object and used only after the token arrives.
     */
    override fun onAuthorizedAppClick(authorizedApp: AuthorizedApp?) {

        val onTimeTokenCallback = object : NetworkCallback<OneTimeToken>() {
            override fun onSuccess(oneTimeToken: OneTimeToken?) {
                hideWaitIndicator()

                // The wait indicator is already hidden at this point, so a null token or null app
                // simply ends the flow and no screen opens.
                if (oneTimeToken == null || authorizedApp == null) return
                // The literal 0 and null are passed through to OneTimeTokenWebViewActivity
                // unchanged.
                ActivityUtil.startActivity(activity, OneTimeTokenWebViewActivity.createIntent(
                        authorizedApp.authorizeUrl,
                        authorizedApp.name,
                        0,
                        null,
                        oneTimeToken.token)
                )
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()

                NetworkErrorHandler.showToast(error)

                LogUtil.e(error) { "Could not retrieve one time token." }
            }
        }
        // The request is queued with this activity passed to addToQueue. The token request is sent
        // even when authorizedApp is null, because that check happens only in onSuccess.
        CreateOneTimeTokenRequest(onTimeTokenCallback).addToQueue(this)
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), AuthorizedAppsActivity::class.java)
        }
    }
}
