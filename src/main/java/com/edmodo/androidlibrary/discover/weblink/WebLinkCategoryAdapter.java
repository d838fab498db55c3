/*
 * Maps each web-link resource in a category list to a row type and builds the matching row.
 * getItemViewType splits the base adapter's regular item type by the resource's source string.
 * onCreateItemViewHolder turns that type into either a narrowed web-link card or a placeholder
 * row. onBindItemViewHolder fills only the web-link cards with their resource.
 */
package com.edmodo.androidlibrary.discover.weblink;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;

public class WebLinkCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {
    private static final int TYPE_SPOTLIGHT = 2002;

    private static final int TYPE_UNKNOW = 2405;

    public WebLinkCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        super(viewHolderListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than the regular one pass through unchanged at the end, so only regular
        // items are split further.
        int viewType = super.getItemViewType(position);

        // 2001 is the regular item type reported by the base adapter
        if(viewType == 2001) {
            DiscoverSingleResource weblink = getItem(position);
            String source = weblink != null ? weblink.getSource() : null;

            // Switching on a null String would throw, so the source goes through Check.orEmpty
            // first. Any value that is not exactly "SPOTLIGHT", including the case of a null item,
            // ends as TYPE_UNKNOW.
            switch (Check.orEmpty(source)) {
                case "SPOTLIGHT":
                    return TYPE_SPOTLIGHT;

                default:
                    return TYPE_UNKNOW;
            }
        }

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case TYPE_SPOTLIGHT:
                RecyclerView.ViewHolder holder = WebLinkViewHolder.create(parent, mViewHolderListener);
                // Spotlight cards get a 0.8F width factor through the base adapter's
                // setItemViewWidth; placeholder rows get no such call.
                setItemViewWidth(holder.itemView, 0.8F);

                return holder;

            default:
                return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverSingleResource weblink = getItem(position);

        // Placeholder rows are created but never bound, so unknown sources show nothing of the
        // resource.
        if(viewHolder instanceof WebLinkViewHolder) {
            ((WebLinkViewHolder) viewHolder).setItem(weblink);
        }
    }
}
