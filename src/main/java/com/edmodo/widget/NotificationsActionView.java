/*
 * Toolbar action item that shows an unread-count badge. The constructor inflates the layout into
 * this frame, stretches the frame to fill its parent and applies the action-item background.
 * setBadgeCount then updates the badge text and shows or hides it.
 */
package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltadex.edmodo.R;

public class NotificationsActionView extends FrameLayout {

    private static final int LAYOUT_ID = R.layout.notifications_action_view;

    private TextView mBadgeTextView;


    public NotificationsActionView(Context context) {
        this(context, null);
    }

    public NotificationsActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationsActionView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public void setBadgeCount(int count) {
        // A zero or negative count still writes the number but hides the badge; 0 is hidden, while
        // 3 shows '3'.
        if (count <= 0) {
            mBadgeTextView.setText(String.valueOf(count));
            mBadgeTextView.setVisibility(View.GONE);
        }
        else {
            mBadgeTextView.setText(String.valueOf(count));
            mBadgeTextView.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this frame itself, so the later lookup searches
        // the children just inflated here.
        View v = LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);

        setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bkg_action_item);

        mBadgeTextView = (TextView) v.findViewById(R.id.textview_unread_count);
    }
}
