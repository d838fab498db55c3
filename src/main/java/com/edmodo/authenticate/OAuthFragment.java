/*
 * Runs an Office 365 or Google sign-in in a WebView and turns its result into a session. The
 * provider comes from the arguments on first creation or from saved state after recreation.
 * onCreateView builds the provider's auth URL and loads it, and a WebViewClient checks each
 * finished page for an authorization_code parameter. That code is exchanged for tokens and the
 * current user is fetched; if a different user than the stored one comes back, the earlier tokens
 * are restored, otherwise the user is saved and the host activity is told whether the account is
 * new. Failures clear cookies and cache, reload the auth URL and show a toast.
 */
package com.edmodo.authenticate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edmodo.AppSettings;
import com.edmodo.BaseFragment;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.get.GetCurrentUserRequest;
import com.edmodo.network.post.GetOAuthTokenRequest;
import com.edmodo.snapshot.SnapshotUtil;
import com.seltadex.edmodo.R;

import java.util.Date;

/**
 * Fragment holds OAuth WebView
 */
public class OAuthFragment extends BaseFragment
{
    // ////////////////////////////////////////////////////////////////////////
    // Constants
    // ////////////////////////////////////////////////////////////////////////

    private static final Class CLASS = OAuthFragment.class;

    /**
     * These are the provider codes passed to newInstance; any other value makes onCreateView and
     * getTitle throw.
     */
    public static final int PROVIDER_OFFICE365 = 0;
    public static final int PROVIDER_GOOGLE = 1;

    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    private WebView mWebView;
    /**
     * This is set in onAttach from the host activity, and the network callbacks report outcomes
     * through it.
     */
    private OAuthFragmentListener mCallback;
    /**
     * This selects the auth URL and the title, and it is persisted under the key provider.
     */
    private int mProvider;

    // ////////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////////

    /**
     * @param provider Provider type
     * @return New instance of OAuthFragment
     */
    public static OAuthFragment newInstance(int provider)
    {
        OAuthFragment fragment = new OAuthFragment();

        Bundle args = new Bundle();
        // The key is the same one onSaveInstanceState writes, so onCreate can read it from either
        // bundle.
        args.putInt("provider", provider);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the value comes from the newInstance arguments;
        // after recreation it comes from the saved state.
        if (savedInstanceState == null)
        {
            mProvider = getArguments().getInt("provider");
        }
        else
        {
            mProvider = savedInstanceState.getInt("provider");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.single_webview, container, false);

        // Get auth URL
        String authUrl;
        if (mProvider == PROVIDER_OFFICE365)
        {
            authUrl = getOffice365AuthUrl();
        }
        else if (mProvider == PROVIDER_GOOGLE)
        {
            authUrl = getGoogleAuthUrl();
        }
        else
        {
            // The throw happens before the WebView is set up, so an unknown provider never loads a
            // page.
            throw new IllegalArgumentException("Invalid provider type.");
        }

        final String authUrlFinal = authUrl;

        // Capture the OAuth codes once a page finishes loading
        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Every finished page is checked, and only one whose URL carries
                // authorization_code starts the exchange. snapshot_auth_code may be absent and is
                // then passed on as null.
                String authCode = Uri.parse(url).getQueryParameter("authorization_code");
                String snapshotAuthCode = Uri.parse(url).getQueryParameter("snapshot_auth_code");
                if (authCode != null)
                {
                    // authUrlFinal is the error URL, so a failed exchange reloads the sign-in page
                    // from its start.
                    getEdmodoTokens(authCode, snapshotAuthCode, authUrlFinal);
                }
            }
        };

        // Init WebView
        mWebView = (WebView) view.findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the provider pages, and the SetJavaScriptEnabled lint check is
        // suppressed on this method.
        webSettings.setJavaScriptEnabled(true);

        String userAgent = DeviceUtil.getUserAgent();
        String versionName = AppUtil.getVersionName();
        // The result has the form agent [EdmodoAndroid versionName], with the device agent first.
        webSettings.setUserAgentString(userAgent + " [EdmodoAndroid " + versionName + "]");
        // The client is set before loadUrl, so the finish of the first page is observed too.
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(authUrl);

        return view;
    }


    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        try
        {
            // A host that does not implement the listener fails here on attach rather than later
            // inside a network callback.
            mCallback = (OAuthFragmentListener)activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OAuthFragmentListener");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The provider is written here so onCreate can read it back after recreation.
        outState.putInt("provider", mProvider);

        super.onSaveInstanceState(outState);
    }


    @Override
    protected String getTitle()
    {
        int titleResId;
        if (mProvider == PROVIDER_OFFICE365)
        {
            titleResId = R.string.login_with_office_365;
        }
        else if (mProvider == PROVIDER_GOOGLE)
        {
            titleResId = R.string.log_in_with_google;
        }
        else
        {
            // An unknown provider fails here too, the same way the provider check in onCreateView
            // does.
            throw new IllegalStateException("Invalid provider type.");
        }

        return getString(titleResId);
    }


    private String getOffice365AuthUrl()
    {
        // Both auth URLs share the server path, option=sign_up, device_type=mobile, format=json
        // and both client ids. The Office 365 URL also adds user_type=teacher.
        APIBuilder builder = new APIBuilder(AppSettings.getOneApiServerPath());
        builder.addSegment("auth/office365");
        builder.addParam("option", "sign_up");
        builder.addParam("user_type", "teacher");
        builder.addParam("device_type", "mobile");
        builder.addParam("format", "json");
        builder.addParam("client_id", AppSettings.getOneApiClientId());
        builder.addParam("snapshot_client_id", AppSettings.getSnapshotClientId());

        return builder.build();
    }


    private String getGoogleAuthUrl()
    {
        APIBuilder builder = new APIBuilder(AppSettings.getOneApiServerPath());
        builder.addSegment("auth/google");
        // Only the Google URL asks for include_full_drive_scopes, and it sends no user_type.
        builder.addParam("include_full_drive_scopes", "true");
        builder.addParam("option", "sign_up");
        builder.addParam("device_type", "mobile");
        builder.addParam("format", "json");
        builder.addParam("client_id", AppSettings.getOneApiClientId());
        builder.addParam("snapshot_client_id", AppSettings.getSnapshotClientId());

        return builder.build();
    }


    private void getEdmodoTokens(String authCode, final String snapshotAuthCode, final String errorUrl)
    {
        // Remember the current tokens so they can be restored if a different user logs in
        final RequestAuthResponse oldAuthTokens =
                new RequestAuthResponse(Session.getAccessToken(), Session.getRefreshToken(), Session.getExpireInSecond());

        // The success callback never reads the response; it goes straight to getCurrentUser with
        // the tokens captured before the request.
        GetOAuthTokenRequest getTokenRequest =
                new GetOAuthTokenRequest(authCode, new NetworkCallback<RequestAuthResponse>()
                {
                    @Override
                    public void onSuccess(RequestAuthResponse result)
                    {
                        getCurrentUser(oldAuthTokens, snapshotAuthCode, errorUrl);
                    }


                    @Override
                    public void onError(NetworkError error)
                    {
                        // Cookies and the WebView cache are cleared before the sign-in page
                        // reloads, so the retry starts fresh.
                        clearData();
                        mWebView.loadUrl(errorUrl);
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(CLASS, "Error retrieving OAuth tokens.", error);
                    }
                });
        // Nothing is sent until the request is queued here, and its callbacks later use mWebView.
        getTokenRequest.addToQueue();
    }


    /**
     * Fetches the signed-in user and decides whether to restore the old session or complete the
     * login. In both cases it then exchanges any Snapshot code and clears WebView data.
     */
    private void getCurrentUser(final RequestAuthResponse oldAuthTokens, String snapshotToken, final String errorUrl)
    {
        final String snapshotAuthCode = snapshotToken;

        GetCurrentUserRequest getCurrentUserRequest = new GetCurrentUserRequest(new NetworkCallback<User>()
        {
            @Override
            public void onSuccess(User user)
            {
                // Only check difference for existing user. The first login for current device will have CurrentUserId = 0
                if (Session.getCurrentUserId() != 0 && Session.getCurrentUserId() != user.getId())
                {
                    // Restore the previous tokens instead of logging the new user in
                    Session.setAccessToken(oldAuthTokens.getAccessToken());
                    Session.setRefreshToken(oldAuthTokens.getRefreshToken());
                    Session.setExpireInSecond(oldAuthTokens.getExpireInSecond());

                    mCallback.onOAuthDifferentUserRetrieved();
                }
                else
                {
                    Session.saveCurrentUser(user);

                    Date userDateCreated = DateUtil.getDateFromUTCString(user.getCreatedAt());
                    Date currentTime = new Date(System.currentTimeMillis());

                    // Users created within the last 30 minutes count as new users
                    if (DateUtil.getTimeDifferenceInMillis(userDateCreated, currentTime) >= 1800000L)
                    {
                        // 1800000 ms is 30 minutes. An account created 45 minutes ago gives
                        // 2700000, which is not below the limit, so it is reported as existing.
                        mCallback.onOAuthLoginSuccess(false);
                    }
                    else
                    {
                        // An account created 10 minutes ago gives 600000, which is below 1800000,
                        // so isNewUser is true.
                        mCallback.onOAuthLoginSuccess(true);
                    }
                }

                // Exchange the Snapshot auth code for a token
                if (!TextUtils.isEmpty(snapshotAuthCode))
                {
                    // This runs after either branch above, including the different-user case.
                    SnapshotUtil.getSnapshotToken(snapshotAuthCode);
                }

                // Clear WebView so it doesn't hold cookies for this OAuth
                // screen.
                clearData();
            }


            @Override
            public void onError(NetworkError error)
            {
                // Clear WebView so it doesn't hold cookies for this OAuth
                // screen.
                clearData();

                // Reload the auth page so the user can try again
                mWebView.loadUrl(errorUrl);

                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Error retrieving current user.", error);
            }
        });
        getCurrentUserRequest.addToQueue();
    }


    private void clearData()
    {
        // Session cookies are cleared along with the WebView cache, including disk files, and the
        // back history.
        Session.clearCookies();
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Interface
    // ////////////////////////////////////////////////////////////////////////

    public interface OAuthFragmentListener
    {
        /**
         * This is called when the returned account differs from the one already stored; the
         * earlier tokens have been put back by then.
         */
        public void onOAuthDifferentUserRetrieved();


        /**
         * isNewUser is true when the account was created less than 30 minutes before this login.
         */
        public void onOAuthLoginSuccess(boolean isNewUser);
    }
}
