/*
 * Wraps one link object. The url is passed through EdUtils.cleanTextForDisplay and the title is
 * kept as given. getLink builds a new Link from the pair on every call.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.edmodo.app.model.datastructure.Link;
import com.seltadex.edmodo.util.EdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends JsonParser {

    private static final String URL = "url";
    private static final String TITLE = "title";

    private final String mUrl;
    private final String mTitle;

    public LinkParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        mUrl = EdUtils.cleanTextForDisplay(jsonObject.getString(URL));
        mTitle = jsonObject.getString(TITLE);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public Link getLink() {
        return new Link(mTitle, mUrl);
    }
}
