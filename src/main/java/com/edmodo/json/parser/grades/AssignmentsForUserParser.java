/*
 * Parses a user's grades from the nested path user_grades.user_grade[0].grades, creating one
 * GradeParser per grade in the constructor. getAssignments then replaces the contents of a
 * caller's list with the parsed Grade objects. If "user_grades" is an array, nothing is parsed and
 * the caller's list is left as it was.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentsForUserParser extends JsonParser {
	// constants
	private static final String GRADES = "grades";
	private static final String USER_GRADES = "user_grades";
	private static final String USER_GRADE = "user_grade";

	private GradeParser[] mParsers;
	
	/**
	 * Constructor.
	 */
	public AssignmentsForUserParser(String jsonStr, Context context) throws JSONException {
		super(context);
		
		JSONObject object = new JSONObject(jsonStr);
		JSONArray list = object.optJSONArray(USER_GRADES);
		if (list == null) {
    		// Only the first user_grade entry is used; an empty user_grade array makes
    		// getJSONObject(0) throw JSONException.
    		list = object.getJSONObject(USER_GRADES).getJSONArray(USER_GRADE).getJSONObject(0).getJSONArray(GRADES);
        	mParsers = new GradeParser[list.length()];
        	for (int i = 0; i < list.length(); i++) {
        		object = list.getJSONObject(i);
        		mParsers[i] = new GradeParser(object, context);
        	}
		}
	}
	
	/**
	 * Get Assignments and replace the values in the list.
	 */
	public void getAssignments(final List<Grade> list) {
		if (mParsers != null) {
			// The list is cleared only when parsers exist, so the array form of the response keeps
			// the old contents.
			list.clear();
			for (GradeParser parser : mParsers) {
				list.add(parser.getGrade());
			}
		}
	}
	
}
