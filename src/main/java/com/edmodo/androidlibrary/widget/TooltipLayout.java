package com.edmodo.androidlibrary.widget;

import com.edmodo.app.widget.ViewTooltip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.edmodo.androidlibrary.R;

/**
 * Parent view for the tooltip. This class is solely for intercepting touch events. If the
 * tooltip can be removed by touches (click to hide or cancel on touch outside), we check whether
 * the touch occurs inside or outside the tooltip view and remove the tooltip accordingly.
 */
public class TooltipLayout extends FrameLayout {

    public TooltipLayout(Context context) {
        super(context);
    }

    public TooltipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TooltipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Focusable in touch mode lets the layout itself take focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int childCount = getChildCount();

        // Only ACTION_DOWN is checked. Returning true steals the gesture, so the rest of it is
        // routed to onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN && childCount > 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            View tooltipView = findViewById(R.id.edm_tooltip_view);
            if (checkIfNeedToHandleEvent(tooltipView, x, y)) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int childCount = getChildCount();

        if (action == MotionEvent.ACTION_DOWN && childCount > 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            View tooltipView = findViewById(R.id.edm_tooltip_view);
            if (checkIfNeedToHandleEvent(tooltipView, x, y)) {
                ((ViewTooltip.TooltipView) tooltipView).remove();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    private boolean checkIfNeedToHandleEvent(View view, int touchX, int touchY) {
        if (view instanceof ViewTooltip.TooltipView) {
            ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) view;
            boolean clickToHide = tooltipView.isClickToHide();
            boolean canceledOnTouchOutside = tooltipView.isCanceledOnTouchOutside();
            boolean notClickOnTooltipView = checkIfNotClickOnView(tooltipView, touchX, touchY);

            // With both flags set, any touch is handled. clickToHide alone reacts only to touches
            // on the tooltip, and canceledOnTouchOutside alone only to touches outside it.
            return (clickToHide && canceledOnTouchOutside) ||
                    (clickToHide && !notClickOnTooltipView) ||
                    (canceledOnTouchOutside && notClickOnTooltipView);
        }

        return false;
    }

    /**
     * Check if a touch event occurs outside a view
     *
     * @param view      The view that receives the touch event
     * @return          True if touch event occurs outside the view
     */
    private boolean checkIfNotClickOnView(View view, int touchX, int touchY) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // Edges count as inside. A touch exactly on rect.right or rect.bottom is treated as on the
        // view.
        return (rect.left > touchX) || (rect.right < touchX) || (rect.top > touchY) ||
                (rect.bottom < touchY);
    }
}
