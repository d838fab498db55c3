/*
 * Builds a UserStandaloneGrade from a grade entry, attaching the StandaloneGrade that a
 * caller-supplied SparseArray holds under the entry's standalone_grade_id. Unlike the other lookup
 * parsers, it is a static method and takes its id from the caller rather than from the JSON.
 */
package com.edmodo.network.parsers.notifications.lookup;

import android.util.SparseArray;

import com.edmodo.datastructures.notifications.lookup.StandaloneGrade;
import com.edmodo.datastructures.notifications.lookup.UserStandaloneGrade;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStandaloneGradeParser {

    private static final String STANDALONE_GRADE_ID = "standalone_grade_id";
    private static final String GRADE_SCORE = "grade_score";
    private static final String GRADE_TOTAL = "grade_total";


    public static UserStandaloneGrade parse(String id, JSONObject json,
                                            SparseArray<StandaloneGrade> standaloneGradeLookup)
                                            throws JSONException {
        int standaloneGradeId = json.getInt(STANDALONE_GRADE_ID);
        // SparseArray.get returns null when no grade is stored under that id, and that null passes
        // into the result without a check.
        StandaloneGrade standaloneGrade = standaloneGradeLookup.get(standaloneGradeId);
        String score = json.getString(GRADE_SCORE);
        // A missing or null grade_total becomes the empty string, the same rule as in
        // AssignmentGradeParser.
        String total = (json.isNull(GRADE_TOTAL) ? "" : json.getString(GRADE_TOTAL));

        return new UserStandaloneGrade(id, score, total, standaloneGrade);
    }

}
