/*
 * Turns each DiscoverCategory row into one of five row kinds based on the type of the row's title,
 * then builds and fills a matching view holder for it. getItemViewType picks the kind,
 * onCreateItemViewHolder builds the holder for that kind, and onBindItemViewHolder finds the kind
 * again to decide what data to hand the holder. Click callbacks from the apps, web link and video
 * holders go to the listener given to the constructor.
 */
package com.edmodo.app.page.discover.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.appgame.AppAndGameCategoryViewHolder;
import com.edmodo.app.page.discover.video.VideoCategoryViewHolder;
import com.edmodo.app.page.discover.weblink.WebLinkCategoryViewHolder;
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailViewHolder;
import com.edmodo.app.page.discover2.detail.collection.CollectionReactionViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CollectionDetailAdapter
        extends BaseRecyclerAdapter<DiscoverCategory> {

    /**
     * One constant per title type. getItemViewType returns these only for items the base class
     * reports as TYPE_NORMAL.
     */
    private static final int TYPE_COLLECTION = 2002;
    private static final int TYPE_APPS = 2003;
    private static final int TYPE_WEB_LINK = 2004;
    private static final int TYPE_VIDEO = 2005;
    private static final int TYPE_RESOURCE_REACTION = 2006;

    /**
     * Passed only to the apps, web link and video holders; the collection and reaction holders are
     * built without it.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public CollectionDetailAdapter(DiscoverResourceViewHolderListener listener) {
        mViewHolderListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_NORMAL from the base class is returned as is. A normal row is
        // mapped by its title type.
        int viewType = super.getItemViewType(position);

        if (viewType == TYPE_NORMAL) {
            DiscoverCategory category = getItem(position);
            DiscoverCategoryTitle title = category != null
                    ? category.getTitle()
                    : null;

            // A null category, a null title or a title type not listed below leaves the row as
            // TYPE_NORMAL, so it ends up in the default case of onCreateItemViewHolder.
            if (title != null) {
                int titleType = title.getType();

                if (titleType == DiscoverCategoryTitle.COLLECTION) {
                    return TYPE_COLLECTION;
                } else if (titleType == DiscoverCategoryTitle.APPS) {
                    return TYPE_APPS;
                } else if (titleType == DiscoverCategoryTitle.WEB_LINKS) {
                    return TYPE_WEB_LINK;
                } else if (titleType == DiscoverCategoryTitle.VIDEOS) {
                    return TYPE_VIDEO;
                } else if (titleType == DiscoverCategoryTitle.RESOURCE_REACTION) {
                    return TYPE_RESOURCE_REACTION;
                }
            }
        }

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(
            ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_COLLECTION:
                return CollectionDetailViewHolder.create(parent);
            case TYPE_APPS:
                return AppAndGameCategoryViewHolder
                        .create(parent, mViewHolderListener);
            case TYPE_WEB_LINK:
                return WebLinkCategoryViewHolder
                        .create(parent, mViewHolderListener);
            case TYPE_VIDEO:
                return VideoCategoryViewHolder
                        .create(parent, mViewHolderListener);
            case TYPE_RESOURCE_REACTION:
                return CollectionReactionViewHolder.create(parent);
            default:
                // Catches TYPE_NORMAL rows that could not be mapped to a title type, so every view
                // type still gets a holder.
                return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    protected void onBindItemViewHolder(
            RecyclerView.ViewHolder holder, int position) {

        DiscoverCategory category = getItem(position);

        // The type is worked out again from the item rather than read from the holder. The
        // instanceof checks below skip binding when the holder is of another class.
        switch (getItemViewType(position)) {
            case TYPE_COLLECTION:
                if (holder instanceof CollectionDetailViewHolder && category != null) {

                    // Collection rows hold a single-element list (CollectionResourceTransform adds
                    // exactly one collection), so only index 0 is shown. A null or empty list
                    // leaves the holder unbound.
                    List<DiscoverCollection> collectionList = category.getCollections();
                    if (collectionList != null && !collectionList.isEmpty()) {

                        ((CollectionDetailViewHolder) holder).setItem(collectionList.get(0));
                    }
                }
                break;
            case TYPE_APPS:
                if (holder instanceof AppAndGameCategoryViewHolder && category != null) {
                    ((AppAndGameCategoryViewHolder) holder).setItem(category);
                }
                break;

            case TYPE_WEB_LINK:
                if (holder instanceof WebLinkCategoryViewHolder && category != null) {
                    ((WebLinkCategoryViewHolder) holder).setItem(category);
                }
                break;

            case TYPE_VIDEO:
                if (holder instanceof VideoCategoryViewHolder && category != null) {
                    ((VideoCategoryViewHolder) holder).setItem(category);
                }
                break;
            case TYPE_RESOURCE_REACTION:
                if (holder instanceof CollectionReactionViewHolder && category != null) {

                    // Reaction rows are built the same way as collection rows, with the one
                    // collection at index 0.
                    List<DiscoverCollection> collectionList = category.getCollections();
                    if (collectionList != null && !collectionList.isEmpty()) {

                        ((CollectionReactionViewHolder) holder).setItem(collectionList.get(0));
                    }
                }
                // No default case, so unmapped TYPE_NORMAL rows in UnknownTypeViewHolder are left
                // unbound.
                break;
        }
    }
}
