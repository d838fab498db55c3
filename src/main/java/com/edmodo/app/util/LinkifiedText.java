package com.edmodo.app.util;

import android.view.View;

import java.util.regex.Pattern;

/**
 * An extension of {@link LinkifiedRule} which defines the text that you want to match and be a link.
 * <p>
 * It's basically just a special LinkifiedRule which allows you to specify exact text instead of using a regex.
 */
public class LinkifiedText extends LinkifiedRule implements CharSequence {
    /**
     * Kept so this object can act as the exact text it links, for example when it is placed inside
     * a string template.
     */
    private final CharSequence mTextToLink;

    /**
     * Creates a simple LinkifiedText object with the default link color, no bold and no underline.
     *
     * @param textToLink    text to match and hook up the onclick for. This is the text that will be shown in the link
     *                      and the exact matching text in the string.
     * @param onClickListener   a listener that will trigger when the textToLink is clicked.
     */
    public LinkifiedText(CharSequence textToLink, final View.OnClickListener onClickListener) {
        this(textToLink, LinkUtil.COLOR_LINK, false, false, onClickListener);
    }

    /**
     * Creates a LinkifiedText object without underline.
     *
     * @param textToLink    text to match and hook up the onclick for. This is the text that will be shown in the link
     *                      and the exact matching text in the string.
     * @param linkColorRes  the color for the link, given as a resource id.
     * @param isBold    whether the link text will appear in bold to start.
     * @param onClickListener   a listener that will trigger when the textToLink is clicked.
     */
    public LinkifiedText(CharSequence textToLink, int linkColorRes, boolean isBold, final View.OnClickListener onClickListener) {
        this(textToLink, linkColorRes, isBold, false, onClickListener);
    }

    /**
     * Creates a LinkifiedText object.
     *
     * @param textToLink    text to match and hook up the onclick for. This is the text that will be shown in the link
     *                      and the exact matching text in the string.
     * @param linkColorRes  the color for the link, given as a resource id.
     * @param isBold    whether the link text will appear in bold to start.
     * @param isUnderline   whether this text is always shown in underline.
     * @param onClickListener   a listener that will trigger when the textToLink is clicked.
     */
    public LinkifiedText(CharSequence textToLink, int linkColorRes, boolean isBold, boolean isUnderline, final View.OnClickListener onClickListener) {
        // Pattern.quote turns the text into a literal, so characters such as "." or "(" match only
        // themselves. Every occurrence in the text is linked, not just the first. A null
        // textToLink throws here.
        super(Pattern.compile(Pattern.quote(textToLink.toString())),
                linkColorRes,
                isBold,
                isUnderline,
                onClickListener == null ? null :
                        (OnTextClickClickListener) (v, clickedString) -> onClickListener.onClick(v)
        );

        mTextToLink = textToLink;
    }

    /**
     * Returns the text that is linked within the string.
     */
    public CharSequence getTextToLink() {
        return mTextToLink;
    }

    /**
     * The CharSequence methods pass straight through to textToLink, so this object reads as its
     * own text.
     */
    @Override
    public int length() {
        return mTextToLink.length();
    }

    @Override
    public char charAt(int index) {return mTextToLink.charAt(index);}

    @Override
    public CharSequence subSequence(int start, int end) {return mTextToLink.subSequence(start, end);}

    @Override
    public String toString() {
        return mTextToLink.toString();
    }
}
