/*
 * Variant of DirectPostIdsParser that tags rows with type 5. It reads IDs under the event_id key
 * and stores them in the event_id column instead of post_id.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;

import org.json.JSONException;

class EventPostIdsParser extends DirectPostIdsParser {

    EventPostIdsParser(String jsonData, Context context) throws JSONException {
        super(jsonData, context);
    }

    @Override
    protected int getType() {
        return 5;
    }

    private static final String ITEM = "event_id";

    @Override
    protected String getItemName(){
        return ITEM;
    }

    @Override
    public void parseToDatabase() {
        int i = 0;

        // Same loop as the parent's, except for the column name. Each insert first checks that the
        // session still exists.
        while (i < mIds.size() && Session.getInstance().isSessionExists(getContext())) {
            ContentValues values = new ContentValues();

            values.put("type", getType());
            values.put("event_id", mIds.get(i));

            getContentResolver().insert(DataProvider.SPOTLIGTHS_NO_UPDATE_URI, values);

            i++;
        }
    }

}
