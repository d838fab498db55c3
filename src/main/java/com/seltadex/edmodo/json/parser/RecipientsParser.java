/*
 * Wraps the "recipient" array of a post into RecipientParser children that share one table URI and
 * post id. Writing them all is a single loop with no session check.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipientsParser extends DatabaseParser {

    private static final String RECIPIENT = "recipient";
    private ArrayList<RecipientParser> mRecipients;

    public RecipientsParser(final JSONObject recipientsObject, final Uri tableUri, final int postId, final Context context) throws JSONException {
        super(context);
        mRecipients = new ArrayList<RecipientParser>();

        // The "recipient" key must hold an array. A missing key or a non-array value throws
        // JSONException before any child is built.
        JSONArray recipientsArray = recipientsObject.getJSONArray(RECIPIENT);
        for (int i = 0; i < recipientsArray.length(); i++) {
            mRecipients.add(new RecipientParser(recipientsArray.getJSONObject(i), tableUri, postId, getContext()));
        }
    }

    /**
     * Children are written in array order, one insert each, with nothing to skip or stop the loop
     * early.
     */
    @Override
    public void parseToDatabase() {
        for (int i = 0; i < mRecipients.size(); i++) {
            mRecipients.get(i).parseToDatabase();
        }
    }

}
