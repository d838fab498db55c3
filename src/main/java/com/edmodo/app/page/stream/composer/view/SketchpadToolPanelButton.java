/*
 * A FrameLayout button that inflates an icon layout and takes an optional icon drawable from its
 * attributes. Its rounded background is filled dark gray while the button is pressed or selected,
 * and transparent otherwise. Every constructor ends up in the three-argument one, which calls the
 * overridable init, so a subclass's init runs before that subclass's own constructor body. Touch
 * events paint the pressed color on ACTION_DOWN and put back the color for the current selection
 * on every other action.
 */
package com.edmodo.app.page.stream.composer.view;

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
 * A clickable button that shows an icon and can be selected/deselected. In Sketchpad,
 * this class is used for the buttons in the tool panel.
 */
public class SketchpadToolPanelButton extends FrameLayout {

    protected ImageView mIconView;

    public SketchpadToolPanelButton(Context context) {
        this(context, null);
    }

    public SketchpadToolPanelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchpadToolPanelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MOVE, UP and CANCEL all reapply the color for the current selection. This clears the
        // pressed highlight when the finger lifts or leaves, unless the button is selected.
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            setSelected(isSelected());
        else
            setBackgroundColor(true);

        // The event is still passed to the FrameLayout, so click handling keeps working.
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.sketchpad_toolpanel_button, this);
        // mutate gives this button its own drawable state, so recoloring it does not change other
        // buttons built from the same resource.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_sketchpad_toolpanel_button).mutate());

        // Get button icon
        mIconView = findViewById(R.id.imageview_icon);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SketchpadToolPanelButton);
        Drawable d = arr.getDrawable(R.styleable.SketchpadToolPanelButton_icon);
        // If the attribute is absent, the icon defined in the inflated layout stays in place.
        if (d != null)
            mIconView.setImageDrawable(d);
        arr.recycle();
    }

    private void setBackgroundColor(boolean selected) {
        // The cast below only works if the background set in init is a GradientDrawable.
        int color = ContextCompat.getColor(getContext(), selected
                ? R.color.sketchpad_toolpanel_dark_gray : android.R.color.transparent);
        ((GradientDrawable) getBackground()).setColor(color);
    }
}
