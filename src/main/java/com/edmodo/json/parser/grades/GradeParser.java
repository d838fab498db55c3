/*
 * Reads one grade JSON object into fields in the constructor and builds a Grade from them in
 * getGrade. Id, title and type are required. Post id, score, total, turned_in and default_total
 * may be null, and the due date may be missing. The type decides how the turned-in state and
 * graded date are read. Standalone grades and quizzes are always marked turned in, while
 * assignments take the flag from the JSON. The constructor steps must run in their written order,
 * because the type and the turned_in flag are set before the date blocks that depend on them.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse Grade data.
 */
public class GradeParser extends JsonParser {
    // constants
    private static final String ID = "id";
    private static final String POST_ID = "post_id";
    private static final String TITLE = "title";
    private static final String SCORE = "score";
    private static final String TOTAL = "total";
    private static final String TYPE = "type";
    private static final String TYPE_ASSIGNMENT = "assignment";
    private static final String TYPE_STANDALONE = "standalone_grade";
    private static final String TYPE_QUIZ = "quiz";
    private static final String DUE_DATE = "due_date_ts";
    private static final String TURNED_IN = "turned_in";
    private static final String TURNED_IN_DATE = "turned_in_date";
    private static final String GRADED_DATE = "graded_date";
    private static final String DEFAULT_TOTAL = "default_total";
    
    // data members
    private int mType;
    private int mId;
    private int mPostId;
    private String mTitle;
    protected int mGroupId;
    private String mScore;
    private String mTotal;
    protected String mDefaultTotal;
    private long mDueDate;
    private boolean mTurnedIn;
    private long mTurnedInDate;
    private long mGradedDate;
    protected int mUserId;
    
    /**
     * Constructor
     */
    public GradeParser(JSONObject object, Context context) throws JSONException {
    	super(context);
    	
    	// obtain type: 0 = assignment, 1 = standalone grade, 2 = quiz
		String type = object.getString("type");
    	// Matching ignores case. An unknown type matches no branch and leaves mType at its default
    	// 0.
    	if (type.equalsIgnoreCase(TYPE_ASSIGNMENT)) {
    		mType = Grade.TYPE_ASSIGNMENT;
    	} else if (type.equalsIgnoreCase(TYPE_STANDALONE)) {
    		mType = Grade.TYPE_STANDALONE;
    	} else if (type.equalsIgnoreCase(TYPE_QUIZ)) {
    	    mType = Grade.TYPE_QUIZ;
    	}
    	
    	// id
    	mId = object.getInt(ID);
    	
    	// post id
    	// posts may not exist (not all grades are attached to a post)
    	if (!object.isNull(POST_ID)) {
    		// When the post id is null or absent, mPostId stays 0.
    		mPostId = object.getInt(POST_ID);
    	}
    	
    	// title
    	mTitle = object.getString(TITLE);
    	
    	// score
    	if (!object.isNull(SCORE)) {
    		mScore = object.getString(SCORE);
    	}
    	
    	// total
    	if (!object.isNull(TOTAL)) {
    		mTotal = object.getString(TOTAL);
    	}
    	
    	// due date
    	mDueDate = object.optLong(DUE_DATE);
    	
		// turned in
    	if (!object.isNull(TURNED_IN)) {
    		// turned_in must be an int here; TypeUtil converts that SQL-style value to a boolean.
    		int turnedIn = object.getInt(TURNED_IN);
    		mTurnedIn = TypeUtil.convertFromSqlBoolean(turnedIn);
    	}
    	
    	// turned in date
    	if (mTurnedIn) {
    	    mTurnedInDate = object.getLong(TURNED_IN_DATE);
    	    mGradedDate = object.optLong(GRADED_DATE);
    	}
    	
    	// graded date for standalone grades; always counted as turned in
    	if (mType == Grade.TYPE_STANDALONE) {
    	    mGradedDate = object.optLong(GRADED_DATE);
    	    mTurnedIn = true;
    	}
    	
    	// graded date for quizzes; always counted as turned in
    	if (mType == Grade.TYPE_QUIZ) {
    	    // Like the standalone case: the graded date is read whatever the flag said, and the
    	    // quiz is then forced to turned in.
    	    mGradedDate = object.optLong(GRADED_DATE);
    	    mTurnedIn = true;
    	}
    	
    	// default total
    	if (!object.isNull(DEFAULT_TOTAL)) {
    		// A null or absent default_total leaves mDefaultTotal null.
    		mDefaultTotal = object.getString(DEFAULT_TOTAL);
    	}
    }
    
    /**
     * Convert to the object.
     */
    public Grade getGrade() {
		// A new Grade is created on each call; score, total and default total may be null.
		return new Grade(mType, mId, mPostId, mTitle, mScore, mTotal, mDueDate, mTurnedIn, mTurnedInDate, mGradedDate, mDefaultTotal);
    	
    }
}
