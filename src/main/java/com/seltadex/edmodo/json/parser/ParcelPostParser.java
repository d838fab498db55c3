/*
 * Builds a PostParser from the first post of a posts response, whichever of its two shapes the
 * posts tag takes. Entries after index 0 are ignored, and an empty post array makes
 * getJSONObject(0) throw JSONException.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParcelPostParser extends PostParser {

    private static final String POSTS = "posts";
    private static final String POST = "post";

    public ParcelPostParser(String responseString, Context context) throws JSONException {
        super(context);

        JSONArray postArray;
        JSONObject jsonObject = new JSONObject(responseString);
        //Sometimes these are arrays, sometimes these are objects with a post array
        if ((postArray = jsonObject.optJSONArray(POSTS)) == null) {
            jsonObject = jsonObject.getJSONObject(POSTS);
            jsonObject = jsonObject.getJSONArray(POST).getJSONObject(0);

            // Both branches call init with the same false flag, so the two response shapes produce
            // the same post.
            init(jsonObject, false, context);
        } else {
            init(postArray.getJSONObject(0), false, context);
        }
    }
}
