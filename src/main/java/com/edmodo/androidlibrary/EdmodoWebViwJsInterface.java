package com.edmodo.androidlibrary;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * Java script interface used in WebView by pass with @JavascriptInterface
 * To make sure that JavaScript can use these method we should also use addJavascriptInterface on loadURL
 * Exp <code>mWebView.addJavascriptInterface(new EdmodoWebViwJsInterface(this), EdmodoWebViwJsInterface.INTERFACE_NAME);</code>
 * <p>
 *  After that these function can used by <br/>
 *  <code>
 *
 *    window.NativeInterface.edmodo_mobile_close_web_view();
 *
 *    Or with some special
 *    if (typeof window.NativeInterface !== 'undefined') {
       window.NativeInterface.edmodo_mobile_close_web_view();
      }
 *  </code>
 *
 *
 */
public class EdmodoWebViwJsInterface {

    /** Interface name */
    public static final String INTERFACE_NAME = "NativeInterface";

    protected Context mContext;

    /** Instantiate the interface and set the context */
    public EdmodoWebViwJsInterface(Context c) {
        mContext = c;
    }

    /** Close present web view, has effect only with context is Activity */
    @JavascriptInterface
    public void edmodo_mobile_close_web_view(){
      // A non-activity context makes this a no-op; only FragmentActivity instances are finished.
      if(mContext instanceof FragmentActivity){
          ((FragmentActivity) mContext).finish();
      }
    }
}
