package com.edmodo.util.edmodo;

import java.util.Locale;

/**
 * School subdomains (the "myschool" of myschool.edmodo.com) as users type them.
 */
public final class SubdomainUtil {

    private SubdomainUtil() {
    }

    /**
     * Normalises what the user typed to the bare subdomain: trimmed and lower-cased, without a
     * leading http:// or https:// and without the host part after the first dot or slash.
     * For example " MySchool.edmodo.com/ " gives "myschool". Null gives "".
     */
    public static String formatSubdomain(String subdomain) {
        if (subdomain == null) {
            return "";
        }
        String s = subdomain.trim().toLowerCase(Locale.US);
        if (s.startsWith("http://")) {
            s = s.substring("http://".length());
        } else if (s.startsWith("https://")) {
            s = s.substring("https://".length());
        }
        int end = s.length();
        int dot = s.indexOf('.');
        if (dot >= 0) {
            end = Math.min(end, dot);
        }
        int slash = s.indexOf('/');
        if (slash >= 0) {
            end = Math.min(end, slash);
        }
        return s.substring(0, end);
    }
}
