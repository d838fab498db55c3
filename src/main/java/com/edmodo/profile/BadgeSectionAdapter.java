/*
 * Grid adapter for the profile badge section. MoreItemsGridAdapter asks populateItemGridCell for
 * each badge cell. That method inflates a new cell view and sets its overlay drawable and remote
 * image according to the badge's owner type.
 */
package com.edmodo.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class BadgeSectionAdapter extends MoreItemsGridAdapter<Badge> {


	@Override
	protected View populateItemGridCell(int position, ViewGroup parent) {
		Context context = parent.getContext();

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.profile_section_badge_grid_item, parent, false);

		// getItem is used without a null check, so every position passed here must hold a badge.
		Badge badge = getItem(position);
		
		ImageView overlayImageView = (ImageView) view.findViewById(R.id.imageview_badge_overlay);
		ImageView badgeImageView = (ImageView) view.findViewById(R.id.imageview_badge);

		final String badgeUrl = badge.getImageUrl();
		// Owner types: 0 and 2 use the system look, 1 the district look; others leave the images untouched
		switch (badge.getOwnerType()) {
			case Badge.OWNER_TYPE_SYSTEM:
			case Badge.OWNER_TYPE_USER:
				overlayImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.system_badge_overlay));
				ImageUtil.loadImage(context, badgeUrl, R.drawable.system_badge_default, ImageView.ScaleType.FIT_CENTER, badgeImageView);
				break;
			case Badge.OWNER_TYPE_DISTRICT:
				overlayImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.district_badge_overlay));
				ImageUtil.loadImage(context, badgeUrl, R.drawable.district_badge_default, ImageView.ScaleType.FIT_CENTER, badgeImageView);
				break;
		}
		
		return view;
	}
}
