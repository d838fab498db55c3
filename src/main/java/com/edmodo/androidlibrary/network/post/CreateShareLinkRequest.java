/*
 * Requests a view-only share link for a OneDrive library item. The path is the item id followed by
 * an action segment, and that segment is chosen when the request is built, from whether the
 * session holds an Office 365 token. The body always asks for type view.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveShareLink;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST request to create a share link for an item.
 */
public class CreateShareLinkRequest extends OneDriveRequest<OneDriveShareLink> {

    private static final String ITEMS = "items/";

    // The Microsoft Graph action is used when an Office 365 token is present.
    private static final String ACTION_CREATE_ONEDRIVE_LINK = "action.createLink";
    private static final String ACTION_CREATE_MICROSOFT_GRAPH_LINK = "microsoft.graph.createLink";

    private static final String KEY_TYPE = "type";
    private static final String KEY_VIEW = "view";

    public CreateShareLinkRequest(OneDriveLibraryItem item, NetworkCallback<OneDriveShareLink> callback) {
        super(Method.POST,
                ITEMS + item.getId() + "/" + getAction(),
                createBodyParams(),
                callback);
    }

    private static String getAction() {
        // The token is read when the request is constructed, so a token that appears later does
        // not change a request already built. An empty token selects action.createLink.
        return !Session.getOffice365AccessToken().isEmpty() ? ACTION_CREATE_MICROSOFT_GRAPH_LINK : ACTION_CREATE_ONEDRIVE_LINK;
    }

    private static Map<String, Object> createBodyParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_TYPE, KEY_VIEW);
        return params;
    }
}
