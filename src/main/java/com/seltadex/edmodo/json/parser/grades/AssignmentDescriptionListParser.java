/*
 * Builds AssignmentDescripction objects from a JSON string whose "assignments" key holds an object
 * wrapping an "assignment" array. The constructor parses every array element into an
 * AssignmentDescriptionParser. getAssignments later appends their results to a caller's list in
 * array order.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;
import com.seltadex.edmodo.json.parser.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDescriptionListParser extends JsonParser{
	private static final String ASSIGNMENT = "assignment";

	private static final String ASSGINMENTS = "assignments";

	private AssignmentDescriptionParser[] mParsers;
	
	public AssignmentDescriptionListParser(String json, Context context) throws JSONException {
		super(context);
		
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsonArray = jsonObject.optJSONArray(ASSGINMENTS);
		
		// Only the object form is parsed. When "assignments" is itself an array, mParsers stays
		// null and getAssignments adds nothing.
		if (jsonArray == null) {
			jsonArray = jsonObject.getJSONObject(ASSGINMENTS).getJSONArray(ASSIGNMENT);
			int length = jsonArray.length();
			this.mParsers = new AssignmentDescriptionParser[length];
			for (int i = 0; i < length; i++) {
				this.mParsers[i] = new AssignmentDescriptionParser(jsonArray.getJSONObject(i), context);
			}
		}
	}
	
	public void getAssignments(List<AssignmentDescripction> list) {
		if (this.mParsers != null) {
			for (AssignmentDescriptionParser parser : this.mParsers) {
				list.add(parser.getAssignmentDescription());
			}
		}
	}
}
