/*
 * Builds one LinkDB from a link JSON object. The URL comes from link_url or, if that is missing or
 * null, from url, and the method returns null when neither is set.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDBParser implements Parser<LinkDB> {

    @Override
    public LinkDB parse(String jsonDataStr) throws JSONException {
        JSONObject linkJsonObject = new JSONObject(jsonDataStr);
        // id and title are required because getLong and getString throw JSONException on an absent
        // key, so only a missing URL produces null.
        long id = linkJsonObject.getLong("id");
        String title = linkJsonObject.getString("title");
        String url;
        if (!linkJsonObject.isNull("link_url")) {
            url = JsonUtil.getString(linkJsonObject, "link_url");
        } else if (!linkJsonObject.isNull("url")) {
            url = JsonUtil.getString(linkJsonObject, "url");
        } else {
            return null;
        }

        String thumbUrl = JsonUtil.getString(linkJsonObject, "thumb_url");

        return new LinkDB(id, title, url, thumbUrl);
    }
}
