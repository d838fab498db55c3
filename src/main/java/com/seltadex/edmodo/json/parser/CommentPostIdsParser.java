/*
 * Parses post IDs like DirectPostIdsParser and writes them with type 0, but inserts each distinct
 * ID only once.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;

class CommentPostIdsParser extends DirectPostIdsParser {

    CommentPostIdsParser(String jsonData, Context context) throws JSONException {
        super(jsonData, context);
    }

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    public void parseToDatabase() {
        // Insert each post ID only once
        HashSet<Integer> sorted = new HashSet<Integer>(mIds.size());

        // The HashSet drops repeats, so IDs [7, 3, 7] give two inserts. Its iteration order is
        // unspecified, so rows may go in a different order than they were received.
        for (int i = 0; i < mIds.size(); i++) {
            sorted.add(mIds.get(i));
        }

        Iterator<Integer> i = sorted.iterator();

        // Checked before every insert: once the session ends, the remaining IDs are dropped.
        while (i.hasNext() && Session.getInstance().isSessionExists(getContext())) {
            Integer id = i.next();

            ContentValues values = new ContentValues();

            values.put("type", getType());
            values.put("post_id", id);

            getContentResolver().insert(DataProvider.SPOTLIGTHS_NO_UPDATE_URI, values);
        }
    }

}
