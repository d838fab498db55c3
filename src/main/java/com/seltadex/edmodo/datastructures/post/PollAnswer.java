/*
 * One poll option with id, display text, vote count and a selection flag, built either from a
 * parsed response map or from a database row. Selection starts false and changes only through
 * setSelected.
 */
package com.seltadex.edmodo.datastructures.post;

import android.database.Cursor;

import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.EdUtils;

import java.util.HashMap;

/**
 * Class encapsulating answer to poll.
 */
public class PollAnswer {

    private int mId;
    private String mText;
    private int mCount;
    private boolean mSelected;

    public PollAnswer(HashMap<String, Object> pollPayload) {
        // The id is parsed from its string form, so numeric or string ids both work; text and
        // count are cast to String.
        mId = Integer.parseInt(pollPayload.get("id").toString());
        mText = EdUtils.cleanTextForDisplay((String) pollPayload.get("text"));

        mCount = EdUtils.safeParseInt((String) pollPayload.get("count"));
    }

    public PollAnswer(Cursor c) {
        mId = c.getInt(c.getColumnIndex("_id"));
        mText = CryptoUtil.decryptString(c.getString(c.getColumnIndex("text")));
        mCount = c.getInt(c.getColumnIndex("count"));
    }

    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public int getCount() {
        return mCount;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
