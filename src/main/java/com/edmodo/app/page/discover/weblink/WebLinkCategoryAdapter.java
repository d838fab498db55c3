/*
 * Chooses a view type for each web-link resource in a discover category row, then builds and binds
 * the matching holder. getItemViewType refines the base adapter's generic type using the
 * resource's source. onCreateItemViewHolder maps that type to a WebLinkViewHolder or a placeholder
 * holder. onBindItemViewHolder pushes the resource only into web-link holders, and every type
 * other than the generic one passes through untouched for the base class to handle.
 */
package com.edmodo.app.page.discover.weblink;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

public class WebLinkCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {

    /**
     * Kept apart from the base's generic type so the create and bind switches never confuse the
     * two; only a source of exactly "SPOTLIGHT" maps here.
     */
    private static final int TYPE_SPOTLIGHT = 2002;
    /**
     * Fallback for generic items whose resource is null, whose source is null, or whose source is
     * anything other than "SPOTLIGHT"; these get an empty placeholder holder.
     */
    private static final int TYPE_UNKNOW = 2405;

    public WebLinkCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        super(viewHolderListener);
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);

        // 2001 is the generic item type reported by the base category adapter
        if (itemViewType == TYPE_NORMAL) {

            DiscoverSingleResource resource = getItem(position);
            if (resource != null) {

                String source = resource.getSource();
                if (source != null) {

                    switch (source){
                        case "SPOTLIGHT":
                            return TYPE_SPOTLIGHT;

                        default:
                            break;
                    }
                }
            }
            return TYPE_UNKNOW;

        } else {
            return itemViewType;
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_SPOTLIGHT:
                WebLinkViewHolder viewHolder = WebLinkViewHolder.create(parent, mViewHolderListener);
                // Only spotlight cards receive the 0.8 width factor from the base helper;
                // placeholder holders keep their default width.
                setItemViewWidth(viewHolder.itemView, 0.8f);
                return viewHolder;

            default:
                return new UnknownTypeViewHolder(parent);
        }

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        DiscoverSingleResource resource = getItem(position);

        switch (holder.getItemViewType()) {

            case TYPE_SPOTLIGHT:

                // The instanceof guard keeps a mismatched holder from failing the cast, and a null
                // resource is still passed on for setItem to handle.
                if (holder instanceof WebLinkViewHolder) {
                    ((WebLinkViewHolder) holder).setItem(resource);
                }

                break;

            default:
                break;
        }
    }
}
