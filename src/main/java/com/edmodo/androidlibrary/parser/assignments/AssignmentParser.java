/*
 * Builds an Assignment from one assignment JSON object. It adds message metadata parsed from the
 * same text and the submission given when the parser was created.
 */
package com.edmodo.androidlibrary.parser.assignments;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.MessageMetaDataParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentParser implements Parser<Assignment> {

    /**
     * Passed unchanged into every Assignment this instance builds, so one parser instance serves
     * one submission.
     */
    private AssignmentSubmission mAssignmentSubmission;

    public AssignmentParser(AssignmentSubmission assignmentSubmission) {
        mAssignmentSubmission = assignmentSubmission;
    }

    @Override
    public Assignment parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);

        // id is the only key read with a throwing getter here; the other fields go through
        // JsonUtil, DateUtil or opt calls.
        int id = object.getInt("id");
        String title = JsonUtil.getString(object, "title");
        String description = JsonUtil.getString(object, "description");

        Date createdAt = DateUtil.getDateFromUTCString(JsonUtil.getString(object, "created_at"));
        Date dueAt = DateUtil.getDateFromUTCString(JsonUtil.getString(object, "due_at"));

        // A missing count or flag falls back to the org.json defaults of 0 and false.
        int turnedInCount = object.optInt("turned_in_count");
        boolean lockAfterDue = object.optBoolean("lock_after_due");

        // The full assignment text, not a nested object, goes to MessageMetaDataParser, so the
        // metadata keys are read from the assignment's top level.
        MessageMetaData metaData = new MessageMetaDataParser().parse(json);

        return new Assignment(id, title, description, createdAt, dueAt, turnedInCount,
                lockAfterDue, metaData, mAssignmentSubmission);
    }

    public JSONObject encode(Assignment assignment) throws JSONException {
        return null;
    }
}
