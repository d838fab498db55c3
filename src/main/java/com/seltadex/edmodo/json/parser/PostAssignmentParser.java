/*
 * Turns an assignment JSON object into fields and writes them as one row of the assignments table.
 * The row is inserted with the assignment id as _id when no such row exists, and is otherwise
 * updated. Server values spelled "null" are mapped to -1 sentinels or kept as text, and
 * parseToDatabase leaves those columns out so stored values are not overwritten. setUpdateObserver
 * chooses between the assignments URI and its no-update variant. The getters expose the parsed
 * values, which PostParser uses to build assignment posts.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAssignmentParser extends DatabaseParser {

    private static final String DESCRIPTION = "description";

    private static final String DUE_DATE_TS = "due_date_ts";

    private static final String DUE_DATE = "due_date";

    private static final String ID = "assignment_id";

    private static final String TURNED_IN_COUNT = "turned_in_count";

    private static final String TURNED_IN = "turned_in";

    private static final String TEACHER = "is_teacher";

    private static final String SCORE = "score";

    private static final String TOTAL = "total";

    private static final String NULL = "null";

    private static final String TIME_STAMP = "last_graded_or_turned_in_ts";

    private static final String GRADED_DATE = "graded_date";

    /**
     * Marks a turned_in_count of "null"; parseToDatabase omits the column when it sees this value.
     */
    private static final int INVALID_TURNED_IN_COUNT = -1;

    /**
     * Marks a null graded_date; the column is then left out of the write.
     */
    private static final int INVALID_GRADED_DATE = -1;
    
    private int mPostId;

    private String mDescription;

    /**
     * Milliseconds. It stays 0 when due_date is null.
     */
    private long mDueDateTs;

    private int mId;

    private boolean mTurnedIn;

    private int mTurnedInCount;

    private String mScore;

    private String mTotal;

    private boolean mTeacher;

    private long mGradedDate;

    private long mTimestamp;

    /**
     * Defaults to false, so the no-update assignments URI is used unless a caller sets it.
     */
    private boolean mUpdateObserver;

    public PostAssignmentParser(JSONObject assignmentJson, int postId, Context context) throws JSONException {
        super(context);
        mPostId = postId;
        
        // The null check is on due_date, but the value read is due_date_ts in seconds, converted
        // to milliseconds, so 1000 becomes 1000000. When due_date is null, only the JSON is logged
        // and the field keeps 0.
        if (!assignmentJson.isNull(DUE_DATE)) {
            mDueDateTs = TimeUnit.SECONDS.toMillis(assignmentJson.getLong(DUE_DATE_TS));        
        } else {
            LogUtil.logDebug(this.getClass(), assignmentJson.toString());
        }
        mDescription = assignmentJson.getString(DESCRIPTION);
        mId = assignmentJson.getInt(ID);
        mTurnedIn = TypeUtil.convertFromSqlBoolean(assignmentJson.getInt(TURNED_IN));
        mTeacher = TypeUtil.convertFromSqlBoolean(assignmentJson.getInt(TEACHER));
        // Read as text so that "null" can be caught, compared case-insensitively. Any other
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        String turnedInCount = assignmentJson.getString(TURNED_IN_COUNT);
        if (turnedInCount.equalsIgnoreCase(NULL)) {
            mTurnedInCount = INVALID_TURNED_IN_COUNT;
        } else mTurnedInCount = Integer.valueOf(turnedInCount);
        // Score and total stay as strings, and a "null" value is filtered out only at write time.
        mScore = assignmentJson.getString(SCORE);
        mTotal = assignmentJson.getString(TOTAL);
        if (!assignmentJson.isNull(GRADED_DATE)) {
            mGradedDate = assignmentJson.getLong(GRADED_DATE);
        } else mGradedDate = INVALID_GRADED_DATE;
        // Required key: if it is missing, getLong throws and the constructor fails.
        mTimestamp = assignmentJson.getLong(TIME_STAMP);
    }

    @Override
    public void parseToDatabase() {
        Uri updatingUri = mUpdateObserver ? DataProvider.Assignments.CONTENT_URI
                : DataProvider.Assignments.CONTENT_URI_NO_UPDATE;
        
            ContentValues values = new ContentValues();
            values.put("post_id", mPostId);
            values.put("due_date", mDueDateTs);
            // The same millisecond value is written to both due_date and due_date_ts.
            values.put("due_date_ts", mDueDateTs);
            values.put("description", mDescription);
            values.put("turned_in", TypeUtil.convertToSqlBoolean(mTurnedIn));
            values.put("is_teacher", TypeUtil.convertToSqlBoolean(mTeacher));
            values.put("time_stamp", mTimestamp);
            if (mTurnedInCount != INVALID_TURNED_IN_COUNT) {
                values.put("turned_in_count", mTurnedInCount);
            }
            if (!mScore.equalsIgnoreCase(NULL)) {
                values.put("score", mScore);
            }
            if (!mTotal.equalsIgnoreCase(NULL)) {
                values.put("total", mTotal);
            }
            if (mGradedDate != INVALID_GRADED_DATE) {
                values.put("graded_date", mGradedDate);
            }
            
            // A new row receives the assignment id as _id, so a later call finds it through
            // checkExists and takes the update branch.
            if (!checkExists()) {
                values.put("_id", mId);
                getContext().getContentResolver().insert(updatingUri, values);
            } else {
                // On update, _action_state 0 and _last_action 1 are written along with the data
                // columns.
                values.put("_action_state", 0);
                values.put("_last_action", 1);
                getContext().getContentResolver().update(updatingUri, values, "_id = " + mId, null);
            }
    }

    /**
     * Looks for a row whose _id is the assignment id, always through the assignments CONTENT_URI
     * whatever the observer flag. The cursor is closed in finally.
     */
    private boolean checkExists() {
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(DataProvider.Assignments.CONTENT_URI, ID_PROJECTION,
                    "_id = " + mId, null, null);
            
            return c.getCount() > 0;
        } finally {
            if(c != null) c.close();
        }
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public long getDueDate() {
        return mDueDateTs;
    }

    public int getId() {
        return mId;
    }
    
    public boolean isTurnedIn() {
        return mTurnedIn;
    }
    
    public boolean isTeacher() {
        return mTeacher;
    }
    
    public int getTurnedInCount() {
        return mTurnedInCount;
    }
    
    public String getScore() {
        return mScore;
    }
    
    public String getTotal() {
        return mTotal;
    }

    public boolean isUpdateObserver() { return mUpdateObserver; }

    public void setUpdateObserver(boolean updateObserver) { mUpdateObserver = updateObserver; }
}
