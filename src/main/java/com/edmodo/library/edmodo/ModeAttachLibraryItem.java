/*
 * Library browsing mode for picking an item to attach, reported as ATTACH_LIBRARY_ITEM. It adds a
 * specificTypes string to the base mode's saved state. When that string is non-empty, items are
 * requested filtered by it instead of by the current folder.
 */
package com.edmodo.library.edmodo;

import android.os.Bundle;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.LibraryItemsRequest;
import com.edmodo.app.util.Check;

import java.util.List;

class ModeAttachLibraryItem extends ModeEdmodoLibrary
{
    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM;
    /**
     * Assigned in this class only by restoreStates, so it stays null on a fresh start and the
     * folder-based request is used.
     */
    private String specificTypes = null;

    ModeAttachLibraryItem(EdmodoLibraryFragment fragment)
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
        if (savedInstanceState == null) {
            return;
        }
        super.restoreStates(savedInstanceState);
        specificTypes = savedInstanceState.getString("specific_types");
    }

    @Override
    void saveStates(Bundle outState)
    {
        super.saveStates(outState);
        outState.putString("specific_types", specificTypes);
    }

    @Override
    LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page)
    {
        if (!Check.isNullOrEmpty(specificTypes)) {
            // Both requests here pass true as the last argument, where the base mode's folder
            // request passes false.
            return new LibraryItemsRequest(callback, page, Session.getCurrentUserType(), specificTypes, true);
        }

        return new LibraryItemsRequest(callback, page, getCurrentFolderId(), Session.getCurrentUserType(), true);

    }
}
