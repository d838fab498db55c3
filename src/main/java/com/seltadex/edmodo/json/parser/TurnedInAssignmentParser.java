package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the turned-in assignment spotlight. Construction writes each entry's user and post to
 * the database and records the pair of user id and post id. A later parseToDatabase call inserts
 * those pairs into the turned-in assignments table.
 */
class TurnedInAssignmentParser extends SpotlightIdsParser {

    private static final String USER = "user";
    private static final String POST = "post";
    ArrayList<TurnedInValue> mValues;

    TurnedInAssignmentParser(final String jsonString, final Context context) throws JSONException {
        super(context);

        mValues = new ArrayList<TurnedInValue>();
        JSONObject root = new JSONObject(jsonString);

        JSONArray turnedInArray = root.optJSONArray(ITEMS);

        // The entries are read straight from "spotlight_item" rather than through getItemsArray.
        // When "spotlight_items" is an array, nothing is parsed and mValues stays empty.
        if (turnedInArray == null) {
            root = root.getJSONObject(ITEMS);
            turnedInArray = root.getJSONArray(ITEM);

            for (int i = 0; i < turnedInArray.length(); i++) {
                JSONObject turnedInObject = turnedInArray.getJSONObject(i);

                UserParser userParser = new UserParser(turnedInObject.getJSONObject(USER), context);
                int userId = userParser.getId();
                // The user row is written here, during construction.
                userParser.parseToDatabase();

                PostParser postParser = new PostParser(turnedInObject.getJSONObject(POST), context);
                // The post goes to the temporary spotlight posts table. Observer notification is
                // turned off for this write.
                postParser.setContentProviderUri(DataProvider.TempPostsSpotlights.CONTENT_URI);
                postParser.setUpdateObserver(false);
                postParser.parseToDatabase();
                // The id is read after the post is written, and each pair keeps the order of the
                // JSON array.
                int postId = postParser.getId();

                mValues.add(new TurnedInValue(userId, postId));
            }
        }
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    public void parseToDatabase() {
        // The loop stops at the first pair for which the session no longer exists. Pairs already
        // inserted stay in place.
        for (int i = 0; i < mValues.size(); i++) {
            if (!Session.getInstance().isSessionExists(getContext()))
                break;
            
            ContentValues values = new ContentValues();
            values.put("post_id", mValues.get(i).getPostId());
            values.put("user_id", mValues.get(i).getUserId());

            getContentResolver().insert(DataProvider.TurnedInAssignments.CONTENT_URI, values);
        }
    }

    /**
     * Holds one immutable pair of user id and post id.
     */
    private class TurnedInValue {
        private final int mUserId;
        private final int mPostId;

        public TurnedInValue(final int userId, final int postId) {
            mUserId = userId;
            mPostId = postId;
        }

        public int getUserId() {
            return mUserId;
        }

        public int getPostId() {
            return mPostId;
        }
    }
}
