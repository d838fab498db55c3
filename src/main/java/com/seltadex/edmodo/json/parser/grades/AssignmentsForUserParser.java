/*
 * Turns a user-grades JSON string into Grade objects, one GradeParser per entry in the grades
 * array of the first user_grade element. Parsing happens in the constructor, and getAssignments
 * then replaces a caller's list contents with the results.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentsForUserParser extends JsonParser {
	private static final String GRADES = "grades";
	private static final String USER_GRADE = "user_grade";
	private static final String USER_GRADES = "user_grades";

	private GradeParser[] mParsers;

	public AssignmentsForUserParser(String json, Context context) throws JSONException {
		super(context);
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsonArray = jsonObject.optJSONArray(USER_GRADES);

		if (jsonArray == null) {
			// Only index 0 of user_grade is read, so grades of any further users in the response
			// are ignored. An empty user_grade array makes getJSONObject(0) throw.
			JSONArray jArray = jsonObject.getJSONObject(USER_GRADES).getJSONArray(USER_GRADE).getJSONObject(0).getJSONArray(GRADES);
			int length = jArray.length();
			this.mParsers = new GradeParser[length];

			for (int i = 0; i < length; i++) {
				this.mParsers[i] = new GradeParser(jArray.getJSONObject(i), context);
			}
		}
	}

	public void getAssignments(List<Grade> assignments) {
		if (this.mParsers != null) {
			// The list is cleared only when parsing took the object path; otherwise its old
			// contents stay.
			assignments.clear();

			for (GradeParser parser : this.mParsers) {
				assignments.add(parser.getGrade());
			}
		}
	}
}
