package com.edmodo.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.page.common.EdmodoWebViewActivity;
import com.edmodo.library.core.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens web pages outside the app's own web views: in a custom tab (a browser tab styled like the
 * app) or in the device's browser.
 */
public final class BrowserUtil {

    /** The src attribute of an embed's iframe. */
    private static final Pattern SRC_PATTERN = Pattern.compile("src=[\"']([^\"']+)[\"']");

    private BrowserUtil() {
    }

    public static void launchEdmodoCustomTab(@Nullable Context context, @Nullable String url) {
        launchCustomTab(context, url, R.color.core_blue);
    }

    public static void launchParentsCustomTab(@Nullable Context context, @Nullable String url) {
        launchCustomTab(context, url, R.color.button_green_normal);
    }

    /**
     * Opens the attachment's page in a custom tab; an attachment without a page url (e.g. an embed
     * that is only its code) opens in the app's web view, which renders it.
     */
    public static void launchEdmodoCustomTab(@Nullable Context context, @Nullable Attachable attachable,
            int previewAbility) {
        String url = getUrl(attachable);
        if (!Check.isNullOrEmpty(url)) {
            launchEdmodoCustomTab(context, url);
        } else if (context != null && attachable != null) {
            ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(attachable, previewAbility));
        }
    }

    public static void launchParentsCustomTab(@Nullable Context context, @Nullable Attachable attachable) {
        launchParentsCustomTab(context, getUrl(attachable));
    }

    /**
     * @return the web page of a link, embed, file or Google Drive item; null for other attachments.
     */
    @Nullable
    private static String getUrl(@Nullable Attachable attachable) {
        if (attachable instanceof Link) {
            return ((Link) attachable).getLinkUrl();
        } else if (attachable instanceof Embed) {
            Embed embed = (Embed) attachable;
            return !Check.isNullOrEmpty(embed.getOriginatingLinkUrl())
                    ? embed.getOriginatingLinkUrl()
                    : getUrlFromEmbedlyCode(embed.getContent());
        } else if (attachable instanceof File) {
            File file = (File) attachable;
            return Check.isNullOrEmpty(file.getViewUrl()) ? file.getDownloadUrl() : file.getViewUrl();
        } else if (attachable instanceof GoogleDriveLibraryItem) {
            return ((GoogleDriveLibraryItem) attachable).getAlternateLink();
        }
        return null;
    }

    /**
     * Opens the url in a custom tab with the given toolbar colour; without a browser that offers
     * custom tabs, in any app that views it.
     */
    private static void launchCustomTab(@Nullable Context context, @Nullable String url, @ColorRes int toolbarColor) {
        if (context == null || Check.isNullOrEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(fixScheme(url));
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                .setShowTitle(true)
                .build();
        if (ActivityUtil.getActivity(context) == null) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(e);
            launchToExternalBrowser(context, url);
        }
    }

    public static void launchToExternalBrowser(@Nullable Context context, @Nullable String url) {
        if (context == null || Check.isNullOrEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fixScheme(url)));
        if (ActivityUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * @return the page an embed code (an Embedly iframe) shows: the iframe's "url" parameter if
     * it has one, else its src; null if the code has no iframe src.
     */
    @Nullable
    public static String getUrlFromEmbedlyCode(@Nullable String embedCode) {
        if (Check.isNullOrEmpty(embedCode)) {
            return null;
        }
        Matcher matcher = SRC_PATTERN.matcher(embedCode);
        if (!matcher.find()) {
            return null;
        }
        String src = fixScheme(matcher.group(1).replace("&amp;", "&"));
        String url = Uri.parse(src).getQueryParameter("url");
        return Check.isNullOrEmpty(url) ? src : url;
    }

    /** Protocol-relative urls ("//host/path") get https. */
    private static String fixScheme(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }
}
