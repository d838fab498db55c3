/*
 * Reads one assignment record from a JSONObject into fields during construction, and
 * getAssignmentDescription packs those fields into a new AssignmentDescripction on each call. The
 * id, title, group_id, due_date, default_total, creation_date and type keys are required, and
 * getInt or getString throws JSONException when one is missing.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDescriptionParser extends JsonParser{
	private static final String TITLE = "title";
	private static final String ID = "id";
	private static final String POST_ID = "message_id";
	private static final String GROUP_ID = "group_id";
	private static final String DUE_DATE = "due_date";
	private static final String DEFAULT_TOATL = "default_total";
	private static final String CREATION_DATE = "creation_date";
	private static final String TYPE_ASSIGNMENT = "assignment";
	private static final String TYPE_STANDALONE = "standalone_grade";
	private static final String TYPE_QUIZ = "quiz";

	private int mId;
	private String mTitle;
	private int mPostId;
	private int mGroupId;
	private String mDescription;
	private String mDueDate;
	private String mDefaultTotal;
	private String mCreationDate;
	private int mType;
	
	public AssignmentDescriptionParser(JSONObject jsonObject, Context context) throws JSONException {
		super(context);
		this.mId = jsonObject.getInt(ID);
		this.mTitle = jsonObject.getString(TITLE);
		
		// A missing or null message_id leaves mPostId at 0, and the case is only logged, under the
		// label of a standalone grade.
		if (!jsonObject.isNull(POST_ID)) {
			this.mPostId = jsonObject.getInt(POST_ID);
		} 
		else {
			LogUtil.logDebug(this.getClass(), "Standalone grade");
		}
		
		this.mGroupId = jsonObject.getInt(GROUP_ID);
		this.mDueDate = jsonObject.getString(DUE_DATE);
		this.mDefaultTotal = jsonObject.getString(DEFAULT_TOATL);
		this.mCreationDate = jsonObject.getString(CREATION_DATE);
		
		String type = jsonObject.getString("type");

		// Type codes: 0 = assignment, 1 = standalone grade, 2 = quiz
		if (type.equalsIgnoreCase(TYPE_ASSIGNMENT)) {
			this.mType = 0;
		}
		else if (type.equalsIgnoreCase(TYPE_STANDALONE)) {
			this.mType = 1;
		} else if (type.equalsIgnoreCase(TYPE_QUIZ)) {
			this.mType = 2;
		}
	}

	public AssignmentDescripction getAssignmentDescription() {
		return new AssignmentDescripction(this.mId, this.mTitle, this.mPostId, this.mGroupId, this.mDescription, this.mDueDate, 
				this.mDefaultTotal, this.mCreationDate, this.mType);
	}

}
