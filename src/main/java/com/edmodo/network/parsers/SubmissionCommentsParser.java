/*
 * Parses an array of submission comment objects into an ArrayList, in array order, one element at
 * a time through a single SubmissionCommentParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.SubmissionComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmissionCommentsParser extends JSONArrayParser<List<SubmissionComment>> {
    @Override
    public ArrayList<SubmissionComment> parse(JSONArray commmentsArray) throws JSONException {
        // The override narrows its return type to ArrayList, which Java allows; an element that
        // fails to parse throws, and the partly filled list is discarded.
        ArrayList<SubmissionComment> result = new ArrayList<SubmissionComment>();

        // Return an empty list if array is null.
        if (commmentsArray != null) {
            SubmissionCommentParser commentParser = new SubmissionCommentParser();

            int numGrades = commmentsArray.length();
            for (int i = 0; i < numGrades; ++i) {
                JSONObject commentJSON = commmentsArray.getJSONObject(i);
                SubmissionComment comment = commentParser.parse(commentJSON);
                result.add(comment);
            }
        }
        return result;
    }
}
