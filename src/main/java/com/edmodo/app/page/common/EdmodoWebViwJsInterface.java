/*
 * Exposes a JavaScript-callable method that closes the hosting screen by finishing the context
 * when it is a FragmentActivity, and otherwise does nothing.
 */
package com.edmodo.app.page.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

public class EdmodoWebViwJsInterface {
    protected Context mContext;

    public EdmodoWebViwJsInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void edmodo_mobile_close_web_view() {
        if (mContext instanceof FragmentActivity) {
            ((FragmentActivity) mContext).finish();
        }
    }
}
