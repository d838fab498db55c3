/*
 * Reads one link JSON object, requiring both "url" and "title", and builds a Link from them on
 * request.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Link;
import com.edmodo.util.lang.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends JsonParser {

    private static final String URL = "url";
    private static final String TITLE = "title";

    private final String mUrl;
    private final String mTitle;

    public LinkParser(JSONObject linkObject, Context context) throws JSONException {
        super(context);

        // The URL goes through StringUtil.cleanTextForDisplay, while the title is stored as given.
        mUrl = StringUtil.cleanTextForDisplay(linkObject.getString(URL));
        mTitle = linkObject.getString(TITLE);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public Link getLink() {
        // The third Link argument is always null here.
        return new Link(mUrl, mTitle, null);
    }
}
