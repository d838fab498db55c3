/*
 * Caches the child views of one nav pane row and applies the selected look to it, by hand on
 * devices before API 11 and through the activated state from API 11 on. Item views store an
 * instance as their tag so recycled rows skip the view lookups.
 */
package com.edmodo.navpane;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class NavPaneItemViewHolder {

    // Constants
    private final static int LAYOUT_ID = R.layout.navpane_item;

    /**
     * Resolved once when the class loads, for the pre-API-11 text color swap.
     */
    private static final int TEXT_NORMAL_RGB = Edmodo.getColorById(R.color.navpane_text_normal);
    private static final int TEXT_SELECTED_RGB = Edmodo.getColorById(R.color.navpane_text_selected);

    // Members
    private View mContainerView;

    public TextView mainTextView;
    public ImageView iconIndicator;
    public ImageView iconLeftImageView;

    // Constructors
    public NavPaneItemViewHolder() {
    }

    /**
     * Finds views by the ids of the item layout; a layout that lacks one of these ids leaves that
     * field null.
     */
    public NavPaneItemViewHolder(View navPaneItemView) {
        mContainerView = navPaneItemView;

        iconLeftImageView = (ImageView) navPaneItemView.findViewById(R.id.ImageView_iconLeft);
        mainTextView = (TextView) navPaneItemView.findViewById(R.id.TextView_text);
        iconIndicator = (ImageView) navPaneItemView.findViewById(R.id.ImageView_indicator);
    }

    // Methods
    public void setSelected(boolean selected) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setSelectedPreV11(selected);
        } else {
            setSelectedV11(selected);
        }
    }

    /**
     * Passing false for attachToRoot lets the parent supply layout parameters without adding the
     * view to it.
     */
    public static View inflate(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(LAYOUT_ID, parent, false);
    }

    // Private Methods
    private void setSelectedPreV11(boolean selected) {
        // Selected rows get a plain color background, others the default drawable.
        int bgResId;
        if (selected) {
            bgResId = R.color.navpane_background_selected;
        } else {
            bgResId = R.drawable.navpane_background;
        }
        mContainerView.setBackgroundResource(bgResId);

        int i = selected ? TEXT_SELECTED_RGB : TEXT_NORMAL_RGB;
        mainTextView.setTextColor(i);
    }

    /**
     * From API 11 the row only flags itself activated; the look comes from whatever in the row
     * reacts to that state.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSelectedV11(boolean selected) {
        mContainerView.setActivated(selected);
    }
}
