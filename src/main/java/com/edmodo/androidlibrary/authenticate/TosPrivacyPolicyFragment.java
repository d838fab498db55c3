/*
 * Shows the terms of service, the privacy policy or the student sign-up help page in a WebView,
 * chosen by a page constant passed through newInstance. onCreate reads that constant,
 * onViewCreated maps it to a URL and starts loading, and BaseWebView progress callbacks drive the
 * progress bar. The WebView's pause and resume follow the fragment's lifecycle.
 */
package com.edmodo.androidlibrary.authenticate;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.widget.BaseWebView;
import com.edmodo.androidlibrary.R;

/**
 * Create a web view fragment and load Terms of Service / Privacy Policy in that
 */
public class TosPrivacyPolicyFragment extends BaseFragment implements BaseWebView.BaseWebViewListener {

    // Bundle keys
    private static final String KEY_PAGE_TO_LOAD = "pageToLoad";

    // Pages
    public static final int PAGE_TERMS_OF_SERVICE = 0;
    public static final int PAGE_PRIVACY_POLICY = 1;
    public static final int PAGE_STUDENT_SIGN_UP_CENTER = 2;

    private static final String URL_STUDENT_SIGN_UP_CENTER = "https://support.example/hc/en-us/articles/205009754-Student-Sign-Up";

    // UI Elements
    private BaseWebView mWebView;
    private ProgressBar mProgressBar;

    private int mPageToLoad;

    public static TosPrivacyPolicyFragment newInstance(int pageToLoad) {
        TosPrivacyPolicyFragment fragment = new TosPrivacyPolicyFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_TO_LOAD, pageToLoad);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key both fall back to the privacy policy.
        if (getArguments() == null || !getArguments().containsKey(KEY_PAGE_TO_LOAD)) {
            mPageToLoad = PAGE_PRIVACY_POLICY;
        } else {
            mPageToLoad = getArguments().getInt(KEY_PAGE_TO_LOAD, PAGE_PRIVACY_POLICY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_webview;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mWebView = (BaseWebView) rootView.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        String urlToLoad;
        // Only 0 and 1 map to string resources; every other value, including unknown ones, loads
        // the student sign-up URL, and getTitle uses the same fallback.
        if (mPageToLoad == PAGE_TERMS_OF_SERVICE) {
            urlToLoad = getString(R.string.url_terms);
        } else if (mPageToLoad == PAGE_PRIVACY_POLICY) {
            urlToLoad = getString(R.string.url_privacy);
        } else {
            urlToLoad = URL_STUDENT_SIGN_UP_CENTER;
        }

        mWebView.loadUrl(urlToLoad);
        mWebView.setBaseWebViewListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected String getTitle() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setToolbarIcon(0);

        return getString(mPageToLoad == PAGE_TERMS_OF_SERVICE ? R.string.terms_of_service
                : (mPageToLoad == PAGE_PRIVACY_POLICY ? R.string.privacy_policy
                : R.string.edmodo_helper_center));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed after the fragment and paused before it, so its activity matches
        // the fragment's visible period.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // At 100 the bar is hidden; any lower value, for example 40, shows it filled to 40.
        mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        mProgressBar.setProgress(newProgress);
    }
}
