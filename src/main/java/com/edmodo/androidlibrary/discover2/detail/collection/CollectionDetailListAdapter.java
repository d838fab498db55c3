/*
 * Lays out the collection detail screen as a recycler list: a collection header, one row per
 * resource section, and a reaction footer. onCreateItemViewHolder picks the holder by view type.
 * onBindItemViewHolder fetches the raw item with getRealItem and binds it according to both the
 * holder's class and the item's class. The two listeners given at construction go only to the
 * section rows.
 */
package com.edmodo.androidlibrary.discover2.detail.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.androidlibrary.discover2.SectionViewHolder;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter holding a list of {@link DiscoverHome} sections, with a collection header and a reaction footer.
 */
class CollectionDetailListAdapter extends BaseRecyclerAdapter<DiscoverHome> {

    /**
     * View-type ids for the header and the footer.
     */
    public static final int HEADER_COLLECTION = 2002;
    public static final int FOOTER_REACTION = 2101;

    private SectionViewHolder.OnClickSectionHeaderListener mSectionHeaderListener;
    private OnClickCardListener mCardListener;

    public CollectionDetailListAdapter(SectionViewHolder.OnClickSectionHeaderListener sectionHeaderListener, OnClickCardListener cardListener) {
        mSectionHeaderListener = sectionHeaderListener;
        mCardListener = cardListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case HEADER_COLLECTION:
                viewHolder = CollectionDetailViewHolder.create(parent);
                break;
            case FOOTER_REACTION:
                viewHolder = CollectionReactionViewHolder.create(parent);
                break;
            // Any type other than the two constants creates a section row wired with both
            // listeners.
            default:
                viewHolder = SectionViewHolder.create(parent, mSectionHeaderListener, mCardListener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read as Object, since a position can hold either a DiscoverHome section or a
        // DiscoverCollection for the header and footer.
        Object item = getRealItem(position);
        if (holder instanceof SectionViewHolder && item instanceof DiscoverHome) {
            ((SectionViewHolder) holder).setItem(((DiscoverHome) item));
        } else if (item instanceof DiscoverCollection) {
            // The same DiscoverCollection feeds either the header or the footer, depending on the
            // holder; any other pairing of holder and item is left unbound.
            if (holder instanceof CollectionDetailViewHolder) {
                ((CollectionDetailViewHolder) holder).setItem(((DiscoverCollection) item));
            } else if (holder instanceof CollectionReactionViewHolder) {
                ((CollectionReactionViewHolder) holder).setItem(((DiscoverCollection) item));
            }
        }
    }
}
