package com.edmodo.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.edmodo.app.application.env.AppSettings;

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
     * @return the id of the post a link of the current environment shows (.../post/ID), or 0 if
     * it is no post link.
     */
    public static long getEdmodoPostIdFromLink(@Nullable String link) {
        if (link == null || !link.startsWith(AppSettings.current.getUrlPostPrefix())) {
            return 0;
        }
        List<String> segments = Uri.parse(link).getPathSegments();
        if (segments.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(segments.get(segments.size() - 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
