/*
 * Turns discover categories into list rows and builds a view holder for each row type.
 * getItemViewType takes the base adapter's type and, for body rows only, picks a finer type from
 * the category title's type. onCreateItemViewHolder maps that type to a holder, passing the
 * listener given to the constructor to every holder except the EKB header and the unknown-type
 * fallback. onBindItemViewHolder then gives the row's category only to holders that extend
 * HomeBaseViewHolder.
 */
package com.edmodo.androidlibrary.discover;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.androidlibrary.discover.appgame.AppAndGameCategoryViewHolder;
import com.edmodo.androidlibrary.discover.collection.CollectionCategoryViewHolder;
import com.edmodo.androidlibrary.discover.ekb.EkbViewHolder;
import com.edmodo.androidlibrary.discover.nexxgen.NexxGenNewsVideoCategoryViewHolder;
import com.edmodo.androidlibrary.discover.popular.PopularVideoCategoryViewHolder;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class HomeDiscoverAdapter extends BaseRecyclerAdapter<DiscoverCategory> {
    private static final int TYPE_APPS = 2003;
    private static final int TYPE_COLLECTION = 2002;
    private static final int TYPE_GAMES = 2004;
    /**
     * Unlike the other type constants this one is public. It is also the only known type whose
     * holder is built without the listener.
     */
    public static final int TYPE_HEADER_EKB = 2101;
    private static final int TYPE_MORE = 2006;
    private static final int TYPE_NEXXGEN_NEWS = 2005;
    private static final int TYPE_POPULAR_VIDEO = 2007;
    /**
     * Listener from the constructor, shared by every category holder this adapter creates.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public HomeDiscoverAdapter(DiscoverResourceViewHolderListener resourceTappedListener) {
        this.mViewHolderListener = resourceTappedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only TYPE_NORMAL is refined below; any other type from the base adapter is returned
        // unchanged.
        int viewType = super.getItemViewType(position);
        // Body items are split further by the category title type.
        if (viewType == TYPE_NORMAL) {
            DiscoverCategory item = getItem(position);
            DiscoverCategoryTitle discoverCategoryTitle = item != null ? item.getTitle() : null;
            // A missing item or title keeps the base type, so onCreateItemViewHolder gets
            // TYPE_NORMAL rather than a category type.
            if (discoverCategoryTitle == null) {
                return viewType;
            }
            int categoryTitleType = discoverCategoryTitle.getType();
            if (categoryTitleType == DiscoverCategoryTitle.COLLECTION) {
                return TYPE_COLLECTION;
            }
            if (categoryTitleType == DiscoverCategoryTitle.APPS) {
                return TYPE_APPS;
            }
            if (categoryTitleType == DiscoverCategoryTitle.GAMES) {
                return TYPE_GAMES;
            }
            if (categoryTitleType == DiscoverCategoryTitle.NEXXGEN_NEWS) {
                return TYPE_NEXXGEN_NEWS;
            }
            if (categoryTitleType == DiscoverCategoryTitle.MORE) {
                return TYPE_MORE;
            }
            // A title type outside the known list also falls back to the base type; for example,
            // POPULAR_VIDEO yields 2007.
            return categoryTitleType != DiscoverCategoryTitle.POPULAR_VIDEO ? viewType : TYPE_POPULAR_VIDEO;
        }
        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The EKB header is checked before the switch, and its holder takes no listener.
        if (viewType != TYPE_HEADER_EKB) {
            switch (viewType) {
                case TYPE_COLLECTION /* 2002 */:
                    return CollectionCategoryViewHolder.create(viewGroup, this.mViewHolderListener);
                case TYPE_APPS /* 2003 */:
                // Apps and games share one holder class.
                case TYPE_GAMES /* 2004 */:
                    return AppAndGameCategoryViewHolder.create(viewGroup, this.mViewHolderListener);
                case TYPE_NEXXGEN_NEWS /* 2005 */:
                    return NexxGenNewsVideoCategoryViewHolder.create(viewGroup, this.mViewHolderListener);
                case TYPE_MORE /* 2006 */:
                    return MoreViewHolder.create(viewGroup, this.mViewHolderListener);
                case TYPE_POPULAR_VIDEO /* 2007 */:
                    return PopularVideoCategoryViewHolder.create(viewGroup, this.mViewHolderListener);
                default:
                    // Any type without its own holder, including base types passed through by
                    // getItemViewType, gets this fallback.
                    return new UnknownTypeViewHolder(viewGroup);
            }
        }
        return EkbViewHolder.create(viewGroup);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverCategory bindingEntity = getItem(position);
        // MoreViewHolder extends plain RecyclerView.ViewHolder, so it never receives the item; its
        // clicks use a fixed URL instead. A null item leaves any holder untouched.
        if (viewHolder instanceof HomeBaseViewHolder) {
            HomeBaseViewHolder viewHolderRouter = (HomeBaseViewHolder) viewHolder;
            if (bindingEntity != null) {
                viewHolderRouter.setItem(bindingEntity);
            }
        }
    }
}
