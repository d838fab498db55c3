package com.edmodo.app.util;

import android.view.View;

import java.util.regex.Pattern;

/**
 * This class encapsulates all of the info needed to turn text portions in a string into
 * links. The link needs to be defined using a regex, and then the link color, bold, underline
 * and a click listener can be provided. If no color is defined (0), then the text color is not changed.
 */
public class LinkifiedRule {
    private final Pattern mPattern;
    private final boolean mBold;
    private final boolean mUnderline;
    private final OnTextClickClickListener mOnClickListener;
    /**
     * The only field that can change, because LinkUtil.linkifyString with a colour argument
     * overwrites it on every rule passed in. The same rule shared between calls carries the last
     * colour set.
     */
    private int mLinkColorRes;

    /**
     * Create a bold link with the default link color.
     *
     * @param pattern The regex pattern that we use to determine whether or not a string is a link.
     * @param onClickListener a listener to be called when this link is clicked. This will receive
     *                        the text that matched the pattern.
     */
    public LinkifiedRule(Pattern pattern, OnTextClickClickListener onClickListener) {
        // This shorthand uses bold with no underline and the default link colour. This differs
        // from the LinkifiedText shorthand, which is not bold.
        this(pattern, LinkUtil.COLOR_LINK, true, onClickListener);
    }

    /**
     * Use this when you don't want to bold the text and you don't want a listener but you still
     * need the text to show up as a link.
     *
     * @param pattern a regex for determining the text that shows up as a link.
     * @param linkColorRes the color for the link, given as a resource id.
     */
    public LinkifiedRule(Pattern pattern, int linkColorRes) {
        // With no listener, matches are coloured but cannot be clicked. Passing 0 as the colour
        // leaves the text colour unchanged.
        this(pattern, linkColorRes, false, null);
    }

    /**
     * Create a link without underline.
     *
     * @param pattern       The regex pattern that we use to determine whether or not a string is a link.
     * @param linkColorRes  a resource id defining the link color.
     * @param onClickListener   a listener to be called when this link is clicked. This will receive
     *                          the text that matched the pattern.
     * @param isBold    whether this text is always shown in bold-type.
     */
    public LinkifiedRule(Pattern pattern, int linkColorRes, boolean isBold, OnTextClickClickListener onClickListener) {
        this(pattern, linkColorRes, isBold, false, onClickListener);
    }

    /**
     * Create a link.
     *
     * @param pattern       The regex pattern that we use to determine whether or not a string is a link.
     * @param linkColorRes  a resource id defining the link color.
     * @param onClickListener   a listener to be called when this link is clicked. This will receive
     *                          the text that matched the pattern.
     * @param isBold    whether this text is always shown in bold-type.
     * @param isUnderline   whether this text is always shown in underline.
     */
    public LinkifiedRule(Pattern pattern, int linkColorRes, boolean isBold, boolean isUnderline, OnTextClickClickListener onClickListener) {
        mPattern = pattern;
        mLinkColorRes = linkColorRes;
        mBold = isBold;
        mUnderline = isUnderline;
        mOnClickListener = onClickListener;
    }

    public Pattern getPattern() {
        return mPattern;
    }

    /**
     * @return a resource id defining the color to use as the link color.
     */
    public int getLinkColorRes() {
        return mLinkColorRes;
    }

    /**
     * Allows you to change the link color.
     * @param linkColorRes  new resource id defining the new color to use as the link color.
     */
    public void setLinkColorRes(int linkColorRes) {
        // Mutates a rule that may be shared across several linkify calls.
        mLinkColorRes = linkColorRes;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isUnderline() {
        return mUnderline;
    }

    public OnTextClickClickListener getOnTextClickClickListener() {
        return mOnClickListener;
    }

    /**
     * Click listener for when you create a {@link LinkifiedRule}.
     */
    public interface OnTextClickClickListener {
        void onTextClick(View v, String clickedString);
    }
}
