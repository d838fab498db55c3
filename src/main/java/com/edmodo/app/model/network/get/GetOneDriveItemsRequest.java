/*
 * Builds a GET request that lists the children of a OneDrive folder. The folder is either the
 * drive root or a folder given by its id.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneDriveRequest;

public class GetOneDriveItemsRequest extends OneDriveRequest<OneDriveLibraryItem.OneDrivePageResult> {
    private static final String ROOT = "root/";

    private static final String ITEMS = "items/";

    private static final String CHILDREN = "children/";

    public GetOneDriveItemsRequest(NetworkCallback<OneDriveLibraryItem.OneDrivePageResult> callback){
        super(Method.GET, ROOT + CHILDREN, callback);
    }

    /**
     * The id is concatenated as given, so "abc" yields the path "items/abc/children/". A null id
     * becomes the text "null".
     */
    public GetOneDriveItemsRequest(String id, NetworkCallback<OneDriveLibraryItem.OneDrivePageResult> callback){
        super(Method.GET, ITEMS + id + '/' +CHILDREN, callback);
    }
}
