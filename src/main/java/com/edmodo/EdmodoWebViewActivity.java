package com.edmodo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltadex.edmodo.R;

/**
 * Simple {@link Activity} that displays the content of a webpage in a simple {@link WebView} layout. You can load an
 * external webpage given a url location (see {@link EdmodoWebViewActivity#EXTRA_URL}) or for now, you can use static
 * HTML code (see {@link EdmodoWebViewActivity#EXTRA_CODE}).
 * 
 */
public class EdmodoWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; callers set either EXTRA_URL or EXTRA_CODE.
     */
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private String mCode;
    private String mTitle;
    private String mUrl;

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView(), otherwise Android throws; the
        // progress bar shown while pages load depends on this.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        mCode = getIntent().getStringExtra(EXTRA_CODE);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_URL);

        getSupportActionBar().setTitle(mTitle);
        /*
         * Initialize the webview
         */
        mWebView = (WebView) findViewById(R.id.webview);
        WebView webview = mWebView;
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setJavaScriptEnabled(true);

        // A URL takes priority over inline code. If neither extra is set, string concatenation
        // turns the null code into the literal text "null" inside the HTML tags.
        if (mUrl != null) {
            webview.loadUrl(mUrl);
        } else {
            webview.loadDataWithBaseURL(null, "<HTML>" + mCode + "</HTML>", "text/html", "utf-8", null);
        }

        final Activity activity = this;
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 1000);
            }
        });

        final TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(mTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restore the webview when API level >= 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // WebView.onResume() and onPause() only exist from API 11, so older devices skip them.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause the webview when API level >= 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
    }
}
