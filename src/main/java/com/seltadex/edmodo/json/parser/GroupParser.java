/*
 * Turns one group JSON object into a row of the groups table. It inserts the row when no row has
 * the group's id and updates the existing row otherwise. Both constructors end in init. One first
 * unwraps the group tag from a full response string; the other receives the group object directly,
 * as GroupsParser does. GroupsParser keeps these parsers in a HashSet, so equals and hashCode
 * decide which parser survives when a group id repeats.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends DatabaseParser implements DatabaseParser.UniqueDatabaseObject {

    //Root tag
    private static final String GROUP = "group";

    //Attributes
    private static final String ID = "group_id";
    private static final String TITLE = "group_title";
    private static final String CODE = "code";
    private static final String ARCHIVED = "archived";
    private static final String READ_ONLY = "read_only";

    private int mId;
    private String mTitle;
    private String mCode;
    private boolean mArchived;
    private String mColor;
    private boolean mReadOnly;

    public GroupParser(String responseString, Context context) throws JSONException {
        super(context);

        JSONObject jsonObject = new JSONObject(responseString);

        jsonObject = jsonObject.getJSONObject(GROUP);

        init(jsonObject);
    }

    public GroupParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        init(jsonObject);
    }

    private void init(JSONObject jsonObject) throws JSONException {
        mId = jsonObject.getInt(ID);
        mTitle = jsonObject.getString(TITLE);
        mCode = jsonObject.getString(CODE);
        // archived arrives as text and is true only for "TRUE" in any letter case; read_only
        // arrives as an int and is converted by TypeUtil.
        mArchived = convertBoolean(jsonObject.getString(ARCHIVED));
        // COLOR is inherited from JsonParser and names the color key.
        mColor = jsonObject.getString(COLOR);
        mReadOnly = TypeUtil.convertFromSqlBoolean(jsonObject.getInt(READ_ONLY));
    }

    private boolean convertBoolean(String s) {
        return s.equalsIgnoreCase("TRUE");
    }

    @Override
    public void parseToDatabase() {
        ContentValues cv = new ContentValues();

        cv.put("archived", TypeUtil.convertToSqlBoolean(mArchived));
        cv.put("code", mCode);
        cv.put("color", mColor);
        cv.put("read_only", TypeUtil.convertToSqlBoolean(mReadOnly));
        cv.put("title", mTitle);

        // Written on both insert and update, so every parse resets the row's action state to 0.
        cv.put("_action_state", 0);

        // Only a new row gets _id. An update matches the row by id in the selection and leaves _id
        // as it is.
        if (!checkExists()) {
            cv.put("_id", mId);
            getContentResolver().insert(DataProvider.Groups.CONTENT_URI, cv);
        } else {
            cv.put("_last_action", 1);
            cv.put("_last_action", 0);
            getContentResolver().update(DataProvider.Groups.CONTENT_URI, cv, "_id = " + mId, null);
        }
    }

    @Override
    public boolean checkExists() {
        Cursor c = null;

        // Asks only for the _id column of rows whose _id equals this group's id; any count above
        // zero means the group exists.
        c = getContentResolver().query(DataProvider.Groups.CONTENT_URI, ID_PROJECTION,
                "_id=" + mId, null, null);
        try {
            if (c.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            // The cursor is closed on both return paths through finally.
            if (c != null) {
                c.close();
            }
        }
    }

    public int getId() {
        return mId;
    }

    /**
     * Equality depends only on the id, which lets a set drop duplicate groups; hashCode is
     * overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj.getClass() == GroupParser.class) {
            GroupParser other = (GroupParser) obj;
            if (other.getId() == mId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
