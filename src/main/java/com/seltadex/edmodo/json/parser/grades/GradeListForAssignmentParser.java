/*
 * Parses an assignment's list of per-user grades from a JSON string into Grade objects. The
 * constructor hands each user_grade element to a GradeForAssignmentParser, which also writes that
 * user to the database, so constructing this parser has database side effects.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeListForAssignmentParser extends JsonParser {

	private static final String GRADE = "user_grade";
	private static final String GRADES = "user_grades";

	private GradeForAssignmentParser[] mParsers;

	public GradeListForAssignmentParser(String json, Context context) throws JSONException {
		super(context);
		JSONObject jObject = new JSONObject(json);
		JSONArray jsonArray = jObject.optJSONArray(GRADES);

		// Only the object form of user_grades is parsed. An array form leaves mParsers null, and
		// getGrades then neither clears nor fills the list.
		if (jsonArray == null) {
			jsonArray = jObject.getJSONObject(GRADES).getJSONArray(GRADE);
			int length = jsonArray.length();

			this.mParsers = new GradeForAssignmentParser[length];

			for (int i = 0; i < length; i++) {
				this.mParsers[i] = new GradeForAssignmentParser(jsonArray.getJSONObject(i), context);
			}

		}
	}

	public void getGrades(List<Grade> list) {
		if (this.mParsers != null) {
			list.clear();

			for (GradeForAssignmentParser parser : this.mParsers) {
				list.add(parser.getGrade());
			}
		}
	}

}
