/*
 * Converts one grade JSONObject into a Grade, mapping the textual type to a Grade type constant
 * and reading each optional field only when it is present and non-null. Fields skipped that way
 * keep their defaults: null for strings, 0 for mPostId and false for mTurnedIn. The other grade
 * parsers in this package wrap it, and getGrade builds a fresh Grade from the stored fields on
 * each call.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeParser extends JsonParser {

	private static final String TYPE_STANDALONE = "standalone_grade";
	private static final String TYPE_ASSIGNMENT = "assignment";
	private static final String TYPE_QUIZ = "quiz";

	private static final String TYPE = "type";
	private static final String ID = "id";
	private static final String POST_ID = "post_id";
	private static final String TITLE = "title";
	private static final String SCORE = "score";
	private static final String TOTAL = "total";
	private static final String DUE_DATE = "due_date";
	private static final String TURNED_IN = "turned_in";
	private static final String TURNED_IN_DATE = "turned_in_date";
	private static final String GRADED_DATE = "graded_date";
	private static final String DEFAULT_TOTAL = "default_total";

	private int mType;
	protected int mUserId;
	protected int mGroupId;

	private int mId;
	private int mPostId;
	private String mTitle;
	private String mScore;
	private String mTotal;
	private String mDueDate;
	private boolean mTurnedIn;
	private String mTurnedInDate;
	private String mGradedDate;
	protected String mDefaultTotal;

	public GradeParser(JSONObject jsonObject, Context context) throws JSONException {
		super(context);
		String type = jsonObject.getString(TYPE);
		// Matching ignores case, and an unknown type leaves mType at 0.
		if (type.equalsIgnoreCase(TYPE_ASSIGNMENT)) {
			this.mType = Grade.TYPE_ASSIGNMENT;
		} else if (type.equalsIgnoreCase(TYPE_STANDALONE)) {
			this.mType = Grade.TYPE_STANDALONE;
		} else if (type.equalsIgnoreCase(TYPE_QUIZ)) {
			this.mType = Grade.TYPE_QUIZ;
		}
		this.mId = jsonObject.getInt(ID);
		if (!jsonObject.isNull(POST_ID)) {
			this.mPostId = jsonObject.getInt(POST_ID);
		}
		this.mTitle = jsonObject.getString(TITLE);

		if (!jsonObject.isNull(SCORE)) {
			this.mScore = jsonObject.getString(SCORE);
		}

		if (!jsonObject.isNull(TOTAL)) {
			this.mTotal = jsonObject.getString(TOTAL);
		}

		if (!jsonObject.isNull(DUE_DATE)) {
			this.mDueDate = jsonObject.getString(DUE_DATE);
		}

		if (!jsonObject.isNull(TURNED_IN)) {
			this.mTurnedIn = TypeUtil.convertFromSqlBoolean(jsonObject.getInt(TURNED_IN));
		}
		// Once turned_in is true, turned_in_date is required and getString throws if it is
		// missing. graded_date stays optional here.
		if (this.mTurnedIn) {
			this.mTurnedInDate = jsonObject.getString(TURNED_IN_DATE);
			if (!jsonObject.isNull(GRADED_DATE)) {
				this.mGradedDate = jsonObject.getString(GRADED_DATE);
			}
		}
		//Hack to accommodate standalone grades
		if (this.mType == Grade.TYPE_STANDALONE && !jsonObject.isNull(GRADED_DATE)) {
			this.mGradedDate = jsonObject.getString(GRADED_DATE);
			this.mTurnedIn = true;
		}
		//Hack to accommodate quizzes
		if (this.mType == Grade.TYPE_QUIZ && !jsonObject.isNull(GRADED_DATE)) {
			this.mGradedDate = jsonObject.getString(GRADED_DATE);
			this.mTurnedIn = true;
		}
		if (!jsonObject.isNull(DEFAULT_TOTAL)) {
			this.mDefaultTotal = jsonObject.getString(DEFAULT_TOTAL);
		}
	}

	public Grade getGrade() {
		return new Grade(this.mType, this.mId, this.mPostId, this.mTitle, this.mScore, this.mTotal,
				this.mDueDate, this.mTurnedIn, this.mTurnedInDate, this.mGradedDate, this.mDefaultTotal);
	}
}
