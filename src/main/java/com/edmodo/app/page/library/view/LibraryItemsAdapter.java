/*
 * Lists EdmodoLibraryItem rows in a RecyclerView, with an optional storage-info header kept by the
 * base adapter and a placeholder row for items whose type is unknown or null. getItemViewType maps
 * each position to one of three holders created in onCreateItemViewHolder. onBindItemViewHolder
 * repeats that mapping to bind either the header's LibraryStorage or the library item.
 * addNewLibraryItem inserts a new item right after the leading run of up-one-level, folder and
 * qualifying shared rows.
 */
package com.edmodo.app.page.library.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.LibraryStorage;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LibraryItemsAdapter extends BaseRecyclerAdapter<EdmodoLibraryItem> {

    // Header view types
    private static final int TYPE_STORAGE_INFO_HEADER = 2002;

    // Unknown
    private static final int TYPE_UNKNOWN = 2405;

    private LibraryItemViewHolder.LibraryItemViewHolderListener mListener;

    /**
     * Uses the base adapter's no-argument constructor, so no BaseRecyclerAdapterListener is
     * passed.
     */
    public LibraryItemsAdapter(LibraryItemViewHolder.LibraryItemViewHolderListener listener) {
        this.mListener = listener;
    }

    public void showLibraryStorageInfoHeader(LibraryStorage libraryStorage) {
        // The LibraryStorage is stored as a header entry keyed by its view type, and
        // hideLibraryStorageInfoHeader removes it by the same key.
        addHeaderItem(TYPE_STORAGE_INFO_HEADER, libraryStorage);
    }

    public void hideLibraryStorageInfoHeader() {
        removeHeaderItem(TYPE_STORAGE_INFO_HEADER);
    }

    public void addNewLibraryItem(EdmodoLibraryItem newItem) {
        // Null items and TYPE_UNKNOWN items are dropped silently; an empty list simply appends.
        if (newItem == null) {
            return;
        }

        int libraryItemType = newItem.getTypeInt();

        // 404 marks an unknown item type
        if (libraryItemType == EdmodoLibraryItem.TYPE_UNKNOWN) {
            return;
        }

        if (getListSize() != 0) {
            // Scans from the top, moving the insert index past up-one-level rows, folders and
            // shared items whose child type is 0, and stops at the first other row. Example:
            // [up-one-level, folder, folder, file] gives 1, 2, 3 and then stops at the file, so
            // the item goes in at index 3; if every row qualifies, it lands at the end.
            int uploadItemInsertIndex = 0;
            List<EdmodoLibraryItem> items = getList();
            for (int i = 0; i < getListSize(); i++) {
                EdmodoLibraryItem item = items.get(i);

                switch (item.getTypeInt()) {
                    case EdmodoLibraryItem.TYPE_SHARED_ITEM:
                        EdmodoLibraryItem childItem = (EdmodoLibraryItem) item.getItem();
                        // A shared item without a child also stops the scan at its own position.
                        if (childItem == null) {
                            uploadItemInsertIndex = i;
                            // Setting i to the list size ends the loop after this pass; the break
                            // here only leaves the switch.
                            i = getListSize();
                            break;
                        }

                        int childItemType = childItem.getTypeInt();
                        if (childItemType != 0) {
                            // There are no more directories or upload folders, break type check
                            uploadItemInsertIndex = i;
                            i = getListSize();
                        } else {
                            uploadItemInsertIndex++;
                        }
                        break;
                    case EdmodoLibraryItem.TYPE_UP_ONE_LEVEL:
                        // Allow adding items into directory path items
                        uploadItemInsertIndex = i + 1;
                        break;
                    case EdmodoLibraryItem.TYPE_FOLDER:
                        // Allow adding items into directory items
                        uploadItemInsertIndex++;
                        break;
                    default:
                        // There are no more directories or upload folders, break type check
                        uploadItemInsertIndex = i;
                        i = getListSize();
                        break;
                }

            }

            add(uploadItemInsertIndex, newItem);
        } else {
            add(newItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types from the base class, such as headers, pass through; only TYPE_NORMAL rows are
        // checked for a null or unknown item.
        int viewType = super.getItemViewType(position);

        if (viewType == TYPE_NORMAL) {
            // Handle unknown types if needed
            EdmodoLibraryItem item = getItem(position);
            int itemType = item != null ? item.getTypeInt() : EdmodoLibraryItem.TYPE_UNKNOWN;
            if (itemType == EdmodoLibraryItem.TYPE_UNKNOWN) {
                return TYPE_UNKNOWN;
            }

            return TYPE_NORMAL;
        }

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LibraryItemViewHolder.ITEM_LAYOUT_ID, parent, false);
        if (viewType == TYPE_STORAGE_INFO_HEADER) {
            return new LibraryStorageInfoViewHolder(parent);
        } else if (viewType == TYPE_UNKNOWN){
            return new UnknownTypeViewHolder(parent);
        }
        else {
            return new LibraryItemViewHolder(itemView, mListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed so that a header or unknown row is never cast to LibraryItemViewHolder.
        int type = getItemViewType(position);
        if (type == TYPE_STORAGE_INFO_HEADER) {
            // Header entries hold a LibraryStorage rather than a library item, so the raw entry is
            // read with getRealItem and cast.
            LibraryStorage libraryStorage = (LibraryStorage) getRealItem(position);
            ((LibraryStorageInfoViewHolder) holder).setItem(libraryStorage);
        } else if (type == TYPE_UNKNOWN) {
            // Unknown rows have nothing to bind.
            return;
        } else {
            EdmodoLibraryItem item = getItem(position);
            if (item != null) {
                ((LibraryItemViewHolder) holder).init(item);
            }
        }
    }

}
