/*
 * Maps one assignment grade entry to an AssignmentGrade of id, score and total, keeping score and
 * total as the strings the JSON gives.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.AssignmentGrade;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentGradeParser extends JSONObjectParser<AssignmentGrade> {

    private static final String ASSIGNMENT_GRADE_ID = "assignment_grade_id";
    private static final String GRADE_SCORE = "grade_score";
    private static final String GRADE_TOTAL = "grade_total";


    @Override
    public AssignmentGrade parse(JSONObject json) throws JSONException {
        int id = json.getInt(ASSIGNMENT_GRADE_ID);
        String score = json.getString(GRADE_SCORE);
        // isNull is true for both a missing key and an explicit JSON null, and either case becomes
        // an empty total.
        String total = (json.isNull(GRADE_TOTAL) ? "" : json.getString(GRADE_TOTAL));

        return new AssignmentGrade(id, score, total);
    }

}
