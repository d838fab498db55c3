/*
 * Recycler adapter for the badge list page. Each row inflates badge_list_item and is bound from
 * the Badge at its position. The private ViewHolder finds its four views once, and showBadge fills
 * them on every bind: an overlay drawable and a remote image with a placeholder chosen by owner
 * type, then the title and description. The item list and the listener are held by
 * BaseRecyclerAdapter.
 */
package com.edmodo.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

/**
 * {@link BaseRecyclerAdapter} for badges.
 */
public class BadgeListAdapter extends BaseRecyclerAdapter<Badge> {

	public BadgeListAdapter(BaseRecyclerAdapter.BaseRecyclerAdapterListener listener) {
		super(listener);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
		return new ViewHolder(
				inflater.inflate(ViewHolder.ITEM_LAYOUT_ID, parent, false));
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// A null item skips binding, so a recycled row keeps whatever it showed before.
		Badge badge = getItem(position);

		if (badge != null) {
			ViewHolder badgeViewHolder = (ViewHolder) viewHolder;
			badgeViewHolder.showBadge(badge);
		}
	}

	private static final class ViewHolder extends RecyclerView.ViewHolder {

		private static final int ITEM_LAYOUT_ID = R.layout.badge_list_item;

		private ImageView mBadgeImageView;
		private ImageView mBadgeOverlayImageView;
		private TextView mTitleTextView;
		private TextView mDescriptionTextView;

		private ViewHolder(View itemView) {
			super(itemView);

			mBadgeImageView = itemView.findViewById(R.id.imageview_badge);
			mBadgeOverlayImageView = itemView.findViewById(R.id.imageview_badge_overlay);
			mTitleTextView = itemView.findViewById(R.id.textview_title);
			mDescriptionTextView = itemView.findViewById(R.id.textview_description);
		}

		private void showBadge(Badge badge) {
			// The overlay view's context is used both to resolve the drawables and to load the
			// remote image.
			Context context = mBadgeOverlayImageView.getContext();

			String badgeUrl = badge.getImageUrl();
			// Owner types: 0 and 2 use the system look, 1 the district look; others leave the images untouched
			switch (badge.getOwnerType()) {
				case Badge.OWNER_TYPE_SYSTEM:
				case Badge.OWNER_TYPE_USER:
					mBadgeOverlayImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.system_badge_overlay));
					ImageUtil.loadImage(context, badgeUrl, R.drawable.system_badge_default, ImageView.ScaleType.FIT_CENTER, mBadgeImageView);
					break;
				case Badge.OWNER_TYPE_DISTRICT:
					mBadgeOverlayImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.district_badge_overlay));
					ImageUtil.loadImage(context, badgeUrl, R.drawable.district_badge_default, ImageView.ScaleType.FIT_CENTER, mBadgeImageView);
					break;
			}

			String title = badge.getTitle();

			// An empty or null title is cleared explicitly so that a recycled row does not keep
			// the previous badge's title. The description below follows the same rule.
			if (!Check.isNullOrEmpty(title)) {
				mTitleTextView.setText(title);
			} else {
				mTitleTextView.setText("");
			}

			String description = badge.getDescription();

			if (!Check.isNullOrEmpty(description)) {
				mDescriptionTextView.setText(description);
			} else {
				mDescriptionTextView.setText("");
			}
		}
	}
}
