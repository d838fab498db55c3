/*
 * Provides a button-like layout whose label can be swapped for, or paired with, a small progress
 * spinner. mShowProgressBar records whether the spinner is showing. Text updates keep the label's
 * start padding at mPaddingPx while the spinner shows and at zero otherwise, so the label does not
 * overlap the spinner. The inflated layout depends on whether the XML sets layout_width to
 * wrap_content.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.util.Check;
import com.seltadex.edmodo.R;

public class MultiStateButton extends RelativeLayout {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private static final int LAYOUT_ID_NO_WRAP = R.layout.multi_state_button_no_wrap;
    private static final int LAYOUT_ID_WRAP_CONTENT = R.layout.multi_state_button_wrap_content;

    /** in pixel **/
    private static final int DEFAULT_TEXT_SIZE_PX = BaseEdmodoContext.getDimensionPixelSize(R.dimen.font_body_micro);

    private int mPaddingPx;

    private TextView mTextView;

    private ProgressBar mProgressBar;

    private boolean mShowProgressBar;

    public MultiStateButton(Context context) {
        this(context, null);
    }

    public MultiStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * Show a progress indicator in front of TextView.
     * Have to make sure this is mutually exclusive with hiding indicator.
     */
    public void showProgressIndicator() {
        // Repeat calls are no-ops, so the padding is applied once per transition.
        if (mShowProgressBar) {
            return;
        }

        mShowProgressBar = true;
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setPaddingRelative(mPaddingPx, 0, 0, 0);
    }

    /**
     * Hide a progress indicator leaving an empty TextView.
     * Have to make sure this is mutually exclusive with showing indicator.
     */
    public void hideProgressIndicator() {
        if (!mShowProgressBar) {
            return;
        }

        mShowProgressBar = false;
        mProgressBar.setVisibility(GONE);
        mTextView.setPaddingRelative(0, 0, 0, 0);
    }

    public void setText(String text) {
        // Null or empty text hides the label instead of showing a blank one; the previous text
        // stays set.
        if (Check.isNullOrEmpty(text)) {
            mTextView.setVisibility(GONE);
        } else {
            mTextView.setText(text);
            mTextView.setVisibility(VISIBLE);

            int paddingStart = 0;
            if (mShowProgressBar) {
                paddingStart = mPaddingPx;
            }
            mTextView.setPaddingRelative(paddingStart, 0, 0, 0);
            mTextView.requestLayout();
        }
    }

    public void setText(int textId) {
        setText(BaseEdmodoContext.getStringById(textId));
    }

    public void setText(int textId, int iconResId) {
        // Hides any spinner first so the icon and text are not shown beside it.
        hideProgressIndicator();

        // The icon goes at the start edge, separated from the text by mPaddingPx.
        mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
        mTextView.setCompoundDrawablePadding(mPaddingPx);
        mTextView.setText(textId);
        mTextView.setVisibility(VISIBLE);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by raw index from the ProgressButton styleable, with Button_Blue
        // supplying defaults. The fallbacks here are 20 px for the spinner size, false for the
        // spinner, the micro body font size and no padding.
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.ProgressButton, defStyle, R.style.Button_Blue);
        int indicatorSizePx = array.getDimensionPixelSize(13, 20);
        mShowProgressBar = array.getBoolean(15, false);
        Drawable icon = array.getDrawable(6);
        String text = array.getString(5);
        ColorStateList textColor = array.getColorStateList(3);
        int textSizePx = array.getDimensionPixelSize(1, DEFAULT_TEXT_SIZE_PX);
        mPaddingPx = array.getDimensionPixelOffset(12, 0);
        // Recycled before inflation because every needed value has already been copied into
        // locals.
        array.recycle();

        int layoutId = isWidthWrapContent(attrs)? LAYOUT_ID_WRAP_CONTENT : LAYOUT_ID_NO_WRAP;
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);

        mTextView = view.findViewById(R.id.TextView_buttonText);
        initTextSwitcher(mTextView, text, textColor, textSizePx);

        mProgressBar = view.findViewById(R.id.ProgressBar_indicator);
        initProgressBar(mProgressBar, indicatorSizePx, mShowProgressBar);

        // A button that starts spinning gets padding instead of its icon, so the XML icon is not
        // shown in that case.
        if (mShowProgressBar) {
            mTextView.setPaddingRelative(mPaddingPx, 0, 0, 0);
        } else {
            mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            mTextView.setCompoundDrawablePadding(mPaddingPx);
        }
    }

    private static boolean isWidthWrapContent(AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }

        // WRAP_CONTENT is -2; a missing attribute returns the -1 default, which selects the
        // no-wrap layout.
        int widthWrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        return attrs.getAttributeIntValue(ANDROID_NAMESPACE, "layout_width", -1) == widthWrapContent;
    }

    private static void initTextSwitcher(
            TextView textView, String text, ColorStateList colors, int textSizePx) {
        textView.setText(text);
        textView.setTextColor(colors);
        // Pixel units because the size was read as a pixel dimension; any other unit would scale
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    private static void initProgressBar(ProgressBar progressBar, int indicatorSizePx, boolean visible) {
        // The cast requires the spinner's layout params to be RelativeLayout ones, which means its
        // parent in the inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        // Width and height are both set to indicatorSizePx, so the spinner is square.
        params.width = indicatorSizePx;
        params.height = indicatorSizePx;
        progressBar.setLayoutParams(params);

        progressBar.setVisibility(visible? VISIBLE : GONE);
    }
}
