/*
 * Runs an OAuth sign-in with Office 365 or Google inside a WebView, then turns the result into a
 * signed-in session. onCreate restores the provider and user type, onViewCreated builds the
 * provider URL and loads it, and the WebViewClient watches each finished page for an
 * authorization_code query parameter. When one appears, getEdmodoTokens exchanges it, then
 * getCurrentUser either saves the user or restores the earlier session tokens, and reports to the
 * hosting activity through OAuthFragmentListener. Every network outcome ends in clearData, and
 * each error also reloads the starting URL.
 */
package com.edmodo.androidlibrary.authenticate;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest;
import com.edmodo.androidlibrary.network.post.GetOAuthTokenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import java.util.Date;

/**
 * Load OAuth WebView.
 */
public class OAuthFragment extends BaseFragment {
    public static final int PROVIDER_OFFICE365 = 0;
    public static final int PROVIDER_GOOGLE = 1;

    /**
     * mProvider picks the auth URL and title; mUserType is only read by getOffice365AuthUrl.
     */
    private int mProvider;
    private int mUserType;
    private WebView mWebView;
    private OAuthFragmentListener mCallback;

    /**
     * @param provider   either PROVIDER_OFFICE365 or PROVIDER_GOOGLE
     * @param activeRole start with active role
     */
    public static OAuthFragment newInstance(int provider, int activeRole) {
        // Arguments go into a Bundle rather than fields so the values are still there when the
        // system recreates the fragment.
        OAuthFragment fragment = new OAuthFragment();
        Bundle args = new Bundle();
        args.putInt("provider", provider);
        args.putInt("user_type", activeRole);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the original arguments; both fall back to Office 365 and user type
        // 0, which builds a teacher URL.
        if (savedInstanceState != null) {
            mProvider = savedInstanceState.getInt("provider", PROVIDER_OFFICE365);
            mUserType = savedInstanceState.getInt("user_type", 0);
        } else if (getArguments() != null) {
            mProvider = getArguments().getInt("provider", PROVIDER_OFFICE365);
            mUserType = getArguments().getInt("user_type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_webview;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Any provider value other than PROVIDER_GOOGLE, including unknown ones, gets the Office
        // 365 URL.
        String url = mProvider == PROVIDER_GOOGLE ? getGoogleAuthUrl() : getOffice365AuthUrl();
        String originalUrl = url;     //so that when error occurs, we can reset to the previous page

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished page, including the provider's own pages, which
                // usually carry neither parameter. For example, a page whose query holds
                // authorization_code=abc but no snapshot_auth_code gives "abc" and null, and the
                // null is passed on to the listener unchanged.
                String edmodoAuthCode = Uri.parse(url).getQueryParameter("authorization_code");
                String snapshotAuthCode = Uri.parse(url).getQueryParameter("snapshot_auth_code");
                // The token exchange starts only once the server redirects to a page with an
                // authorization code.
                if (edmodoAuthCode != null) {
                    getEdmodoTokens(edmodoAuthCode, snapshotAuthCode, originalUrl);
                }
            }
        };

        // This assignment must happen before getEdmodoTokens or clearData run, since both use
        // mWebView.
        mWebView = (WebView) rootView.findViewById(R.id.web_view);

        // Set WebView settings
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(DeviceUtil.getUserAgent() + " [EdmodoAndroid "
                + AppUtil.getVersionName() + "]");

        // The client is set before loadUrl so that no page finishes without being checked for the
        // code.
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OAuthFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the OAuthFragmentListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the values are part of the state bundle that onCreate reads
        // back.
        outState.putInt("provider", mProvider);
        outState.putInt("user_type", mUserType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        // update toolbar icon
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(0);
        }

        // Besides returning the title, this clears the toolbar icon when the host is a
        // BaseActivity.
        return getString(mProvider == PROVIDER_GOOGLE
                ? R.string.log_in_with_google : R.string.login_with_office_365);
    }

    private String getOffice365AuthUrl() {
        String userTypeString;
        // Only 2 and 3 map to student and parent; every other value, including the default 0, is
        // sent as "teacher".
        switch (mUserType) {
            case 2:
                userTypeString = "student";
                break;
            case 3:
                userTypeString = "parent";
                break;
            default:
                userTypeString = "teacher";
        }

        return new APIBuilder(AppSettings.getServerPath())
                .addSegment("auth/office365")
                .addParam("option", "sign_up")
                .addParam("user_type", userTypeString)
                .addParam("device_type", "mobile")
                .addParam("format", "json")
                .addParam("client_id", AppSettings.getOneApiClientId())
                .addParam("snapshot_client_id", AppSettings.getSnapshotClientId())
                .build();
    }

    private String getGoogleAuthUrl() {
        // Unlike the Office 365 URL, this one sends no user_type and asks for the full Drive
        // scopes.
        return new APIBuilder(AppSettings.getServerPath())
                .addSegment("auth/google")
                .addParam("include_full_drive_scopes", "true")
                .addParam("option", "sign_up")
                .addParam("device_type", "mobile")
                .addParam("format", "json")
                .addParam("client_id", AppSettings.getOneApiClientId())
                .addParam("snapshot_client_id", AppSettings.getSnapshotClientId())
                .build();
    }

    /**
     * Use the OAuth auth code to get auth tokens.
     */
    private void getEdmodoTokens(final String edmodoAuthCode, final String snapshotAuthCode,
                                 final String errorUrl) {

        // The session's tokens are copied before the exchange so getCurrentUser can put them back
        // if the account belongs to a different user than the one already signed in.
        final RequestAuthResponse oldAuthTokens = new RequestAuthResponse(
                Session.getAccessToken(), Session.getRefreshToken(), Session.getExpireInSecond());

        new GetOAuthTokenRequest(edmodoAuthCode, new NetworkCallback<RequestAuthResponse>() {
            @Override
            public void onSuccess(RequestAuthResponse token) {
                getCurrentUser(oldAuthTokens, snapshotAuthCode, errorUrl);
            }

            @Override
            public void onError(NetworkError error) {
                // On failure, cookies and WebView data are cleared and the original auth page is
                // reloaded so the user can try again from the start.
                clearData();
                // reset loading of the WebView
                mWebView.loadUrl(errorUrl);
                ToastUtil.showShort(R.string.error_general);

                LogUtil.e(error, () -> "Error retrieving OAuth tokens.");
            }

        }).addToQueue(this);
    }

    /**
     * Get currently logged in user and save it to the session.
     *
     * @param oldAuthTokens auth tokens to restore if a different user is already logged in
     * @param errorUrl      If an error occurs, we have to reset the page to the original WebView screen.
     */
    private void getCurrentUser(final RequestAuthResponse oldAuthTokens, final String snapshotAuthCode,
                                final String errorUrl) {
        new GetCurrentUserRequest(false, new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // A stored user ID of 0 is treated as nobody signed in, so the new user is saved.
                // A nonzero ID that differs from the returned user's ID keeps the earlier session
                // and hands the snapshot code to onOAuthDifferentUserRetrieved.
                if (Session.getCurrentUserId() != 0 && Session.getCurrentUserId() != user.getId()) {
                    // If a different user is already logged in, restore the old auth tokens.
                    Session.setAccessToken(oldAuthTokens.getAccessToken());
                    Session.setRefreshToken(oldAuthTokens.getRefreshToken());
                    Session.setExpireInSecond(oldAuthTokens.getExpiresIn());

                    if (mCallback != null) {
                        mCallback.onOAuthDifferentUserRetrieved(snapshotAuthCode);
                    }
                } else {
                    // Keep track of logged in user's ID
                    Session.saveCurrentUser(user);

                    // The account's age is measured from its UTC creation time to now.
                    long timeDifference = DateUtil.getTimeDifferenceInMillis(DateUtil.getDateFromUTCString(user.getCreatedAt()), new Date(System.currentTimeMillis()));

                    // Half an hour in milliseconds
                    if (timeDifference >= 1800000L) {
                        // The user was created over half hour ago.
                        if (mCallback != null) {
                            mCallback.onOAuthLoginSuccess(false, user, snapshotAuthCode);
                        }
                    } else {
                        // NOTE: we assume all first-time logins will have an account creation date within half an hour of the current time.
                        if (mCallback != null) {
                            // Accounts younger than 1,800,000 ms (30 minutes) count as new. For
                            // example, one created 10 minutes ago gives 600,000 ms, which is below
                            // the limit, so isNewUser is true; one created 45 minutes ago gives
                            // 2,700,000 ms and is false.
                            mCallback.onOAuthLoginSuccess(true, user, snapshotAuthCode);
                        }
                    }
                }

                // This runs after both the different-user and same-user branches, so login cookies
                // and WebView data are always dropped once the user lookup succeeds.
                clearData();
            }

            @Override
            public void onError(NetworkError error) {
                // This is the same recovery as a failed token exchange: clear the data, reload the
                // start page and show a general error toast.
                clearData();
                // reset loading of the WebView
                mWebView.loadUrl(errorUrl);
                ToastUtil.showShort(R.string.error_general);

                LogUtil.e(error, () -> "Error retrieving current user.");
            }
        }).addToQueue(this);
    }

    /**
     * Clear temporary cookies from login and cache from web view
     */
    private void clearData() {
        // Session cookies are cleared together with the WebView cache and history, so a later
        // OAuth attempt starts fresh.
        Session.clearCookies();
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    public interface OAuthFragmentListener {
        void onOAuthLoginSuccess(boolean isNewUser, User user, String snapshotAuthCode);

        void onOAuthDifferentUserRetrieved(String snapshotAuthCode);
    }
}
