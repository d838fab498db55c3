/*
 * Shows one attachment in a WebView. Links and files load their URL, and embeds load their
 * URL-decoded HTML directly. The attachment arrives as a Parcelable extra set by createIntent, and
 * the WebView is paused and resumed along with the activity.
 */
package com.edmodo.androidlibrary;

import com.edmodo.app.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.util.ExceptionLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AttachmentViewerActivity extends BaseActivity {

    private static final String KEY_ATTACHMENT = "attachment";

    private WebView mWebView;

    /**
     * onCreate reads the attachment back under the same key, so callers should build the intent
     * here.
     */
    public static Intent createIntent(Context context, Attachable attachment) {
        Intent intent = new Intent(context, AttachmentViewerActivity.class);
        intent.putExtra(KEY_ATTACHMENT, attachment);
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

        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new EdmodoWebViewClient());

        // The attachment's title becomes the screen title before the content loads.
        final Attachable attachment = getIntent().getParcelableExtra(KEY_ATTACHMENT);
        setTitle(attachment.getTitle());

        if (attachment instanceof Link) {
            Link link = (Link) attachment;
            mWebView.loadUrl(link.getLinkUrl());
        } else if (attachment instanceof File) {
            File file = (File) attachment;
            mWebView.loadUrl(file.getDownloadUrl());
        } else if (attachment instanceof Embed) {
            Embed embed = (Embed) attachment;
            try {
                // Embed content is stored URL-encoded, so it is decoded before loading. If
                // decoding fails, the activity closes instead of showing an empty page.
                String content = URLDecoder.decode(embed.getContent(), "UTF-8");
                // Protocol-relative sources get an explicit https scheme, since the data has no base URL.
                content = content.replace("src=\"//", "src=\"https://");
                // Loads the markup as UTF-8 HTML with no base URL.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            } catch (UnsupportedEncodingException e) {
                finish();
                return;
            }
        } else {
            // Any other attachment type is only logged, and the WebView stays empty.
            ExceptionLogUtil.log(new IllegalArgumentException("Trying to view unsupported attachment type:" + attachment));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the WebView's content when leaving
        try {
            // Calls WebView.onPause by reflection to pause page work such as animations while the
            // activity is not visible; any exception from the reflective call is ignored.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (Exception ignored) {
            // Deliberately ignored
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the WebView's content when returning
        try {
            // Calls WebView.onResume the same way, undoing the pause from onPause.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (Exception ignored) {
            // Deliberately ignored
        }
    }
}
