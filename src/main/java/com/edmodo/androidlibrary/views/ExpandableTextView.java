package com.edmodo.androidlibrary.views;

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

import androidx.appcompat.widget.AppCompatTextView;

import com.edmodo.androidlibrary.R;

/**
 * An expandable {@link TextView}. Used to display full text or truncated text with ellipsis at the
 * end if text exceeds the specified max line number. A "More" field appears at the end of the text
 * view to expand it. Use in list item views if necessary.
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Max line number to display when in truncated state.
     */
    protected int mMaxLine;
    /**
     * String to display for ellipsize
     */
    protected String mEllipsis;
    /**
     * String to display for more
     */
    protected String mMore;
    /**
     * String for text display
     */
    protected CharSequence mText;
    /**
     * whether has been measured or not
     */
    protected boolean mMeasured = false;
    /**
     * If set to true, show full mText; if set to false, show truncated mText
     * and a "More" field
     */
    protected boolean mExpand = false;

    public ExpandableTextView(Context context) {
        super(context);
        this.init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        mMore = getContext().getString(R.string.more);
        mEllipsis = getContext().getString(R.string.ellipsis);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Cached so onMeasure can compare line count with it; zero until set.
        mMaxLine = maxLines;
    }

    @Override
    public int getMaxLines() {
        // Returns the cached value, which stays at the truncated limit after the view expands.
        return mMaxLine;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Every new text needs a fresh measurement pass to decide truncation.
        onSaveOriginText(text);
    }

    protected void onSaveOriginText(CharSequence text) {
        mText = text == null ? "" : text;
        // Reset flag
        mMeasured = false;
        if (mExpand) {
            mExpand = false;
            super.setMaxLines(mMaxLine);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Guards against recursion, since setText and measure below measure again.
        if (mMeasured)
            return;

        mMeasured = true;

        Layout layout = getLayout();

        // If not in expand state and exceed the max line number
        if (!mExpand && layout != null && layout.getLineCount() > mMaxLine) {
            setTruncatedText(layout);
        } else {
            // If text not exceed max line number, just display
            super.setText(mText, BufferType.SPANNABLE);
        }

        // Remeasures so the size matches the text just set.
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setTruncatedText(Layout layout) {
        try {
            // Needs mMaxLine at least 1; otherwise the index is -1 and the exception is swallowed
            // below.
            int start = layout.getLineStart(mMaxLine - 1);
            int lineEnd = layout.getLineEnd(mMaxLine - 1);
            int end = lineEnd;
            CharSequence lastCharacter = getSpannableString();
            // Widths are counted in encoded bytes, not pixels; "More" plus the ellipsis set how
            // many characters to cut.
            int moreAndEllipsisWidth = mMore.getBytes().length
                    + mEllipsis.getBytes().length;

            // Step back from the line end until the ellipsis and "More" fit
            for (int sumWidth = 0; sumWidth <= moreAndEllipsisWidth; end--) {
                if (end <= start)
                    break;
                sumWidth += ((String.valueOf(mText.charAt(end))))
                        .getBytes().length;
            }

            // If the loop ran back to the line start, only one character is dropped from the line
            // end.
            if (end == start)
                end = lineEnd - 1;

            CharSequence newTruncatedText = mText.subSequence(0, end);

            super.setText(
                    new SpannableStringBuilder(newTruncatedText).append(mEllipsis)
                            .append(lastCharacter), BufferType.SPANNABLE);
            setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // On failure the text set by the previous call stays shown.
            e.printStackTrace();
        }
    }

    private SpannableStringBuilder getSpannableString() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(mMore);

        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, mMore.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clicking expands the view; the next measure sees mExpand and shows the full
                // text.
                // Calls the parent directly so mMaxLine keeps the truncated limit.
                ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                setText(mText, BufferType.SPANNABLE);
                mExpand = !mExpand;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); // remove the underline
            }
        }, 0, mMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.core_blue)), 0,
                mMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Sets the text shown for the "More" field; null or empty text is ignored.
     */
    public void setMoreText(String mEllipse) {
        if (mEllipse != null && !mEllipse.isEmpty()) {
            mMore = mEllipse;
        }
    }
}
