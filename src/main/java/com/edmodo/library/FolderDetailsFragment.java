/*
 * Shows the library items of one folder, whose id travels in the fragment arguments, in a grid
 * backed by a multi-select adapter. The base request fragment gets its request from createRequest
 * and hands the fetched list to onPopulateViews, which loads it into the adapter. A plain tap
 * posts a click event on the bus. A long tap, or any tap while a contextual action mode is open,
 * toggles selection and opens or closes that mode, whose menu can select all or send a PUT
 * removing the selected items from this folder. mActionMode is the shared state that decides which
 * tap behaviour applies, and only onDestroyActionMode resets it to null.
 */
package com.edmodo.library;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.SingleRequestFragment;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.LibraryItemsRequest;
import com.edmodo.network.put.PutLibraryItemsRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.widget.MultiSelectAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderDetailsFragment extends SingleRequestFragment<LibraryItem> {
    public static final String ARG_FOLDER_ID = "argFolderId";

    private static final int LAYOUT_ID = R.layout.folder_details_fragment;
    private static final int CONTEXTUAL_MENU_ID =
            R.menu.library_folder_details_context_menu;
    private static final Class CLASS = FolderDetailsFragment.class;

    /**
     * Created in onInitViews, so every method that touches it assumes the views have already been
     * initialised.
     */
    private LibraryItemsAdapter mAdapter;

    /**
     * Non-null only while the selection action mode is open; its presence switches grid taps from
     * opening an item to toggling its selection.
     */
    private ActionMode mActionMode = null;

    /**
     * Use this rather than the bare constructor, because createRequest and onDeleteItems both read
     * the folder id back through getArguments.
     */
    public static FolderDetailsFragment newInstance(String folderId) {
        FolderDetailsFragment f = new FolderDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_ID, folderId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Finishing the mode on pause leads to onDestroyActionMode, which clears the selection and
        // nulls mActionMode, so a selection does not outlive the fragment leaving the foreground.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return FolderDetailsFragment.LAYOUT_ID;
    }

    @Override
    protected void onInitViews(LayoutInflater inflater, ViewGroup parent) {
        mAdapter = new LibraryItemsAdapter();
        initGridView(parent, mAdapter);
    }

    @Override
    protected void onPopulateViews(List<LibraryItem> items) {
        // Both steps are needed: set swaps in the new data, and notifyDataSetChanged makes the
        // grid redraw with it.
        mAdapter.set(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected EdmodoRequest<List<LibraryItem>> createRequest(
            NetworkCallback<List<LibraryItem>> callback) {
        // The id is passed to the builder as read; if the key is absent it is null.
        String folderId = getArguments().getString(ARG_FOLDER_ID);
        EdmodoRequest<List<LibraryItem>> request =
                new LibraryItemsRequest.Builder()
                        .setCallback(callback)
                        .setFolderId(folderId)
                        .build();

        return request;
    }

    /**
     * Read by ActionModeCallback when the mode is created; being protected, a subclass can
     * override it to inflate another menu.
     */
    protected int getContextualMenuId() {
        return R.menu.library_folder_details_context_menu;
    }

    /**
     * Returns true for the three known menu ids and false for any other, and the action mode
     * reports that result back as handled or not.
     */
    protected boolean onContextualMenuItemClick(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.mnu_select_all:
                mAdapter.selectAll();
                break;

            case R.id.mnu_add_to:
                onAddToFolders();
                break;

            case R.id.mnu_delete:
                onDeleteItems();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    protected List<LibraryItem> getSelectedItems() {
        return mAdapter.getSelectedItems();
    }

    private void initGridView(ViewGroup parent, LibraryItemsAdapter adapter) {
        GridView gridView = (GridView) parent.findViewById(R.id.GridView_libraryItems);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no action mode open, a tap posts a LibraryItemClickEvent for bus
                // subscribers to act on; during selection the same tap toggles that item instead.
                if (mActionMode == null) {
                    LibraryItem item = mAdapter.getItem(position);
                    EventBus.post(new BaseLibraryItemsFragment.LibraryItemClickEvent(item));
                }
                else {
                    onItemSelect(position);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Returning true consumes the long press, so the click listener above does not
                // also fire for the same touch.
                onItemSelect(position);
                return true;
            }
        });

        gridView.setAdapter(adapter);
    }

    /**
     * Toggles first, then decides the mode: the first toggle starts an action mode, and a toggle
     * that leaves nothing selected finishes it. For example, long-pressing item 3 selects it,
     * opens the mode and titles it with a count of 1; tapping item 3 again deselects it,
     * hasSelectedItems is false, and finish leads to onDestroyActionMode, which sets mActionMode
     * to null.
     */
    private void onItemSelect(int position) {
        mAdapter.toggleSelected(position);

        if (mActionMode == null) {
            // The cast requires the hosting activity to be an AppCompatActivity; any other host
            // makes it throw.
            mActionMode =
                    ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
        }
        else if (!mAdapter.hasSelectedItems()) {
            mActionMode.finish();
        }

        // Guarded because finish above may already have nulled the field through
        // onDestroyActionMode; otherwise the title is refreshed with the current count through the
        // x_selected format string.
        if (mActionMode != null) {
            int selectedCount = mAdapter.getSelectedCount();
            String xSelectedString = getActivity().getResources().getString(R.string.x_selected,
                    selectedCount);
            mActionMode.setTitle(xSelectedString);
        }
    }

    /**
     * Sends a PUT for the selected item ids, with this folder's id as the only folder to remove
     * them from.
     */
    private void onDeleteItems() {
        final int[] selectedItemIds = mAdapter.getSelectedItemIds();
        // A null id array means there is nothing to send, so no request is built.
        if (selectedItemIds != null) {
            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Uses the array captured when the request was built, so the count matches
                    // what was sent even if the selection has changed since.
                    onDeleteItemsSuccess(selectedItemIds.length);
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtil.e(CLASS, "Error deleting library items", error);
                    // The action mode and selection are left as they were, so the same items stay
                    // selected after a failure.
                    showNetworkErrorMessage(error);
                }
            };
            int userId = Session.getCurrentUserId();
            String[] folderIds = new String[] { getArguments().getString(ARG_FOLDER_ID) };

            try {
                new PutLibraryItemsRequest.Builder()
                        .setCallback(callback)
                        .setUserId(userId)
                        .setLibraryItemIds(selectedItemIds)
                        .setRemoveFromFolderIds(folderIds)
                        .build()
                        .addToQueue();
            } catch (JSONException e) {
                // If building the request body throws, nothing is queued and neither callback
                // runs, so the selection also stays open here.
                LogUtil.e(CLASS, "Error creating delete library items request : " + e.getMessage());
            }
        }

    }

    /**
     * Closes the action mode, which clears the selection, asks the base fragment to refresh its
     * data, then shows a plural-aware toast; for 3 removed items the
     * x_library_items_deleted_plural text for quantity 3 is used, with 3 filled in.
     */
    private void onDeleteItemsSuccess(int deletedItemCount) {
        if (mActionMode != null) {
            mActionMode.finish();
        }

        notifyRefreshData();

        String confirmationMsg = Edmodo.getQuantityString(R.plurals.x_library_items_deleted_plural,
                deletedItemCount, deletedItemCount);
        ToastUtil.showShort(confirmationMsg);
    }

    private void onAddToFolders() {
        mAdapter.getSelectedItemIds();
    }

    /**
     * Views of one grid cell, stored as the cell's tag by createView and read back in getView, so
     * findViewById runs only when a cell is first inflated.
     */
    private static class ViewHolder {
        public RelativeLayout relativeLayout;
        public NetworkImageView thumbnailNetworkImageView;
        public TextView itemNameTextView;
        public View pressedOverlayView;
    }

    /**
     * Holds the item list while MultiSelectAdapter tracks which positions are selected;
     * getItemsCount gives that base class the size it works against.
     */
    protected class LibraryItemsAdapter extends MultiSelectAdapter<LibraryItem> {

        private static final int ITEM_LAYOUT_ID = R.layout.library_item;
        private List<LibraryItem> mLibraryItems = new ArrayList<>();

        @Override
        public int getCount() {
            return mLibraryItems.size();
        }

        @Override
        public LibraryItem getItem(int position) {
            return mLibraryItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the library items themselves, which is what lets hasStableIds report
            // true.
            return getItem(position).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // Recycled cells already carry a ViewHolder tag; only brand-new cells are inflated.
            if (convertView != null) {
                v = convertView;
            } else {
                v = createView(parent);
            }

            ViewHolder viewHolder = (ViewHolder) v.getTag();
            LibraryItem item = getItem(position);

            // API 11 and above mark selection with the view's activated state; older versions set
            // the orange or gray backgrounds directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                initSelectedStateHoneycomb(v, isSelected(position));
            }
            else {
                initSelectedStatePreHoneycomb(viewHolder, isSelected(position));
            }

            String url = item.getEdmodoItemThumbUrl();
            // Only URLs starting with "http" are loaded; otherwise the URL is cleared so the image
            // view shows its default icon.
            if (url != null && url.startsWith("http")) {
                viewHolder.thumbnailNetworkImageView.setImageUrl(url,
                        VolleyManager.getImageLoader());
            } else {
                // Passing null also cancels any load still pending for the previous URL of a
                // recycled cell.
                viewHolder.thumbnailNetworkImageView.setImageUrl(null,
                        VolleyManager.getImageLoader());
            }

            String itemName = item.getName();
            viewHolder.itemNameTextView.setText(itemName);
            // Puts the item type's small icon to the left of the name; the zeros leave the other
            // three sides empty.
            int fileTypeIcon = item.getType().getSmallIconResId();
            viewHolder.itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(fileTypeIcon, 0, 0, 0);

            return v;
        }

        @Override
        protected int getItemsCount() {
            return getCount();
        }

        public void set(List<LibraryItem> items) {
            // Keeps the caller's list itself, not a copy, so later changes to that list appear in
            // the grid after the next notify.
            mLibraryItems = items;
        }

        private View createView(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    ITEM_LAYOUT_ID, parent, false);

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.relativeLayout = (RelativeLayout) v.findViewById(
                    R.id.RelativeLayout_libraryItem);
            viewHolder.thumbnailNetworkImageView = (NetworkImageView) v.findViewById(
                    R.id.NetworkImageView_thumbnail);
            // Shown while a thumbnail loads and whenever getView passes a null URL.
            viewHolder.thumbnailNetworkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
            viewHolder.itemNameTextView = (TextView) v.findViewById(R.id.TextView_itemName);
            viewHolder.pressedOverlayView = v.findViewById(R.id.View_pressedOverlay);

            v.setTag(viewHolder);

            return v;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void initSelectedStateHoneycomb(View view, boolean isSelected) {
            view.setActivated(isSelected);
        }

        private void initSelectedStatePreHoneycomb(ViewHolder viewHolder, boolean isSelected) {
            // Both branches set both backgrounds, so a recycled cell never keeps the colours of
            // its previous position.
            if (isSelected) {
                viewHolder.relativeLayout.setBackgroundResource(R.color.orange1);
                viewHolder.pressedOverlayView.setBackgroundResource(R.color.orange1_translucent2);
            } else {
                viewHolder.relativeLayout.setBackgroundResource(R.color.gray5);
                viewHolder.pressedOverlayView.setBackgroundResource(android.R.color.transparent);
            }
        }

    } // end LibraryItemsAdapter

    /**
     * Bridges the action mode to the fragment: the menu is inflated from getContextualMenuId and
     * clicks go to onContextualMenuItemClick.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(getContextualMenuId(), menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed, since its items are fixed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return onContextualMenuItemClick(item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Only the mode the fragment stored is torn down, so a callback from a stale mode
            // cannot clear a newer selection.
            if (mActionMode == mode) {
                mAdapter.clearSelection();
                mActionMode = null;
            }
        }
    }
}
