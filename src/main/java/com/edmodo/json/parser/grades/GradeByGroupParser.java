/*
 * Reads one user's grade totals for a group from a JSON object and exposes them as a GradeForUser.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.json.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeByGroupParser extends JsonParser {
	// constants
	private static final String USER_ID = "id";
	private static final String SCORE_SUM = "score_sum";
	private static final String TOTAL_SUM = "total_sum";
	private static final String FINAL_GRADE = "final_grade";
	
	// data members
	private int mUserId;
	private float mScoreSum;
	private float mTotalSum;
	private String mFinalGrade;
	
	/**
	 * Constructor.
	 */
	public GradeByGroupParser(JSONObject object, Context context) throws JSONException {
		super(context);
		
		mUserId = object.getInt(USER_ID);
		// The sums are read as strings and converted with Float.valueOf, so both numbers and
		// numeric strings such as "12.5" work. A non-numeric string throws NumberFormatException
		// rather than JSONException.
		mScoreSum = Float.valueOf(object.getString(SCORE_SUM));
		mTotalSum = Float.valueOf(object.getString(TOTAL_SUM));
		mFinalGrade = object.getString(FINAL_GRADE);
	}
	
	/**
	 * Convert from JSON to Object.
	 */
	public GradeForUser getGrade() {
		return new GradeForUser(mUserId, mScoreSum, mTotalSum, mFinalGrade);
	}
}
