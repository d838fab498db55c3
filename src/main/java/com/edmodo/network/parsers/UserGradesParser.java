/*
 * Parses a grades response into one UserGrade per element of user_grades.user_grade. The outer
 * parse walks that array and hands each element to the nested UserGradeParser. UserGradeParser
 * reads the student's summary fields, then runs GradesParser over the same element to collect that
 * student's grades. Every GradesRequest uses this parser.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a list of grade summaries for each user.
 */
public class UserGradesParser extends JSONObjectParser<List<UserGrade>> {
    private static final String USER_GRADE = "user_grade";
    private static final String USER_GRADES = "user_grades";

    @Override
    public ArrayList<UserGrade> parse(JSONObject json) throws JSONException {
        ArrayList<UserGrade> result = new ArrayList<>();
        // Both user_grades and its user_grade array must be present: getJSONObject and
        // getJSONArray throw JSONException if either is missing, so such a response fails instead
        // of giving an empty list.
        JSONArray gradesJSONArray = json.getJSONObject(USER_GRADES).getJSONArray(USER_GRADE);
        UserGradeParser userGradeParser = new UserGradeParser();
        int numGrades = gradesJSONArray.length();
        for (int i = 0; i < numGrades; i++) {
            JSONObject gradeJSON = gradesJSONArray.getJSONObject(i);
            UserGrade gradeForUser = userGradeParser.parse(gradeJSON);
            result.add(gradeForUser);
        }
        return result;
    }

    /**
     * Parses the grade summary for a user.
     */
    private static class UserGradeParser {
        private static final String USER_ID = "id";
        private static final String GROUP_ID = "group_id";
        private static final String SCORE_SUM = "score_sum";
        private static final String TOTAL_SUM = "total_sum";
        private static final String TURNED_IN = "turned_in";
        private static final String FINAL_GRADE = "final_grade";
        private static final String AVATAR = "avatar";
        private static final String FORMAL_NAME = "formal_name";
        private static final String GIVEN_NAME = "given_name";
        private static final String SURNAME = "surname";

        public UserGrade parse(JSONObject json) throws JSONException {
            final int userId = json.getInt(USER_ID);
            final int groupId = json.getInt(GROUP_ID);
            // The sums are taken in string form and converted with Float.valueOf, so "12.5"
            // becomes 12.5f. A string that is not a number throws NumberFormatException rather
            // than JSONException.
            final float scoreSum = Float.valueOf(json.getString(SCORE_SUM));
            final float totalSum = Float.valueOf(json.getString(TOTAL_SUM));
            // A missing turned_in defaults to -1, not 0, so an absent value stays distinct from a
            // real count of zero.
            final int turnedIn = json.optInt(TURNED_IN, -1);
            final String finalGrade = JsonUtil.getString(json, FINAL_GRADE);
            final String avatarUrl = JsonUtil.getString(json, AVATAR);
            final String formalName = JsonUtil.getString(json, FORMAL_NAME);
            final String givenName = JsonUtil.getString(json, GIVEN_NAME);
            final String surname = JsonUtil.getString(json, SURNAME);

            // Parse the array of grades.
            GradesParser gradesParser = new GradesParser();
            // The user's own object is passed in, so the grades array is read from inside each
            // user entry. A user without one gets an empty list.
            ArrayList<Grade> grades = gradesParser.parse(json);

            return new UserGrade(userId, groupId, scoreSum, totalSum, turnedIn, finalGrade, avatarUrl, formalName,
                    givenName, surname, grades);
        }
    }
}
