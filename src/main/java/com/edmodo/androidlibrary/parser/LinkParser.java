package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing an individual link issued by the server.
 */
public class LinkParser implements Parser<Link> {

    /**
     * Parse a link json into a {@link Link} object.
     *
     * @param linkJson json string that represent a Link
     * @return the parsed {@link Link} object, or null if it has no url
     * @throws JSONException
     */
    @Override
    public Link parse(String linkJson) throws JSONException {
        // id and title are required; "link_url" is preferred over "url", and if both are null the
        // result is null.
        JSONObject linkJsonObject = new JSONObject(linkJson);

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

        String thumbnailUrl = JsonUtil.getString(linkJsonObject, "thumb_url");

        return new Link(id, title, url, thumbnailUrl);
    }

    /**
     * Only title and url are written, so the id and thumbnail are not round-tripped.
     */
    public JSONObject encode(Link link) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("title", link.getTitle());
        jsonObject.put("link_url", link.getUrl());

        return jsonObject;
    }
}
