/*
 * Parses a JSON string whose "assignments" value is an object holding an "assignment" array,
 * creating one AssignmentDescriptionParser per array element up front in the constructor.
 * getAssignments later appends each parser's AssignmentDescription to a caller's list. When
 * "assignments" is itself an array, no parsers are created and getAssignments adds nothing.
 */
package com.edmodo.json.parser.grades;

import android.content.Context;

import com.edmodo.datastructures.grades.AssignmentDescription;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDescriptionListParser extends JsonParser  {
	
	private static final String ASSGINMENTS = "assignments";
	private static final String ASSIGNMENT = "assignment";
	private AssignmentDescriptionParser[] mParsers;
	
	/**
	 * Constructor.
	 */
	public AssignmentDescriptionListParser(String jsonStr, Context context) throws JSONException {
		super(context);
		
		// set up
		JSONObject object = new JSONObject(jsonStr);
		// optJSONArray returns null both when the key is missing and when it holds an object, so a
		// missing key fails on the next getJSONObject with a JSONException.
		JSONArray list = object.optJSONArray(ASSGINMENTS);
		if (list == null) {
    		object = object.getJSONObject(ASSGINMENTS);
    		list = object.getJSONArray(ASSIGNMENT);
        	mParsers = new AssignmentDescriptionParser[list.length()];
        	for (int j = 0; j < list.length(); j++) {
        		object = list.getJSONObject(j);
        		mParsers[j] = new AssignmentDescriptionParser(object, context);
        	}
		}
	}
	
	/**
	 * Convert from JSON to Object.
	 */
	public void getAssignments(final List<AssignmentDescription> list) {
		// Appends without clearing, so calling twice adds every assignment twice.
		if (mParsers != null) {
			for (AssignmentDescriptionParser parser : mParsers) {
				list.add(parser.getAssignmentDescription());
			}
		}
	}
	
}
