/*
 * Opens links and embedded media through Android intents. showLink sends ACTION_VIEW for a URL and
 * returns false when no app can handle it. showEmbed checks embed markup: YouTube /v/ URLs and
 * youtube= parameters are cut down to a video code and sent to the YouTube app through a
 * vnd.youtube URI. When that app is missing, the raw markup goes to EmbedWebViewActivity instead.
 * Other markup goes straight to EmbedWebViewActivity. embedLink and showLinkEmbed both open
 * EmbedWebViewActivity with a url extra.
 */
package com.seltadex.edmodo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltadex.edmodo.EmbedWebViewActivity;

public class LinkUtil {
	private static final String HTTP_PREFIX = "http://";
	private static final String HTTPS_PREFIX = "https://";
	private static final String YOUTUBE_EQUALS = "youtube=";
	private static final String YOUTUBE_STRING_V = "http://www.youtube.com/v/";
	
	public static boolean showLink(String completeURL, Context mainContext){
		Uri uri;
		
		if (!completeURL.startsWith(HTTP_PREFIX) && !completeURL.startsWith(HTTPS_PREFIX)) {
			uri = Uri.parse(HTTP_PREFIX + completeURL);
		} else {
			uri = Uri.parse(completeURL);
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(uri);

		LogUtil.logDebug(LinkUtil.class, uri.toString());
		
		try {
			mainContext.startActivity(i);
			return true;
		} catch (ActivityNotFoundException ex) {
			LogUtil.logError(LinkUtil.class, ex.getMessage(), ex.getStackTrace());
			return false;
		}
	}
	
	public static void showEmbed(String embedCode, String linkTitle, Context mainContext){
		// The /v/ form is checked first, so markup that contains both patterns is handled as a /v/
		// embed.
		if (embedCode.contains(YOUTUBE_STRING_V)) {
			LinkUtil.showYoutubeVEmbed(embedCode, linkTitle, mainContext);
		} else if (embedCode.contains(YOUTUBE_EQUALS)) {
			LinkUtil.showYoutubeEqualsEmbed(embedCode, linkTitle, mainContext);
		} else {
			LinkUtil.showBrowserEmbed(embedCode, linkTitle, mainContext);
		}
	}
	
	public static void embedLink(String url, Context mainContext){
		Intent intent = new Intent().setClass(mainContext, EmbedWebViewActivity.class);
		intent.putExtra("url", url);
		mainContext.startActivity(intent);
	}
	
	/*
	 * Show embedded youtube code
	 * 
	 * Such as(youtube={code}&...)
	 */
	private static void showYoutubeEqualsEmbed(String embedCode, String linkTitle, Context mainContext) {
		LogUtil.logDebug(LinkUtil.class, "Youtube Equals Embed");
		
		// Pulls just the embed code and covert into the full code
		int codeLocation = embedCode.indexOf(YOUTUBE_EQUALS) + YOUTUBE_EQUALS.length();
		// The code runs from just after youtube= to the next &, or to the end when there is none.
		// For example, "youtube=abc&w=1" gives abc.
		int endLocation = embedCode.indexOf("&", codeLocation);
		if (endLocation == -1) {
			endLocation = embedCode.length();
		}
		
		String youtubeCode = embedCode.substring(codeLocation, endLocation);
		
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeCode));
			mainContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			LogUtil.logWarning(LinkUtil.class, "Youtube application not installed moving to the browser");
			showBrowserEmbed(embedCode, linkTitle, mainContext);
		}
	}
	
	/*
	 * Show iframe youtube code
	 * 
	 * Such as(http://www.youtube.com/v/{code})
	 */
	private static void showYoutubeVEmbed(String embedCode, String linkTitle, Context mainContext){
		LogUtil.logDebug(LinkUtil.class, "Youtube V Embed");
		
		try {
			// Pulls just the embed code and covert into the full code
			int codeLocation = embedCode.indexOf(YOUTUBE_STRING_V) + YOUTUBE_STRING_V.length();
			// The code ends at the first ? after the prefix, else at the next double quote, else
			// at the end. This cuts an iframe src value at its closing quote.
			int endLocation = embedCode.indexOf("?", codeLocation);
			
			if (endLocation == -1) {
				endLocation = embedCode.indexOf("\"", codeLocation);
			}
			if (endLocation == -1) {
				endLocation = embedCode.length();
			}
			
			String youtubeCode = embedCode.substring(codeLocation, endLocation);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeCode));

			mainContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			LogUtil.logWarning(LinkUtil.class, "Youtube application not installed moving to the browser");
			showBrowserEmbed(embedCode, linkTitle, mainContext);
		}
	}
	
	/*
	 * Passes to the embeded webview the full code for the iframe
	 */
	private static void showBrowserEmbed(String embedCode, String linkTitle, Context mainContext) {
		
		Intent i = new Intent().setClass(mainContext, EmbedWebViewActivity.class);
		// The fallback passes the whole markup, not the extracted code, under the code extra.
		// embedLink and showLinkEmbed use the url extra instead.
		i.putExtra("code", embedCode);
		i.putExtra("title",  linkTitle);
		mainContext.startActivity(i);
		
	}
	
	/*
	 * Shows a nested webview for urls
	 */
	public static void showLinkEmbed(String embedCode, Context mainContext) {
		Intent intent = new Intent().setClass(mainContext, EmbedWebViewActivity.class);
		intent.putExtra("url", embedCode);
		mainContext.startActivity(intent);
	}

}
