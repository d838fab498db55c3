/*
 * Parses one user's grade entry, where the JSONObject carries the user, a group_id and a grades
 * array. getGrade combines the first grade with that user id and group id into a Grade.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.seltadex.edmodo.json.parser.UserParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeForAssignmentParser extends JsonParser {

	private static final String GROUP_ID = "group_id";
	private static final String GRADES = "grades";

	private int mUserId;
	private int mGroupId;
	private GradeParser mParser;
	
	public GradeForAssignmentParser(JSONObject jsonObject, Context context) throws JSONException {
		super(context);
		UserParser parser = new UserParser(jsonObject, 2, context);
		// The user is written to the database before group_id and grades are read, so it stays
		// stored even if a later key is missing and the constructor throws.
		parser.parseToDatabase();
		this.mUserId = parser.getId();
		this.mGroupId = jsonObject.getInt(GROUP_ID);
		this.mParser = new GradeParser(jsonObject.getJSONArray(GRADES).getJSONObject(0), context);
	}
	
	public Grade getGrade() {
		return new Grade(this.mParser.getGrade(), this.mUserId, this.mGroupId);
	}

}
