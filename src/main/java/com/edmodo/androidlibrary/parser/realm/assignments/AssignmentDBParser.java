/*
 * Builds one AssignmentDB from an assignment JSON object. It combines scalar fields read here with
 * a MessageMetaDataDB parsed from the same JSON text and with a submission supplied by the caller.
 * The submission is fixed at construction, so every assignment parsed by one instance carries the
 * same AssignmentSubmissionDB reference.
 */
package com.edmodo.androidlibrary.parser.realm.assignments;

import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.stream.MessageMetaDataDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDBParser implements Parser<AssignmentDB> {

    /**
     * Set only by the constructor and passed unchanged into each AssignmentDB this instance
     * returns, including when the caller supplied null.
     */
    private AssignmentSubmissionDB mAssignmentSubmissionDB;

    public AssignmentDBParser(AssignmentSubmissionDB assignmentSubmissionDB) {
        mAssignmentSubmissionDB = assignmentSubmissionDB;
    }

    @Override
    public AssignmentDB parse(String jsonDataStr) throws JSONException {
        JSONObject dataJsonObject = new JSONObject(jsonDataStr);

        // Among the keys read in this method, only id uses a throwing getter; a missing id fails
        // with JSONException.
        int id = dataJsonObject.getInt("id");
        String title = JsonUtil.getString(dataJsonObject, "title");
        String description = JsonUtil.getString(dataJsonObject, "description");
        Date createdAt = DateUtil.getDateFromUTCString(
                JsonUtil.getString(dataJsonObject, "created_at"));
        Date dueAt = DateUtil.getDateFromUTCString(
                JsonUtil.getString(dataJsonObject, "due_at"));
        // optInt and optBoolean fall back to 0 and false when the keys are absent.
        int turnedInCount = dataJsonObject.optInt("turned_in_count");
        boolean lockAfterDue = dataJsonObject.optBoolean("lock_after_due");

        // The whole input string is passed on, not a nested object, so the metadata parser reads
        // its keys from the same top-level object.
        MessageMetaDataDB messageMetaDataDB = new MessageMetaDataDBParser().parse(jsonDataStr);

        return new AssignmentDB(id, title, description, createdAt, dueAt,
                turnedInCount, lockAfterDue, messageMetaDataDB, mAssignmentSubmissionDB);
    }

}
