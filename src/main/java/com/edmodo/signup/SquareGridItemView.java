/*
 * A grid cell that keeps itself square and shows a title and an icon loaded from a URL.
 * setSelected swaps the background and tints both the icon and the title. The child views are
 * looked up in onFinishInflate, so the setters only work on an instance inflated from a layout
 * that contains those two ids.
 */
package com.edmodo.signup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.net.UrlUtil;
import com.seltadex.edmodo.Edmodo;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.seltadex.edmodo.R;

/**
 * Displays the name and icon of a selectable grid item.
 */
public class SquareGridItemView extends LinearLayout {

    /**
     * These are color resource ids, not color values; the background ids go to
     * setBackgroundResource, and the content ids are first resolved through getColorById.
     */
    private static final int COLOR_BACKGROUND_SELECTED = R.color.nux_subject_communities_background_selected;
    private static final int COLOR_CONTENT_SELECTED = R.color.nux_subject_communities_content_selected;
    private static final int COLOR_BACKGROUND_NORMAL = R.color.nux_subject_communities_background_normal;
    private static final int COLOR_CONTENT_NORMAL = R.color.nux_subject_communities_content_normal;

    private NetworkImageView mIcon;
    private TextView mTitle;

    public SquareGridItemView(Context context) {
        super(context);
    }

    public SquareGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both dimensions are measured from the width spec, so a cell given 120px of width is also
     * 120px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width for the height too to keep the item square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both fields stay null until inflation finishes, so setSelected, setIcon and setTitle
        // must not run before then.
        mIcon = (NetworkImageView) findViewById(R.id.connection_icon);
        mTitle = (TextView) findViewById(R.id.connection_title);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundResource(COLOR_BACKGROUND_SELECTED);
            int newColor = BaseEdmodoContext.getColorById(COLOR_CONTENT_SELECTED);
            // SRC_ATOP paints the color only over the icon's non-transparent pixels, so the icon
            // keeps its shape but takes the selected color.
            mIcon.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            mTitle.setTextColor(newColor);
        } else {
            setBackgroundResource(COLOR_BACKGROUND_NORMAL);
            // Removes the tint so the icon shows its original colors again.
            mIcon.clearColorFilter();
            mTitle.setTextColor(BaseEdmodoContext.getColorById(COLOR_CONTENT_NORMAL));
        }
    }

    /**
     * Sets the item's avatar.
     *
     * @param imageUrl The avatar's url
     */
    public void setIcon(String imageUrl) {
        // The URL is passed through UrlUtil.fix before it reaches the shared Volley image loader.
        String url = UrlUtil.fix(imageUrl);
        mIcon.setImageUrl(url, VolleyManager.getImageLoader());
    }

    /**
     * Sets the item's display name.
     * 
     * @param title The text to be displayed
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
