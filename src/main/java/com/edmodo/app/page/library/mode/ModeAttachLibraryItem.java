/*
 * Mode used when the library is opened to pick an item to attach. It lists items either by a type
 * filter or by the current folder, and keeps that filter across configuration changes under the
 * key "specific_types" next to the base state. If restoreStates gets a null bundle it returns
 * before the base restore runs, so the parent-id stack stays empty and getCurrentFolderId yields
 * -1.
 */
package com.edmodo.app.page.library.mode;

import android.os.Bundle;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.LibraryItemsRequest;
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;
import com.edmodo.app.util.Check;

import java.util.List;

public class ModeAttachLibraryItem extends ModeEdmodoLibrary {

    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.ATTACH_LIBRARY_ITEM;

    private String specificTypes = null;

    public ModeAttachLibraryItem(EdmodoLibraryFragment library) {
        super(library);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return this.type;
    }

    @Override
    public void restoreStates(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        super.restoreStates(savedInstanceState);
        // Read after the base restore. A missing key leaves specificTypes null, so
        // getNetworkRequest falls back to listing by folder.
        this.specificTypes = savedInstanceState.getString("specific_types");
    }

    @Override
    public void saveStates(Bundle outState) {
        super.saveStates(outState);
        outState.putString("specific_types", this.specificTypes);
    }

    @Override
    public LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int offset) {
        // A non-empty filter replaces folder browsing, and the request carries the filter instead
        // of a folder id. Otherwise the current folder id is sent, which is 0 at the root because
        // the base class maps ID_ROOT_FOLDER to ID_DEFAULT_FOLDER.
        if(!Check.isNullOrEmpty(this.specificTypes)) {
            return new LibraryItemsRequest(callback, offset, Session.getCurrentUserType(), this.specificTypes, true);
        } else {
            long currentFolderId = getCurrentFolderId();
            int userType = Session.getCurrentUserType();
            return new LibraryItemsRequest(callback, offset, currentFolderId, userType, true);
        }
    }
}
