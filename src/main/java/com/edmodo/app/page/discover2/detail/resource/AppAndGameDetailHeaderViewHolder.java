/*
 * Fills one detail header row for an app or game resource. It fans a single DiscoverSingleResource
 * out to five sub-holders, each built on the same inflated row view and each finding its own child
 * views there. create inflates the layout and the constructor builds the sub-holders. After that,
 * setItem can run on the first bind and again whenever the row is rebound.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;

class AppAndGameDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    static AppAndGameDetailHeaderViewHolder create(@NonNull ViewGroup parent, @NonNull DiscoverResourceViewHolderListener listener) {
        View view = ViewUtil.inflateView(R.layout.list_item_discover_app_and_game_detail_header, parent);
        return new AppAndGameDetailHeaderViewHolder(view, listener);
    }

    private AppAndGameDetailHeaderViewHolder(@NonNull View itemView, @NonNull DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    /**
     * All five sub-holders are given the same root view, so the inflated header layout must
     * contain the view ids each of them looks up.
     */
    private void initView(@NonNull View rootView) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(rootView);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(rootView);
        mSourceViewHolder = new ResourceSourceViewHolder(rootView);
        mTypeViewHolder = new ResourceTypeViewHolder(rootView);
        mCategoryViewHolder = new ResourceCategoryViewHolder(rootView);
    }

    /**
     * A null resource returns before any sub-holder is touched, so the row keeps whatever an
     * earlier bind put in it.
     */
    public void setItem(DiscoverSingleResource data) {
        if (data == null) return;

        mThumbnailViewHolder.setItem(data.getThumbnailUrl());
        mDescriptionViewHolder.setItem(data);
        mSourceViewHolder.setItem(data);

        // The content type is matched case-insensitively, so "APP" or "Game" also select an icon
        // and label. Calling equalsIgnoreCase on the literal also makes a null content type simply
        // match neither branch. For any other value, the type holder is not updated for this
        // resource.
        if ("app".equalsIgnoreCase(data.getContentType())) {
            mTypeViewHolder.setItem(R.drawable.ic_svg_app, R.string.app);
        } else if ("game".equalsIgnoreCase(data.getContentType())) {
            mTypeViewHolder.setItem(R.drawable.svg_ic_rocket_active, R.string.game);
        }

        mCategoryViewHolder.setItem(data);
    }
}
