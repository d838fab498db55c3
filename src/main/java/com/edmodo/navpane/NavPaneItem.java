/*
 * Base for one row of the navigation pane: subclasses supply the type, text and view, while this
 * class holds the enabled, selected, selectable and expand-indicator flags that their views read
 * when drawn. A click is passed on to the registered listener only while the item is enabled.
 */
package com.edmodo.navpane;

import android.view.View;
import android.view.ViewGroup;

public abstract class NavPaneItem {

    // Members
    private boolean mEnabled = true;
    private boolean mSelected = false;
    private boolean mSelectable = true;
    /**
     * Starts as GONE; the setters below only move it to EXPANDED or COLLAPSED, so nothing in this
     * class returns it to GONE.
     */
    private IndicatorMode mIndicatorMode = IndicatorMode.GONE;
    private OnItemClickListener mOnClickListener = null;

    // Types

    public enum IndicatorMode {
        GONE,
        EXPANDED,
        COLLAPSED
    }

    public interface OnItemClickListener {
        void onItemClicked(NavPaneItem item);
    }

    // Methods
    public abstract NavPaneItemType getType();
    public abstract String getText();

    /**
     * convertView is a recycled row or null; implementations return the view to show for this
     * item.
     */
    public abstract View getView(View convertView, ViewGroup parent);

    public void setIndicatorExpanded() {
        mIndicatorMode = IndicatorMode.EXPANDED;
    }

    public void setIndicatorCollapsed() {
        mIndicatorMode = IndicatorMode.COLLAPSED;
    }

    public boolean isIndicatorExpanded() {
        return mIndicatorMode == IndicatorMode.EXPANDED;
    }

    public boolean isIndicatorCollapsed() {
        return mIndicatorMode == IndicatorMode.COLLAPSED;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    /**
     * Disabled items and items with no listener ignore the click without any signal.
     */
    public void onClick() {
        if (isEnabled() && mOnClickListener != null) {
            mOnClickListener.onItemClicked(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

}
