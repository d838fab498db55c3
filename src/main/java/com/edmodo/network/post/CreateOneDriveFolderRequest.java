/*
 * Creates a OneDrive folder with a POST to a children collection: the first constructor targets
 * root/children/, and the second targets items/<parentId>/children/. Both send the same body: the
 * folder name, an empty folder object and a conflict rule of rename.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateOneDriveFolderRequest extends OneDriveRequest {
    private static final String KEY_NAME = "name";
    private static final String KEY_FOLDER = "folder";
    private static final String KEY_NAME_CONFLICT_BEHAVIOR = "@name.conflictBehavior";
    private static final String VALUE_RENAME = "rename";
    private static final String ROOT = "root/";
    private static final String ITEMS = "items/";
    private static final String CHILDREN = "children/";


    /**
     * Default constructor creates a folder in the root directory.
     */
    public CreateOneDriveFolderRequest(String folderName, NetworkCallback callback) {
        super(Method.POST,
                ROOT + CHILDREN,
                createBodyParams(folderName),
                null,
                callback);
    }

    /**
     * The parentId is joined into the path as is, so an id of "ABC" gives items/ABC/children/.
     */
    public CreateOneDriveFolderRequest(String parentId, String folderName, NetworkCallback callback) {
        super(Method.POST,
                ITEMS + parentId + "/" + CHILDREN,
                createBodyParams(folderName),
                null,
                callback);
    }

    private static Map<String, Object> createBodyParams(String folderName) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(KEY_NAME, folderName);
        // An empty JSON object marks the new item as a folder.
        map.put(KEY_FOLDER, new JSONObject());
        // Asks the service to rename the new folder rather than fail when a sibling already has
        // the same name.
        map.put(KEY_NAME_CONFLICT_BEHAVIOR, VALUE_RENAME);

        return map;
    }
}
