package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of assignments in order, each with {@link AssignmentParser}; any element that fails aborts
 * the whole list.
 */
public class AssignmentsParser implements Parser<List<Assignment>> {

    @Override
    public List<Assignment> parse(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();

        List<Assignment> result = new ArrayList<Assignment>(length);

        AssignmentParser parser = new AssignmentParser(null);
        for (int i = 0; i < length; ++i) {
            result.add(parser.parse(jsonArray.getString(i)));
        }

        return result;
    }
}
