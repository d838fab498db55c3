/*
 * Discover home row showing a category of NexxGen news videos. getAdapter supplies a
 * NexxGenNewsVideoCategoryAdapter. setBody reads only the category's first resource, converts that
 * resource's content videos into the Message type the adapter binds, and hands it the resource's
 * publisher. The view-all button is always enabled for this row.
 */
package com.edmodo.androidlibrary.discover.nexxgen;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class NexxGenNewsVideoCategoryViewHolder extends HomeBaseViewHolder<Message> {

    private NexxGenNewsVideoCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView, viewHolderListener);
    }

    public static NexxGenNewsVideoCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View view = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new NexxGenNewsVideoCategoryViewHolder(view, viewHolderListener);
    }

    @Override
    protected NexxGenNewsVideoCategoryAdapter getAdapter() {
        return new NexxGenNewsVideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        List<DiscoverResource> resources = category.getResources();
        // A category with no resources returns without touching the adapter, so any list set
        // earlier stays shown.
        if (resources == null || resources.isEmpty()) {
            return;
        }
        // Only the first resource is used; any further resources in the category are ignored.
        DiscoverResource resource = resources.get(0);
        if (resource == null || resource.getContent() == null) {
            return;
        }
        // The videos are converted to com.edmodo.androidlibrary Message objects because the
        // adapter and its card holder are typed on that class.
        mAdapter.setList(ModelBridge.convertList(resource.getContent().getVideos(), com.edmodo.androidlibrary.datastructure.stream.Message.class));

        // mAdapter is typed by the base class, so the cast is guarded. With getAdapter above, it
        // is always this adapter type.
        if (mAdapter instanceof NexxGenNewsVideoCategoryAdapter) {
            ((NexxGenNewsVideoCategoryAdapter) mAdapter).setPublisher(resource.getPublisher());
        }
    }

    @Override
    protected boolean isEnableViewAllBtn() {
        return true;
    }

}
