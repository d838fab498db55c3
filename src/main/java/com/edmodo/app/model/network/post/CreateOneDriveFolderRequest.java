/*
 * Creates a OneDrive folder by POSTing to "root/children/" for the top level, or to "items/<parent
 * id>/children/" inside another folder. Both constructors share one body: the folder name and an
 * empty "folder" object marking the new item as a folder. It also sets "@name.conflictBehavior" to
 * "rename", so the OneDrive API renames the folder rather than failing when the name is already
 * taken.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Create a folder in the root directory of a user's OneDrive
 * or into another folder
 *
 */
public class CreateOneDriveFolderRequest extends OneDriveRequest<Void> {


    private static final String ROOT = "root/";
    private static final String CHILDREN = "children/";
    private static final String ITEMS = "items/";

    private static final String KEY_NAME = "name";
    private static final String KEY_NAME_CONFLICT_BEHAVIOR = "@name.conflictBehavior";
    private static final String KEY_FOLDER = "folder";
    private static final String VALUE_RENAME = "rename";


    public CreateOneDriveFolderRequest(String folderName, NetworkCallback<Void> callback) {
        super(Method.POST, ROOT + CHILDREN,
                createBodyParams(folderName), callback);
    }

    public CreateOneDriveFolderRequest(String parentItemId, String folderName,
                                       NetworkCallback<Void> callback) {
        // The parent id is put into the path as given, so "123" yields "items/123/children/".
        super(Method.POST, ITEMS + parentItemId + "/" + CHILDREN,
                createBodyParams(folderName), callback);
    }

    private static Map<String, Object> createBodyParams(String name) {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put(KEY_NAME, name);
        parameters.put(KEY_FOLDER, new JSONObject());
        parameters.put(KEY_NAME_CONFLICT_BEHAVIOR, VALUE_RENAME);

        return parameters;
    }
}
