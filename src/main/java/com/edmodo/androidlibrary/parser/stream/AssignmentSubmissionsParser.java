/*
 * Parses a JSON array of submission objects into a list in array order, delegating each element to
 * one shared AssignmentSubmissionParser.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AssignmentSubmissionsParser implements Parser<List<AssignmentSubmission>> {

    @Override
    public List<AssignmentSubmission> parse(String toBeParsed) throws JSONException {
        JSONArray array = new JSONArray(toBeParsed);
        List<AssignmentSubmission> assignmentSubmissionList =
                new ArrayList<AssignmentSubmission>();
        AssignmentSubmissionParser assignmentSubmissionParser =
                new AssignmentSubmissionParser();

        // Each element must be a JSON object, because getJSONObject throws otherwise. It is
        // serialized back to text because the element parser takes a string. One failing element
        // aborts the whole list, and an empty array yields an empty list.
        for (int i = 0; i < array.length(); i++) {
            AssignmentSubmission assignmentSubmission =
                    assignmentSubmissionParser.parse(array.getJSONObject(i).toString());
            assignmentSubmissionList.add(assignmentSubmission);
        }
        return assignmentSubmissionList;
    }
}
