/*
 * Asks OneDrive to create a view sharing link for an item by posting to items/<id>/<action>. The
 * action segment is chosen at construction from the session: the Microsoft Graph form when an
 * Office 365 access token is present, otherwise the OneDrive form. The body is always type = view,
 * and OneDriveShareLinkParser reads the link from the reply.
 */
package com.edmodo.network.post;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveShareLink;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.OneDriveShareLinkParser;
import com.edmodo.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Create Link permission request
 */

public class CreateShareLinkRequest extends OneDriveRequest<OneDriveShareLink> {
    private static final String ITEMS = "items/";

    private static final String KEY_TYPE = "type";
    /** What sharing rights the user has. */
    private static final String KEY_VIEW = "view";
    private static final String ACTION_CREATE_MICROSOFT_GRAPH_LINK = "microsoft.graph.createLink";
    private static final String ACTION_CREATE_ONEDRIVE_LINK = "action.createLink";


    public CreateShareLinkRequest(OneDriveLibraryItem item,
                                  NetworkCallback<OneDriveShareLink> callback) {
        super(Method.POST, ITEMS + item.getId() + "/" + getAction(), createBodyParams(), new OneDriveShareLinkParser(), callback);
    }


    private static String getAction() {
        /**
         * Get correct action depending on which login method.
         */

        if (!Session.getOffice365AccessToken().isEmpty()) {
            return ACTION_CREATE_MICROSOFT_GRAPH_LINK;
        } else {
            return ACTION_CREATE_ONEDRIVE_LINK;
        }
    }


    private static Map<String, Object> createBodyParams() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(KEY_TYPE, KEY_VIEW);

        return map;
    }
}
