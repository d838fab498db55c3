/*
 * Mode for a group's library. It lists the current folder with the source "group" and the identity
 * id, which the base class documents as the group id. The item menu rules depend on whether the
 * user is at the root folder, and compare the item's creator id or owner id with
 * Session.getCurrentUserId(). The floating action menu appears only while editing is enabled and
 * the user is not a student.
 */
package com.edmodo.app.page.library.mode;

import android.os.Bundle;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.LibraryItemsRequest;
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;

import java.util.List;

public class ModeGroup extends ModeEdmodoLibrary {

    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.GROUP;

    public ModeGroup(EdmodoLibraryFragment library) {
        super(library);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return this.type;
    }

    @Override
    public void restoreStates(Bundle savedInstanceState) {
        super.restoreStates(savedInstanceState);
    }

    @Override
    public void toggleFloatingActionMenu() {
        if(isEditingEnabled() && !Session.isStudent()) {
            attach.showFloatingActionMenu();
        } else {
            attach.hideFloatingActionMenu();
        }
    }

    @Override
    public LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int offset) {
        long folderId = getCurrentFolderId();
        int userType = Session.getCurrentUserType();
        return new LibraryItemsRequest(callback, offset, folderId, userType, "group", getIdentityId());
    }

    @Override
    public boolean shouldDisplayEditOptions(EdmodoLibraryItem item) {
        // Outside the root, edit options are always offered. At the root they are offered only
        // when the item has no creator or its creator is the current user.
        return !isCurrentRootFolder() || item.getCreator() == null ||
                item.getCreator().getId() == Session.getCurrentUserId();
    }

    @Override
    public boolean shouldShowMoveButton(EdmodoLibraryItem item) {
        // Move is hidden for every item at the group root, whether or not it is a folder. In
        // subfolders it is always shown, replacing the base rule about recordings folders.
        return !isCurrentRootFolder();
    }

    @Override
    public boolean shouldShowDeleteButton(EdmodoLibraryItem item) {
        if(item != null) {
            // At the root, delete needs a known creator equal to the current user. Below the root,
            // it compares the owner id instead. A null item never gets a delete button.
            return isCurrentRootFolder() ?
                    (item.getCreator() != null && item.getCreator().getId() == Session.getCurrentUserId()) :
                    item.getOwnerId() == Session.getCurrentUserId();
        }
        return false;
    }

    @Override
    int getNoDataType() {
        return NO_DATA_TYPE_GROUP;
    }
}
