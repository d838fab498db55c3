/*
 * Creates a OneDrive folder with a POST to the children collection of either the root or a given
 * parent item. Both constructors share createBodyParams, so only the path differs between them.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Create a folder under OneDrive root folder or another folder with a given parent folder id.
 */
public class CreateOneDriveFolderRequest extends OneDriveRequest<Void> {
    private static final String ITEMS = "items/";
    private static final String ROOT = "root/";
    private static final String CHILDREN = "children/";
    private static final String KEY_NAME = "name";
    private static final String KEY_FOLDER = "folder";
    private static final String KEY_NAME_CONFLICT_BEHAVIOR = "@name.conflictBehavior";
    private static final String VALUE_RENAME = "rename";

    public CreateOneDriveFolderRequest(String folderName, NetworkCallback<Void> callback) {
        super(Method.POST, ROOT + CHILDREN, createBodyParams(folderName), callback);
    }

    public CreateOneDriveFolderRequest(String parentFolderId, String folderName,
                                       NetworkCallback<Void> callback) {
        // The path is built by plain concatenation, so parent id "abc" gives
        // "items/abc/children/"; the id is inserted exactly as given.
        super(Method.POST, ITEMS + parentFolderId + "/" + CHILDREN,
                createBodyParams(folderName), callback);
    }

    private static Map<String, Object> createBodyParams(String folderName) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(KEY_NAME, folderName);
        // The empty folder object marks the new item as a folder. The rename conflict behavior
        // asks the service to pick another name when the requested one is taken.
        bodyParams.put(KEY_FOLDER, new JSONObject());
        bodyParams.put(KEY_NAME_CONFLICT_BEHAVIOR, VALUE_RENAME);

        return bodyParams;
    }
}
