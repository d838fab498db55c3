/*
 * Builds a read-only user record from the current row of a Cursor, decrypting the surname and
 * school name with CryptoUtil while the given name, id and image URL are taken as stored.
 */
package com.seltadex.edmodo.datastructures;

import android.database.Cursor;

import com.seltadex.edmodo.util.CryptoUtil;

public class NewConnectionUser {
    private int mId;
    private String mGivenName;
    private String mSurname;
    private String mSchool;
    private String mFormalName;
    private String mProfileImageUrl;

    /**
     * Reads whichever row the caller has positioned the cursor on; this constructor does not move
     * the cursor or close it.
     */
    public NewConnectionUser(Cursor cursor) {
        mId = cursor.getInt(cursor.getColumnIndex("_id"));
        mGivenName = cursor.getString(cursor.getColumnIndex("given_name"));
        mSurname = CryptoUtil.decryptString(cursor.getString(cursor.getColumnIndex("surname")));
        mSchool = CryptoUtil.decryptString(cursor.getString(cursor.getColumnIndex("school_name")));
        mProfileImageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
    }

    public String getFormalName() {
        return mFormalName;
    }

    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    public int getId() {
        return mId;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getSchool() {
        return mSchool;
    }
}
