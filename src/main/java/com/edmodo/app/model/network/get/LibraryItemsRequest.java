/*
 * Lists library items twenty per page, most recently modified first. The main constructor decides
 * which item types to request. The other constructors delegate to it and then add a parent-folder
 * filter, an owner filter, or a folder-only type. The folder rule treats both 0 and -1 as the
 * root.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class LibraryItemsRequest extends OneAPIRequest<List<EdmodoLibraryItem>> {
    private static final String API_NAME = "library_items";

    public LibraryItemsRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
            int page,
            long topFolderParentId) {
        // Delegates with itemType 0 and no types, then sets types to folder and applies the
        // parent-folder rule to topFolderParentId.
        this(callback, page, 0, null, false);
        addUrlParam("types", "folder");
        addParentFolderIdParam(topFolderParentId);
    }

    public LibraryItemsRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
            int page, long parentFolderId, int itemType,
            String ownerType, long ownerId) {
        // Goes through the folder constructor, so the parent-or-root rule applies, then adds the
        // owner filter. Assignments are never restricted in this path.
        this(callback, page, parentFolderId, itemType, false);
        addUrlParam("owner_type", ownerType);
        addUrlParam("owner_id", ownerId);
    }

    public LibraryItemsRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
            int page, long parentFolderId, int itemType,
            boolean showAssignmentsOnly) {
        // The main constructor picks the types from itemType first, then the parent-folder rule is
        // applied.
        this(callback, page, itemType, null, showAssignmentsOnly);
        addParentFolderIdParam(parentFolderId);
    }

    /**
     * Any id other than 0 or -1 is sent as parent_id; either of those two values sends root=true
     * instead.
     */
    private void addParentFolderIdParam(long parentFolderId) {
        if (parentFolderId != -1 && parentFolderId != 0) {
            addUrlParam("parent_id", parentFolderId);
        }
        else {
            addUrlParam("root", true);
        }
    }

    public LibraryItemsRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page, int itemType, String types, boolean showAssignmentsOnly) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("per_page", 20);
        addUrlParam("page", page);
        addUrlParam("sort", "modified_date");
        addUrlParam("sort_direction", "descending");

        // Explicit types win. Otherwise itemType 1 requests the widest list, including
        // assignments, quizzes and notes; itemType 2 drops those three; any other value, or
        // showAssignmentsOnly set to true, requests only the six basic kinds. For example,
        // itemType 1 with showAssignmentsOnly true falls to the basic list.
        if (Check.isNullOrEmpty(types)) {
            if (itemType == 1 && !showAssignmentsOnly) {
                addUrlParam("types",
                        "folder,file,link,embed,shared_item,sym_link,assignment,quiz_content,note,zoom_recording");
            } else if (itemType == 2 && !showAssignmentsOnly){
                addUrlParam("types", "folder,file,link,embed,shared_item,sym_link,zoom_recording");
            } else {
                addUrlParam("types", "folder,file,link,embed,shared_item,sym_link");
            }
        } else {
            addUrlParam("types", types);
        }
    }

}
