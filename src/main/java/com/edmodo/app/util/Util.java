package com.edmodo.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Small helpers for urls and the clipboard.
 */
public final class Util {

    private Util() {
    }

    /**
     * @return the url with a scheme: protocol-relative urls ("//host/a.png") get https.
     */
    @Nullable
    public static String fixUrl(@Nullable String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    public static void copyText(@Nullable Context context, @Nullable String label, @Nullable String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * @return the id of the post an Edmodo post link shows (".../post/123" gives 123), or 0 if the
     * link is no post link.
     */
    public static long getEdmodoPostIdFromLink(@Nullable String link) {
        if (Check.isNullOrEmpty(link)) {
            return 0;
        }
        List<String> segments = Uri.parse(link).getPathSegments();
        int size = segments.size();
        if (size < 2 || !"post".equals(segments.get(size - 2))) {
            return 0;
        }
        try {
            return Long.parseLong(segments.get(size - 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
