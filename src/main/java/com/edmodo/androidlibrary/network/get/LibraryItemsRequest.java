/*
 * Builds paged GET requests on library_items. Every constructor chains down to the five-argument
 * one, which sets 20 items per page, the page number, newest-modified-first sorting and the types
 * filter. The other constructors then add the folder or owner parameters. Because this(...) must
 * run first, those extra parameters are always added after the base ones.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class LibraryItemsRequest extends OneAPIRequest<List<EdmodoLibraryItem>> {
        private static final String API_NAME = "library_items";

    /**
     * Query user's personal library
     */
    public LibraryItemsRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long parentId) {
        // This resolves to the five-argument constructor with listType 0 and no filter, so it
        // picks up the default types before adding its own types value and the folder parameter.
        this(callback, pageNumber, 0, null, false);
        addUrlParam("types", "folder");
        addParentFolderIdParam(parentId);
    }

    /**
     * Query the library of a given owner
     */
    public LibraryItemsRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long parentId,
                               int listType,
                               String ownerType,
                               long ownerId) {
        // This chains to the constructor with ignoreUserPermission set to false, which adds the
        // parent folder parameter before owner_type and owner_id are added.
        this(callback, pageNumber, parentId, listType, false);
        addUrlParam("owner_type", ownerType);
        addUrlParam("owner_id", ownerId);
    }

    public LibraryItemsRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long parentId,
                               int listType,
                               boolean ignoreUserPermission) {
        // This passes a null type filter, so the types value is chosen from listType and
        // ignoreUserPermission.
        this(callback, pageNumber, listType, null, ignoreUserPermission);
        addParentFolderIdParam(parentId);
    }

    /**
     * A parentId of 42, for example, sends parent_id=42, while both -1 and 0 send root=true and no
     * parent_id.
     */
    private void addParentFolderIdParam(long parentId) {
        // -1 and 0 both stand for the root folder
        if (parentId == -1L ||
                parentId == 0L) {
            addUrlParam("root", true);
        } else {
            addUrlParam("parent_id", parentId);
        }
    }

    public LibraryItemsRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               int listType,
                               String typeFilter,
                               boolean ignoreUserPermission) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("per_page", 20);
        addUrlParam("page", pageNumber);
        // Sort by modification date
        addUrlParam("sort", "modified_date");
        addUrlParam("sort_direction", "descending");

        // A null or empty typeFilter falls back to a default list. Any other value is sent as is.
        if (Check.isNullOrEmpty(typeFilter)) {
            // Only listType 1 with permissions respected also asks for assignment, quiz_content
            // and note items. Any other listType, or ignoreUserPermission set to true, gets the
            // six basic types.
            if (listType == 1 &&
                    !ignoreUserPermission) {
                addUrlParam("types",
                        "folder,file,link,embed,shared_item,sym_link,assignment,quiz_content,note"
                );
            } else {
                addUrlParam("types",
                        "folder,file,link,embed,shared_item,sym_link"
                );
            }
        } else {
            addUrlParam("types", typeFilter);
        }
    }
}
