/*
 * Text view that collapses long text to a set number of lines. The last line ends with an ellipsis
 * and a bold, blue, clickable "more" link that expands to the full text. The caller's text is kept
 * in mText, and display text is swapped through super.setText so the override does not overwrite
 * it. Truncation is decided in onMeasure: after each new text, the first measure lays out the full
 * text and compares its line count with mMaxLine. It then installs either the cut text or the full
 * text and measures again, and mMeasured stops a repeat pass.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.Check;

/**
 * A TextView supports expanding.
 *
 * Use this TextView instead of {@link TextView} to show long text
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * Collapsed line limit. It has no initializer, so a value stored by setMaxLines during the
     * superclass constructor is kept.
     */
    protected int mMaxLine;

    // "more" of "......more"
    protected String mMore;

    // If the current text has already been measured.
    // Prevent from infinitely recursive in onMeasure().
    protected boolean mMeasured = false;

    // original text
    protected CharSequence mText;

    // "......" of "......more"
    protected String mEllipsis;

    // click "more"
    // and it's used as flag
    protected boolean mExpand = false;


    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMore = getContext().getString(R.string.more);
        mEllipsis = getContext().getString(R.string.ellipsis);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        mMaxLine = maxLines;
    }

    /**
     * Reports the collapsed limit even while expanded, when the real limit is Integer.MAX_VALUE.
     */
    @Override
    public int getMaxLines() {
        return mMaxLine;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        onSaveOriginText(text);
    }

    /**
     * Null text is stored as empty. New text collapses an expanded view back to mMaxLine, and
     * clearing mMeasured makes the next measure decide truncation again.
     */
    protected void onSaveOriginText(CharSequence text) {
        mText = text != null ? text : "";
        if (mExpand) {
            mExpand = false;
            super.setMaxLines(mMaxLine);
        }

        mMeasured = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMeasured) {
            return ;
        }

        mMeasured = true;
        Layout layout = getLayout();
        if (!mExpand && layout != null && layout.getLineCount() > mMaxLine) {
            setTruncatedText(layout);
        } else {
            // Restores the full text when it fits or when the view is expanded. Going through
            // super keeps mText as the caller's text.
            super.setText(mText, BufferType.SPANNABLE);
        }
        // Measures again for the replaced text; the nested onMeasure returns early because
        // mMeasured is now set.
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Trims the last allowed line so the ellipsis and "more" fit. Sizes are counted in bytes of
     * the platform default charset, so a multi-byte character counts as more than one. Example: if
     * mMore and mEllipsis total 9 bytes and the line is plain ASCII, the loop stops when cut
     * reaches 10, leaving cutEnd at end - 10 and keeping mText[0, end - 10).
     */
    private void setTruncatedText(Layout textLayout) {
        try {
            int maxLines = mMaxLine;
            int start = textLayout.getLineStart(maxLines - 1);
            int end = textLayout.getLineEnd(maxLines - 1);
            int cutNeed = mMore.getBytes().length + mEllipsis.getBytes().length;

            int cut = 0;
            int cutEnd = end;
            while (cut <= cutNeed && cutEnd > start) {
                cut += String.valueOf(mText.charAt(cutEnd)).getBytes().length;
                cutEnd--;
            }
            // If the walk reached the line start, keep everything up to one character before the
            // line end instead.
            if (cutEnd == start) {
                cutEnd = end - 1;
            }
            CharSequence segment = mText.subSequence(0, cutEnd);
            SpannableStringBuilder moreStr =
                    new SpannableStringBuilder(segment)
                            .append(mEllipsis)
                            .append(Check.isNullOrBlank(mMore) ? "" : getSpannableString());

            super.setText(moreStr, BufferType.SPANNABLE);
            // LinkMovementMethod is what routes taps to the ClickableSpan on the "more" text.
            setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies bold, clickable and core_blue spans across all of mMore. updateDrawState paints it
     * in the paint's link colour with no underline.
     */
    @NonNull
    private SpannableStringBuilder getSpannableString() {
        SpannableStringBuilder moreStr = new SpannableStringBuilder(mMore);
        moreStr.setSpan(new StyleSpan(Typeface.BOLD), 0, mMore.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moreStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Lifts the limit through super so mMaxLine keeps the collapsed count. setText
                // first resets mMeasured and the expand state, and the next measure shows the full text.
                ExpandableTextView.this.setText(mText, BufferType.SPANNABLE);
                // setText has just set mExpand to false, so this makes it true and onMeasure will
                // skip truncation.
                mExpand = !mExpand;
                ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

        }, 0, mMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moreStr.setSpan(new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.core_blue)), 0, mMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return moreStr;
    }

    /**
     * A null argument keeps the current text. The new value applies at the next truncation, and a
     * blank one leaves only the ellipsis.
     */
    public void setMoreText(String moreText) {
        if (moreText != null) {
            mMore = moreText;
        }
    }
}
