/*
 * Builds a list of Grade from the optional grades array of a JSON object, using one shared
 * GradeParser for every element. A missing or non-array grades key gives an empty list, not an
 * error.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.grades.Grade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a list of grades.
 */
public class GradesParser extends JSONObjectParser<ArrayList<Grade>> {
    private static final String GRADES = "grades";

    @Override
    public ArrayList<Grade> parse(JSONObject json) throws JSONException {
        ArrayList<Grade> result = new ArrayList<Grade>();
        JSONArray gradesJSONArray = json.optJSONArray(GRADES);
        if (gradesJSONArray != null) {
            GradeParser gradeParser = new GradeParser();
            int numGrades = gradesJSONArray.length();
            for (int i = 0; i < numGrades; i++) {
                // An element that is not a JSON object throws, which fails the whole list.
                JSONObject gradeJSON = gradesJSONArray.getJSONObject(i);
                Grade grade = gradeParser.parse(gradeJSON);
                result.add(grade);
            }
        }
        return result;
    }
}
