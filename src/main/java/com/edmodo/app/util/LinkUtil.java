package com.edmodo.app.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generates rich text for given text so it can be clicked on.
 */
public final class LinkUtil {
    public static final int COLOR_LINK = R.color.highlight_blue;
    public static final int COLOR_LINK_CORE_BLUE = R.color.core_blue;

    /**
     * Searches for links using the given {@link LinkifiedRule}s. If any are found, then they will be tagged as
     * clickable text with the given link color. The newly added links will have a string-based listener that is
     * configured using the rules.
     *
     * @param text  the text in which to search for links.
     * @param linkColorRes a resource id for a color to give to the linked text.
     * @param rules rules defining bold, listeners and the link colour. Each rule's link colour is overridden
     *              with linkColorRes.
     * @return  the text containing the newly clickable links.
     */
    public static Spannable linkifyString(CharSequence text, int linkColorRes, LinkifiedRule... rules) {
        // This changes the colour of the caller's rule objects for good, and the change carries
        // over to any later use of the same rules.
        if (rules != null) {
            for (LinkifiedRule rule : rules) {
                rule.setLinkColorRes(linkColorRes);
            }
        }
        return linkifyString(text, rules);
    }

    /**
     * Searches for links using the given {@link LinkifiedRule}s. If any are found, then they will be tagged as
     * clickable text with the given link color. The newly added links will have a string-based listener that is
     * configured using the rules.
     *
     * @param text  the text in which to search for links.
     * @param rules rules defining bold, listeners and the link colour.
     * @return  the text containing the newly clickable links, or null if text is null.
     */
    public static Spannable linkifyString(CharSequence text, LinkifiedRule... rules) {
        if (text == null) {
            return null;
        }

        Spannable formattedText;
        if (text instanceof Spannable) {
            // Existing Spannable input is changed in place and returned as is, not copied, so the
            // caller's text gains the spans.
            formattedText = (Spannable)text;
        } else {
            formattedText = new SpannableString(text);
        }

        // If no rules are passed in, then just return the text.
        if (rules == null || rules.length == 0) {
            return formattedText;
        }

        List<SpanInfo> clickSpansToAdd = new ArrayList<>();
        // Apply each rule to the text.
        for (LinkifiedRule rule : rules) {
            Pattern pattern = rule.getPattern();
            if (pattern == null) {
                continue;
            }

            // Each rule matches on its own against the whole text, so matches from different rules
            // can overlap and stack their styles.
            Matcher matcher = pattern.matcher(formattedText);
            while (matcher.find()) {
                final String matchedGroup = matcher.group();
                LinkifiedRule.OnTextClickClickListener clickListener = rule.getOnTextClickClickListener();
                // Clickable spans are collected and set only after all styling spans. When spans
                // overlap, the click spans then end up as the most recently added spans.
                if (clickListener != null) {
                    // Create a click span, but apply it only after all other spans.
                    clickSpansToAdd.add(new SpanInfo(
                            matcher.start(),
                            matcher.end(),
                            new NoPaintChangeClickableSpan(view -> {
                                clickListener.onTextClick(view, matchedGroup);
                            })));
                }
                if (rule.isBold()) {
                    formattedText.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (rule.isUnderline()) {
                    formattedText.setSpan(
                            new UnderlineSpan(),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // A colour resource of 0 means the text keeps its own colour.
                if (rule.getLinkColorRes() != 0) {
                    int linkColor = Edmodo.getColorById(rule.getLinkColorRes());
                    formattedText.setSpan(
                            new ForegroundColorSpan(linkColor),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Now add all click listeners that we want to.
        if (!clickSpansToAdd.isEmpty()) {
            // Click spans are added in reverse order.
            for (int i = clickSpansToAdd.size() - 1; i >=0; i--) {
                SpanInfo info = clickSpansToAdd.get(i);
                formattedText.setSpan(info.span, info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return formattedText;
    }

    /**
     * Will find a url in a string.
     *
     * @param txt the text to search.
     * @return the first url that's found in the string, or otherwise null.
     */
    public static String findUrlInString(String txt) {
        String ret = null;

        // A null txt is not handled here, so the caller must pass a non-null string.
        Matcher matcher = PatternsConsts.WEB_URL.matcher(txt);
        if (matcher.find()) {
            ret = txt.substring(matcher.start(), matcher.end());
        }

        return ret;
    }

    /**
     * Removes the protocol from a url that begins with a protocol, e.g. "https://" from "https://www.google.com".
     *
     * If no protocol is detected, this function will simply return the original string passed
     * in.
     *
     * @param url a url to strip of protocol information.
     * @return The stripped url, e.g. www.google.com
     */
    public static String removeProtocolFromUrl(String url) {
        try {
            URL toStrip = new URL(url);
            String protocol = toStrip.getProtocol();
            if (!Check.isNullOrEmpty(protocol)) {
                url = url.substring(protocol.length() + "://".length());
            }
        } catch (MalformedURLException e) {
            // Input that is not a valid URL is returned unchanged.
            e.printStackTrace();
        }

        return url;
    }

    /**
     * ClickableSpan that forwards clicks to a listener and leaves the text's paint unchanged.
     */
    public static class NoPaintChangeClickableSpan extends ClickableSpan {
        private final View.OnClickListener mListener;

        NoPaintChangeClickableSpan(View.OnClickListener onClickListener) {
            mListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick(view);
            }
        }

        /**
         * Left empty on purpose, so that the base ClickableSpan neither underlines the text nor
         * recolours it as a link. Styling comes only from the rule's own spans.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Don't change drawing on this part.
        }
    }

    private static class SpanInfo {
        int start;
        int end;
        ClickableSpan span;

        SpanInfo(int start, int end, ClickableSpan span) {
            this.start = start;
            this.end = end;
            this.span = span;
        }
    }
}
