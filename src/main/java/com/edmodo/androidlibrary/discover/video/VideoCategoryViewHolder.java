/*
 * Category card for videos. The base view holder inflates LAYOUT_ID and gets a
 * VideoCategoryAdapter from getAdapter. Each setBody call gives that adapter the category's video
 * list, and the adapter sorts those items into spotlight or unknown rows by source.
 */
package com.edmodo.androidlibrary.discover.video;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class VideoCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    public static VideoCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new VideoCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), listener);
    }

    private VideoCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView, listener);
    }

    @Override
    protected VideoCategoryAdapter getAdapter() {
        return new VideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // This card reads getVideos, whereas the popular-video card reads getSingleResources. The
        // view-all button setting is left to the base class.
        List<DiscoverSingleResource> list = category.getVideos();
        mAdapter.setList(list);
    }
}
