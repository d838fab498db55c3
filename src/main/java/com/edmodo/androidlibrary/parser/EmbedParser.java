package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing an individual embed issued by the server.
 */

public class EmbedParser implements Parser<Embed> {

    /**
     * Parse an embedJson into an {@link Embed} object.
     *
     * @param embedJson json string that represent an Embed
     * @return the parsed {@link Embed} object, or null if it has no embed code
     * @throws JSONException
     */
    @Override
    public Embed parse(String embedJson) throws JSONException {
        // id and title are required and throw if missing; "content" is preferred over
        // "embeded_code".
        JSONObject embedJsonObject = new JSONObject(embedJson);

        long id = embedJsonObject.getLong("id");
        String title = embedJsonObject.getString("title");
        String thumbnailUrl = JsonUtil.getString(embedJsonObject, "thumb_url");

        String embedCode;
        if (!embedJsonObject.isNull("content")) {
            embedCode = JsonUtil.getString(embedJsonObject, "content");
        } else if (!embedJsonObject.isNull("embeded_code")) {
            embedCode = JsonUtil.getString(embedJsonObject, "embeded_code");
        } else {
            return null;
        }

        String originatingLinkUrl = JsonUtil.getString(embedJsonObject, "originating_link_url");

        return new Embed(id, title, thumbnailUrl, embedCode, originatingLinkUrl);
    }

    /**
     * Only title and code are written, so the id and thumbnail are not round-tripped.
     */
    public JSONObject encode(Embed embed) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("title", embed.getTitle());
        jsonObject.put("content", embed.getEmbedCode());

        return jsonObject;
    }
}
