/*
 * Reads one user's aggregated score sum, total sum and final grade from a JSONObject and hands
 * them out as a GradeForUser.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.json.parser.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeByGroupParser extends JsonParser{

	private static final String USER_ID = "id";
	private static final String SCORE_SUM = "score_sum";
	private static final String TOTAL_SUM = "total_sum";
	private static final String FINAL_GRADE = "final_grade";

	private int mUserId;
	private float mScoreSum;
	private float mTotalSum;
	private String mFinalGrade;

	public GradeByGroupParser(JSONObject jsonObject, Context context) throws JSONException {
		super(context);
		this.mUserId = jsonObject.getInt(USER_ID);
		// The sums are read as strings and converted, so both "12.5" and 12.5 give 12.5f. A
		// non-numeric value throws NumberFormatException, which escapes the constructor alongside
		// JSONException.
		this.mScoreSum = Float.valueOf(jsonObject.getString(SCORE_SUM));
		this.mTotalSum = Float.valueOf(jsonObject.getString(TOTAL_SUM));
		this.mFinalGrade = jsonObject.getString(FINAL_GRADE);
	}

	public GradeForUser getGrade() {
		return new GradeForUser(this.mUserId, this.mScoreSum, this.mTotalSum, this.mFinalGrade);
	}

}
