/*
 * Extracts one assignment submission from a JSON array by handing its first element to
 * AssignmentSubmissionParser; an empty array yields null rather than an exception.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONArray;
import org.json.JSONException;

public class AssignmentDetailSubmissionParser implements Parser<AssignmentSubmission> {

    @Override
    public AssignmentSubmission parse(String toBeParsed) throws JSONException {
        AssignmentSubmission assignmentSubmission = null;
        JSONArray jsonArray = new JSONArray(toBeParsed);

        // Only index 0 is read and any further elements are ignored; the element is read as a
        // string and then re-parsed by the nested parser.
        if (jsonArray.length() != 0) {
            String topic_json = jsonArray.getString(0);
            assignmentSubmission = new AssignmentSubmissionParser().parse(topic_json);
        }

        return assignmentSubmission;
    }
}
