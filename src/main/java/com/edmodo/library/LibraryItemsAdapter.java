package com.edmodo.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that shows pending uploads first and then library items. Positions below the upload
 * count are upload rows.
 */
public class LibraryItemsAdapter extends BaseAdapter implements LibraryItemViewHolder.LibraryItemViewHolderListener {
    public static final int TYPE_UPLOAD_ITEM = 0;
    public static final int TYPE_ITEM = 1;

    public interface LibraryItemsAdapterListener {
        void onUploadRetryButtonClick(LibraryUploadItem uploadItem);
    }
    private List<LibraryUploadItem> mUploadItems;
    private List<EdmodoLibraryItem> mItems;
    private LibraryItemsAdapterListener mCallback;

    public LibraryItemsAdapter(LibraryItemsAdapterListener callback) {
        mUploadItems = new ArrayList<>();
        mItems = new ArrayList<>();
        mCallback = callback;
    }

    @Override
    public void onUploadRetryButtonClick(LibraryUploadItem uploadItem) {
        mCallback.onUploadRetryButtonClick(uploadItem);
    }

    @Override
    public int getCount() {
        // The rows cover both lists. For example, 2 uploads and 5 items give 7 rows, and row 3
        // maps to items[1].
        return mUploadItems.size() + mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < mUploadItems.size()) {
            return mUploadItems.get(position);
        }
        if (position < mUploadItems.size() + mItems.size()) {
            return mItems.get(position - mUploadItems.size());
        }
        throw new IllegalArgumentException("Unknown position");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // Both view types share one layout and view holder, so recycled views work for either
        // type.
        if (convertView == null) {
            LayoutInflater inflater =
                    LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.library_item,
                                      parent,
                                      false);
            LibraryItemViewHolder viewHolder = new LibraryItemViewHolder(v, this);
            v.setTag(viewHolder);
            convertView = v;
        }
        LibraryItemViewHolder viewHolder = (LibraryItemViewHolder) convertView.getTag();

        // Initialize views
        switch (viewType) {
            case TYPE_UPLOAD_ITEM:
                LibraryUploadItem uploadItem = (LibraryUploadItem) getItem(position);
                viewHolder.init(uploadItem);
                break;
            case TYPE_ITEM:
                EdmodoLibraryItem item = (EdmodoLibraryItem) getItem(position);
                viewHolder.init(item);
                break;
            default:
                throw new IllegalArgumentException("Unknown position");
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of TYPE_ constants, because recycling is keyed by the value
        // of getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mUploadItems.size() ? TYPE_UPLOAD_ITEM : TYPE_ITEM;
    }

    /**
     * Adds all contents to library.
     * @param items Items to add
     */
    public void addAll(List<EdmodoLibraryItem> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets adapter's data.
     * @param items Items to show; null clears the list
     */
    public void set(List<EdmodoLibraryItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a new library upload item.
     * @param uploadItem Item to add.
     */
    public void addUploadItem(LibraryUploadItem uploadItem) {
        mUploadItems.add(uploadItem);
        notifyDataSetChanged();
    }

    /**
     * Removes a library upload item.
     * @param uploadItem Upload item to remove.
     */
    public void removeUploadItem(LibraryUploadItem uploadItem) {
        // No notifyDataSetChanged is called here. Callers must refresh the list themselves.
        mUploadItems.remove(uploadItem);
    }

    /**
     * Adds a new library item upon successful upload or folder creation.
     * @param libraryItem Item to add
     */
    public void addLibraryItem(EdmodoLibraryItem libraryItem) {
        // New item is added after the folders and shared folders
        if (mItems.isEmpty()) {
            mItems.add(libraryItem);
        }
        else {
            // Folders stay on top. The new item goes before the first non-folder, where a shared
            // item only counts as a non-folder if it wraps a non-folder. For example, with
            // [folder, shared folder, file] it lands at index 2.
            for (int i = 0; i < mItems.size(); i++) {
                EdmodoLibraryItem item = mItems.get(i);
                int type = item.getType();

                // Type 0: folder, type 7: shared item
                if (type != 0) {
                    // If current item is a file, add new item above the file
                    if (type == 7) {
                        // The content of a type 7 item is expected to be a library item. Otherwise
                        // the cast throws.
                        EdmodoLibraryItem sharedItem =
                                (EdmodoLibraryItem) item.getContent();
                        // If current item is folder assignment, don't add above
                        if (sharedItem.getType() != EdmodoLibraryItem.TYPE_FOLDER) {
                            mItems.add(i, libraryItem);
                            return;
                        }
                    }
                    else {
                        mItems.add(i, libraryItem);
                        return;
                    }
                }
            }
            // Only folders in the list, append at the end
            mItems.add(libraryItem);
        }
    }

    /**
     * Removes an EdmodoLibrary item from the list.
     * @param libraryItem Item to remove
     */
    public void removeLibraryItem(EdmodoLibraryItem libraryItem) {
        // Matching is by id and only the first match is removed. Like the other add and remove
        // methods, this one does not notify the adapter.
        for (int i = 0; i < mItems.size(); i++) {
            EdmodoLibraryItem item = mItems.get(i);
            if (item.getId() == libraryItem.getId()) {
                mItems.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the current items in the library and will not contain any
     * upload items.
     * @return Current list of EdmodoLibraryItems
     */
    public List<EdmodoLibraryItem> getItems() {
        // This returns the live backing list, so changes made by the caller alter the adapter
        // without a notify.
        return mItems;
    }
}
