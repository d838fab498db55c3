/*
 * FrameLayout button whose icon comes from an XML attribute and whose background fill shows
 * pressed and selected states. Every constructor funnels into the three-argument one, which calls
 * the overridable init hook. Subclasses extend init to read their own attributes. Because init
 * runs inside the super constructor, any subclass field given an initializer would be reset after
 * init returns.
 */
package com.edmodo.androidlibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;

/**
 * Layout for a button in the Sketchpad's tool panel.
 *
 */
public class SketchpadToolPanelButton extends FrameLayout {

    // Views
    protected ImageView mIconView;


    public SketchpadToolPanelButton(Context context) {
        this(context, null);
    }

    public SketchpadToolPanelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchpadToolPanelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Send the button into a pressed state
                setBackgroundColor(true);
                break;

            // Move, up and cancel all land here, so a cancelled press falls back to the fill for
            // the current selected state.
            default:
                // The button could have been toggled or not toggled. Refresh its state
                setSelected(isSelected());
                break;
        }

        // Deferring to FrameLayout keeps its normal click handling, so click listeners still fire.
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Called by the touch handler as well, so the fill follows the selected flag after every
        // gesture.
        setBackgroundColor(selected);
    }


    /*
     * HELPERS
     */

    protected void init(Context context, AttributeSet attrs, int defStyle) {

        // Inflate layouts and get references to views
        inflate(context, R.layout.sketchpad_toolpanel_button, this);

        // Set the Drawable that provides the background
        Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_sketchpad_toolpanel_button).mutate();
        // The drawable was mutated before being set, so setColor later changes only this button
        // and not other views built from the same resource.
        setBackgroundDrawable(background);

        mIconView = findViewById(R.id.imageview_icon);

        TypedArray attribs = context.obtainStyledAttributes(attrs,
                R.styleable.SketchpadToolPanelButton);
        Drawable iconDrawable = attribs.getDrawable(R.styleable.SketchpadToolPanelButton_icon);
        // Without the icon attribute, the image defined in the inflated layout stays.
        if (iconDrawable != null) {
            mIconView.setImageDrawable(iconDrawable);
        }

        attribs.recycle();
    }

    private void setBackgroundColor(boolean selected) {
        // The background is cast to GradientDrawable, so the background resource must inflate to
        // one or this throws.
        int color = ContextCompat.getColor(getContext(), selected ? R.color.sketchpad_toolpanel_dark_gray :
                android.R.color.transparent);
        ((GradientDrawable) getBackground()).setColor(color);
    }
}
