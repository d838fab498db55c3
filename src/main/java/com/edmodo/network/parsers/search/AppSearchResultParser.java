/*
 * Maps one app search hit onto an AppSearchResult, passing its type string through unchecked.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.AppSearchResult;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSearchResultParser extends JSONObjectParser<AppSearchResult> {
    private static final String TYPE = "type";
    /**
     * The thumbnail comes from "app_icon" and the description from "long_desc", so these key
     * values differ from their field names.
     */
    private static final String APP_THUMB = "app_icon";
    private static final String APP_NAME = "name";
    private static final String APP_ID = "id";
    private static final String APP_DESCRIPTION = "long_desc";
    private static final String APP_SLUG = "slug";
    private static final String APP_TOPICS = "topics";

    @Override
    public AppSearchResult parse(JSONObject json) throws JSONException {
        final String type = JsonUtil.getString(json, TYPE);
        // The id is the only value read with a throwing getter, so a missing or non-numeric id
        // throws JSONException, while the other fields are left to JsonUtil.getString.
        final int appId = json.getInt(APP_ID);
        final String appName = JsonUtil.getString(json, APP_NAME);
        final String appThumb = JsonUtil.getString(json, APP_THUMB);
        final String appDescription = JsonUtil.getString(json, APP_DESCRIPTION);
        final String appSlug = JsonUtil.getString(json, APP_SLUG);
        final String appTopics = JsonUtil.getString(json, APP_TOPICS);
        return new AppSearchResult(appId, type, appName, appThumb, appDescription, appSlug, appTopics);
    }
}
