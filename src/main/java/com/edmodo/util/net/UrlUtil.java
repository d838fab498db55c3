package com.edmodo.util.net;

public class UrlUtil {

    /**
     * Adds protocol and host to the given url if it's incomplete. This method
     * is useful when the given URL starts with "//" or "/" since those strings
     * are relative URLs.
     */
    public static String fix(String url) {
        String fixedUrl = url;

        // The "//" check must come first, because such URLs also start with "/". Absolute URLs
        // pass through unchanged, and a null url throws.
        if (url.startsWith("//")) {
            String protocol = "https:";
            fixedUrl = protocol.concat(url);
        } else if (url.startsWith("/")) {
            String siteUrl = "https://www.classroom.example";
            fixedUrl = siteUrl.concat(url);
        }

        return fixedUrl;
    }

}
