/*
 * Builds one EmbedDB from an embed JSON object, taking its HTML from content or, failing that,
 * from embeded_code, and returns null when neither is set.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.EmbedDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedDBParser implements Parser<EmbedDB> {

    @Override
    public EmbedDB parse(String jsonDataStr) throws JSONException {
        JSONObject embedJsonObject = new JSONObject(jsonDataStr);
        // id and title use the throwing getters, so a missing key aborts with JSONException
        // instead of yielding null.
        long id = embedJsonObject.getLong("id");
        String title = embedJsonObject.getString("title");
        String thumbUrl = JsonUtil.getString(embedJsonObject, "thumb_url");
        String html;
        // isNull is true for a missing key or a JSON null. For example,
        // {"content":null,"embeded_code":"<iframe>"} falls through to embeded_code, while content
        // wins when both are set.
        if (!embedJsonObject.isNull("content")) {
            html = JsonUtil.getString(embedJsonObject, "content");
        } else if (!embedJsonObject.isNull("embeded_code")) {
            html = JsonUtil.getString(embedJsonObject, "embeded_code");
        } else {
            return null;
        }
        String originatingLinkUrl = JsonUtil.getString(embedJsonObject, "originating_link_url");

        return new EmbedDB(id, title, thumbUrl, html, originatingLinkUrl);
    }
}
