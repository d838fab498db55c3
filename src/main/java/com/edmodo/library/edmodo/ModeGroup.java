/*
 * Library mode for a group's shared library. Items are requested for the "group" scope using the
 * mode's identity id. The floating action menu is shown only to non-students with editing enabled.
 * Edit, move and delete rights depend on whether the root folder is shown and whether the current
 * user created or owns the item.
 */
package com.edmodo.library.edmodo;

import android.os.Bundle;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.LibraryItemsRequest;

import java.util.List;

class ModeGroup extends ModeEdmodoLibrary
{
    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.GROUP;

    ModeGroup(EdmodoLibraryFragment fragment)
    {
        super(fragment);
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
    }

    @Override
    void toggleFloatingActionMenu()
    {
        // Students, and anyone without editing enabled, get the menu hidden.
        if (!isEditingEnabled() || Session.isStudent()) {
            attach.hideFloatingActionMenu();
        } else {
            attach.showFloatingActionMenu();
        }
    }

    @Override
    LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page)
    {
        long folderId = getCurrentFolderId();

        int userType = Session.getCurrentUserType();

        // getIdentityId returns the identityId field, which starts at -1 unless it is set or
        // restored from saved state.
        return new LibraryItemsRequest(callback, page, folderId, userType,
            "group", getIdentityId());
    }

    @Override
    boolean shouldDisplayEditOptions(EdmodoLibraryItem libraryItem)
    {
        // At the root, edit options depend on who created the item. An item with no creator, or
        // any item inside a subfolder, shows them.
        if (isCurrentRootFolder() && libraryItem.getCreator() != null) {
            return libraryItem.getCreator().getId() == Session.getCurrentUserId();
        } else {
            return true;
        }
    }

    @Override
    boolean shouldShowMoveButton(EdmodoLibraryItem libraryItem)
    {
        // Move is hidden at the root and offered for every item inside subfolders, whatever the
        // item is.
        return !isCurrentRootFolder();
    }

    @Override
    boolean shouldShowDeleteButton(EdmodoLibraryItem item)
    {
        boolean shouldDisplayButton = false;

        if (item != null) {
            // Delete checks the creator at the root but the owner id inside folders. A null item,
            // or a null creator at the root, leaves the result false.
            if (isCurrentRootFolder()) {
                if (item.getCreator() != null) {
                    shouldDisplayButton = item.getCreator().getId() == Session.getCurrentUserId();
                }
            } else {
                shouldDisplayButton = (item.getOwnerId() == Session.getCurrentUserId());
            }
        }

        return shouldDisplayButton;
    }

    @Override
    int getNoDataType()
    {
        // Returning the group type makes isNoDataTypeGroup true for this mode.
        return NO_DATA_TYPE_GROUP;
    }
}
