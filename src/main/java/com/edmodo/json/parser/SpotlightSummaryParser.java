/*
 * Collects per-type counts from the spotlight array under spotlights into a Bundle keyed by each
 * element's type string.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotlightSummaryParser
    extends JsonParser
{
    private static final String SPOTLIGHTS = "spotlights";
    private static final String SPOTLIGHT = "spotlight";
    
    private static final String COUNT = "count";
    
    
    Bundle mValues = new Bundle();
    
    public SpotlightSummaryParser( String json, Context context)
            throws JSONException {
        super(context);
        JSONObject jsonObj = new JSONObject( json);
        JSONObject spotlights = jsonObj.getJSONObject( SPOTLIGHTS);
        JSONArray array = spotlights.getJSONArray( SPOTLIGHT);
        // Each element needs an integer count and a string type. A repeated type keeps the later
        // count, so [{type:a,count:2},{type:a,count:5}] leaves a mapped to 5.
        for( int i = 0; i< array.length(); i++)
        {
            int count = array.getJSONObject( i).getInt( COUNT);
            String type = array.getJSONObject( i).getString( "type");
            mValues.putInt( type, count);
        }
    }

    public Bundle getValues()
    {
        return mValues;
    }
    
}
