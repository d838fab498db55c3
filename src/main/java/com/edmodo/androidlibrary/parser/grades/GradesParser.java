/*
 * Parses a JSON array of grades into a list in array order, feeding each element's string form to
 * one GradeParser that holds no fields; the first element that fails, such as one without a
 * grader, aborts the whole list.
 */
package com.edmodo.androidlibrary.parser.grades;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GradesParser implements Parser<List<Grade>> {

    @Override
    public List<Grade> parse(String json) throws JSONException {
        JSONArray obj = new JSONArray(json);

        List<Grade> results = new ArrayList<>();
        GradeParser parser = new GradeParser();

        for (int i = 0; i < obj.length(); i++) {
            results.add(parser.parse(obj.getString(i)));
        }

        return results;
    }

}
