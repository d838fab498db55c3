/*
 * Feeds DiscoverHome sections, plus a collection header and a reaction footer, into a
 * RecyclerView. View type codes map to three holders: HEADER_COLLECTION to the collection summary,
 * FOOTER_REACTION to the useful and not-useful buttons, and every other code to a
 * SectionViewHolder wired to the two listeners given to the constructor. Binding checks both the
 * holder type and the item type, so a mismatched pair is left unbound instead of failing on a
 * cast.
 */
package com.edmodo.app.page.discover2.detail.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.page.discover2.SectionViewHolder;
import com.edmodo.app.page.discover2.card.OnClickCardListener;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class CollectionDetailListAdapter extends BaseRecyclerAdapter<DiscoverHome> {

    /**
     * Any view type other than these two codes falls to the default branch and gets a section
     * holder.
     */
    public static final int FOOTER_REACTION = 2101;
    public static final int HEADER_COLLECTION = 2002;
    /**
     * Both listeners are handed unchanged to every section holder this adapter creates.
     */
    private SectionViewHolder.OnClickSectionHeaderListener mSectionHeaderListener;
    private OnClickCardListener mCardListener;

    public CollectionDetailListAdapter(SectionViewHolder.OnClickSectionHeaderListener sectionHeaderListener,
                                       OnClickCardListener cardListener) {
        this.mSectionHeaderListener = sectionHeaderListener;
        this.mCardListener = cardListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_COLLECTION:
                return CollectionDetailViewHolder.create(parent);
            case FOOTER_REACTION:
                return CollectionReactionViewHolder.create(parent);
            default:
                return SectionViewHolder.create(parent, -1, mSectionHeaderListener, mCardListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read as Object because header and footer positions hold a DiscoverCollection
        // rather than a DiscoverHome.
        Object item = getRealItem(position);
        if (holder instanceof SectionViewHolder && item instanceof DiscoverHome) {
            ((SectionViewHolder)holder).setItem((DiscoverHome) item);
        } else if (item instanceof DiscoverCollection) {
            // The header and the footer bind the same DiscoverCollection; the holder type decides
            // which part of it is shown.
            if (holder instanceof CollectionDetailViewHolder) {
                ((CollectionDetailViewHolder) holder).setItem((DiscoverCollection) item);
            } else if (holder instanceof CollectionReactionViewHolder) {
                ((CollectionReactionViewHolder) holder).setItem((DiscoverCollection) item);
            }
        }
    }
}
