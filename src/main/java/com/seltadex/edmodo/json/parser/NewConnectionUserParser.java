/*
 * Extends UserParser to read an optional school name and to write the user as one row of the new
 * connections table.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConnectionUserParser extends UserParser {


    public NewConnectionUserParser(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, 2, context);
    }

    private static final String SCHOOL = "school_name";

    private String mSchool;

    /**
     * Runs the inherited field parsing first and then reads the school. A null or absent
     * school_name leaves mSchool null, which is then written as a null column value.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        super.init(jsonObject);

        if (!jsonObject.isNull(SCHOOL)) {
            mSchool = jsonObject.getString(SCHOOL);
        }
    }

    @Override
    public void parseToDatabase() {
        ContentValues cv = new ContentValues();

        cv.put("_id", mId);
        // Screen name, formal name, surname, title and email are stored encrypted through
        // CryptoUtil; given name, image url, context and school are stored as plain values.
        cv.put("screen_name", CryptoUtil.encryptString(mScreenName));
        cv.put("formal_name", CryptoUtil.encryptString(mFormalName));
        cv.put("given_name", mGivenName);
        cv.put("surname", CryptoUtil.encryptString(mSurname));
        cv.put("title", CryptoUtil.encryptString(mTitle));
        cv.put("email", CryptoUtil.encryptString(mEmail));
        cv.put("image_url", mImageUrl);
        cv.put("context", mUserContext);
        cv.put("school_name", mSchool);

        getContentResolver().insert(DataProvider.NewConnections.CONTENT_URI, cv);
    }


}
