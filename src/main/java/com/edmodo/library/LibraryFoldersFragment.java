/*
 * The base paginated fragment builds requests from two hooks: createInitialRequest starts at index
 * 0, and createMoreRequest starts at the adapter's current item count, both limited to the user's
 * own folders. Results are set into or appended to the adapter, and scrolling to the grid's end
 * asks the base fragment for the next page. Folder taps and the create-folder menu item are not
 * handled here but posted as bus events, while a folder-created event from the bus triggers a full
 * refresh.
 */
package com.edmodo.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.PaginatedRequestFragment;
import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.LibraryFoldersRequest;
import com.edmodo.util.edmodo.EdmodoFileUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.net.UrlUtil;
import com.edmodo.widget.InfiniteScrollGridView;
import com.edmodo.widget.InfiniteScrollGridViewAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment that lists the current user's own library folders in a paginated grid.
 */
public class LibraryFoldersFragment extends PaginatedRequestFragment<LibraryFolder> {

    /**
     * Views of one folder cell, cached on the cell's tag by newView and reused by bindView.
     */
    private static class ViewHolder {
        public NetworkImageView thumbnailNetworkImageView;
        public TextView itemNameTextView;
        public TextView numItemsTextView;
    }

    /**
     * The infinite-scroll base adapter keeps the folder list (set, addAll, getItems); this class
     * only creates and fills cells.
     */
    private static class LibraryFoldersAdapter extends InfiniteScrollGridViewAdapter<LibraryFolder> {

        private static final int ITEM_LAYOUT_ID = R.layout.library_item;

        @Override
        public View newView(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent,
                                                                      false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.thumbnailNetworkImageView = (NetworkImageView) v.findViewById(
                    R.id.NetworkImageView_thumbnail);
            viewHolder.thumbnailNetworkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
            viewHolder.itemNameTextView = (TextView) v.findViewById(R.id.TextView_itemName);
            viewHolder.numItemsTextView = (TextView) v.findViewById(R.id.TextView_numItems);
            // The item-count line is forced visible for every folder cell.
            viewHolder.numItemsTextView.setVisibility(View.VISIBLE);

            v.setTag(viewHolder);

            return v;
        }

        @Override
        public void bindView(View view, int position) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            final LibraryFolder folder = getItem(position);

            // A fresh listener is attached on every bind, so a recycled cell always reports the
            // folder now at its position.
            view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The id travels as a string, taken from getIdString.
                                            FolderClickEvent event = new FolderClickEvent(folder.getIdString());
                                            EventBus.post(event);
                                        }
                                    });

            initThumbnail(viewHolder.thumbnailNetworkImageView, folder);

            String name = folder.getName();
            viewHolder.itemNameTextView.setText(name);
            viewHolder.itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.folder, 0, 0,
                                                                                0);

            int itemCount = folder.getLibraryItemsCount();
            // Plural-aware text: a count of 1 and a count of 5 pick different x_items forms, each
            // with the number filled in.
            String numItemsMsg = Edmodo.getQuantityString(R.plurals.x_items, itemCount,
                    itemCount);
            viewHolder.numItemsTextView.setText(numItemsMsg);
        }

        /**
         * Picks one of three displays from the folder's most recent item: its thumbnail URL after
         * UrlUtil.fix when one exists; otherwise an icon chosen from the item's type and file
         * type; and with no item, nothing. Every branch resets the default image and the URL, so a
         * recycled cell never keeps the previous folder's picture.
         */
        private void initThumbnail(NetworkImageView networkImageView, LibraryFolder folder) {
            LibraryItem mostRecentItem = folder.getMostRecentItem();
            if (mostRecentItem != null) {
                String mostRecentItemThumbUrl = mostRecentItem.getEdmodoItemThumbUrl();
                if (!StringUtil.isEmpty(mostRecentItemThumbUrl)) {
                    String fixedUrl = UrlUtil.fix(mostRecentItemThumbUrl);
                    networkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
                    networkImageView.setImageUrl(fixedUrl, VolleyManager.getImageLoader());
                }
                else {
                    EdmodoItemType type = mostRecentItem.getType();
                    String fileType = mostRecentItem.getFileType();

                    int thumbnailResId = EdmodoFileUtil.getItemIconResId(type, fileType);
                    networkImageView.setDefaultImageResId(thumbnailResId);
                    // Clearing the URL cancels any load left over from the cell's previous folder,
                    // and setImageResource then shows the icon at once.
                    networkImageView.setImageUrl(null, VolleyManager.getImageLoader());
                    networkImageView.setImageResource(thumbnailResId);
                }
            }
            else {
                //** We don't have an item in the folder. Display no image
                networkImageView.setDefaultImageResId(0);
                networkImageView.setImageUrl(null, VolleyManager.getImageLoader());
                // Also drops the bitmap a recycled cell was still showing.
                networkImageView.setImageBitmap(null);
            }
        }

    }

    //** Events

    public static final class CreateFolderClickEvent {
    }

    /**
     * Posted when a folder cell is tapped; subscribers read the id through getFolderId.
     */
    public static final class FolderClickEvent {
        private String mFolderId;

        public FolderClickEvent(String folderId) {
            mFolderId = folderId;
        }

        public String getFolderId() {
            return mFolderId;
        }
    }

    /**
     * Page size handed to the base fragment through getNumItemsToFetch.
     */
    private static final int NUM_FOLDERS_TO_FETCH = 20;

    private static final int LAYOUT_ID = R.layout.library_folders_fragment;
    private static final int MENU_ID = R.menu.library_folders_fragment_menu;

    /**
     * Created with the fragment, so it exists before onInitViews attaches it and keeps its data
     * for as long as the fragment lives.
     */
    private LibraryFoldersAdapter mAdapter = new LibraryFoldersAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MENU_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.mnu_create_folder:
                onCreateFolderMenuItemClick();
                break;

            default:
                // Unknown items fall through to the base class, whose result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            removeActionBarSpinner();
        }
    }

    @Override
    protected int getLayoutId() {
        return LibraryFoldersFragment.LAYOUT_ID;
    }

    @Override
    protected void onInitViews(LayoutInflater inflater, ViewGroup parent) {
        //** Set up the folders grid
        initGridView(parent, mAdapter);

        if (getUserVisibleHint()) {
            removeActionBarSpinner();
        }
    }

    @Override
    protected void onInitialDataAvailable(List<LibraryFolder> data, boolean isComplete) {
        // Bottom padding is requested exactly when the result is not complete.
        boolean hasBottomPadding = !isComplete;
        mAdapter.set(data, hasBottomPadding);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMoreDataAvailable(List<LibraryFolder> data, boolean isComplete) {
        boolean hasBottomPadding = !isComplete;
        // Appends rather than replaces, so the adapter count grows and becomes the start index of
        // the next request.
        mAdapter.addAll(data, hasBottomPadding);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getNumItemsToFetch() {
        return NUM_FOLDERS_TO_FETCH;
    }

    @Override
    protected EdmodoRequest<List<LibraryFolder>> createInitialRequest(
            NetworkCallback<List<LibraryFolder>> callback) {
        // Both requests limit results to the user's own folders, so later pages continue the same
        // list.
        EdmodoRequest<List<LibraryFolder>> request =
                new LibraryFoldersRequest.Builder()
                        .setCallback(callback)
                        .setStartIndex(0)
                        .setOnlyMyFolders(true)
                        .build();

        return request;
    }

    @Override
    protected EdmodoRequest<List<LibraryFolder>> createMoreRequest(
            NetworkCallback<List<LibraryFolder>> callback) {
        // The offset equals the folders already shown: after two pages of 20, the next request
        // starts at 40.
        int startIndex = mAdapter.getItemsCount();
        EdmodoRequest<List<LibraryFolder>> request = new LibraryFoldersRequest.Builder()
                .setCallback(callback)
                .setStartIndex(startIndex)
                .setOnlyMyFolders(true)
                .build();

        return request;
    }

    @Override
    protected List<LibraryFolder> getData() {
        // The adapter's list is the data the base fragment sees as loaded.
        return mAdapter.getItems();
    }

    @Subscribe
    public void onCreateFolderSuccess(CreateFolderDialog.CreateFolderSuccessEvent e) {
        notifyRefreshData();
    }

    private void initGridView(ViewGroup parent,
                              InfiniteScrollGridViewAdapter<LibraryFolder> adapter) {
        InfiniteScrollGridView gridView =
                (InfiniteScrollGridView) parent.findViewById(R.id.GridView_folders);
        // Reaching the grid's end is handed to notifyScrollToEnd in the base fragment.
        gridView.setOnInfiniteScrollListener(new InfiniteScrollGridView.OnInfiniteScrollListener() {
            @Override
            public void onScrollToEnd() {
                notifyScrollToEnd();
            }
        });

        gridView.setAdapter(adapter);
    }

    private void onCreateFolderMenuItemClick() {
        // Only posts the event; opening anything in response is left to a bus subscriber.
        EventBus.post(new CreateFolderClickEvent());
    }

}
