/*
 * Mode for organisation content. It differs from the base only in its listing request, which is
 * sent with the source "publisher", the current folder, the user type and the identity id.
 */
package com.edmodo.app.page.library.mode;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.LibraryItemsRequest;
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;

import java.util.List;

public class ModePremiumOrg extends ModeEdmodoLibrary {

    EdmodoLibraryFragment.Type type = EdmodoLibraryFragment.Type.PREMIUM_ORG;

    public ModePremiumOrg(EdmodoLibraryFragment library) {
        super(library);
    }

    @Override
    public EdmodoLibraryFragment.Type getType() {
        return this.type;
    }

    @Override
    public LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int offset) {
        long folderId = getCurrentFolderId();
        int userType = Session.getCurrentUserType();
        // identityId stays -1 unless restoreStates finds "identity_id" in the bundle, so in that
        // case -1 is sent.
        return new LibraryItemsRequest(callback, offset, folderId, userType, "publisher", getIdentityId());
    }

}
