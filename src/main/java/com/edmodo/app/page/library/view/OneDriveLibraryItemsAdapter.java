/*
 * Adapts OneDriveLibraryItem entries to RecyclerView rows built from the shared library layout.
 * Each row is bound through the OneDriveLibraryItem overload of LibraryItemViewHolder.init, and
 * every holder gets the same row listener.
 */
package com.edmodo.app.page.library.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class OneDriveLibraryItemsAdapter extends BaseRecyclerAdapter<OneDriveLibraryItem> {

    private final LibraryItemViewHolder.LibraryItemViewHolderListener mListener;

    /**
     * This constructor uses BaseRecyclerAdapter's no-argument constructor, so no base adapter
     * listener is passed; the second constructor forwards one.
     */
    public OneDriveLibraryItemsAdapter(LibraryItemViewHolder.LibraryItemViewHolderListener listener) {
        this.mListener = listener;
    }

    public OneDriveLibraryItemsAdapter(BaseRecyclerAdapterListener baseRecyclerAdapterListener,
                                       LibraryItemViewHolder.LibraryItemViewHolderListener listener) {
        super(baseRecyclerAdapterListener);
        this.mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LibraryItemViewHolder.ITEM_LAYOUT_ID, parent, false);
        return new LibraryItemViewHolder(itemView, this.mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        OneDriveLibraryItem item = getItem(position);
        // A null entry is not bound, so the holder keeps its previous content.
        if (item != null) {
            ((LibraryItemViewHolder) holder).init(item);
        }
    }

}
