/*
 * Sets up a web view for in-app pages with JavaScript, DOM storage and pinch zoom on and file
 * access off. It reports load progress and page titles to one optional listener. File uploads that
 * pages request open an external chooser from the hosting Activity. The pending upload callback
 * waits in a field until onActivityResult, called with the host's results, answers it and clears
 * it. goToTargetUrl loads a login URL that carries a one-time token and a return address.
 * setOverScrollMode swallows only failures that come from a missing or unloadable WebView
 * provider.
 */
package com.edmodo.app.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.UrlUtil;
import com.edmodo.library.ui.webview.EdmWebView;

import java.util.Collections;

public class BaseWebView extends EdmWebView {

    /**
     * Two distinct request codes let onActivityResult tell which pending callback the result
     * belongs to.
     */
    public static final int RC_FILE_CHOOSER = 1;
    public static final int RC_SELECT_FILE = 2;

    public interface BaseWebViewListener {
        void onProgressChanged(int progress);

        default void onReceivedTitle(String title) {

        }
    }

    /**
     * Optional; every use checks it for null.
     */
    private BaseWebViewListener mCallback;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setBaseWebViewListener(BaseWebViewListener callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Multi-file path, which onShowFileChooser supports from API 21. parseResult turns the
        // result into a Uri array, null on cancel, and clearing the field lets the next chooser
        // start fresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == RC_SELECT_FILE) {
            if (mValueCallbackArray == null) {
                return;
            }
            mValueCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mValueCallbackArray = null;
        } else  if (requestCode == RC_FILE_CHOOSER) {
            if (mValueCallback == null) {
                return;
            }

            // A cancelled pick or missing intent still answers the callback with null, since the
            // WebView waits for an answer before it asks for another file.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mValueCallback.onReceiveValue(result);
            mValueCallback = null;
        }
    }

    /**
     * Builds origin + /login with check_login=true, the token as one_time_token, and returnTo as
     * return_to after the device language is appended to returnTo as a language parameter.
     */
    public void goToTargetUrl(String token, String returnTo, String origin) {
        APIBuilder builder =
                new APIBuilder(origin)
                        .addSegment("login")
                        .addParam("check_login", "true")
                        .addParam("one_time_token", token)
                        .addParam("return_to", UrlUtil.appendUrlParams(returnTo, Collections.singletonMap("language", DeviceUtil.getDeviceLanguage())));
        loadUrl(builder.build());
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Remote debugging is a process-wide switch, turned on only when the debug setting is
        // enabled.
        if (AppSettings.current.isDebugSettingEnabled()) {
            setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // Lets page media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Together with wide viewport support, pages start zoomed out to the screen width and
        // honour their viewport meta tag.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Built-in zooming
        webSettings.setDisplayZoomControls(false);
        // Pinch zoom is on, and the on-screen zoom buttons are off from the line above.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A null or empty title is passed on as "", so the listener never receives null.
                if (webView != null) {
                    String webViewTitle = webView.getTitle();
                    if (mCallback != null) {
                        mCallback.onReceivedTitle(TextUtils.isEmpty(webViewTitle)? "" : webViewTitle);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false keeps every link navigation inside this view.
                return false;
            }

        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (mCallback != null) {
                    mCallback.onProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier pending callback is answered with null first, because the WebView
                // waits for a reply to each request.
                if (mValueCallbackArray != null) {
                    mValueCallbackArray.onReceiveValue(null);
                    mValueCallbackArray = null;
                }
                mValueCallbackArray = filePathCallback;

                try {
                    Intent intent = fileChooserParams.createIntent();
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    if (acceptTypes != null && acceptTypes.length > 1) {
                        boolean isImage = true;
                        for (String mimeType : acceptTypes) {
                            if (mimeType == null || !mimeType.startsWith("image/")) {
                                isImage = false;
                                break;
                            }
                        }
                        if (isImage) {
                            intent.setType("image/*");
                        } else {
                            intent.setType("*/*");
                        }
                    }
                    startActivityForResult_2(intent, RC_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no activity to handle the intent, the callback is dropped, a toast is
                    // shown, and false tells the WebView no chooser was opened.
                    mValueCallbackArray = null;
                    ToastUtil.showShort(R.string.cannot_open_file_chooser);
                    return false;
                }
                // True means this view keeps the callback and answers it from onActivityResult.
                return true;
            }

            // Legacy single-file chooser callbacks
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // These two are not overrides of WebChromeClient's public methods. Each takes a
                // single-Uri callback and always offers images through getFileChooserIntent,
                // whatever acceptType says.
                mValueCallback = uploadMsg;
                startActivityForResult_2(getFileChooserIntent(), RC_FILE_CHOOSER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mValueCallback = uploadMsg;
                startActivityForResult_2(getFileChooserIntent(), RC_FILE_CHOOSER);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
                if (defaultVideoPoster == null) {
                    // A 1x1 bitmap replaces a null default poster, giving video elements a blank
                    // placeholder.
                    defaultVideoPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
                return defaultVideoPoster;
            }
        });
    }

    /**
     * At most one pending upload callback of each kind: each is set when a chooser opens and
     * cleared once answered.
     */
    private ValueCallback<Uri[]> mValueCallbackArray;
    private ValueCallback<Uri> mValueCallback;

    private Intent getFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Wrapped in a system chooser titled with the file_chooser string.
        return Intent.createChooser(intent, getContext().getString(R.string.file_chooser));
    }

    private void startActivityForResult_2(Intent intent, int requestCode) {
        Context context = getContext();
        // Outside an Activity context nothing is started, and the callback stored just before
        // stays in its field.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // The base call can throw when the WebView provider is missing or fails to load.
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            String stackTrace = Log.getStackTraceString(e);
            // Matched by text across the whole stack trace, causes included; any other Throwable
            // is rethrown unchanged.
            if (stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                    || stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
                return;
            }
            throw e;
        }
    }
}
