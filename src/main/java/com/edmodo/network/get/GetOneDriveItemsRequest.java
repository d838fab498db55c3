/*
 * Lists the children of a OneDrive folder through OneDriveRequest. It builds the relative path
 * from constant segments and parses the reply into library items. The constructor without a folder
 * id reads the root folder's children.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.OneDriveLibraryItemsParser;
import com.edmodo.network.OneDriveRequest;

import java.util.List;

public class GetOneDriveItemsRequest extends OneDriveRequest<List<OneDriveLibraryItem>> {

    private static final String ROOT = "root/";
    private static final String CHILDREN = "children/";
    private static final String ITEMS = "items/";

    public GetOneDriveItemsRequest(NetworkCallback<List<OneDriveLibraryItem>> networkCallback) {
        super(Method.GET, ROOT + CHILDREN, new OneDriveLibraryItemsParser(), networkCallback);
    }

    public GetOneDriveItemsRequest(String folderId, NetworkCallback<List<OneDriveLibraryItem>> networkCallback) {
        // With folderId "abc" the path becomes "items/abc/children/"; the id is concatenated as
        // given, so a null id yields "items/null/children/".
        super(Method.GET, ITEMS + folderId + "/" + CHILDREN, new OneDriveLibraryItemsParser(), networkCallback);
    }
}
