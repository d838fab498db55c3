/*
 * Maps one content search hit onto a ResourceSearchResult, reading eleven fields from the object.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.ResourceSearchResult;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentSearchResultParser extends JSONObjectParser<ResourceSearchResult> {
    private static final String TYPE = "type";
    private static final String RESOURCE_ID = "id";
    private static final String RESOURCE_TITLE = "title";
    private static final String RESOURCE_DESCRIPTION = "description";
    private static final String RESOURCE_SOURCE = "source";
    private static final String RESOURCE_CONTENT_TYPE = "content_type";
    private static final String RESOURCE_TOPICS = "topics";
    private static final String RESOURCE_GRADES = "grades";
    private static final String RESOURCE_URL = "url";
    private static final String RESOURCE_THUMBNAIL = "thumbnail";
    private static final String RESOURCE_POPULARITY = "popularity";

    @Override
    public ResourceSearchResult parse(JSONObject json) throws JSONException {
        final String type = JsonUtil.getString(json, TYPE);
        // Only the id uses a throwing getter, so a missing or non-numeric id throws JSONException,
        // while every other field goes through JsonUtil.getString.
        final int resourceId = json.getInt(RESOURCE_ID);
        final String resourceTitle = JsonUtil.getString(json, RESOURCE_TITLE);
        final String resourceDescription = JsonUtil.getString(json, RESOURCE_DESCRIPTION);
        final String resourceSource = JsonUtil.getString(json, RESOURCE_SOURCE);
        // The "content_type" key fills resourceContent, the sixth constructor argument.
        final String resourceContent = JsonUtil.getString(json, RESOURCE_CONTENT_TYPE);
        final String resourceTopics = JsonUtil.getString(json, RESOURCE_TOPICS);
        final String resourceGrades = JsonUtil.getString(json, RESOURCE_GRADES);
        final String resourceUrl = JsonUtil.getString(json, RESOURCE_URL);
        final String resourceThumbnail = JsonUtil.getString(json, RESOURCE_THUMBNAIL);
        // Popularity, topics and grades are passed on as strings, so any numeric or list handling
        // belongs to the code that reads the result.
        final String resourcePopularity = JsonUtil.getString(json, RESOURCE_POPULARITY);
        // Arguments follow the read order, with the id first and the type second. Keep this order
        // when adding a field: all but the id are strings, so a swap still compiles.
        return new ResourceSearchResult(resourceId, type, resourceTitle, resourceDescription, resourceSource,
                resourceContent, resourceTopics, resourceGrades, resourceUrl, resourceThumbnail,
                resourcePopularity);
    }
}
