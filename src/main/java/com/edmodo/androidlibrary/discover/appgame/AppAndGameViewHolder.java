/*
 * Card for one app or game resource. create inflates the card layout, and the constructor looks up
 * its views and attaches the click handlers once. setItem later stores the resource and fills the
 * views. Each handler reads the stored mSingleResource when tapped, so a recycled holder reports
 * the item it was last bound to. No handler does anything until both an item and a listener are
 * present.
 */
package com.edmodo.androidlibrary.discover.appgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class AppAndGameViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by setItem, possibly to null. Click handlers read it at tap time rather than capturing
     * it when they are created.
     */
    private DiscoverSingleResource mSingleResource;
    private ImageView mIvCover;
    private Button mBtnContentAction;
    private LinearLayout mLlNameAndType;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvType;
    private ImageView mIvMore;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    static AppAndGameViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener vhListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_discover_app_and_game, parent);
        return new AppAndGameViewHolder(itemView, vhListener);
    }

    private AppAndGameViewHolder(View itemView, DiscoverResourceViewHolderListener vhListener) {
        super(itemView);
        mViewHolderListener = vhListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mBtnContentAction = itemView.findViewById(R.id.btn_content_action);
        mLlNameAndType = itemView.findViewById(R.id.ll_name_and_type);
        mIvAvatar = itemView.findViewById(R.id.iv_logo);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvType = itemView.findViewById(R.id.tv_type);
        mIvMore = itemView.findViewById(R.id.iv_more);
        // The cover image and the action button both lead to the same item click.
        mIvCover.setOnClickListener(v -> onItemClick());
        mBtnContentAction.setOnClickListener(v -> onItemClick());
        // The avatar reports only the creator id to onBrandClick, not the whole resource.
        mIvAvatar.setOnClickListener(v -> {
            if ((mViewHolderListener != null) && (mSingleResource != null)) {
                mViewHolderListener.onBrandClick(mSingleResource.getCreatorId());
            }
        });
        // A tap on the name-and-type block passes the whole resource to onAppAndGameNameClick.
        mLlNameAndType.setOnClickListener(v -> {
            if ((mViewHolderListener != null) && (mSingleResource != null)) {
                mViewHolderListener.onAppAndGameNameClick(mSingleResource);
            }
        });
        mIvMore.setOnClickListener(v -> {
            if ((mViewHolderListener != null) && (mSingleResource != null)) {
                mViewHolderListener.onMoreClick(mSingleResource);
            }
        });
    }

    /**
     * Shared by the cover and the button. The null checks keep taps on an unbound card or a
     * listenerless holder from going anywhere.
     */
    private void onItemClick() {
        if ((mViewHolderListener != null) && (mSingleResource != null)) {
            mViewHolderListener.onItemClick(mSingleResource);
        }
    }

    /**
     * Stores the item before rendering. A null item therefore clears mSingleResource and disables
     * clicks, while the views keep showing their previous content.
     */
    void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;
        setBody(singleResource);
    }

    private void setBody(DiscoverSingleResource singleResource) {
        if (singleResource == null) {
            return;
        }
        // Creator and content may be absent. In that case the avatar URL and the title become null
        // and are passed on as null.
        DiscoverSingleResource.ResourceCreator resourceCreator = singleResource.getCreator();
        String avatarUrl = resourceCreator != null ? resourceCreator.getAvatarUrl() : null;
        String name = singleResource.getContent() != null ? singleResource.getContent().getTitle() : null;
        // Picks the type label and the button text: an app shows app and open, a game shows game
        // and play. A resource that is neither leaves every view untouched, so a recycled holder
        // keeps its old text and images.
        if (singleResource.isApp()) {
            setBody(singleResource.getThumbnailUrl(), avatarUrl, name, R.string.app, R.string.open);
        } else if (singleResource.isGame()) {
            setBody(singleResource.getThumbnailUrl(), avatarUrl, name, R.string.game, R.string.play);
        }
    }

    /**
     * Writes all five views. typeRes and actionRes are string resource ids, so setText(int)
     * resolves them to text.
     */
    private void setBody(String thumbnailUrl, String avatarUrl, String name, int typeRes, int actionRes) {
        // While the cover loads, or if it has no URL, it uses the gray top-corner placeholder
        // drawable.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), thumbnailUrl, R.drawable.default_image_top_corner_preview_gray, mIvCover);
        ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(), avatarUrl, mIvAvatar);
        mTvName.setText(name);
        mTvType.setText(typeRes);
        mBtnContentAction.setText(actionRes);
    }
}
