/*
 * Feeds OneDrive library items into a RecyclerView through the base adapter, which holds the list
 * and resolves positions. Every row inflates the same library item layout and gets a
 * LibraryItemViewHolder wired to the listener given at construction. Binding converts the stored
 * item into the app-level model type through ModelBridge before passing it to the holder's init.
 */
package com.edmodo.library;

import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.library.view.LibraryItemViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

class OneDriveLibraryItemsAdapter extends BaseRecyclerAdapter<OneDriveLibraryItem>
{
    // **************************************************
    // Member Data
    // **************************************************

    private final LibraryItemViewHolder.LibraryItemViewHolderListener mListener;

    // **************************************************
    // Constructors
    // **************************************************

    OneDriveLibraryItemsAdapter(
        LibraryItemViewHolder.LibraryItemViewHolderListener listener)
    {
        mListener = listener;
    }

    // **************************************************
    // Method from BaseRecyclerAdapter
    // **************************************************

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(
        ViewGroup parent,
        int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.library_item, parent, false);
        return new LibraryItemViewHolder(itemView, mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        OneDriveLibraryItem localItem = getItem(pos);
        // A null item skips init, so a recycled holder keeps showing whatever it was last bound
        // with.
        if (localItem != null) {
            ((LibraryItemViewHolder)holder).init(ModelBridge.convert(localItem,
                    com.edmodo.app.model.datastructure.library.OneDriveLibraryItem.class));
        }
    }
}
