/*
 * Builds an AppMessageDB from an app message's content JSON, taking id and text from the JSON and
 * the application id fixed at construction.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.AppMessageDB;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a JSON string to an AppMessageDB object.
 */
public class AppMessageContentDBParser implements Parser<AppMessageDB> {

    /**
     * Supplied by the caller because the content JSON does not carry it; MessageDBParser passes -1
     * when the message has no application object.
     */
    private final int mApplicationId;

    public AppMessageContentDBParser(final int applicationId) {
        mApplicationId = applicationId;
    }

    @Override
    public AppMessageDB parse(final String input) throws JSONException {
        final JSONObject json = new JSONObject(input);
        final long id = json.getLong("id");
        final String text = json.getString("text");
        return new AppMessageDB(mApplicationId, id, text);
    }
}
