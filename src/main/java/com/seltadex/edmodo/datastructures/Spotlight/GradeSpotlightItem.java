/*
 * Holds one grade row for the spotlight as type 6. The assignment, quiz, standalone grade and
 * original post ids, plus score, total and title, are all read once from the caller's cursor. The
 * is* checks treat an id above zero as present.
 */
package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;
import android.database.Cursor;

public class GradeSpotlightItem extends SpotlightItemBase {
	
	private final int mAssignmentId;
	protected String mScore;
	protected String mTotal;
	private final int mQuizId;
	private final int mStandaloneId;
	private final int mPostId;
	
	public static final int INVALID_ID = -1;
	
	public GradeSpotlightItem(Cursor c, Context cxt) {
		super(cxt, 6);
		
		mAssignmentId = c.getInt(c.getColumnIndex("user_assignment_id"));
		mStandaloneId = c.getInt(c.getColumnIndex("standalone_grade_id"));
		mQuizId = c.getInt(c.getColumnIndex("quiz_id"));
		// Score and total are kept as the strings stored in the row, with no numeric parsing.
		mScore = c.getString(c.getColumnIndex("score"));
		mTotal = c.getString(c.getColumnIndex("total"));
		mPostId = c.getInt(c.getColumnIndex("original_post"));
		
		/* details text */
		mText = c.getString(c.getColumnIndex("title"));
	}
	
	public int getAssignmentId() {
		
		return mAssignmentId;
	}
	
	public int getPostId() {
		
		return mPostId;
	}
	
	public int getQuizId() {
		
		return mQuizId;
	}
	
	public int getStandaloneId() {
		
		return mStandaloneId;
	}
	
	public String getScore() {
		
		return mScore;
	}
	
	public String getTotal() {
		
		return mTotal;
	}
	
	/**
	 * Keys off the original post id, not mAssignmentId.
	 */
	public boolean isAssignment() {
		
		return mPostId > 0;
	}
	
	public boolean isQuiz() {
		
		return mQuizId > 0;
	}
	
	public boolean isStandalone() {
		
		return mStandaloneId > 0;
	}
}
