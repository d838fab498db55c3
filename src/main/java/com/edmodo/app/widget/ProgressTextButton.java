/*
 * Button that shows a text label inside the layout of its ProgressButton base. onInitView reads
 * the text, color, size, caps, style, start drawable, padding and a RelativeLayout rule from the
 * ProgressButton styleable, falling back to the Button_Blue style, and builds a TextView from
 * them. getView hands that TextView to the base class, and the text setters and getter delegate to
 * it.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.edmodo.androidlibrary.R;

public class ProgressTextButton extends ProgressButton {
    private TextView mTextView;

    public ProgressTextButton(Context context) {
        this(context, null);
    }

    public ProgressTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout params for a button made in code: as wide as its parent, as tall as its content.
     * (Used by the older poll views, which add the vote button themselves.)
     */
    public static ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onInitView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values come from the XML attributes first, then the defStyleAttr theme attribute, then
        // the Button_Blue style.
        TypedArray array = context.obtainStyledAttributes(
                attrs,
                R.styleable.ProgressButton,
                defStyleAttr,
                R.style.Button_Blue
        );

        String buttonText = array.getString(R.styleable.ProgressButton_android_text);
        ColorStateList textColor = array.getColorStateList(R.styleable.ProgressButton_android_textColor);
        // The fallback of 15 is in pixels, because getDimensionPixelSize returns pixels and the
        // size is applied with COMPLEX_UNIT_PX below.
        int textSize = array.getDimensionPixelSize(R.styleable.ProgressButton_android_textSize, 15);
        boolean textAllCaps = array.getBoolean(R.styleable.ProgressButton_android_textAllCaps, false);
        int textStyle = array.getInt(R.styleable.ProgressButton_android_textStyle, -1);
        int startDrawable = array.getResourceId(R.styleable.ProgressButton_android_drawableStart, 0);
        int drawablePadding = array.getDimensionPixelOffset(R.styleable.ProgressButton_android_drawablePadding, 0);
        // By default the label is centered; a relativeRule attribute can place it with another
        // RelativeLayout rule instead.
        int relativeRule = array.getInteger(R.styleable.ProgressButton_relativeRule, RelativeLayout.CENTER_IN_PARENT);

        // All values are copied out before recycle, because the TypedArray must not be read
        // afterwards.
        array.recycle();

        mTextView = new TextView(context);
        mTextView.setAllCaps(textAllCaps);
        mTextView.setText(buttonText);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, textStyle);
        mTextView.setTypeface(typeface);

        // The button's own gravity is copied to the label only when one is set.
        if (getGravity() != Gravity.NO_GRAVITY) {
            mTextView.setGravity(getGravity());
        }

        // A resource id of zero means no drawable was given.
        if (startDrawable != 0) {
            mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, 0, 0, 0);
        }

        if (drawablePadding != 0) {
            mTextView.setCompoundDrawablePadding(drawablePadding);
        }

        // Wrap-content params plus the rule position the label inside its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(relativeRule);

        mTextView.setLayoutParams(params);
    }

    @Override
    protected View getView() {
        return mTextView;
    }

    public void setText(@StringRes int textId) {
        // All text accessors act on the inner TextView, so onInitView must have created it before
        // they are called.
        mTextView.setText(textId);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        // Returns the label as a plain String, so any styling spans are lost.
        return mTextView.getText().toString();
    }

    public void setTextColor(ColorStateList colorList) {
        mTextView.setTextColor(colorList);
    }

    public void setCompoundDrawablesRelativeWithIntrinsicBounds(
            @DrawableRes int start,
            int top,
            int end,
            int bottom
    ) {
        mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
