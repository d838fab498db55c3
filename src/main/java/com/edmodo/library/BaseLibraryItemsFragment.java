package com.edmodo.library;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.PaginatedRequestFragment;
import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.delete.DeleteLibraryItemsRequest;
import com.edmodo.network.get.GetLibraryItemsRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.widget.InfiniteScrollGridView;
import com.edmodo.widget.InfiniteScrollGridViewAdapter;
import com.seltadex.edmodo.Edmodo;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared functionality for fragments that show library items in a grid.
 */
public abstract class BaseLibraryItemsFragment extends PaginatedRequestFragment<LibraryItem> {

    private static final Class CLASS = BaseLibraryItemsFragment.class;

    /** Layout */
    private static final int LAYOUT_ID = R.layout.library_items_fragment;

    /** Number of library items to load per request */
    private static final int NUM_LIBRARY_ITEMS_TO_FETCH = 20;

    /** Index of the item in the context menu that handles downloading library items */
    private static final int DOWNLOAD_MENU_ITEM_INDEX = 0;

    /** Position of the spinner item that filters only files */
    private static final int FILES_FILTER_POSITION = 1;

    /** Position of the spinner item that filters only links */
    private static final int LINKS_FILTER_POSITION = 2;

    /** Position of the spinner item that filters only embeds */
    private static final int EMBEDS_FILTER_POSITION = 3;

    /** Adapter that is attached to the grid view */
    private LibraryItemsAdapter mAdapter;

    /** The current filter that is being applied to library items in the grid view */
    private EdmodoItemType mFilterType;

    /** The action mode from the contextual action bar */
    private ActionMode mActionMode;

    /**
     * If the download menu item is enabled or disabled in the contextual
     * action bar. This is enabled when every selected item is a file.
     */
    private boolean mDownloadButtonEnabled;

    public BaseLibraryItemsFragment() {
        super();

        mAdapter = new LibraryItemsAdapter();
        mFilterType = null;
        mActionMode = null;
        mDownloadButtonEnabled = false;
    }

    /*
     * Fragment events
     */

    @Override
    public void onPause() {
        super.onPause();

        // Ends any open selection mode when the fragment pauses, which also clears the adapter's
        // selection.
        removeContextualActionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The shared action bar spinner is installed only by a fragment the user can see, so
        // fragments that are not visible do not take over the action bar.
        if (isVisibleToUser) {
            initFilterSpinner();
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void onInitViews(LayoutInflater inflater, ViewGroup parent) {
        initGridView(parent, mAdapter);

        // Covers the case where the fragment is already visible before its views exist, since
        // setUserVisibleHint may have run earlier.
        if (getUserVisibleHint()) {
            initFilterSpinner();
        }
    }

    @Override
    protected void onInitialDataAvailable(List<LibraryItem> data, boolean isComplete) {
        // The trailing loading indicator is shown until the server reports that no more pages
        // remain.
        boolean showLoadingIndicator = !isComplete;
        mAdapter.set(data, showLoadingIndicator);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMoreDataAvailable(List<LibraryItem> data, boolean isComplete) {
        boolean showLoadingIndicator = !isComplete;
        mAdapter.addAll(data, showLoadingIndicator);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getNumItemsToFetch() {
        return NUM_LIBRARY_ITEMS_TO_FETCH;
    }

    @Override
    protected EdmodoRequest<List<LibraryItem>> createInitialRequest(NetworkCallback<List<LibraryItem>> callback) {
        // Both request kinds use the same page size, 20 items.
        return createInitialRequest(callback, NUM_LIBRARY_ITEMS_TO_FETCH);
    }

    @Override
    protected EdmodoRequest<List<LibraryItem>> createMoreRequest(NetworkCallback<List<LibraryItem>> callback) {
        return createMoreRequest(callback, NUM_LIBRARY_ITEMS_TO_FETCH);
    }

    @Override
    protected List<LibraryItem> getData() {
        return mAdapter.getItems();
    }

    /*
     * Methods to be overridden by subclasses
     */

    protected abstract GetLibraryItemsRequest createInitialRequest(NetworkCallback<List<LibraryItem>> callback, int numItemsToFetch);

    protected abstract GetLibraryItemsRequest createMoreRequest(NetworkCallback<List<LibraryItem>> callback, int numItemsToFetch);

    /**
     * @return The id of the menu resource that will be displayed when you are
     * selecting multiple library items
     */
    protected abstract int getContextualMenuId();

    /**
     * Click listener for the items in the contextual action bar
     *
     * @param item A non-null item within the menu
     * @return Whether or not the event was handled. Return {@code false} if
     * you want the default behavior for the given context menu item to be executed
     */
    protected abstract boolean onContextualMenuItemClick(MenuItem item);

    /*
     * Convenience methods
     */

    public void removeContextualActionBar() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * @return The last item in the grid view adapter.
     */
    protected LibraryItem getLastItem() {
        return mAdapter.getLastItem();
    }

    /**
     * @return A list of the selected items in the grid view adapter.
     */
    protected List<LibraryItem> getSelectedItems() {
        return mAdapter.getSelectedItems();
    }

    /**
     * Sets the type of library items that should appear in the grid view.
     *
     * @param filterType An {@link EdmodoItemType}, or {@code null} to show all items
     */
    protected void setFilter(EdmodoItemType filterType) {
        // Passing the same filter again does nothing, so the empty-message text and the adapter
        // are not reset needlessly.
        if (mFilterType != filterType) {
            mFilterType = filterType;

            if (mFilterType == null) {
                // The empty message differs depending on whether no items exist at all or only
                // none of the chosen type.
                setNoDataMsgStringResId(R.string.no_items_to_display);
            } else {
                setNoDataMsgStringResId(R.string.no_items_match_filter);
            }

            mAdapter.setFilter(mFilterType);
        }
    }

    /*
     * Event listeners (call these to handle UI pressed events)
     */

    /**
     * Downloads all selected items in the grid view to the device and removes
     * the contextual action bar.
     */
    protected void onDownload() {
        List<LibraryItem> selectedItems = mAdapter.getSelectedItems();
        downloadItems(selectedItems);
    }

    /**
     * Selects all items in the grid view.
     */
    protected void onSelectAll() {
        mAdapter.selectAll();
        updateSelectedCountText();
    }

    /**
     * Makes a server request to delete the selected items from the Edmodo
     * Library and refreshes the data on success.
     */
    protected void onDeleteItems() {
        // A null result means there is nothing to act on, and no request is sent. The array is
        // final so the callback can report how many items were deleted.
        final int[] selectedItemIds = mAdapter.getSelectedItemIds();

        if (selectedItemIds != null) {
            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The count comes from the ids sent, not from the server response.
                    onDeleteItemsSuccess(selectedItemIds.length);
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtil.e(CLASS, "Error deleting library items.", error);
                    showNetworkErrorMessage(error);
                }
            };

            new DeleteLibraryItemsRequest(selectedItemIds, callback).addToQueue();
        }
    }

    /**
     * Posts a {@link AddToFoldersClickEvent} to EventBus with the currently
     * selected item ids.
     */
    protected void onAddToFolders() {
        int[] selectedItemIds = mAdapter.getSelectedItemIds();

        if (selectedItemIds != null) {
            EventBus.post(new AddToFoldersClickEvent(selectedItemIds));
        }
    }

    /*
     * Private convenience methods
     */

    private void initFilterSpinner() {
        ActionBar.OnNavigationListener callback = new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // The list defined in library_items_filter should match the given
                // itemPositions
                switch (itemPosition) {
                case FILES_FILTER_POSITION:
                    setFilter(EdmodoItemType.FILE);
                    break;
                case LINKS_FILTER_POSITION:
                    setFilter(EdmodoItemType.LINK);
                    break;
                case EMBEDS_FILTER_POSITION:
                    setFilter(EdmodoItemType.EMBED);
                    break;
                default:
                    setFilter(null);
                    break;
                }
                // Always reports the selection as handled.
                return true;
            }

        };

        addActionBarSpinner(R.array.library_items_filter, callback);
    }

    private void initGridView(ViewGroup parent, InfiniteScrollGridViewAdapter<LibraryItem> adapter) {
        InfiniteScrollGridView gridView = (InfiniteScrollGridView) parent.findViewById(R.id.GridView_libraryItems);

        gridView.setOnInfiniteScrollListener(new InfiniteScrollGridView.OnInfiniteScrollListener() {
            @Override
            public void onScrollToEnd() {
                notifyScrollToEnd();
            }
        });

        // Set onItemClickListener to select if in multiple select mode or post
        // the appropriate click event if in single select mode
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no action mode open, a tap posts a click event. While selecting, a tap
                // toggles the item instead.
                if (mActionMode == null) {
                    LibraryItem item = mAdapter.getItem(position);
                    EventBus.post(new LibraryItemClickEvent(item));
                } else {
                    onItemSelect(position);
                }
            }
        });

        // Set onItemLongClickListener to enter multiple select mode
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelect(position);
                // Consumes the long press so onItemClick is not also called for the same touch,
                // which would toggle the item a second time.
                return true; // consume event to avoid onItemClick being called
            }
        });

        gridView.setAdapter(adapter);
    }

    /**
     * The selection is toggled first, so the checks below see the new state. The first selection
     * opens the contextual action bar, and deselecting the last item closes it.
     */
    private void onItemSelect(int position) {
        mAdapter.toggleSelected(position);

        if (mActionMode == null) {
            // startSupportActionMode needs the host to be an ActionBarActivity; otherwise this
            // cast throws.
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
        } else {
            if (!mAdapter.hasSelectedItems()) {
                removeContextualActionBar();
            }
        }

        updateSelectedCountText();
        updateDownloadMenuItem();
    }

    private void updateDownloadMenuItem() {
        // Starts as true and turns false on the first selected item that is not a file. With
        // nothing selected, the download action stays enabled.
        mDownloadButtonEnabled = true;

        List<LibraryItem> selectedItems = mAdapter.getSelectedItems();
        for (LibraryItem selectedItem : selectedItems) {
            if (selectedItem.getEdmodoItemType() != EdmodoItemType.FILE) {
                mDownloadButtonEnabled = false;
                break;
            }
        }

        // invalidate() makes onPrepareActionMode run again, so the new mDownloadButtonEnabled
        // value is shown.
        if (mActionMode != null) {
            mActionMode.invalidate();
        }
    }

    private void onDeleteItemsSuccess(int deletedItemCount) {
        // The bar is closed before the refresh, so the selection is cleared before the adapter
        // reloads.
        removeContextualActionBar();

        notifyRefreshData();

        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        String confirmationMsg = Edmodo.getQuantityString(R.plurals.x_library_items_deleted_plural, deletedItemCount, deletedItemCount);
        ToastUtil.showShort(confirmationMsg);
    }

    private void updateSelectedCountText() {
        // Outside selection mode there is no title to update.
        if (mActionMode != null) {
            int selectedCount = mAdapter.getSelectedCount();

            Resources res = getActivity().getResources();
            String xSelectedString = res.getString(R.string.x_selected, selectedCount);

            mActionMode.setTitle(xSelectedString);
        }
    }

    private void downloadItems(List<LibraryItem> items) {
        // Form a list of urls and filenames for the files the user
        // wants to download
        int numItems = items.size();
        String[] uris = new String[numItems];
        String[] paths = new String[numItems];
        int[] ids = new int[numItems];

        for (int i = 0; i < numItems; i++) {
            uris[i] = items.get(i).getFileUrl();
            // The local file name is the last segment of the file URL path. For example,
            // ".../files/report.pdf" becomes "report.pdf". The file URL is assumed to be non-null.
            paths[i] = Uri.parse(uris[i]).getLastPathSegment();
            ids[i] = items.get(i).getId();
        }

        // Three parallel arrays are passed: index i of uris, paths and ids all refer to the same
        // selected item.
        mEdmodoManager.downloadFile(uris, paths, ids);

        // The bar is removed after the download starts, so onDestroyActionMode clears the
        // selection only after it has been read above.
        removeContextualActionBar();
    }

    /*
     * Inner classes
     */

    private static class ViewHolder {
        public RelativeLayout relativeLayout;
        public NetworkImageView thumbnailNetworkImageView;
        public TextView itemNameTextView;
        public View pressedOverlayView;
    }

    private class LibraryItemsAdapter extends InfiniteScrollGridViewAdapter<LibraryItem> {
        private static final int ITEM_LAYOUT_ID = R.layout.library_item;

        private List<LibraryItem> mAllItems;
        private List<LibraryItem> mEmbeds;
        private List<LibraryItem> mFiles;
        private List<LibraryItem> mLinks;

        private EdmodoItemType mFilterType;

        public LibraryItemsAdapter() {
            super();

            mAllItems = new ArrayList<LibraryItem>();
            mEmbeds = new ArrayList<LibraryItem>();
            mFiles = new ArrayList<LibraryItem>();
            mLinks = new ArrayList<LibraryItem>();

            mFilterType = null;

            set(mAllItems);
        }

        @Override
        public void addAll(List<LibraryItem> items, boolean showLoadingIndicator) {
            // Every item goes into mAllItems and also into the one list for its type. An item
            // whose type is none of FILE, LINK or EMBED is kept only in mAllItems, so it shows
            // only when no filter is set.
            for (LibraryItem item : items) {
                mAllItems.add(item);

                switch (item.getType()) {
                case FILE:
                    mFiles.add(item);
                    break;
                case LINK:
                    mLinks.add(item);
                    break;
                case EMBED:
                    mEmbeds.add(item);
                    break;
                }
            }

            setLoadingIndicator(showLoadingIndicator);
        }

        @Override
        public void set(List<LibraryItem> items, boolean showLoadingIndicator) {
            // All four lists are cleared together, so a fresh load never leaves a type list
            // holding items from an earlier load.
            mAllItems.clear();
            mEmbeds.clear();
            mFiles.clear();
            mLinks.clear();

            addAll(items, showLoadingIndicator);
        }

        @Override
        public View newView(ViewGroup parent) {
            // Inflate view
            View v = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);

            // Set up view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.relativeLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout_libraryItem);
            viewHolder.thumbnailNetworkImageView = (NetworkImageView) v.findViewById(R.id.NetworkImageView_thumbnail);
            viewHolder.thumbnailNetworkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
            viewHolder.itemNameTextView = (TextView) v.findViewById(R.id.TextView_itemName);
            viewHolder.pressedOverlayView = v.findViewById(R.id.View_pressedOverlay);

            v.setTag(viewHolder);

            return v;
        }

        @Override
        public void bindView(View view, int position) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            LibraryItem libraryItem = getItem(position);

            // API 11 and later use the activated state. Older versions set the background colors
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                initSelectedStateHoneycomb(view, isSelected(position));
            } else {
                initSelectedStatePreHoneycomb(viewHolder, isSelected(position));
            }

            // Set thumbnail image
            String url = libraryItem.getEdmodoItemThumbUrl();
            // Only URLs starting with "http" are loaded over the network. Null or other values
            // show a bundled placeholder.
            if (url != null && url.startsWith("http")) {
                viewHolder.thumbnailNetworkImageView.setImageUrl(url, VolleyManager.getImageLoader());
            } else {
                viewHolder.thumbnailNetworkImageView.setImageUrl(null, VolleyManager.getImageLoader());
                viewHolder.thumbnailNetworkImageView.setImageResource(R.drawable.default_profile_pic);
            }

            // Set item name
            String itemName = libraryItem.getName();
            viewHolder.itemNameTextView.setText(itemName);

            // Set item type icon
            int fileTypeIcon = libraryItem.getType().getSmallIconResId();
            // The type icon is drawn to the left of the name.
            viewHolder.itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(fileTypeIcon, 0, 0, 0);
        }

        @Override
        public LibraryItem getLastItem() {
            // Reads from mAllItems, not the filtered list, so paging continues from the last item
            // fetched whatever the filter is. This throws if no items have loaded yet.
            return mAllItems.get(mAllItems.size() - 1);
        }

        public void setFilter(EdmodoItemType filterType) {
            if (mFilterType != filterType) {
                mFilterType = filterType;

                List<LibraryItem> filteredList;

                if (mFilterType == EdmodoItemType.FILE) {
                    filteredList = mFiles;
                } else if (mFilterType == EdmodoItemType.EMBED) {
                    filteredList = mEmbeds;
                } else if (mFilterType == EdmodoItemType.LINK) {
                    filteredList = mLinks;
                } else {
                    filteredList = mAllItems;
                }

                set(filteredList);

                // The empty or normal view is chosen from the filtered list's size, so an empty
                // filter shows the "no match" message set by the caller.
                if (filteredList.size() == 0) {
                    displayNoDataMsg();
                } else {
                    displayNormalView();
                }

                notifyDataSetChanged();
            }
        }

        @TargetApi(11)
        private void initSelectedStateHoneycomb(View view, boolean isSelected) {
            view.setActivated(isSelected);
        }

        private void initSelectedStatePreHoneycomb(ViewHolder viewHolder, boolean isSelected) {
            if (isSelected) {
                viewHolder.relativeLayout.setBackgroundColor(BaseEdmodoContext.getColorById(R.color.orange1));
                viewHolder.pressedOverlayView.setBackgroundColor(BaseEdmodoContext.getColorById(R.color.orange1_translucent2));
            } else {
                viewHolder.relativeLayout.setBackgroundColor(BaseEdmodoContext.getColorById(R.color.gray5));
                viewHolder.pressedOverlayView.setBackgroundColor(BaseEdmodoContext.getColorById(android.R.color.transparent));
            }
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Create contextual menu using the resource provided by the subclass
            int menuId = getContextualMenuId();

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(menuId, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // This assumes the contextual menu has at least one item; getItem(0) throws on an
            // empty menu.
            MenuItem downloadMenuItem = menu.getItem(DOWNLOAD_MENU_ITEM_INDEX);

            // Only hides the download action when the menu's first item really is the download
            // entry, so a subclass menu that leads with another item keeps it visible. The
            // visibility comes from mDownloadButtonEnabled, which updateDownloadMenuItem sets
            // before calling invalidate().
            if (downloadMenuItem.getItemId() == R.id.mnu_con_download) {
                menu.getItem(DOWNLOAD_MENU_ITEM_INDEX).setVisible(mDownloadButtonEnabled);
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false lets the default behavior run for the item.
            return onContextualMenuItemClick(item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // A finished mode may report back after a newer one has started. Only the mode still
            // held in mActionMode may clear the selection and null the field, so a stale callback
            // cannot end the current one.
            if (mActionMode == mode) {
                mAdapter.clearSelection();
                mActionMode = null;
            }
        }
    }

    public static final class LibraryItemClickEvent {
        private final LibraryItem mItem;

        public LibraryItemClickEvent(LibraryItem item) {
            mItem = item;
        }

        public LibraryItem getItem() {
            return mItem;
        }
    }
}
