/*
 * Runs the OneDrive OAuth sign-in and sign-out inside a WebView and reports the outcome to the
 * caller through setResult. onCreate picks login or logout from an intent extra; login either
 * loads the authorize page or, when a refresh token is stored, exchanges that token directly.
 * Every navigation passes through a WebViewClient that reads the code, error and logged_out query
 * parameters, turning a code into a token request and an error into logout. Tokens live in
 * Session, written on success and cleared on logout, and any token failure falls back to the
 * logout flow, so a failed login ends with the logout result.
 */
package com.edmodo.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edmodo.BaseEdmodoActivity;
import com.edmodo.Code;
import com.edmodo.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.auth.OneDriveAuthResponse;
import com.edmodo.network.OneDriveAuthRequest;
import com.seltadex.edmodo.R;

/**
 * Activity for OneDrive authentication and logout.
 */
public class OneDriveAuthenticationActivity extends BaseEdmodoActivity {
    private static final String KEY_IS_LOGGING_OUT = "is_logging_out";
    /**
     * These three names are also read as query parameters from each URL the WebView navigates to.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_ERROR = "error";
    private static final String KEY_LOGGED_OUT = "logged_out";

    private static final String CLIENT_ID = "YOUR_ONEDRIVE_CLIENT_ID";
    private static final String SCOPES =
            "wl.signin,wl.offline_access,onedrive.readwrite";
    /**
     * Used as redirect_uri for the authorize page; the redirect back to it carries the code or
     * error parameter the URL handler looks for.
     */
    private static final String AUTH_URL =
            "https://login.live.com/oauth20_desktop.srf";

    private WebView mWebView;

    /**
     * Creates an Intent to start OneDriveAuthenticationActivity.
     */
    public static Intent createIntent(Context context, boolean isLoggingOut) {
        Intent intent = new Intent(context, OneDriveAuthenticationActivity.class);
        intent.putExtra(KEY_IS_LOGGING_OUT, isLoggingOut);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
    	return R.layout.webview_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getString(R.string.onedrive_login);
        setTitle(title);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Enabling JavaScript raises a lint warning, which the annotation on onCreate silences.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             *@see  WebChromeClient#onProgressChanged(WebView, int)
             */
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hides the progress bar once the progress is completed.
                setProgress(progress * 1000);
            }
        });
        // Returning false lets the WebView go on loading every URL itself; the handler only
        // watches the parameters. Checks run in order, so a URL carrying both code and error is
        // treated as a successful sign-in.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Query and fragment may carry the auth code, so they are left out of the log.
                Log.d("OneDrive URL:", Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString());
                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter(KEY_CODE);
                String error = uri.getQueryParameter(KEY_ERROR);
                String loggedOut = uri.getQueryParameter(KEY_LOGGED_OUT);

                if (code != null) {
                    requestAccessTokenUsingCode(code);
                } else if (error != null) {
                    logout();
                } else if (loggedOut != null) {
                    // Empty strings count as no token in login(), so the next login shows the
                    // authorize page again instead of refreshing.
                    Session.setOneDriveAccessToken("");
                    Session.setOneDriveRefreshToken("");
                    setResult(Code.OAUTH_ONEDRIVE_LOGOUT_SUCCESS);
                    finish();
                }
                return false;
            }
        });

        // With no extra the default is false, so a plain intent starts the login flow.
        boolean isLoggingOut = getIntent().getBooleanExtra(KEY_IS_LOGGING_OUT, false);
        if (isLoggingOut) {
            logout();
        } else {
            login();
        }
    }

    /*
     * Start (or restart) the webview.
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API level 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
    }

    /*
     * Pause the webview.
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
    }

    @Override
    protected boolean shouldShowSearchViewMenu() {
        return false;
    }

    /**
     * Starts the login flow.
     */
    private void login() {
        // TextUtils.isEmpty treats null and empty alike, so both a never-set and a cleared refresh
        // token lead to the interactive page.
        if (TextUtils.isEmpty(Session.getOneDriveRefreshToken())) {
            mWebView.loadUrl("https://login.live.com/oauth20_authorize.srf" +
                    "?client_id=" + CLIENT_ID +
                    "&scope=" + SCOPES +
                    "&response_type=code" +
                    "&redirect_uri=" + AUTH_URL);
        } else {
            requestAccessTokenUsingRefreshToken();
        }
    }

    /**
     * Starts the logout flow.
     */
    private void logout() {
        // The redirect after sign-out carries logged_out=true, which the URL handler turns into
        // cleared tokens, the logout result and finish().
        mWebView.loadUrl("https://login.live.com/oauth20_logout.srf" +
                "?client_id=" + CLIENT_ID + "&" +
                "redirect_uri=http://www.app.example?logged_out=true");
    }

    /**
     * Requests an access token from OneDrive using the given code.
     */
    private void requestAccessTokenUsingCode(String code) {
        NetworkCallback<OneDriveAuthResponse> callback = new NetworkCallback<OneDriveAuthResponse>() {
            @Override
            public void onSuccess(OneDriveAuthResponse response) {
                handleAuthenticationSuccess(response);
                // Login and refresh finish with different result codes, so the caller can tell an
                // interactive sign-in from a silent one.
                setResult(Code.OAUTH_ONEDRIVE_LOGIN_SUCCESS);
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                handleAuthenticationFailure(error);
            }
        };

        // Same request as the refresh path, differing only in the grant type and the value passed
        // with it.
        OneDriveAuthRequest request = new OneDriveAuthRequest(
                "authorization_code", code, callback);
        request.addToQueue();

    }

    /**
     * Requests an access token from OneDrive using the refresh token.
     */
    private void requestAccessTokenUsingRefreshToken() {
        String refreshToken = Session.getOneDriveRefreshToken();

        NetworkCallback<OneDriveAuthResponse> callback = new NetworkCallback<OneDriveAuthResponse>() {
            @Override
            public void onSuccess(OneDriveAuthResponse response) {
                handleAuthenticationSuccess(response);
                setResult(Code.OAUTH_ONEDRIVE_REFRESH_TOKEN);
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                handleAuthenticationFailure(error);
            }
        };

        OneDriveAuthRequest request = new OneDriveAuthRequest(
                "refresh_token", refreshToken, callback);
        request.addToQueue();
    }

    /**
     * Handles a successful authentication response from OneDrive.
     */
    private void handleAuthenticationSuccess(OneDriveAuthResponse response) {
        // Both stored tokens are replaced by the response's values, so the refresh token saved
        // here is the one the next login() uses.
        String accessToken = response.getAccessToken();
        Session.setOneDriveAccessToken(accessToken);

        String refreshToken = response.getRefreshToken();
        Session.setOneDriveRefreshToken(refreshToken);
    }

    /**
     * Handles a non-successful authentication response from OneDrive.
     */
    private void handleAuthenticationFailure(NetworkError error) {
        // The failure ends in logout(), so once the sign-out redirect is reached the tokens are
        // cleared and the activity finishes with the logout result.
        ToastUtil.showShort(R.string.error_general);
        LogUtil.e(getClass(), "Error retrieving OneDrive auth data.", error);
        logout();
    }
}
