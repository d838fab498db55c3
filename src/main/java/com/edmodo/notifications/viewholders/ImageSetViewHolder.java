package com.edmodo.notifications.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.widget.SetSizeNetworkImageView;
import com.seltadex.edmodo.R;

/**
 * Notification layout with a title and a row of profile images.
 */
public class ImageSetViewHolder extends NotificationViewHolder {
    public static final int LAYOUT_ID = R.layout.notification_image_set;

    public TextView titleTextView;
    public LinearLayout imagesLinearLayout;

    public ImageSetViewHolder(View v) {
        super(v);

        titleTextView = (TextView) v.findViewById(R.id.TextView_title);
        imagesLinearLayout = (LinearLayout) v.findViewById(R.id.LinearLayout_images);
    }

    @Override
    public void reset() {
        super.reset();

        titleTextView.setText("");
        // Drops profile images added by an earlier bind so a recycled row does not show stale
        // avatars.
        imagesLinearLayout.removeAllViews();
    }

    /**
     * Helper method to create a profile image.
     * @param parent The parent.
     * @param user The user whose image is being created.
     * @return The {@link View} for the profile image.
     */
    public static View createProfileImageView(LinearLayout parent, User user) {
        return createProfileImageView(parent, user, false);
    }

    /**
     * Helper method to create a profile image.
     * @param parent        The parent.
     * @param user          The user whose image is being created.
     * @param showLateLabel Whether the "Late" label should be shown.
     * @return The {@link View} for the profile image.
     */
    public static View createProfileImageView(LinearLayout parent, User user, boolean showLateLabel) {
        Context context = parent.getContext();
        // Inflated against parent only for layout params resolution, with attachToRoot false; the
        // caller must still add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_profile_pic, parent, false);
        int profileSize = TypeUtil.getDimensionPixelSize(R.dimen.profile_icon_small);
        // Square cell: width and height both equal the small profile icon size, replacing the
        // inflated params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                profileSize, profileSize);
        int spacing = TypeUtil.getDimensionPixelSize(R.dimen.profile_spacing_small);
        // Right margin only, so each avatar is spaced from the next one to its right.
        layoutParams.setMargins(0, 0, spacing, 0);
        view.setLayoutParams(layoutParams);

        SetSizeNetworkImageView networkImageView = (SetSizeNetworkImageView) view.findViewById(R.id.SetSizeNetworkImageView_mainImage);
        networkImageView.setImageUrl(user.getAvatarUrl(), VolleyManager.getImageLoader());

        // The late label is only ever turned on here; a freshly inflated cell relies on the
        // layout's default state when false.
        if (showLateLabel) {
            TextView lateLabelTextView = (TextView) view.findViewById(R.id.TextView_lateLabel);
            lateLabelTextView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
