package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a list of students as info into the users table. Does not do anything with the list
 */
public class RecipientsListParser extends DatabaseParser {


    private static final String USER = "user";

    private ArrayList<UserParser> mUsers = new ArrayList<UserParser>();
    private int mRecipientsCount = 0;


    /**
     * Expects a top-level "user" array; each entry is built with 0 as its second argument.
     */
    public RecipientsListParser(final String json, final Context context) throws JSONException {
        super(context);

        JSONObject source = new JSONObject(json);
        JSONArray recipients = source.getJSONArray(USER);

        mRecipientsCount = recipients.length();
        for (int i = 0; i < recipients.length(); i++) {
            JSONObject student = recipients.getJSONObject(i);
            mUsers.add(new UserParser(student, 0, context));

        }
    }

    @Override
    public void parseToDatabase() {
        // Each user is written in order; if the session ends partway through, the remaining users
        // are skipped.
        if (mUsers != null) {
            // Parse into db
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.get(i).getId() == 251797) {
                    LogUtil.logDebug(getClass(), "Test student");
                }
                // Stop immediately if the session is no longer active
                if (!Session.getInstance().isSessionExists(getContext()))
                    break;

                mUsers.get(i).parseToDatabase();
            }

            // Notify listener so that the values in the db, if any, will be updated
            getContentResolver().notifyChange(DataProvider.Users.CONTENT_URI, null);
        }

    }



    public int getRecipientsCount() {
        return mRecipientsCount;
    }
}
