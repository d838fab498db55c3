/*
 * Lists Edmodo library items in a RecyclerView and gives rows of an unknown type a placeholder
 * holder. getItemViewType refines the base adapter's TYPE_NORMAL into the local TYPE_UNKNOWN for
 * items whose type is unknown or missing. onCreateItemViewHolder and onBindItemViewHolder follow
 * that choice: unknown rows get an UnknownTypeViewHolder that is never bound, and other rows get a
 * LibraryItemViewHolder filled from a ModelBridge-converted item. addNewLibraryItem inserts a new
 * item just after the leading run of folder-like entries.
 */
package com.edmodo.library.edmodo;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.library.view.LibraryItemViewHolder;
import com.seltadex.edmodo.R;

import java.util.List;

class LibraryItemsAdapter extends BaseRecyclerAdapter<EdmodoLibraryItem>
{
    // **************************************************
    // Static Constants
    // **************************************************

    /**
     * A View Type indicating content type that isn't supported by the application.
     */
    private static final int TYPE_UNKNOWN = 2405;

    // **************************************************
    // Member Data
    // **************************************************

    private LibraryItemViewHolder.LibraryItemViewHolderListener mListener;

    // **************************************************
    // Initialization
    // **************************************************

    LibraryItemsAdapter(LibraryItemViewHolder.LibraryItemViewHolderListener listener)
    {
        mListener = listener;
    }

    // **************************************************
    // Data Handling
    // **************************************************

    void addNewLibraryItem(EdmodoLibraryItem item)
    {
        // Null items and unknown-type items are dropped instead of being added.
        if(item == null || item.getTypeInt() == EdmodoLibraryItem.TYPE_UNKNOWN) {
            return;
        }

        // On an empty list the item simply becomes the first entry, with no scan.
        if(getListSize() == 0) {
            add(item);
            return;
        }

        final List<EdmodoLibraryItem> itemList = getList();
        // Example: for [up one level, folder, shared item wrapping a folder, file], position
        // counts 1, 2, 3 and then stops at the file, so the new item goes in at index 3.
        int position = 0;

        // Inserts the item after the leading items of type 0 or 9 and signed resources
        // wrapping a type 0 item.
        for(int i = 0; i < getListSize(); i++) {
            final EdmodoLibraryItem temp = itemList.get(i);

            if(temp.getTypeInt() == EdmodoLibraryItem.TYPE_FOLDER ||
                temp.getTypeInt() == EdmodoLibraryItem.TYPE_UP_ONE_LEVEL) {
                position++;
            }
            else if(temp.getTypeInt() == EdmodoLibraryItem.TYPE_SHARED_ITEM) {
                // A shared item's payload is cast to EdmodoLibraryItem. A null or non-folder
                // payload ends the leading run.
                EdmodoLibraryItem signedLibraryTemp = (EdmodoLibraryItem) temp.getItem();

                if(signedLibraryTemp != null &&
                    signedLibraryTemp.getTypeInt() == EdmodoLibraryItem.TYPE_FOLDER) {
                    position++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // If every entry is folder-like, position equals the list size and the item is appended.
        add(position, item);
    }

    // **************************************************
    // BaseRecyclerAdapter Overrides
    // **************************************************

    @Override
    public int getItemViewType(int position)
    {
        // Types other than TYPE_NORMAL from the base adapter are returned unchanged; only normal
        // rows are inspected.
        int type = super.getItemViewType(position);

        if (type == TYPE_NORMAL) {
            EdmodoLibraryItem resource = getItem(position);
            // A null item at this position is treated as unknown, so it gets the placeholder
            // holder.
            switch (resource != null
                    ? resource.getTypeInt()
                    : EdmodoLibraryItem.TYPE_UNKNOWN) {
                case EdmodoLibraryItem.TYPE_UNKNOWN:
                    type = TYPE_UNKNOWN;
                    break;
                default:
                    type = TYPE_NORMAL;
                    break;
            }
        }

        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                             int viewType) {
        RecyclerView.ViewHolder result = null;

        if(viewType != TYPE_UNKNOWN) {
            final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.library_item, parent, false);
            result = new LibraryItemViewHolder(itemView, mListener);
        } else {
            // The placeholder holder is built from the parent directly, with no layout inflated
            // here.
            result = new UnknownTypeViewHolder(parent);
        }

        return result;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder,
                                        int position) {

        // Re-reading the view type keeps binding in step with the holder class created for it;
        // casting an UnknownTypeViewHolder to LibraryItemViewHolder would throw.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_UNKNOWN:
                // No-op.
                break;
            default:
                EdmodoLibraryItem item = getItem(position);
                if(item != null) {
                    ((LibraryItemViewHolder) holder).init(ModelBridge.convert(item,
                            com.edmodo.app.model.datastructure.library.EdmodoLibraryItem.class));
                }
                break;
        }
    }
}
