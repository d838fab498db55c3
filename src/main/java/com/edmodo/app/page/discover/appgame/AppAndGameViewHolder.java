/*
 * Renders one app or game card and turns taps on its parts into listener callbacks. create
 * inflates the item layout, the constructor stores the listener, and initView looks up the views
 * and attaches click handlers once; setItem is then called on every bind to store the current
 * resource and fill the views. Each handler reads mSingleResource at tap time, so a holder reused
 * for another row reports the most recently bound item.
 */
package com.edmodo.app.page.discover.appgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * ViewHolder class for app & game list item.
 * Use {@link AppAndGameViewHolder#create(ViewGroup, DiscoverResourceViewHolderListener)} to instantiate ViewHolder.
 */
class AppAndGameViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; every click handler checks it before calling.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ImageView mIvCover;
    private Button mBtnContentAction;
    private LinearLayout mLlNameAndType;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvType;
    private ImageView mIvMore;

    /**
     * Resource last passed to setItem and read by the click handlers; it is null until the first
     * bind or after a null bind, and then every tap is a no-op.
     */
    private DiscoverSingleResource mSingleResource;


    static AppAndGameViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_discover_app_and_game, parent);
        return new AppAndGameViewHolder(itemView, viewHolderListener);
    }

    private AppAndGameViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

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

        // Tapping the cover and tapping the action button lead to the same item callback.
        mIvCover.setOnClickListener(view -> onItemClick());

        mBtnContentAction.setOnClickListener(view -> onItemClick());

        // The logo view, stored as mIvAvatar, reports only the creator id, while the name row and
        // the more icon pass the whole resource.
        mIvAvatar.setOnClickListener(view -> {
            if (mViewHolderListener != null && mSingleResource != null) {
                mViewHolderListener.onBrandClick(mSingleResource.getCreatorId());
            }
        });

        mLlNameAndType.setOnClickListener(view -> {
            if (mViewHolderListener != null && mSingleResource != null) {
                mViewHolderListener.onAppAndGameNameClick(mSingleResource);
            }
        });

        mIvMore.setOnClickListener(view -> {
            if (mViewHolderListener != null && mSingleResource != null) {
                mViewHolderListener.onMoreClick(mSingleResource);
            }
        });
    }

    private void onItemClick() {
        if (mViewHolderListener != null && mSingleResource != null) {
            mViewHolderListener.onItemClick(mSingleResource);
        }
    }

    /**
     * The field is assigned before the null check in setBody, so binding null clears the click
     * target but leaves the previous text and images on screen.
     */
    void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;

        setBody(singleResource);
    }

    private void setBody(DiscoverSingleResource singleResource) {
        if (singleResource == null) {
            return;
        }

        // A missing creator or missing content leaves the avatar URL or the name null, and that
        // null is passed on to the image loader and the text view.
        String avatarUrl = null;
        DiscoverSingleResource.ResourceCreator resourceCreator = singleResource.getCreator();
        if (resourceCreator != null) {
            avatarUrl = resourceCreator.getAvatarUrl();
        }

        String name = null;
        if (singleResource.getContent() != null) {
            name = singleResource.getContent().getTitle();
        }

        // The flags choose the labels: an app shows the app type and an open action, and a game
        // shows the game type and a play action. A resource that is neither leaves all views as
        // they were.
        if (singleResource.isApp()) {
            setBody(singleResource.getThumbnailUrl(),
                    avatarUrl,
                    name,
                    R.string.app,
                    R.string.open);
        } else if (singleResource.isGame()) {
            setBody(singleResource.getThumbnailUrl(),
                    avatarUrl,
                    name,
                    R.string.game,
                    R.string.play);
        }
    }

    /**
     * Both label arguments are string resource ids, so the int overloads of setText resolve them;
     * the cover loader is also given a gray top-corner default drawable.
     */
    private void setBody(String cover, String avatar, String name, int typeResourceId, int contentActionResourceId) {
        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                cover,
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover);

        ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(),
                avatar,
                mIvAvatar);

        mTvName.setText(name);
        mTvType.setText(typeResourceId);

        mBtnContentAction.setText(contentActionResourceId);
    }
}
