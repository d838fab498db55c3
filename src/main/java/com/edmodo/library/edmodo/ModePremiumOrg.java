/*
 * Library mode for the premium-organization tab. It reports the PREMIUM_ORG type and builds each
 * page request for library items from the current folder, the session's user type and the identity
 * id, with the fixed "publisher" value passed along.
 */
package com.edmodo.library.edmodo;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.LibraryItemsRequest;

import java.util.List;

class ModePremiumOrg extends ModeEdmodoLibrary {
    ModePremiumOrg(EdmodoLibraryFragment fragment) {

        super(fragment);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return type;
    }

    EdmodoLibraryFragment.Type type= EdmodoLibraryFragment.Type.PREMIUM_ORG;


    @Override
    LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int pageOffset) {
        // Folder and identity are read afresh on every call, so each request uses whichever folder
        // is open when the page at pageOffset is asked for.
        long folderId = getCurrentFolderId();
        int userType = Session.getCurrentUserType();
        long identityId = getIdentityId();

        return new LibraryItemsRequest(
                callback,
                pageOffset,
                folderId,
                userType,
                "publisher",
                identityId);
    }
}
