/*
 * Adapts a list of GoogleDriveLibraryItem entries to RecyclerView rows. Every row is built from
 * the shared library layout and bound through the GoogleDriveLibraryItem overload of
 * LibraryItemViewHolder.init. The row listener is handed to every holder, and the base adapter
 * listener goes to BaseRecyclerAdapter.
 */
package com.edmodo.app.page.library.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class GoogleDriveLibraryItemsAdapter extends BaseRecyclerAdapter<GoogleDriveLibraryItem> {

    private final LibraryItemViewHolder.LibraryItemViewHolderListener mListener;

    public GoogleDriveLibraryItemsAdapter(BaseRecyclerAdapterListener baseRecyclerAdapterListener,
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
        GoogleDriveLibraryItem item = getItem(position);
        // A null entry is not bound, so the holder keeps whatever it showed before.
        if (item != null) {
            ((LibraryItemViewHolder) holder).init(item);
        }
    }

}
