/*
 * Library mode for choosing a destination folder for a single item. The constructor turns on the
 * fragment's options menu, so createOptionsMenu can add the move action. Browsing uses the base
 * folder stack, and allowStepIntoFolder blocks entry into a folder whose id equals the item's.
 * Choosing the action saves the item with the current folder as its parent; on success the item is
 * returned to the calling activity as the "library_item" extra and the activity finishes.
 */
package com.edmodo.library.edmodo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.LibraryItemsRequest;
import com.edmodo.androidlibrary.network.put.UpdateLibraryItemRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

class ModeMoveToFolder extends ModeEdmodoLibrary
{
    // **************************************************
    // Static Constants
    // **************************************************

    private static final int MENU_ID_MOVE_ITEM = R.menu.move_library_item_menu;

    // **************************************************
    // Member Data
    // **************************************************

    EdmodoLibraryItem mItemToMove;

    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.MOVE_TO_FOLDER;

    ModeMoveToFolder(EdmodoLibraryFragment fragment)
    {
        super(fragment);
        // Without this call the fragment would never receive the menu calls that reach
        // createOptionsMenu and optionsItemSelected.
        attach.setHasOptionsMenu(true);
    }

    @Override
    public EdmodoLibraryFragment.Type getType()
    {
        return type;
    }

    @Override
    void restoreStates(Bundle savedInstanceState)
    {
        super.restoreStates(savedInstanceState);
        if (savedInstanceState != null) {
            mItemToMove = savedInstanceState.getParcelable("library_item");
        }


    }

    @Override
    void saveStates(Bundle outState)
    {
        super.saveStates(outState);
        outState.putParcelable("library_item", mItemToMove);
    }

    @Override
    void createOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.createOptionsMenu(menu, inflater);
        inflater.inflate(MENU_ID_MOVE_ITEM, menu);
    }

    @Override
    boolean optionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.mnu_move) {
            moveLibraryItem();
            return true;
        }
        return false;

    }

    @Override
    LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page)
    {
        long folderId = getCurrentFolderId();

        // This request passes only the page and the folder id, with no user type or flag.
        return new LibraryItemsRequest(callback, page, folderId);
    }

    private void moveLibraryItem()
    {
        // The parent id is changed on the local item before the request is sent. Example: with a
        // stack of [root] it becomes ID_DEFAULT_FOLDER (0), and with [root, 42] it becomes 42.
        mItemToMove.setParentId(getCurrentFolderId());

        // Update the library item.
        UpdateLibraryItemRequest request = new UpdateLibraryItemRequest(mItemToMove,
            new NetworkCallback<EdmodoLibraryItem>()
            {
                @Override
                public void onSuccess(EdmodoLibraryItem edmodoLibraryItem)
                {
                    ToastUtil.showShort(R.string.item_moved_to_folder);

                    // Return the moved item to the calling activity and close it.
                    if (attach.isAdded()) {
                        Intent intent = new Intent();
                        intent.putExtra("library_item", mItemToMove);
                        Activity activity = attach.getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onError(NetworkError networkError)
                {
                    // On error the activity stays open, and the item keeps the new parent id
                    // already set on it.
                    ToastUtil.showShort(R.string.error_general);

                    LogUtil.e(networkError, () -> "Error moving library item.");
                }
            });

        // The request is queued with the fragment as its owner.
        request.addToQueue(attach);
    }

    @Override
    boolean allowStepIntoFolder(long folderId)
    {
        // Returns false when no item is set, and for the folder whose id equals the item's, so a
        // folder cannot be moved into itself.
        return mItemToMove != null && mItemToMove.getId() != folderId;
    }

    @Override
    boolean shouldDisplayEditOptions(EdmodoLibraryItem libraryItem)
    {
        // Edit options are hidden for every row while choosing a destination.
        return false;
    }
}
