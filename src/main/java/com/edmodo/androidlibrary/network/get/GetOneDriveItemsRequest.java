/*
 * Builds GETs through OneDriveRequest that list a folder's children. The constructor without an id
 * targets "root/children/". The other targets "items/<id>/children/", so id "abc" gives
 * "items/abc/children/". Both return a OneDriveLibraryItem.PageResult.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneDriveRequest;

/**
 * Requests the children of the OneDrive root folder, or of the item with the given id.
 */
public class GetOneDriveItemsRequest
    extends OneDriveRequest<OneDriveLibraryItem.PageResult> {

    private static final String ROOT = "root/";
    private static final String ITEMS = "items/";
    private static final String CHILDREN = "children/";

    public GetOneDriveItemsRequest(NetworkCallback<OneDriveLibraryItem.PageResult> callback) {
        super(Method.GET, ROOT + CHILDREN, callback);
    }

    public GetOneDriveItemsRequest(String id,
        NetworkCallback<OneDriveLibraryItem.PageResult> callback) {
        super(Method.GET, ITEMS + id + "/" + CHILDREN, callback);
    }
}
