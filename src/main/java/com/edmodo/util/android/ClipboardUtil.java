/*
 * Copies text to the system clipboard through the application-wide context, so callers need no
 * context of their own.
 */
package com.edmodo.util.android;

import android.content.Context;

import com.seltadex.edmodo.Edmodo;

public final class ClipboardUtil {

    public static void copy(CharSequence textToCopy) {

        // TODO use ClipboardManager for API 11+.
        @SuppressWarnings ("deprecation")
        final android.text.ClipboardManager clipboardMgr =
            (android.text.ClipboardManager) Edmodo.getInstance()
            .getSystemService(Context.CLIPBOARD_SERVICE);

        clipboardMgr.setText(textToCopy);
    }
}
