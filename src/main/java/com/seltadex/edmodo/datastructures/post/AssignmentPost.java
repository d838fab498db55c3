/*
 * Assignment post loaded from local storage. The Post constructor reads the shared columns from
 * the post cursor. A second query through the content resolver then fetches the matching
 * assignment row by post id and fills due date, turn-in state, description, score, total, grading
 * and teacher fields. Files, links and embeds are gathered from the original post cursor. When
 * built from a response payload, only Post's parsing runs and the assignment fields keep their
 * defaults.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.Date;

public class AssignmentPost extends Post implements Assignemnt{

    private int mAssignmentId;
    private String mDescription;
    private ArrayList<PollAnswer> mAnswers;
    private boolean mReadOnly;
    private boolean mTurnedIn;
    private boolean mGraded = false;
    private String mScore;
    private String mTotal;
    private boolean mTeacher;
    private int mTurnedInCount;
    private long mGradedDate;

    public AssignmentPost(Cursor c, Context context) {
        super(c, context);
        // The post's own _id is the key used to find its assignment row.
        final int postId = c.getInt(c.getColumnIndex("_id"));
        Cursor assignmentCursor = context.getContentResolver().query(
                DataProvider.Assignments.CONTENT_URI,
                DatabaseUtil.Projections.ASSIGNMENT_PROJECTION,
                "post_id = " + postId,
                null,
                null);
        // Only the first matching row is read.
        assignmentCursor.moveToFirst();
        // Overwrites the inherited due date with the row's due_date_ts value, which Date takes as
        // milliseconds.
        mDueDate = new Date(assignmentCursor.getLong(assignmentCursor.getColumnIndex("due_date_ts")));
        mTurnedIn = TypeUtil.convertFromSqlBoolean(assignmentCursor.getInt(assignmentCursor.getColumnIndex("turned_in")));
        mDescription = assignmentCursor.getString(assignmentCursor.getColumnIndex("description"));
        mAssignmentId = assignmentCursor.getInt(assignmentCursor.getColumnIndex("_id"));
        mScore = assignmentCursor.getString(assignmentCursor.getColumnIndex("score"));
        mTotal = assignmentCursor.getString(assignmentCursor.getColumnIndex("total"));
        mGradedDate = assignmentCursor.getLong(assignmentCursor.getColumnIndex("graded_date"));
        // A graded_date of 0 leaves mGraded false; any positive value, e.g. 1500, sets it true.
        if (mGradedDate > 0){
            mGraded = true;
        }
        mTeacher = TypeUtil.convertFromSqlBoolean(assignmentCursor.getInt(assignmentCursor.getColumnIndex("is_teacher")));
        mTurnedInCount = assignmentCursor.getInt(assignmentCursor.getColumnIndex("turned_in_count"));
        // These read from the post cursor c, not the assignment cursor.
        gatherFiles(c);
        gatherLinks(c);
        gatherEmbeds(c);
        // Closed only after every column has been read; reads after close would fail.
        assignmentCursor.close();
    }

    public AssignmentPost(String responsePayload) {
        super(responsePayload);
    }

    public ArrayList<PollAnswer> getAnswers() {
        return mAnswers;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean isTurnedIn() {
        return mTurnedIn;
    }

    @Override
    public int getAssignmentId() {
        return mAssignmentId;
    }

    @Override
    public boolean isGraded() {
        return mGraded;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public String getTotal() {
        return mTotal;
    }

    @Override
    public boolean isTeacher() {
        return mTeacher;
    }

    @Override
    public int getTurnedInCount() {
        return mTurnedInCount;
    }

    @Override
    public long getGradedDate() {
        return mGradedDate;
    }

    @Override
    public String getAssignmentDescription() {
        return getDescription();
    }

}
