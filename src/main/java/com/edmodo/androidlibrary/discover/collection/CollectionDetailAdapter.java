/*
 * Adapter for the collection detail screen, whose list of DiscoverCategory items comes from
 * CollectionResourceTransform. getItemViewType maps each category's title type to a row kind, and
 * onCreateItemViewHolder creates the matching holder. onBindItemViewHolder recomputes the type for
 * the position. It then feeds the holder either the whole category (apps, links, videos) or the
 * first collection in it (collection header, reactions). Any row kind not matched falls back to an
 * unknown-type holder that is never bound.
 */
package com.edmodo.androidlibrary.discover.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.appgame.AppAndGameCategoryViewHolder;
import com.edmodo.androidlibrary.discover.video.VideoCategoryViewHolder;
import com.edmodo.androidlibrary.discover.weblink.WebLinkCategoryViewHolder;
import com.edmodo.androidlibrary.discover2.detail.collection.CollectionDetailViewHolder;
import com.edmodo.androidlibrary.discover2.detail.collection.CollectionReactionViewHolder;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CollectionDetailAdapter extends BaseRecyclerAdapter<DiscoverCategory> {

    /**
     * Row kinds added on top of the base adapter's types. A value equal to a base type would make
     * the switches below pick the wrong holder.
     */
    private static final int TYPE_COLLECTION = 2002;
    private static final int TYPE_APPS = 2003;
    private static final int TYPE_WEB_LINK = 2004;
    private static final int TYPE_VIDEO = 2005;
    private static final int TYPE_RESOURCE_REACTION = 2006;
    /**
     * Passed to the apps, web-link and video row holders so their inner cards report clicks to it.
     * The collection and reaction holders are created without it.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public CollectionDetailAdapter(DiscoverResourceViewHolderListener vhListener) {
        mViewHolderListener = vhListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows the base class reports as TYPE_NORMAL are refined; any other base type is
        // returned unchanged.
        int viewType = super.getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            DiscoverCategory category = getItem(position);
            DiscoverCategoryTitle categoryTitle = category != null ? category.getTitle() : null;
            // A null category, a null title, or a title type outside the five listed keeps
            // TYPE_NORMAL, which becomes an UnknownTypeViewHolder at creation. For example, a
            // title of type DiscoverCategoryTitle.VIDEOS yields TYPE_VIDEO, 2005.
            if (categoryTitle != null) {
                int categoryType = categoryTitle.getType();
                if (categoryType == DiscoverCategoryTitle.COLLECTION) {
                    viewType = TYPE_COLLECTION;
                } else if (categoryType == DiscoverCategoryTitle.APPS) {
                    viewType = TYPE_APPS;
                } else if (categoryType == DiscoverCategoryTitle.WEB_LINKS) {
                    viewType = TYPE_WEB_LINK;
                } else if (categoryType == DiscoverCategoryTitle.VIDEOS) {
                    viewType = TYPE_VIDEO;
                } else if (categoryType == DiscoverCategoryTitle.RESOURCE_REACTION) {
                    viewType = TYPE_RESOURCE_REACTION;
                }
            }
        }
        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Apps, web links and videos reuse the category row holders, which receive the listener.
        // Collection and reaction rows use detail holders that take only the parent.
        switch (viewType) {
            case TYPE_COLLECTION:
                holder = CollectionDetailViewHolder.create(parent);
                break;
            case TYPE_APPS:
                holder = AppAndGameCategoryViewHolder.create(parent, mViewHolderListener);
                break;
            case TYPE_WEB_LINK:
                holder = WebLinkCategoryViewHolder.create(parent, mViewHolderListener);
                break;
            case TYPE_VIDEO:
                holder = VideoCategoryViewHolder.create(parent, mViewHolderListener);
                break;
            case TYPE_RESOURCE_REACTION:
                holder = CollectionReactionViewHolder.create(parent);
                break;
            // Any type not listed, including TYPE_NORMAL, gets an UnknownTypeViewHolder, so
            // creation never returns null.
            default:
                holder = new UnknownTypeViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverCategory category = getItem(position);
        // The type is recomputed from the position rather than read from the holder. It matches
        // the type used at creation because both come from the same category.
        int viewType = getItemViewType(position);
        // There is no default case, so an unknown-type holder is left exactly as it was created.
        switch (viewType) {
            case TYPE_COLLECTION:
                // Header rows show only the first collection of the category. A null or empty list
                // leaves the holder unbound.
                if (holder instanceof CollectionDetailViewHolder && category != null) {
                    List<DiscoverCollection> collections = category.getCollections();
                    if ((collections != null) && !collections.isEmpty()) {
                        ((CollectionDetailViewHolder) holder).setItem(collections.get(0));
                    }
                }
                break;
            case TYPE_APPS:
                // The instanceof check guards the cast in case the holder was created for a
                // different type.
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
                // Reaction rows likewise read the first collection, which the transform fills with
                // the collection itself.
                if (holder instanceof CollectionReactionViewHolder && category != null) {
                    List<DiscoverCollection> collections = category.getCollections();
                    if ((collections != null) && !collections.isEmpty()) {
                        ((CollectionReactionViewHolder) holder).setItem(collections.get(0));
                    }
                }
                break;
        }
    }
}
