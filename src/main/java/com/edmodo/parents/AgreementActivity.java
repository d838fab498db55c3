/*
 * Shows an agreement web page inside a WebView screen that has a back button. Callers build the
 * launch intent with createIntent, which stores the URL and title under the URL and TITLE extra
 * keys. onCreate reads both extras back, uses the title as the screen title and loads the URL.
 */
package com.edmodo.parents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;

/**
 * Activity for showing web contents of agreements.
 */
public class AgreementActivity
        extends BaseActivity {

    /**
     * Extra keys that createIntent writes and onCreate reads; both sides must use the same
     * constants.
     */
    public static final String URL = "url";

    public static final String TITLE = "title";

    public static Intent createIntent(@NonNull Context context,
                                      @Nullable String url,
                                      @Nullable String title) {

        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        WebView webView = findViewById(R.id.web_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        String title = intent.getStringExtra(TITLE);

        WebSettings webSettings = webView.getSettings();
        // With the wide viewport off, the page is laid out at the WebView's own width, not at the
        // width set by the page's viewport tag.
        webSettings.setUseWideViewPort(false);

        setTitle(title);
        webView.loadUrl(url);
    }
}
