package com.seltadex.edmodo.json.parser;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads spotlight counts into a Bundle keyed by each entry's "type" string.
 */
public class SpotlightSummaryParser extends JsonParser {
    private static final String SPOTLIGHTS = "spotlights";
    private static final String SPOTLIGHT = "spotlight";
    private static final String COUNT = "count";

    Bundle mValues = new Bundle();

    public SpotlightSummaryParser(String json, Context context) throws JSONException {
        super(context);
        JSONObject spotlightsObject = new JSONObject(json).getJSONObject(SPOTLIGHTS);
        JSONArray spotlightsArray = spotlightsObject.getJSONArray(SPOTLIGHT);

        for (int i = 0; i < spotlightsArray.length(); i++) {
            // Both "count" and "type" are required in every entry.
            int count = spotlightsArray.getJSONObject(i).getInt(COUNT);
            String type = spotlightsArray.getJSONObject(i).getString("type");
            // putInt replaces an existing key. With entries {"type":"reply","count":3} and
            // {"type":"reply","count":5}, the Bundle ends with reply=5.
            mValues.putInt(type, count);
        }
    }

    public Bundle getValues() {
        return mValues;
    }
}
