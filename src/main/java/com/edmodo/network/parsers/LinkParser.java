/*
 * Builds a Link from url, title and thumb_url. url and title are required, and url is cleaned by
 * StringUtil.cleanTextForDisplay. thumb_url becomes null when it is missing or JSON null.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Link;
import com.edmodo.util.lang.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends JSONObjectParser<Link> {
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String THUMB_URL = "thumb_url";

    @Override
    public Link parse(JSONObject jsonObject) throws JSONException {
        String url = StringUtil.cleanTextForDisplay(jsonObject.getString(URL));
        String title = jsonObject.getString(TITLE);
        String thumbUrl = jsonObject.isNull(THUMB_URL)?null:jsonObject.getString(THUMB_URL);
        return new Link(url, title, thumbUrl);
    }
}
