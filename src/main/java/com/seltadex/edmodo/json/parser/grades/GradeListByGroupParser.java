/*
 * Parses a group's user grades from a JSON string into GradeForUser objects, storing any user not
 * yet in the database along the way. Each element of the user_grade array under the user_grades
 * object yields one GradeByGroupParser during construction. getGrades replaces a caller's list
 * contents with their results.
 */
package com.seltadex.edmodo.json.parser.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.json.parser.JsonParser;
import com.seltadex.edmodo.json.parser.UserParser;
import com.seltadex.edmodo.util.DatabaseUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeListByGroupParser extends JsonParser{

	private static final String GRADES = "user_grades";
	private static final String GRADE = "user_grade";
	private static final String USER_ID = "id";

	private GradeByGroupParser[] mParsers;
	
	public GradeListByGroupParser(String json, Context context) throws JSONException {
		super(context);
		JSONObject jsonObject = new JSONObject(json);
		JSONArray jsonArray = jsonObject.optJSONArray(GRADES);
		
		if (jsonArray == null) {
			jsonArray = jsonObject.getJSONObject(GRADES).getJSONArray(GRADE);
			int length = jsonArray.length();
			this.mParsers = new GradeByGroupParser[length];
			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				int userId = object.getInt(USER_ID);
				// The existence check keeps known users from being written again. Only the id
				// decides, so a stored user's record is not refreshed from this response.
				if (!DatabaseUtil.userExists(userId, this.getContext())) {
					new UserParser(object, 0, this.getContext()).parseToDatabase();
				}
				this.mParsers[i] = new GradeByGroupParser(jsonArray.getJSONObject(i), this.getContext());
			}
		}
	}
	
	public void getGrades(List<GradeForUser> list) {
		if (this.mParsers != null) {
			list.clear();
			
			for (GradeByGroupParser parser : this.mParsers) {
				list.add(parser.getGrade());
			}
		}
	}

}
