/*
 * Reads one assignment's JSON into fields exposed by getters and ties it to the post id passed in.
 * The String constructor only wraps the text in a JSONObject and hands it to the JSONObject
 * constructor, where all the parsing happens. Some fields treat a JSON null or the text "null" as
 * absent and store a sentinel instead. mUpdateObserver changes only through its setter.
 */
package com.edmodo.json.parser;

import android.content.Context;

import com.edmodo.util.lang.TypeUtil;
import com.edmodo.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAssignmentParser extends DatabaseParser {
    private static final Class CLASS = PostAssignmentParser.class;
    
    private final static String ID = "assignment_id";
    private final static String DESCRIPTION = "description";
    private final static String TURNED_IN = "turned_in";
    private final static String TEACHER = "is_teacher";
    private final static String GRADED_DATE = "graded_date";
    private final static String TOTAL = "total";
    private final static String SCORE = "score";
    private final static String TURNED_IN_COUNT = "turned_in_count";
    private final static String DUE_DATE = "due_date";
    private final static String DUE_DATE_TS = "due_date_ts";
    private final static String TIME_STAMP = "last_graded_or_turned_in_ts";
    private final static String NULL = "null";
    /**
     * Sentinels stored when graded_date is JSON null or turned_in_count is the text "null". Both
     * are -1, a value no real count can take.
     */
    private final static int INVALID_GRADED_DATE = -1;
    private static final int INVALID_TURNED_IN_COUNT = -1;

    private String mDescription;
    private boolean mTurnedIn;
    private boolean mTeacher;
    private String mTotal;
    private String mScore;
    private int mTurnedInCount;
    private long mGradedDate;
    private long mTimestamp;

    private int mId;

    private long mDueDateTs;

    private int mPostId;

    private boolean mUpdateObserver;
    
    public PostAssignmentParser( String json, int postId, Context context)
            throws JSONException {
        this(new JSONObject(json), postId, context);
        
    }
    
    public PostAssignmentParser( JSONObject json, int postId, Context context)
            throws JSONException {
        super( context);
        mPostId = postId;

        // The timestamp is read from due_date_ts only when due_date is present and not null.
        // Otherwise mDueDateTs keeps its default of 0 and the whole object is written to the debug
        // log.
        if( !json.isNull(DUE_DATE)) {
            mDueDateTs = json.getLong(DUE_DATE_TS);
        } else {
            LogUtil.d(CLASS, json.toString());
        }
        
        mDescription = json.getString( DESCRIPTION);
        mId = json.getInt( ID);
        mTurnedIn = TypeUtil.convertFromSqlBoolean( json.getInt( TURNED_IN));
        mTeacher = TypeUtil.convertFromSqlBoolean( json.getInt( TEACHER));
        
        // turned_in_count is read as text so that the literal "null", in any case, can map to -1.
        // Any other text goes through Integer.valueOf, so "7" gives 7, and non-numeric text throws
        // NumberFormatException instead of JSONException.
        String tic = json.getString( TURNED_IN_COUNT);
        if( tic.equalsIgnoreCase( NULL))
        {
            mTurnedInCount = INVALID_TURNED_IN_COUNT;
        } else {
            mTurnedInCount = Integer.valueOf( tic);
        }
        
        mScore = json.getString( SCORE);
        mTotal = json.getString( TOTAL);
        if( !json.isNull( GRADED_DATE)) {
            mGradedDate = json.getLong(GRADED_DATE);
        } else {
            mGradedDate = INVALID_GRADED_DATE;
        }
        mTimestamp = json.getLong( TIME_STAMP);
    }

    @Override
    public void parseToDatabase() {
    }

    public String getDescription()
    {
        return mDescription;
    }
    
    public long getDueDate() {
        return mDueDateTs;
    }

    public int getId() {
        return mId;
    }

    public boolean isTurnedIn()
    {
        return mTurnedIn;
    }

    public boolean isTeacher()
    {
        return mTeacher;
    }

    public int getTurnedInCount()
    {
        return mTurnedInCount;
    }

    public String getScore() {
        return mScore;
    }

    public String getTotal() {
        return mTotal;
    }
    
    public boolean isUpdateObserver() {
        return mUpdateObserver;
    }
    
    /**
     * Only this setter changes the flag; the constructor leaves it false.
     */
    public void setUpdateObserver(boolean updateObserver) {
        this.mUpdateObserver = updateObserver;
    }
}
