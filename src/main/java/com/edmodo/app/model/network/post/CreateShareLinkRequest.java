/*
 * Requests a view-only share link for a OneDrive library item through OneDriveRequest. The path is
 * "items/<item id>/" plus an action chosen from Session state when the request is built, and the
 * body is always {"type": "view"}.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveShareLink;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateShareLinkRequest extends OneDriveRequest<OneDriveShareLink> {

  private final static String ITEMS = "items/";
  private final static String ACTION_CREATE_ONEDRIVE_LINK = "action.createLink";
  private final static String ACTION_CREATE_MICROSOFT_GRAPH_LINK = "microsoft.graph.createLink";

  private static final String KEY_TYPE = "type";
  private static final String KEY_VIEW = "view";

  public CreateShareLinkRequest(
      OneDriveLibraryItem item,
      NetworkCallback<OneDriveShareLink> callback) {

    super(Method.POST,
          ITEMS + item.getId() + "/" + getAction(),
          createBodyParams(),
          callback);
  }

  /**
   * The microsoft graph api uses a new action when creating a share link
   *
   * @return create share link action
   */
  private static String getAction(
  ) {

    // A non-empty Office 365 token in Session selects the Microsoft Graph action, otherwise the
    // OneDrive one; for item id "abc" with a token the path is
    // "items/abc/microsoft.graph.createLink". The choice is fixed at construction, so a token
    // stored later does not change an existing request.
    if (!Session.getOffice365AccessToken().isEmpty()) {
      return ACTION_CREATE_MICROSOFT_GRAPH_LINK;
    }

    return ACTION_CREATE_ONEDRIVE_LINK;
  }

  private static Map<String, Object> createBodyParams(
  ) {

    Map<String, Object> params = new HashMap<>();

    // KEY_VIEW is used as the value here, giving the body "type" → "view".
    params.put(KEY_TYPE, KEY_VIEW);

    return params;
  }
}
