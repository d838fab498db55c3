/*
 * Binds a single app or game resource to a discover card showing the creator's name and avatar, a
 * title, a thumbnail with an action button, and a more button. The thumbnail area is handled by a
 * CellThumbnailViewHolder that shares the same item view and listener. Each tap handler reads the
 * resource stored by the latest setItem call and forwards it to the shared OnClickCardListener, so
 * taps before the first bind or after a null bind are dropped. setActionBtnVisible only records a
 * flag that setItem reads, so it must be called before binding to take effect.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class AppAndGameCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {

    /**
     * May be null; every click handler checks it together with the bound resource before calling
     * it.
     */
    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;

    private TextView mTvCreatorName;
    private ImageView mIvCreatorAvatar;
    private TextView mTvTitle;
    private ImageView mIvMore;

    private DiscoverSingleResource mSingleResource;
    /**
     * Read only inside setItem, so changing it does not redraw a card that is already bound.
     */
    private boolean mIsActionBtnVisible;

    private AppAndGameCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);
    }

    /**
     * Inflates the app-and-game layout into parent and wraps it. This is the only way to build the
     * holder because the constructor is private.
     */
    static AppAndGameCardViewHolder create(ViewGroup parent,
            OnClickCardListener onClickCardListener) {
        View rootView = ViewUtil.inflateView(R.layout.discover2_card_app_and_game, parent);
        return new AppAndGameCardViewHolder(rootView, onClickCardListener);
    }

    private void initView(View itemView) {
        // The thumbnail holder finds its own cover and action views inside the same item view and
        // gets the listener, so cover taps go to onThumbnailClick.
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView, mOnClickCardListener);

        mTvCreatorName = itemView.findViewById(R.id.tv_creator_name);
        mIvCreatorAvatar = itemView.findViewById(R.id.iv_creator_avatar);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvMore = itemView.findViewById(R.id.iv_more);

        mIvMore.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onMoreClick(mSingleResource);
            }
        });

        mIvCreatorAvatar.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onTypeIconClick(mSingleResource);
            }
        });

        mTvTitle.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onTitleClick(mSingleResource);
            }
        });

        // Taps on the card outside the more button, avatar, title and cover reach this item-level
        // handler.
        itemView.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mSingleResource);
            }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    @Override
    public void setItem(DiscoverSingleResource singleResource) {
        // Stored before the null check so that a null bind also disarms every click handler
        // through checkListener.
        mSingleResource = singleResource;

        if (mSingleResource == null) {
            return;
        }

        mThumbnailViewHolder.setItem(mSingleResource);

        DiscoverSingleResource.ResourceCreator resourceCreator = mSingleResource.getCreator();
        // The creator name and avatar are set only when a creator is present; otherwise those
        // views keep what they showed before.
        if (resourceCreator != null) {
            mTvCreatorName.setText(resourceCreator.getName());
            ImageUtil.loadUserAvatarImage(mIvCreatorAvatar.getContext(),
                    resourceCreator.getAvatarUrl(), mIvCreatorAvatar);
        }
        mTvTitle.setText(mSingleResource.getTitle());

        // With the flag on, apps get an app icon and a view-details label, and anything else gets
        // a game icon and a play-now label. With the flag off, the action button is hidden.
        if (mIsActionBtnVisible) {
            if (mSingleResource.isApp()) {
                mThumbnailViewHolder
                        .setActionBtn(R.drawable.ic_svg_app_white, R.string.view_details);
            } else {
                mThumbnailViewHolder
                        .setActionBtn(R.drawable.ic_svg_game_white, R.string.play_now);
            }
        } else {
            mThumbnailViewHolder.setActionBtnVisibility(false);
        }
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        mIsActionBtnVisible = visible;
    }

    @Override
    public void setMoreBtnVisible(boolean visible) {
        mIvMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCardBackground(int drawableResId) {
        itemView.setBackgroundResource(drawableResId);
    }
}
