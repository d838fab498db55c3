/*
 * Shows the Discover home page as a list of category rows. It turns each category's title type
 * into a row view type, builds the matching row holder, and hands the category to rows that share
 * the HomeBaseViewHolder base. Types it cannot map fall through to a placeholder unknown-type
 * holder.
 */
package com.edmodo.app.page.discover;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover.appgame.AppAndGameCategoryViewHolder;
import com.edmodo.app.page.discover.collection.CollectionCategoryViewHolder;
import com.edmodo.app.page.discover.ekb.EkbViewHolder;
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoCategoryViewHolder;
import com.edmodo.app.page.discover.popular.PopularVideoCategoryViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class HomeDiscoverAdapter extends BaseRecyclerAdapter<DiscoverCategory> {

    /**
     * Never produced by the mapping in getItemViewType; a row gets this type only if
     * super.getItemViewType returns it, and it is built without a listener.
     */
    public static final int TYPE_HEADER_EKB = 2101;

    private static final int TYPE_COLLECTION = 2002;
    private static final int TYPE_APPS = 2003;
    private static final int TYPE_GAMES = 2004;
    private static final int TYPE_NEXXGEN_NEWS = 2005;
    private static final int TYPE_MORE = 2006;
    private static final int TYPE_POPULAR_VIDEO = 2007;

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public HomeDiscoverAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the plain item type, such as one the base adapter assigns, is
        // returned unchanged.
        int itemType = super.getItemViewType(position);
        // 2001 is the base adapter's plain item type; map it by category type
        if (itemType == TYPE_NORMAL) {
            final DiscoverCategory discoverCategory = getItem(position);
            DiscoverCategoryTitle discoverCategoryTitle = discoverCategory != null ? discoverCategory.getTitle() : null;
            // A null category, a null title or an unlisted title type keeps the plain type, which
            // no case in onCreateItemViewHolder matches, so that row becomes an
            // UnknownTypeViewHolder.
            if (discoverCategoryTitle != null) {
                // For example, a title of type APPS maps to 2003 and GAMES to 2004, and both build
                // an AppAndGameCategoryViewHolder.
                switch (discoverCategoryTitle.getType()) {
                    case DiscoverCategoryTitle.COLLECTION: {
                        itemType = TYPE_COLLECTION;
                        break;
                    }
                    case DiscoverCategoryTitle.APPS: {
                        itemType = TYPE_APPS;
                        break;
                    }
                    case DiscoverCategoryTitle.GAMES: {
                        itemType = TYPE_GAMES;
                        break;
                    }
                    case DiscoverCategoryTitle.NEXXGEN_NEWS: {
                        itemType = TYPE_NEXXGEN_NEWS;
                        break;
                    }
                    case DiscoverCategoryTitle.MORE: {
                        itemType = TYPE_MORE;
                        break;
                    }
                    case DiscoverCategoryTitle.POPULAR_VIDEO: {
                        itemType = TYPE_POPULAR_VIDEO;
                        break;
                    }
                }
            }
        }
        return itemType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder except the EKB header shares the adapter's listener, so taps inside the
        // rows reach one host.
        switch (viewType) {
            case TYPE_COLLECTION:
                return CollectionCategoryViewHolder.create(parent, mViewHolderListener);
            case TYPE_APPS:
            case TYPE_GAMES:
                return AppAndGameCategoryViewHolder.create(parent, mViewHolderListener);
            case TYPE_NEXXGEN_NEWS:
                return NexxGenNewsVideoCategoryViewHolder.create(parent, mViewHolderListener);
            case TYPE_MORE:
                return MoreViewHolder.create(parent, mViewHolderListener);
            case TYPE_HEADER_EKB:
                return EkbViewHolder.create(parent);
            case TYPE_POPULAR_VIDEO:
                return PopularVideoCategoryViewHolder.create(parent, mViewHolderListener);
            default:
                return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiscoverCategory item = getItem(position);
        // Only HomeBaseViewHolder rows get data; MoreViewHolder and the unknown-type holder are
        // not of that type, so they show fixed content.
        if (holder instanceof HomeBaseViewHolder && item != null) {
            ((HomeBaseViewHolder) holder).setItem(item);
        }
    }
}
