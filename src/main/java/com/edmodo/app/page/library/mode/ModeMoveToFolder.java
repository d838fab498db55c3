/*
 * Mode that lets the user browse folders to choose where mItemToMove should go. The item arrives
 * and is persisted under "library_item". Tapping the move menu action sets the item's parent id to
 * the folder currently on top of the base stack and sends an update request. On success the moved
 * item is handed back to the hosting activity with RESULT_OK and the activity finishes. On
 * failure, two known server messages map to specific toasts and everything else gets the generic
 * error toast. Stepping into the item being moved is refused, and edit options are hidden.
 */
package com.edmodo.app.page.library.mode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.get.LibraryItemsRequest;
import com.edmodo.app.model.network.put.UpdateLibraryItemRequest;
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;
import com.edmodo.app.util.NetworkErrorUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import java.util.List;

public class ModeMoveToFolder extends ModeEdmodoLibrary {
    private static final int MENU_ID_MOVE_ITEM = R.menu.move_library_item_menu;

    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.MOVE_TO_FOLDER;

    EdmodoLibraryItem mItemToMove;

    public ModeMoveToFolder(EdmodoLibraryFragment library) {
        super(library);
        // Android builds a fragment's options menu only when this flag is set. Without it the move
        // action from MENU_ID_MOVE_ITEM would not appear.
        library.setHasOptionsMenu(true);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return this.type;
    }

    @Override
    public void restoreStates(Bundle savedInstanceState) {
        super.restoreStates(savedInstanceState);
        if(savedInstanceState != null) {
            // If the key is absent, mItemToMove stays null, and allowStepIntoFolder then refuses
            // every folder.
            mItemToMove = savedInstanceState.getParcelable("library_item");
        }
    }

    @Override
    public void saveStates(Bundle outState) {
        super.saveStates(outState);
        outState.putParcelable("library_item", mItemToMove);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        super.createOptionsMenu(menu, inflater);
        inflater.inflate(MENU_ID_MOVE_ITEM, menu);
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        // Only the move action is consumed. Returning false leaves other menu items to the usual
        // Android handling.
        if(item.getItemId() == R.id.mnu_move) {
            moveLibraryItem();
            return true;
        }
        return false;
    }

    @Override
    public LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int offset) {
        long folderId = getCurrentFolderId();
        // At the root getCurrentFolderId gives 0, so both this listing and a move made from there
        // use folder id 0.
        return new LibraryItemsRequest(callback, offset, folderId);
    }

    /**
     * Sends the update call indicating to move the library item to the specified folder.
     */
    private void moveLibraryItem() {

        // The item is changed in place before sending. The same object, with its new parent id, is
        // sent to the server and later put in the result intent. With an empty stack the parent id
        // would be -1.
        mItemToMove.setParentId(getCurrentFolderId());

        UpdateLibraryItemRequest request = new UpdateLibraryItemRequest(mItemToMove,
                new NetworkCallback<EdmodoLibraryItem>() {
                    @Override
                    public void onSuccess(EdmodoLibraryItem response) {
                        ToastUtil.showShort(R.string.item_moved_to_folder);

                        // The callback can arrive after the fragment has left its activity. In
                        // that case no result is set, and only the toast is shown.
                        if (attach.isAdded()) {
                            Intent intent = new Intent();
                            intent.putExtra(
                                    "library_item",
                                    mItemToMove
                            );
                            Activity activity = attach.getActivity();
                            if(activity != null) {
                                // The caller reads the moved item under "library_item", the same
                                // key used for saved state.
                                activity.setResult(Activity.RESULT_OK, intent); // move folder
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error moving library item.");

                        // Handle move failures which are identified by the error strings
                        String errorStr = NetworkErrorUtil.getErrors(error);

                        // Failures are told apart only by substrings of the server's error text.
                        // Null text, or text matching neither message, falls through to the
                        // generic toast.
                        if (errorStr != null && errorStr.contains("Cannot update an item with another user as the creator")) {
                            ToastUtil.showShort(R.string.update_library_item_error_1);
                        } else if (errorStr != null && errorStr.contains("Remove folders or files to create more space")) {
                            ToastUtil.showShort(R.string.update_library_item_error_4);
                        }
                        else {
                            // Generic error
                            NetworkErrorHandler.showToast(error);
                        }
                    }
                });

        request.addToQueue(attach);
    }

    /**
     * Moving items into itself is not allowed
     * @param folderId The destination
     * @return true if the stepping is allowed, otherwise false.
     */
    @Override
    public boolean allowStepIntoFolder(long folderId) {
        // For example, while moving a folder with id 42, stepping into folder 42 is refused. Any
        // other id is allowed.
        return (mItemToMove != null && mItemToMove.getId() != folderId);
    }

    @Override
    public boolean shouldDisplayEditOptions(EdmodoLibraryItem item) {
        // No item shows edit options while a destination is being chosen.
        return false;
    }
}
