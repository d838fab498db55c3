/*
 * Reads query parameters and path segments from URL strings or Uris, rebuilds a URL with merged
 * query parameters, and adds a scheme to web URLs that lack one. Null or empty input gives null,
 * 0, false or the input unchanged, not an exception.
 */
package com.edmodo.app.util;

import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nullable;

public class UrlUtil {

    /**
     * Returns a boolean parsed via {@link Boolean#parseBoolean(String)}; or if
     * the query param is not present, then returns false.
     */
    public static boolean queryParamBoolean(String url, String query) {
        // A missing parameter gives null, which parseBoolean turns into false; only "true", in any
        // letter case, gives true.
        String value = queryParamString(url, query);
        return Boolean.parseBoolean(value);
    }

    @Nullable
    public static String queryParamString(String url, String query) {
        if (Check.isNullOrEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getQueryParameter(query);
        } else {
            return null;
        }
    }

    @Nullable
    public static String queryParamString(Uri uri, String query) {
        // Unlike the String overload, this one also returns null for an empty parameter name.
        if (uri == null || Check.isNullOrEmpty(query)) {
            return null;
        }

        return uri.getQueryParameter(query);
    }

    @Nullable
    public static Uri parse(String url) {
        if (Check.isNullOrEmpty(url)) {
            return null;
        }
        return Uri.parse(url);
    }

    public static String getSegmentString(Uri uri, int index) {
        String result = null;

        if (uri != null && index >= 0) {
            List<String> list = uri.getPathSegments();

            // The size check keeps the index in range; for the path /a/b, index 2 gives null.
            if (list != null && list.size() >= index + 1) {
                result = list.get(index);
            }
        }
        return result;
    }

    public static long getSegmentLong(Uri uri, int index) {
        String result = getSegmentString(uri, index);
        long resultInt = 0;

        try {
            if (!Check.isNullOrEmpty(result)) {
                // Surrounding whitespace and zero-width spaces are removed before parsing. A
                // non-number is logged and gives 0, as does a missing segment, so a result of 0
                // can also mean failure.
                resultInt = Long.parseLong(result.trim().replace("\u200B", ""));
            }
        } catch (NumberFormatException e) {
            ExceptionLogUtil.log(e);
        }

        return resultInt;
    }

    public static String appendUrlParams(@Nullable String url, @Nullable Map<String, String> params) {
        String newUrl = url;

        // Only URLs matching PatternsConsts.WEB_URL are rebuilt; anything else is returned as it
        // was passed.
        if (!Check.isNullOrEmpty(url) && params != null && PatternsConsts.WEB_URL.matcher(url).matches()) {

            // One slash at the very end of the string is removed before parsing and stays removed
            // in the rebuilt URL.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            Uri uri = Uri.parse(url);
            Set<String> parameterNames = uri.getQueryParameterNames();

            // The TreeMap sorts by key, so the rebuilt query lists names alphabetically, and the
            // passed params win over the URL's own values. For example, "?b=2&a=1" with params
            // {b=5} becomes "?a=1&b=5".
            Map<String, String> urlParams = new TreeMap<>(params);

            // If any parameters are not already passed in the params Map,
            // fill them in using the original URL
            for (String parameterName : parameterNames) {
                String parameterValue = uri.getQueryParameter(parameterName);
                // URL parameters with empty values are dropped, and for a repeated name only its
                // first value is kept.
                if (!urlParams.containsKey(parameterName) && !Check.isNullOrEmpty(parameterValue)) {
                    urlParams.put(parameterName, parameterValue);
                }
            }

            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            newUrl = builder.build().toString();
        }

        return newUrl;
    }

    public static String guessUrl(String url) {
        String guessedUrl = url;

        // Patterns.WEB_URL also matches strings without a scheme, such as "example.com"; new URL
        // rejects those with MalformedURLException, and URLUtil.guessUrl then adds a scheme.
        if (!Check.isNullOrEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {

            try {
                URL webUrl = new URL(url);
                if (Check.isNullOrEmpty(webUrl.getProtocol())) {
                    guessedUrl = URLUtil.guessUrl(url);
                }
            } catch (MalformedURLException e) {
                guessedUrl = URLUtil.guessUrl(url);
            }
        }

        return guessedUrl;
    }
}
