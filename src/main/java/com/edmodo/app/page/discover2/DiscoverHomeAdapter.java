/*
 * Adapter for the discover home list. Each DiscoverHome entry becomes a section row unless its
 * view type is the EKB header. The content type and both click listeners given at construction go
 * to every section holder it creates, so all rows share one layout mode and one pair of callbacks.
 */
package com.edmodo.app.page.discover2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.page.discover.ekb.EkbViewHolder;
import com.edmodo.app.page.discover2.card.OnClickCardListener;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class DiscoverHomeAdapter extends BaseRecyclerAdapter<DiscoverHome> {

    /**
     * Header view type; any other type falls through to a section holder.
     */
    public static final int TYPE_HEADER_EKB = 2101;

    private OnClickCardListener mCardListener;

    private SectionViewHolder.OnClickSectionHeaderListener mSectionHeaderListener;

    private int mContentType;

    DiscoverHomeAdapter(int contentType,
                        SectionViewHolder.OnClickSectionHeaderListener sectionHeaderListener,
                        OnClickCardListener cardListener) {

        mContentType = contentType;

        mSectionHeaderListener = sectionHeaderListener;

        mCardListener = cardListener;

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER_EKB:
                return EkbViewHolder.create(parent);

            default:
                return SectionViewHolder.create(parent, mContentType, mSectionHeaderListener, mCardListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverHome discoverHome = getItem(position);

        switch (holder.getItemViewType()) {
            // The EKB header takes no data from the list item.
            case TYPE_HEADER_EKB:
                break;

            default:
                // A null item skips binding, so only non-null sections are pushed into section
                // holders.
                if (holder instanceof SectionViewHolder && discoverHome != null) {
                    ((SectionViewHolder) holder).setItem(discoverHome);
                }
        }
    }

}
