/*
 * Parses a group's per-user grade totals found at user_grades.user_grade, creating one
 * GradeByGroupParser per entry in the constructor. getGrades then replaces a caller's list with
 * the resulting GradeForUser objects. When "user_grades" is an array instead of an object, no
 * parsers exist and the list is not touched.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeListByGroupParser extends JsonParser {
	// constants
	private static final String GRADES = "user_grades";
	private static final String GRADE = "user_grade";

	private GradeByGroupParser[] mParsers;
	
	/**
	 * Constructor.
	 */
	public GradeListByGroupParser(String jsonStr, Context context) throws JSONException {
		super(context);
		
		JSONObject object = new JSONObject(jsonStr);
		JSONArray list = object.optJSONArray(GRADES);
		if (list == null) {
    		list = object.getJSONObject(GRADES).getJSONArray(GRADE);
        	mParsers = new GradeByGroupParser[list.length()];
        	for (int i = 0; i < list.length(); i++) {
        		object = list.getJSONObject(i);
        		// Each child receives the context held by the base parser, read through
        		// getContext(), instead of the constructor argument.
        		mParsers[i] = new GradeByGroupParser(object, getContext());
        	}
		}
	}
	
	/**
	 * Convert from JSON to Object.
	 */
	public void getGrades(final List<GradeForUser> list) {
		if (mParsers != null) {
			// Clearing happens only after a successful object-form parse, so a list from an
			// earlier call survives otherwise.
			list.clear();
			for (GradeByGroupParser parser : mParsers) {
				list.add(parser.getGrade());
			}
		}
	}
	
}
