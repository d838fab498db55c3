/*
 * Turns a sharing-link response into a OneDriveShareLink, using the top-level id and the nested
 * link object's type and webUrl. Only the types view and edit are accepted.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.app.model.datastructure.library.OneDriveShareLink;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class OneDriveShareLinkParser implements Parser<OneDriveShareLink> {

    private static final String KEY_ID = "id";
    private static final String KEY_LINK = "link";
    private static final String KEY_TYPE = "type";
    private static final String KEY_WEB_URL = "webUrl";
    private static final String TYPE_VIEW = "view";
    private static final String TYPE_EDIT = "edit";

    public OneDriveShareLinkParser() {

    }

    @Override
    public OneDriveShareLink parse(String data) throws JSONException {
        JSONObject linkObj = new JSONObject(data);

        String id = linkObj.getString(KEY_ID);

        JSONObject oneDriveObj = linkObj.getJSONObject(KEY_LINK);

        int type;
        String typeStr = oneDriveObj.getString(KEY_TYPE);

        // 0 = view, 1 = edit
        if (typeStr.equals(TYPE_VIEW)) {
            type = 0;
        } else if (typeStr.equals(TYPE_EDIT)) {
            type = 1;
        } else {
            // Any other type, including one that differs only in letter case, throws the unchecked
            // IllegalArgumentException rather than JSONException.
            throw new IllegalArgumentException("Invalid type.");
        }

        String webUrl = oneDriveObj.getString(KEY_WEB_URL);

        // The link keeps the raw type text, view or edit, exactly as read.
        return new OneDriveShareLink(id, new OneDriveShareLink.Link(webUrl, typeStr));
    }

}
