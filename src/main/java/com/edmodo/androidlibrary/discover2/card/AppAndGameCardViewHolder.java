/*
 * Shows one app or game resource as a card with a thumbnail and action button, the creator's name
 * and avatar, the title and a "more" icon. The constructor wires every click target once, and each
 * click reads mSingleResource at click time, so rebinding through setItem redirects the clicks
 * without adding new listeners. The owning adapter configures the holder through
 * ISingleResourceCardViewHolder. setActionBtnVisible only records a flag that the next setItem
 * applies, whereas the more button and the background change immediately.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class AppAndGameCardViewHolder extends RecyclerView.ViewHolder
        implements ISingleResourceCardViewHolder {

    private OnClickCardListener mOnClickCardListener;

    private DiscoverSingleResource mSingleResource;

    /**
     * The thumbnail area is handled by a separate holder over the same itemView, and it shares the
     * card click listener.
     */
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private TextView mTvCreatorName;
    private ImageView mIvCreatorAvatar;
    private TextView mTvTitle;
    private ImageView mIvMore;

    /**
     * Read only inside setItem, so it must be set before setItem to affect the card.
     */
    private boolean mIsActionBtnVisible;


    static AppAndGameCardViewHolder create(@NonNull ViewGroup parent
            , OnClickCardListener clickCardListener) {
        return new AppAndGameCardViewHolder(ViewUtil.inflateView(
                R.layout.discover2_card_app_and_game, parent)
                , clickCardListener );
    }


    private AppAndGameCardViewHolder(@NonNull View itemView, OnClickCardListener clickCardListener) {
        super(itemView);

        mOnClickCardListener = clickCardListener;

        initView(itemView);
    }


    private void initView(@NonNull View itemView) {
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
        // The avatar reports onTypeIconClick, not a creator-specific callback.
        mIvCreatorAvatar.setOnClickListener(v -> {
            if(checkListener()) {
                mOnClickCardListener.onTypeIconClick(mSingleResource);
            }
        });
        itemView.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mSingleResource);
            }
        });
    }


    /**
     * Clicks are dropped when no listener was given, before the first non-null setItem, and after
     * setItem(null).
     */
    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }


    @Override
    public void setItem(DiscoverSingleResource singleResource) {
        // Stored before the null check, so a null item also disables clicks through checkListener.
        mSingleResource = singleResource;

        if (mSingleResource == null) {
            return;
        }

        // set thumbnail item
        mThumbnailViewHolder.setItem(mSingleResource);

        DiscoverSingleResource.ResourceCreator creator = mSingleResource.getCreator();
        // Without a creator, the name and avatar keep whatever the recycled view showed before.
        if (creator != null) {
            mTvCreatorName.setText(creator.getName());
            ImageUtil.loadUserAvatarImage(mIvCreatorAvatar.getContext(), creator.getAvatarUrl()
                    , mIvCreatorAvatar);
        }

        mTvTitle.setText(mSingleResource.getTitle());

        // Both kinds use the same icon. Apps get the "view details" label and everything else gets
        // "play now".
        if (mIsActionBtnVisible) {
            if (mSingleResource.isApp()) {
                mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_app_white
                        , R.string.view_details);
            } else {
                mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_app_white
                        , R.string.play_now);
            }
        } else {
            mThumbnailViewHolder.setActionBtnVisibility(false);
        }
    }


    @Override
    public void setActionBtnVisible(boolean isVisible) {
        mIsActionBtnVisible = isVisible;
    }


    @Override
    public void setMoreBtnVisible(boolean isVisible) {
        mIvMore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setCardBackground(int backgroundResId) {
        itemView.setBackgroundResource(backgroundResId);
    }

}
