package com.edmodo.androidlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.edmodo.app.util.StringUtil;

public class MarkdownTextView extends TextView {

    private static final String BOLD_BEGIN = "<b>";
    private static final String BOLD_END = "</b>";
    private static final String ITALIC_BEGIN = "<i>";
    private static final String ITALIC_END = "</i>";

    private static final char ASTERISK = '*';
    private static final String DOUBLE_ASTERISK = "**";

    private static final int ASTERISK_SIZE = 1;
    private static final int DOUBLE_ASTERISK_SIZE = 2;

    public MarkdownTextView(Context context) {
        super(context);
    }

    public MarkdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is HTML-escaped before markdown parsing, so user-typed tags show literally and
        // only the tags added below are rendered. Asterisks pass through escaping unchanged.
        CharSequence escapedText = TextUtils.htmlEncode(text == null ? "" : text.toString());
        String htmlString = parseMarkdown(escapedText).replace("\n", "<br>");
        super.setText(StringUtil.fromHtml(htmlString), type);
    }


    /**
     * Turns single-asterisk spans into italic and double-asterisk spans into bold. Unmatched
     * asterisks stay as literal text.
     */
    private static String parseMarkdown(CharSequence text) {
        // * xxx * -> <i> xxx </i>
        // ** xxx ** -> <b> xxx </b>
        StringBuilder htmlStringBuilder = new StringBuilder();
        for (int currentIndex = 0; currentIndex < text.length(); ++currentIndex) {
            char c = text.charAt(currentIndex);
            if (c != ASTERISK) {
                htmlStringBuilder.append(c);
                continue;
            }

            // Earlier asterisks already turned into tags are gone from the builder, so this finds
            // only unmatched opening markers.
            int lastStarIndex = htmlStringBuilder.lastIndexOf(String.valueOf(ASTERISK));
            // Example: for "**bold**", the second '*' sits right after the first, so both are kept
            // as an opening "**".
            if (lastStarIndex == -1 || lastStarIndex == htmlStringBuilder.length() - ASTERISK_SIZE) {
                // No earlier asterisk, or the earlier one is directly before this one,
                // so this is an opening marker (italic or bold).
                htmlStringBuilder.append(c);
                continue;
            }

            // With no "**" anywhere in the output so far, any pending single '*' closes as italic:
            // "a*b*" becomes "a<i>b</i>".
            if (htmlStringBuilder.indexOf(DOUBLE_ASTERISK) == -1) {
                // This asterisk is something like 'xxx* xxx*xxx', then make it into italic
                htmlStringBuilder.replace(lastStarIndex, lastStarIndex + ASTERISK_SIZE, ITALIC_BEGIN);
                htmlStringBuilder.append(ITALIC_END);
                continue;
            }

            // Two consecutive asterisks close the most recent "**": "**x**" becomes "<b>x</b>",
            // and the index skips the second '*'.
            if (currentIndex + 1 < text.length() && text.charAt(currentIndex + 1) == ASTERISK) {
                int lastDoubleAsteriskIndex = htmlStringBuilder.lastIndexOf(DOUBLE_ASTERISK);
                // If this is the end of double asterisk, replace it as bold string
                htmlStringBuilder.replace(lastDoubleAsteriskIndex,
                        lastDoubleAsteriskIndex + DOUBLE_ASTERISK_SIZE, BOLD_BEGIN);
                htmlStringBuilder.append(BOLD_END);
                ++currentIndex;
            } else {
                // Otherwise, it should be italic because there is already an '**'
                htmlStringBuilder.replace(lastStarIndex, lastStarIndex + ASTERISK_SIZE, ITALIC_BEGIN);
                htmlStringBuilder.append(ITALIC_END);
            }
        }

        return htmlStringBuilder.toString();
    }
}
