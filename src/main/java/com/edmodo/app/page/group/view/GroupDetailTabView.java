/*
 * A tab view showing a name label and a badge count, inflated from group_detail_tab_item.
 * Selection goes through setSelected, which restyles the name: black and fake-bold when selected,
 * the inactive color and normal weight otherwise. The count is kept in mBadgeCount so
 * incrementBadgeCount can add to it. The badge shows only for positive counts, and its text is
 * capped at "99+".
 */
package com.edmodo.app.page.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;

/**
 * Custom tab view showing a tab name and a badge count.
 */
public class GroupDetailTabView extends FrameLayout {

    private static final int COLOR_ACTIVE = R.color.black;
    private static final int COLOR_INACTIVE = R.color.navigation_tab_text_inactive;

    private TextView mBadgeTextView;
    private TextView mNameTextView;
    private int mBadgeCount;

    public GroupDetailTabView(Context context) {
        this(context, null);
    }

    public GroupDetailTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupDetailTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Because attachToRoot is true, inflate returns this FrameLayout, and the ids are found
        // among its newly added children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.group_detail_tab_item, this, true);
        mBadgeTextView = view.findViewById(R.id.text_view_badge);
        mNameTextView = view.findViewById(R.id.text_view_tab_name);
    }

    @Override
    public void setSelected(boolean selected) {
        // The framework selected state is updated before the name is restyled. Every selection
        // change, including one made by a tab container, goes through here.
        super.setSelected(selected);

        if (selected) {
            onTabSelected();
        } else {
            onTabUnselected();
        }
    }

    public void onTabSelected() {
        setNameTextColor(COLOR_ACTIVE);
        setNameTextBold(true);
    }

    public void onTabUnselected() {
        setNameTextColor(COLOR_INACTIVE);
        setNameTextBold(false);
    }

    public void setLabel(final int labelResId) {
        mNameTextView.setText(labelResId);
    }

    /**
     * The count is stored as given. Zero or a negative count hides the badge, but the text is
     * still updated. For example, 150 shows the badge with "99+".
     */
    public void setBadgeCount(final int badgeCount) {
        mBadgeCount = badgeCount;
        setBadgeVisible(mBadgeCount > 0);
        mBadgeTextView.setText(getBadgeCountString());
    }

    public void setBadgeVisible(final boolean badgeVisible) {
        mBadgeTextView.setVisibility(badgeVisible ? VISIBLE : GONE);
    }

    /**
     * Adds to the stored count, so a negative increment lowers it. For example, 3 plus -3 gives 0
     * and hides the badge.
     */
    public void incrementBadgeCount(final int increment) {
        setBadgeCount(mBadgeCount + increment);
    }

    private void setNameTextColor(final int colorResId) {
        mNameTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    private void setNameTextBold(boolean isBold) {
        // Fake bold only changes how the paint draws the text; the typeface set on the view is
        // kept.
        mNameTextView.getPaint().setFakeBoldText(isBold);
    }

    private String getBadgeCountString() {
        // For example, 99 gives "99", 100 gives "99+", and a negative count is printed as is.
        if (mBadgeCount > 99) {
            return "99+";
        } else {
            return String.valueOf(mBadgeCount);
        }
    }

}
