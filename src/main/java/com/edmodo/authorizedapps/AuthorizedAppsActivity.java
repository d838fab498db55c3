/*
 * Lists the user's authorized apps in a fragment and opens one when it is clicked. The activity
 * supplies AuthorizedAppsFragment as its main content and acts as that fragment's click listener.
 * A click first asks the server for a one-time token through CreateOneTimeTokenRequest. Only when
 * the token arrives does it start OneTimeTokenWebViewActivity with the token, the clicked app's
 * authorize URL and its name. A failed request shows a general error toast and is logged, and no
 * screen opens.
 */
package com.edmodo.authorizedapps;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.AuthorizedApp;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateOneTimeTokenRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class AuthorizedAppsActivity extends BaseActivity
        implements AuthorizedAppsFragment.AuthorizedAppsFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The fragment casts its host to AuthorizedAppsFragmentListener in onAttach, so this
        // activity must keep implementing that interface for row clicks to reach
        // onAuthorizedAppClick.
        return new AuthorizedAppsFragment();
    }

    @Override
    public void onAuthorizedAppClick(final AuthorizedApp authorizedApp) {
        NetworkCallback<OneTimeToken> callback = new NetworkCallback<OneTimeToken>() {

            @Override
            public void onSuccess(OneTimeToken response) {
                // The wait indicator is hidden on success and on error alike, before navigating or
                // showing the toast.
                ActivityExtension.hideWaitIndicator(AuthorizedAppsActivity.this);
                ActivityUtil.startActivity(
                        AuthorizedAppsActivity.this,
                        OneTimeTokenWebViewActivity.createIntent(
                                AuthorizedAppsActivity.this,
                                response.getToken(),
                                authorizedApp.getAuthorizeUrl(),
                                authorizedApp.getName()));
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(AuthorizedAppsActivity.this);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Could not retrieve one time token.");
            }
        };

        new CreateOneTimeTokenRequest(callback).addToQueue(this);
    }
}
