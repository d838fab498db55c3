/*
 * Shows either a URL or an HTML fragment in a WebView with JavaScript and plugins enabled, with
 * the title taken from the intent. Page load progress is mirrored in the window's progress bar.
 */
package com.seltadex.edmodo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public class EmbedWebViewActivity extends BaseActivity {	
	public static final String EXTRA_CODE = "code";
	public static final String EXTRA_TITLE = "title";	
	public static final String EXTRA_URL = "url";
	
	private String mCode;
	private String mTitle;
	private String mUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.webview_activity);

		mCode = getIntent().getStringExtra(EXTRA_CODE);
		mTitle = getIntent().getStringExtra(EXTRA_TITLE); 
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setPluginsEnabled(true);
		
		webView.getSettings().setJavaScriptEnabled(true);
	
		if (mUrl != null) {
			webView.loadUrl(mUrl);
		} else {
    				// With no URL, the code extra is wrapped in HTML tags and loaded with no base
    				// URL; if the extra is absent, the string "null" is embedded.
    				webView.loadDataWithBaseURL(null, "<HTML>" + mCode + "</HTML>",
                "text/html",
                "utf-8", null); 
		}
		final Activity activity = this;
		
		webView.setWebChromeClient(new WebChromeClient() {
		   // WebView reports progress from 0 to 100 and the window expects 0 to 10000, so 50
		   // becomes 5000, which is half.
		   public void onProgressChanged(WebView view, int progress) {
		     // Activities and WebViews measure progress with different scales.
		     activity.setProgress(progress * 1000);
		 }
		});
		
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(mTitle);
	}
}
