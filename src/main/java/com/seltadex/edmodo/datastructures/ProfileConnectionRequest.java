/*
 * A Profile filled from a cursor row holding only name, title, image URL, school and id; every
 * other field keeps its default.
 */
package com.seltadex.edmodo.datastructures;

import android.database.Cursor;

public class ProfileConnectionRequest extends Profile {
    public ProfileConnectionRequest(Cursor c) {
        mFullName = c.getString(c.getColumnIndex("user_name"));
        mTitle = c.getString(c.getColumnIndex("title"));
        mImagePath = c.getString(c.getColumnIndex("image_url"));
        mSchoolName = c.getString(c.getColumnIndex("school"));
        mUserId = c.getInt(c.getColumnIndex("_id"));
    }
}
