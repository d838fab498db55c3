/*
 * Discover home card for a video category. getAdapter supplies a NexxGenNewsVideoCategoryAdapter,
 * and setBody fills it with the videos and publisher of the category's first resource. The
 * view-all button is enabled for this card.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

public class NexxGenNewsVideoCategoryViewHolder extends HomeBaseViewHolder<Message> {

    private NexxGenNewsVideoCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView, listener);
    }

    public static NexxGenNewsVideoCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new NexxGenNewsVideoCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), listener);
    }

    @Override
    protected NexxGenNewsVideoCategoryAdapter getAdapter() {
        // Each call returns a new adapter that shares this holder's listener.
        return new NexxGenNewsVideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory item) {
        List<DiscoverResource> resources = item.getResources();

        // Null or empty resources return early, so the adapter keeps the list it held before.
        if (resources == null || resources.isEmpty()) {
            return;
        }

        // Only the first resource is used; any further resources are ignored.
        DiscoverResource resource = resources.get(0);
        // A null first resource or a missing content block also leaves the adapter unchanged.
        if (resource == null || resource.getContent() == null) {
            return;
        }
        mAdapter.setList(resource.getContent().getVideos());
        // The instanceof check guards the cast, because mAdapter is declared by the base class.
        // Rows read the publisher when they are bound, and they stay blank if it is null.
        if (mAdapter instanceof NexxGenNewsVideoCategoryAdapter) {
            ((NexxGenNewsVideoCategoryAdapter) mAdapter).setPublisher(resource.getPublisher());
        }
    }

    @Override
    protected boolean isEnableViewAllBtn() {
        return true;
    }
}
