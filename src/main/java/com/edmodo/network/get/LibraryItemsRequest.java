/*
 * Builds paged listings from library_items, sorted by modified date in descending order. Every
 * public constructor leads into the private three-argument one, which sets paging, sorting and a
 * types filter chosen by user type. Each public form then adds a folder filter (root or
 * parent_id), and the owner form also adds owner_type and owner_id.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.library.EdmodoLibraryItemsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class LibraryItemsRequest extends OneAPIRequest<List<EdmodoLibraryItem>> {
    private static final String API_NAME = "library_items";

    /**
     * Folders only, under the given parent folder.
     */
    public LibraryItemsRequest(BaseNetworkCallback<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long folderId) {
        // userType 0 falls to the default branch of the private constructor, so a broad types
        // value is set first and a folder-only value is added after it.
        this(callback, pageNumber, 0);

        // Override the default param
        addUrlParam("types", "folder");

        addParentFolderIdParam(folderId);
    }

    /**
     * Library items of the given owner under the given parent folder.
     */
    public LibraryItemsRequest(BaseNetworkCallback<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long libraryItemId,
                               int userType,
                               String ownerType,
                               long grpId) {
        // The folder listing is built first through the four-argument constructor, then the owner
        // filter is added. grpId is sent as owner_id whatever ownerType holds.
        this(callback, pageNumber, libraryItemId, userType);
        addUrlParam("owner_type", ownerType);
        addUrlParam("owner_id", grpId);
    }

    /**
     * Both -1 and 0 are treated as no folder. For folderId 15 the request instead carries
     * parent_id=15.
     */
    private void addParentFolderIdParam(long folderId) {
        if (folderId == -1L
                || folderId == 0) {
            // request for items under the root library
            addUrlParam("root", true);
        } else {
            addUrlParam("parent_id", folderId);
        }
    }

    /**
     * Applies the types filter for userType, then the folder filter based on libraryItemId; the
     * owner form builds on this constructor.
     */
    public LibraryItemsRequest(BaseNetworkCallback<List<EdmodoLibraryItem>> callback,
                               int pageNumber,
                               long libraryItemId,
                               int userType) {
        this(callback, pageNumber, userType);
        addParentFolderIdParam(libraryItemId);
    }

    /**
     * Shared setup used by every public constructor: endpoint, parser, paging, sort order and the
     * types filter.
     */
    private LibraryItemsRequest(BaseNetworkCallback<List<EdmodoLibraryItem>> callback,
                                int pageNumber,
                                int userType) {
        super(Method.GET, API_NAME, new EdmodoLibraryItemsParser(), callback);

        // 20 items per page; pageNumber is forwarded as given.
        addUrlParam("per_page", 20);
        addUrlParam("page", pageNumber);

        // Sorted server-side.
        addUrlParam("sort", "modified_date");
        addUrlParam("sort_direction", "descending");

        // Only userType 1 gets the longer list, which adds assignment, quiz_content and note.
        // Every other value, including 0, gets the six-type list.
        switch (userType) {
            case 1:
                addUrlParam("types",
                        "folder,file,link,embed,shared_item,sym_link,assignment,quiz_content,note");
                break;

            default:
                addUrlParam("types", "folder,file,link,embed,shared_item,sym_link");
                break;
        }
    }
}
