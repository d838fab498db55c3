/*
 * Looks up and keeps the views of the basic notification row (title, framed main image, body,
 * secondary icon and late label) so a row can be filled without repeated lookups, and restores
 * their defaults before the row is reused.
 */
package com.edmodo.notifications.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.widget.SetSizeNetworkImageView;
import com.seltadex.edmodo.R;

/**
 * Basic notification layout with a title, a main image and a body.
 */
public class BasicViewHolder extends NotificationViewHolder {
    public static final int LAYOUT_ID = R.layout.notification_basic;

    public TextView titleTextView;
    public FrameLayout mainImageFrameLayout;
    public SetSizeNetworkImageView mainImageView;
    public TextView bodyTextView;
    public ImageView secondaryImageView;
    public TextView lateLabelTextView;

    public BasicViewHolder(View v) {
        super(v);

        titleTextView = (TextView) v.findViewById(R.id.TextView_title);
        mainImageFrameLayout = (FrameLayout) v.findViewById(R.id.FrameLayout_profilePic);
        mainImageView = (SetSizeNetworkImageView) v.findViewById(R.id.SetSizeNetworkImageView_mainImage);
        bodyTextView = (TextView) v.findViewById(R.id.TextView_body);
        secondaryImageView = (ImageView) v.findViewById(R.id.ImageView_secondaryIcon);
        lateLabelTextView = (TextView) v.findViewById(R.id.TextView_lateLabel);
    }

    @Override
    public void reset() {
        // super.reset() runs first and hides the highlight bar; the lines below then clear the
        // text, show the title, limit the body to two lines and hide the secondary icon and late
        // label, so any binding that shows these must run after reset.
        super.reset();

        titleTextView.setText("");
        titleTextView.setVisibility(View.VISIBLE);
        bodyTextView.setText("");
        bodyTextView.setMaxLines(2);
        secondaryImageView.setVisibility(View.GONE);
        lateLabelTextView.setVisibility(View.GONE);
    }
}
