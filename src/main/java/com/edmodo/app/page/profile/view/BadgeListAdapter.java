/*
 * Binds a list of badges into RecyclerView rows, each showing the badge image under an overlay
 * that depends on its owner type, plus a title and description. onCreateItemViewHolder inflates
 * the badge list item layout. onBindItemViewHolder passes each non-null badge to the holder's
 * showBadge. Item storage and the click listener come from the base adapter, which receives the
 * listener given to the constructor.
 */
package com.edmodo.app.page.profile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

public class BadgeListAdapter extends BaseRecyclerAdapter<Badge> {
    public BadgeListAdapter(
            BaseRecyclerAdapter.BaseRecyclerAdapterListener listener) {
        super(listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(ViewHolder.ITEM_LAYOUT_ID, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Badge badge = getItem(position);

        // A null item is skipped, so a recycled row keeps whatever it showed for its previous
        // badge.
        if (badge == null) {
            return;
        }

        ((ViewHolder) holder).showBadge(badge);
    }

    private static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
         */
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

        /**
         * The overlay and the default image used while loading or on failure both depend on the
         * owner type, and the image is fitted centered.
         */
        private void showBadge(Badge badge) {
            Context context = mBadgeOverlayImageView.getContext();
            String badgeUrl = badge.getImageUrl();

            // Show badge image.
            switch (badge.getOwnerType()) {
                // District badges get their own overlay and placeholder.
                case Badge.OWNER_TYPE_DISTRICT:
                    mBadgeOverlayImageView.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.district_badge_overlay));
                    ImageUtil.loadImage(context, badgeUrl, R.drawable.district_badge_default,
                            ImageView.ScaleType.FIT_CENTER, mBadgeImageView);
                    break;

                // User and system badges share the system overlay and placeholder. Any other owner
                // type matches no case and leaves both image views as they were.
                case Badge.OWNER_TYPE_USER:
                    mBadgeOverlayImageView.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.system_badge_overlay));
                    ImageUtil.loadImage(context, badgeUrl, R.drawable.system_badge_default,
                            ImageView.ScaleType.FIT_CENTER, mBadgeImageView);
                    break;

                case Badge.OWNER_TYPE_SYSTEM:
                    mBadgeOverlayImageView.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.system_badge_overlay));
                    ImageUtil.loadImage(context, badgeUrl, R.drawable.system_badge_default,
                            ImageView.ScaleType.FIT_CENTER, mBadgeImageView);
                    break;
            }

            // Show title.
            String title = badge.getTitle();
            // Null or empty text is set to "" explicitly, so a recycled row never shows the
            // previous badge's title.
            if (!Check.isNullOrEmpty(title)) {
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setText("");
            }

            // Show description.
            String description = badge.getDescription();
            // Same reset as the title, for the same reason.
            if (!Check.isNullOrEmpty(description)) {
                mDescriptionTextView.setText(description);
            } else {
                mDescriptionTextView.setText("");
            }
        }
    }
}
