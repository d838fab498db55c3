/*
 * Shows one web page or a block of embed HTML in a WebView, with a toolbar title, pull-to-refresh,
 * a progress bar and optional copy-link and open-in-browser menu items. Callers build an Intent
 * with one of the createIntent overloads. onCreate then reads either a cached Attachable, which
 * handleAttachment turns into a title, url or embed code, or the plain extras. It configures the
 * views and loads the url or the embed HTML. Progress and titles come back through the
 * BaseWebViewListener callbacks, and a custom WebViewClient adds or removes the JavaScript bridge
 * on each navigation, depending on the target host.
 */
package com.edmodo.androidlibrary;

import com.edmodo.app.widget.BaseWebView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.Arrays;

/**
 *
 * Activity to display external urls with title
 *
 */
public class EdmodoWebViewActivity extends BasePreviewActivity
    implements BaseWebView.BaseWebViewListener {

  /**
   * These extra keys are shared by the createIntent overloads and onCreate; any key an overload
   * leaves out is read back with onCreate's default.
   */
  private static final String ATTR_TITLE = "title";
  private static final String ATTR_URL = "url";
  private static final String ATTR_EMBED = "embeded_code";
  private static final String ATTR_ENABLE_REFRESH = "refresh";
  private static final String ATTR_TYPE = "type";
  private static final String ATTR_ADDITIONAL_WEBVIEW_MENU = "additional_webview_menu";
  private static final String ATTR_AUTO_FILL_TITLE = "auto_fill_webview_title";
  private static final String ATTR_AUTO_ADD_ACCEPT_LANGUAGE_HEADER = "auto_add_accept_language_header";

  public static final int TYPE_NORMAL = 0;

  private BaseWebView mWebView;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private ProgressBar mProgressBar;
  private AppCompatTextView mTvTitle;

  /**
   * Set only when the intent came from the Attachable overload. When it is present, onCreate
   * ignores all other extras, so the flags below keep their field defaults.
   */
  private Attachable mAttachment;
  private String mTitle;
  private String mUrl;
  private String mEmbedCode;
  /**
   * These flags start with the same defaults onCreate uses for missing extras: refresh, extra menu
   * and Accept-Language header are on, and title auto-fill is off.
   */
  private boolean mRefreshEnable = true;
  private boolean mAdditionalMenuEnable = true;
  private boolean mAutoFillTitle = false;
  private boolean mAutoAddAcceptLanguageHeader = true;

  /**
   * Create intent
   *
   * @param context A context for create intent
   * @param title Title of web view
   * @param url Url for load to web view
   * @param embedCode Embedly code
   * @return {@link Intent}
   */
  public static Intent createIntent(Context context, String title, String url, String embedCode) {
    // This overload turns on both refresh and the copy/open menu.
    return createIntent(context, title, url, embedCode, true, true);
  }

  /**
   * Create intent
   *
   * @param context A context for create intent
   * @param title Title of web view
   * @param url Url for load to web view
   * @param embedCode Embedly code
   * @return {@link Intent}
   */
  public static Intent createIntent(Context context, String title, String url, String embedCode,
      boolean enableRefresh, boolean enableAdditionalMenu) {
    Intent intent = new Intent(context, EdmodoWebViewActivity.class);
    intent.putExtra(ATTR_TITLE, title);
    intent.putExtra(ATTR_URL, url);
    intent.putExtra(ATTR_EMBED, embedCode);
    intent.putExtra(ATTR_TYPE, TYPE_NORMAL);
    intent.putExtra(ATTR_ENABLE_REFRESH, enableRefresh);
    intent.putExtra(ATTR_ADDITIONAL_WEBVIEW_MENU, enableAdditionalMenu);
    return intent;
  }

  /**
   * Create intent for loading attachment like link, embed, google drive
   */
  public static Intent createIntent(Context context, Attachable attachable, int previewAbility) {
    Intent intent = new Intent(context, EdmodoWebViewActivity.class);
    // The attachment travels through CacheHelper under the key "attachment", and onCreate must
    // read it back with that same key.
    CacheHelper.putParcelCache(intent, intent,"attachment" ,attachable);
    intent.putExtra(ATTR_TYPE, previewAbility);
    return intent;
  }

  /** Static method for create intent that able to combine AutoFillTitle */
  public static Intent createIntent(Context context, String url, boolean autoFillTitle,
      boolean autoAddAcceptLanguageHeader) {
    Intent intent = new Intent(context, EdmodoWebViewActivity.class);
    intent.putExtra(ATTR_AUTO_FILL_TITLE, autoFillTitle);
    intent.putExtra(ATTR_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, autoAddAcceptLanguageHeader);
    intent.putExtra(ATTR_URL, url);
    return intent;
  }

  /**
   * Create intent by pass url
   *
   * @param context A context
   * @param url A Url for load to WebView
   */
  public static Intent createIntent(Context context, String url) {
    // Only the url is passed, so every flag takes onCreate's default and no title is shown: mTitle
    // stays null and title auto-fill is off.
    Intent intent = new Intent(context, EdmodoWebViewActivity.class);
    intent.putExtra(ATTR_URL, url);
    return intent;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // When the bit with value 4 is set in mPreviewAbility, the save-to-device item is dropped from
    // the menu.
    if (0 != (mPreviewAbility & 4)) {
      menu.removeItem(R.id.mnu_save_to_device);
    }
    if (mAdditionalMenuEnable) {
      menu.add(Menu.NONE, R.id.mnu_copy_link, Menu.NONE, getString(R.string.webview_copy_link));
      menu.add(Menu.NONE, R.id.mnu_open_in_browsers, Menu.NONE, getString(R.string.webview_open_in_browsers));
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (mAdditionalMenuEnable) {
      int itemId = item.getItemId();
      if (itemId == R.id.mnu_copy_link) {
        // Both actions use the web view's current url, which after navigation can differ from
        // mUrl. If that url is empty nothing happens, yet the item still counts as handled.
        if (mWebView != null && !Check.isNullOrEmpty(mWebView.getUrl())) {
          DeviceUtil.copyToClipboard(mWebView.getUrl());
          ToastUtil.showLong(R.string.webview_copy_link_done);
        }
        return true;
      }
      if (itemId == R.id.mnu_open_in_browsers) {
        if (mWebView != null && !Check.isNullOrEmpty(mWebView.getUrl())) {
          BrowserUtil.launchToExternalBrowser(this, mWebView.getUrl());
        }
        return true;
      }
    }
    // With the extra menu off, even these two ids fall through to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features have to be requested before any content view is set, so this call comes
    // ahead of super.onCreate.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // A cached attachment takes priority; the plain extras are read only when none was cached.
    mAttachment = (Attachable) CacheHelper.getParcelCache(intent,"attachment");
    if (mAttachment != null) {
      handleAttachment();
    } else {
      mTitle = intent.getStringExtra(ATTR_TITLE);
      mUrl = intent.getStringExtra(ATTR_URL);
      mEmbedCode = intent.getStringExtra(ATTR_EMBED);
      mRefreshEnable = intent.getBooleanExtra(ATTR_ENABLE_REFRESH, true);
      mAdditionalMenuEnable = intent.getBooleanExtra(ATTR_ADDITIONAL_WEBVIEW_MENU, true);
      mAutoFillTitle = intent.getBooleanExtra(ATTR_AUTO_FILL_TITLE, false);
      mAutoAddAcceptLanguageHeader = intent.getBooleanExtra(ATTR_AUTO_ADD_ACCEPT_LANGUAGE_HEADER, true);
    }
    // Clears the default activity title; the page title is shown in the tool_title view instead.
    setTitle("");
    ImageButton button = (ImageButton) findViewById(R.id.tool_close);
    if (button != null) {
      button.setOnClickListener(view -> {
        finish();
      });
    }
    mTvTitle = findViewById(R.id.tool_title);
    if (mTvTitle != null) mTvTitle.setText(mTitle);

    mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_webview);
    mSwipeRefreshLayout.setEnabled(mRefreshEnable);
    // reload starts new progress callbacks, and onProgressChanged stops the spinner when progress
    // reaches 100. With no web view, the spinner is stopped at once.
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      if (mWebView != null) {
        mWebView.reload();
      } else {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
    mWebView = (BaseWebView) findViewById(R.id.web_view);
    mWebView.setAutoLanguageHeader(mAutoAddAcceptLanguageHeader);
    mWebView.setBaseWebViewListener(this);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Runs before the next page loads, so the JS interface already matches its host.
        updateJsInterface(view, url);
        return false;
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This client replaces the web view's own, which passed the page title on.
        onReceivedTitle(TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle());
      }
    });
    mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    mProgressBar.setMax(100);

    WebSettings webSettings = mWebView.getSettings();
    webSettings.setUserAgentString(AppSettings.getUserAgent());
    webSettings.setDomStorageEnabled(true);
    if(mUrl != null){
      // The JS interface is only exposed for url loads of the app's own hosts, and must be added
      // before loadUrl to be visible to that page.
      updateJsInterface(mWebView, mUrl); // Set interface before load
      mWebView.loadUrl(mUrl);
    } else {
      // Reached only when mUrl is null. For an embed attachment, that happens only when no url
      // could be taken from the embed code, so the raw code is loaded as HTML only then.
      mWebView.loadData( "<HTML>" + mEmbedCode + "</HTML>", "text/html", "utf-8" );
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mWebView.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    //Only reacts if there IS web history AND device back button
    if(mWebView!=null && mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  /** Https on one of the environment's routing hosts ("new." prefix of the web host ignored). */
  private static boolean isEdmodoUrl(String url) {
    Uri uri = url == null ? null : Uri.parse(url);
    String host = uri == null ? null : uri.getHost();
    return host != null && "https".equalsIgnoreCase(uri.getScheme())
        && Arrays.asList(com.edmodo.app.application.env.AppSettings.current.getRoutingEnvArray())
            .contains(host.replaceFirst("^new\\.", ""));
  }

  /** Pages on other hosts get the JS interface removed, so they cannot reach it. */
  private void updateJsInterface(WebView webView, String url) {
    // Each matching load adds a fresh interface object that is bound to this activity.
    if (isEdmodoUrl(url)) {
      webView.addJavascriptInterface(new EdmodoWebViwJsInterface(this), EdmodoWebViwJsInterface.INTERFACE_NAME);
    } else {
      webView.removeJavascriptInterface(EdmodoWebViwJsInterface.INTERFACE_NAME);
    }
  }

  @Override public void onProgressChanged(int newProgress) {
    // For example, 40 shows the bar at 40, while 100 hides it and ends the pull-to-refresh
    // spinner.
    boolean isFinished = (newProgress == 100);
    mProgressBar.setVisibility(isFinished?View.GONE:View.VISIBLE);
    mProgressBar.setProgress(newProgress);
    if (isFinished) mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override public void onReceivedTitle(String title) {
    // Titles from both the listener and onPageFinished are dropped unless auto-fill was asked for,
    // so the title given at launch stays in place.
    if (!mAutoFillTitle) {
      return;
    }

    if (mTvTitle != null) {
      mTvTitle.setText(title == null ? "" : title);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Keeps the web view's pausable work, such as animations, in step with the activity lifecycle.
    mWebView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.webview_activity;
  }

  private void handleAttachment() {
    // Each supported type yields a title plus a url; an Embed falls back to its Embedly code only
    // when it has no originating link. Any other Attachable type leaves the title, url and embed
    // code null.
    if (mAttachment instanceof Link) {
      Link link = (Link) mAttachment;
      mTitle = link.getTitle();
      mUrl = link.getLinkUrl();
    } else if (mAttachment instanceof Embed) {
      Embed embed = (Embed) mAttachment;
      mTitle = embed.getTitle();
      if (!Check.isNullOrEmpty(embed.getOriginatingLinkUrl())) {
        mUrl = embed.getOriginatingLinkUrl();
      } else {
        mEmbedCode = embed.getContent();
        // A url pulled from the code still wins in onCreate; mEmbedCode is loaded only if this
        // returns null.
        mUrl = BrowserUtil.getUrlFromEmbedlyCode(mEmbedCode);
      }
    } else if (mAttachment instanceof GoogleDriveLibraryItem) {
      GoogleDriveLibraryItem googleItem = (GoogleDriveLibraryItem) mAttachment;
      mTitle = googleItem.getTitle();
      mUrl = googleItem.getAlternateLink();
    }
  }
}
