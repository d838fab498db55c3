/*
 * Category card for videos: it inflates the shared LAYOUT_ID layout and backs its list with a
 * VideoCategoryAdapter. setBody gives the adapter held in mAdapter the category's videos, and that
 * adapter picks a card for each video from its source. This class does not override
 * isEnableViewAllBtn, so the view-all button is left to the base class.
 */
package com.edmodo.app.page.discover.video;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

/**
 * <h1>VideoCategoryViewHolder</h1>
 *
 * This view holder contains a list of videos.
 */
public class VideoCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    public static VideoCategoryViewHolder create(
            ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new VideoCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), listener);
    }

    private VideoCategoryViewHolder(
            View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView, listener);
    }

    @Override
    protected VideoCategoryAdapter getAdapter() {
        // Builds a new adapter on each call, carrying this holder's listener to every video card.
        return new VideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // Reads getVideos rather than getSingleResources, which the popular category uses. The
        // result replaces the adapter's current content without a null check.
        List<DiscoverSingleResource> videos = category.getVideos();
        mAdapter.setList(videos);
    }
}
