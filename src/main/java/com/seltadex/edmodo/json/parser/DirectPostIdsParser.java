/*
 * Collects integer post IDs from the items array returned by the inherited getItemsArray. It
 * inserts one row per ID, tagged with getType(), through the no-update spotlight URI. Subclasses
 * change the type value and, for events, the item key and the column.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class DirectPostIdsParser extends SpotlightIdsParser {

    private static final String ITEM = "post_id";
    protected final ArrayList<Integer> mIds = new ArrayList<Integer>();

    DirectPostIdsParser(String jsonData, Context context) throws JSONException {
        super(context);

        JSONArray items = getItemsArray(jsonData);

        // A null array leaves mIds empty, so parseToDatabase inserts nothing.
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                mIds.add(new Integer(items.getInt(i)));
            }
        }
    }

    @Override
    protected int getType() {
        return 4;
    }

    @Override
    protected String getItemName(){
        return ITEM;
    }

    @Override
    public void parseToDatabase() {
        int i = 0;

        // The session is checked before every insert, and if it ends midway the remaining IDs are
        // skipped. Duplicate IDs are inserted as often as they appear.
        while (i < mIds.size() && Session.getInstance().isSessionExists(getContext())) {
            ContentValues values = new ContentValues();

            values.put("type", getType());
            values.put("post_id", mIds.get(i));

            getContentResolver().insert(DataProvider.SPOTLIGTHS_NO_UPDATE_URI, values);

            i++;
        }
    }

}
