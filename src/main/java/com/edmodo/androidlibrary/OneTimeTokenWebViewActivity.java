package com.edmodo.androidlibrary;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.widget.BaseWebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateOneTimeTokenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An Activity class that facilitates the WebView with one time token login.
 *
 * <p>
 * This Activity should only be used with Edmodo domains.
 * </p>
 */
public class OneTimeTokenWebViewActivity extends BaseActivity {

    /**
     * List of keys to build a URL with raw string parameters.
     * Used to build the return URL from the web path.
     */
    private static final String KEY_PARAM_KEYS = "key_param_keys";

    /**
     * List of values to build a URL with raw string parameters.
     * Used to build the return URL from the web path.
     */
    private static final String KEY_PARAM_VALUES = "key_param_values";

    private String mPath;

    private String mPageTitle;

    private BaseWebView mWebView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Class for building the {@link Intent} used to launch the
     * {@link OneTimeTokenWebViewActivity}.
     *
     */
    public static class IntentBuilder {

        private final List<String> mParamKeys;
        private final List<String> mParamValues;
        private final Context mContext;

        private String mTargetEdmodoWebPath;
        private String mCompleteTargetUrl;
        private String mTitle;
        private String mOneTimeToken;

        private String mPath;
        private String mPageTitle;

        /**
         * Create a new IntentBuilder.
         * @param context The context that launches the intent.
         */
        public IntentBuilder(Context context) {
            mContext = context;
            mParamKeys = new ArrayList<>();
            mParamValues = new ArrayList<>();
        }

        /**
         * Set a complete target URL to load inside the WebView.
         * @param completeTargetUrl The URL to load inside the WebView.
         * @return This IntentBuilder.
         */
        public IntentBuilder setCompleteTargetUrl(String completeTargetUrl) {
            mCompleteTargetUrl = completeTargetUrl;
            return this;
        }

        /**
         * Set the web path to construct into a URL to load inside the WebView.
         *
         * @param targetUrl The web path to construct into a URL.
         * @return This IntentBuilder.
         */
        public IntentBuilder setTargetEdmodoWebPath(String targetUrl) {
            mTargetEdmodoWebPath = targetUrl;
            return this;
        }

        /**
         * Adds a parameter to the URL for the WebView.
         *
         * @param key   The query parameter name.
         * @param value The value of the query parameter.
         * @return This IntentBuilder.
         */
        public IntentBuilder addUrlQueryParam(String key, String value) {
            // Keys and values go into separate lists in the same call so their indices stay
            // aligned; duplicate keys are kept and each is added to the URL.
            mParamKeys.add(key);
            mParamValues.add(value);

            return this;
        }

        /**
         * Set the title of this Activity using a given resource ID.
         *
         * @param titleResId The title.
         * @return This IntentBuilder.
         */
        public IntentBuilder setTitle(final int titleResId) {
            mTitle = mContext.getString(titleResId);
            return this;
        }

        /**
         * Sets the title of this Activity.
         *
         * @param title The title
         * @return This IntentBuilder.
         */
        public IntentBuilder setTitle(final String title) {
            // A null title is ignored so an earlier title survives; createIntent relies on this
            // when passed a null title.
            if (title != null) {
                mTitle = title;
            }

            return this;
        }

        /**
         * Sets the one time token for this session. This is optional.
         *
         * @param token The desired token.
         * @return This IntentBuilder.
         */
        public IntentBuilder setOneTimeToken(String token) {
            mOneTimeToken = token;
            return this;
        }

        public IntentBuilder setPath(String path) {
            this.mPath = path;
            return this;
        }

        public IntentBuilder setPageTitle(String pageTitle) {
            this.mPageTitle = pageTitle;
            return this;
        }

        /**
         * Create and return the {@link Intent} to launch
         * the {@link OneTimeTokenWebViewActivity}.
         *
         * @return The properly constructed intent.
         */
        public Intent build(){
            Intent intent = new Intent(mContext, OneTimeTokenWebViewActivity.class);

            boolean hasCompleteTargetUrl = !Check.isNullOrEmpty(mCompleteTargetUrl);
            boolean hasTargetEdmodoWebPath = !Check.isNullOrEmpty(mTargetEdmodoWebPath);

            // Cannot construct 2 URLs due to conflicts.
            if (hasCompleteTargetUrl) {
                // A complete URL and a web path are mutually exclusive: when both are set, the web
                // path and every query parameter added through addUrlQueryParam are dropped.
                intent.putExtra("webview_target_url", mCompleteTargetUrl);
            } else if (hasTargetEdmodoWebPath) {
                intent.putExtra("web_path", mTargetEdmodoWebPath);
                // Keys and values travel as two parallel arrays, so index i of each forms one
                // pair; for example keys ["a","b"] with values ["1","2"] give a=1 and b=2.
                intent.putExtra(KEY_PARAM_KEYS, mParamKeys.toArray(new String[0]));
                intent.putExtra(KEY_PARAM_VALUES, mParamValues.toArray(new String[0]));
            }

            // Empty strings are not put into the intent, so the activity sees them as absent
            // rather than as empty values.
            if (!Check.isNullOrEmpty(mTitle)) {
                intent.putExtra("title", mTitle);
            }

            // Leaving this extra out makes the activity request a new token from the network
            // before loading the page.
            if (!Check.isNullOrEmpty(mOneTimeToken)) {
                intent.putExtra("one_time_token", mOneTimeToken);
            }

            if (!Check.isNullOrEmpty(mPath)) {
                intent.putExtra("path", mPath);
            }

            if (!Check.isNullOrEmpty(mPageTitle)) {
                intent.putExtra("page_title", mPageTitle);
            }

            return intent;
        }
    }

    /**
     * Create a {@link Intent} for
     * {@link OneTimeTokenWebViewActivity}.
     *
     * <p>
     * Utilize the {@link OneTimeTokenWebViewActivity.IntentBuilder} for more flexibility
     * in what is included in the intent (query parameters, etc.).
     * </p>
     *
     * @param context   The context of the application package.
     * @param token     The one time token to use.
     * @param webPath   The complete URL that the WebView will go to.
     * @param title     The title of this Activity.
     * @return Intent loading the specified URL in the WebView.
     * @see IntentBuilder
     */
    public static Intent createIntent(Context context, String token, String webPath, String title) {
        return new OneTimeTokenWebViewActivity.IntentBuilder(context)
                .setTitle(title)
                .setCompleteTargetUrl(webPath)
                .setOneTimeToken(token)
                .build();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.webview_onetimetoken_activity;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which happens in
        // super.onCreate; moving this call after it makes the platform throw.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        // Get extra param values
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        mPath = intent.getStringExtra("path");
        mPageTitle = intent.getStringExtra("page_title");

        if (!Check.isNullOrEmpty(title)) {
            setTitle(title);
        }

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_webview);
        ViewUtil.setSwipeRefreshLayoutColorScheme(mSwipeRefreshLayout);
        // Pull-to-refresh is disabled; the layout is used only as a loading spinner tied to page
        // start and finish.
        mSwipeRefreshLayout.setEnabled(false);

        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Let the WebView load every link itself.
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUserAgentString(AppSettings.getUserAgent());
        webSettings.setDomStorageEnabled(true);

        // Only the presence of the key is checked, not its value; build() never stores an empty
        // token, so a missing key is what triggers the request.
        if (!intent.hasExtra("one_time_token")) {
            // If no one time token was passed in, we retrieve it here
            NetworkCallback<OneTimeToken> callback = new NetworkCallback<OneTimeToken>() {
                @Override
                public void onSuccess(OneTimeToken oneTimeToken) {
                    // Reached only on success. The page loads once the token arrives, and the
                    // refresh spinner started below stays on until onPageFinished.
                    mWebView.goToTargetUrl(oneTimeToken.getToken(), getReturnToUrl(), AppSettings.getServerPath());
                }

                @Override
                public void onError(NetworkError error) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort(R.string.error_general);
                    LogUtil.e(error, () -> "Could not retrieve one time token.");
                    // Without a token the page cannot be shown, so the activity closes after
                    // reporting the error.
                    finish();
                }
            };
            new CreateOneTimeTokenRequest(callback).addToQueue(this);
            // Shown while the token request is in flight; onError clears it and onPageFinished
            // clears it after a successful load.
            mSwipeRefreshLayout.setRefreshing(true);

        } else {
            // If the token is already passed into the Activity, we use it.
            mWebView.goToTargetUrl(intent.getStringExtra("one_time_token"), getReturnToUrl(), AppSettings.getServerPath());
        }
    }

    /**
     * Extracts the web path from the Intent (or an extra from the URL) for the WebView.
     *
     * @return The web path that the WebView will go to.
     */
    private String getReturnToUrl() {
        final Intent intent = getIntent();
        String webPath;

        // The presence of this extra decides the branch, so a complete URL always wins over a web
        // path even if both were set on the builder.
        if (intent.hasExtra("webview_target_url")) {
            // We have a URL that is already created.
            webPath = intent.getStringExtra("webview_target_url");
        } else {
            // Build the URL ourselves from the given parameters.
            final APIBuilder builder = new APIBuilder(AppSettings.getWebPath())
                    .addSegment(intent.getStringExtra("web_path"));

            final String[] keys = intent.getStringArrayExtra(KEY_PARAM_KEYS);
            final String[] values = intent.getStringArrayExtra(KEY_PARAM_VALUES);

            // Both arrays are only written when build() took the web path branch. If neither a
            // complete URL nor a web path was set, keys is null here and this loop throws; keys
            // and values are paired by index, so their lengths must match.
            for (int i = 0; i < keys.length; i++) {
                builder.addParam(keys[i], values[i]);
            }

            webPath = builder.build();
        }

        return webPath;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public String getPageTitle() {
        return mPageTitle;
    }
}
