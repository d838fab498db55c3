/*
 * Builds the cells of the profile badge grid, inflating a new cell for each requested position and
 * drawing the badge image under an overlay chosen by owner type. The base adapter decides how many
 * cells exist and when the last slot becomes a "more" cell instead of a badge.
 */
package com.edmodo.app.page.profile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.library.ui.util.ImageUtil;

public class BadgeSectionAdapter extends MoreItemsGridAdapter<Badge> {

    @Override
    protected View populateItemGridCell(int position, ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.profile_section_badge_grid_item,
                parent,
                false
        );

        // The position always comes from the base adapter's getView, so it is within the capped
        // count.
        Badge badge = getItem(position);

        ImageView overlayImageView = (ImageView) view.findViewById(R.id.imageview_badge_overlay);
        ImageView badgeImageView = (ImageView) view.findViewById(R.id.imageview_badge);
        String badgeUrl = badge.getImageUrl();

        // User and system badges share the system overlay and placeholder. Any other owner type
        // leaves both images as inflated from the layout.
        switch (badge.getOwnerType()) {
            case Badge.OWNER_TYPE_DISTRICT:
                overlayImageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.district_badge_overlay));
                ImageUtil.loadImage(context, badgeUrl, R.drawable.district_badge_default,
                        ImageView.ScaleType.FIT_CENTER, badgeImageView);
                break;

            case Badge.OWNER_TYPE_USER:
            case Badge.OWNER_TYPE_SYSTEM:
                overlayImageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.system_badge_overlay));
                ImageUtil.loadImage(context, badgeUrl, R.drawable.system_badge_default,
                        ImageView.ScaleType.FIT_CENTER, badgeImageView);
                break;
        }

        return view;
    }
}
