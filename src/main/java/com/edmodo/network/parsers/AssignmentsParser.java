/*
 * Converts an assignments response shaped as {"assignments":{"assignment":[...]}} into a list of
 * AssignmentDescription. The outer parse walks the array in order and hands each element to the
 * nested AssignmentParser, which reads one assignment's fields. A missing required key in any
 * element throws JSONException and discards the whole list.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.grades.AssignmentDescription;
import com.edmodo.datastructures.grades.Grade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentsParser extends JSONObjectParser<ArrayList<AssignmentDescription>> {

    private static final String ASSIGNMENTS = "assignments";

    private static final String ASSIGNMENT = "assignment";

    @Override
    public ArrayList<AssignmentDescription> parse(JSONObject jsonObject)
            throws JSONException {
        ArrayList<AssignmentDescription> result = new ArrayList<AssignmentDescription>();

        // Both wrapper levels are fetched with throwing getters, so a response lacking either key
        // fails outright instead of giving an empty list. An empty array does give an empty list.
        JSONArray groupsJSONArray = jsonObject.getJSONObject(ASSIGNMENTS).getJSONArray(ASSIGNMENT);

        // A single AssignmentParser is reused for every element; it keeps no per-call state, only
        // key constants.
        AssignmentParser assignmentParser = new AssignmentParser();
        int numAssignments = groupsJSONArray.length();
        for (int i = 0; i < numAssignments; i++) {
            JSONObject assignmentJSONObject = groupsJSONArray.getJSONObject(i);
            AssignmentDescription assignmentDescription = assignmentParser.parse(assignmentJSONObject);
            result.add(assignmentDescription);
        }

        return result;
    }

    private static class AssignmentParser {

        private static final String ID = "id";

        private static final String TITLE = "title";

        private static final String MESSAGE_ID = "message_id";

        private static final String GROUP_ID = "group_id";

        private static final String CREATION_DATE = "creation_date";

        private static final String DUE_DATE = "due_date";

        private static final String DEFAULT_TOTAL = "default_total";

        private static final String TYPE = "type";

        private static final String TURNED_IN = "turned_in";

        public AssignmentDescription parse(JSONObject jsonObject)
                throws JSONException {
            AssignmentDescription result = null;

            int assignmentId = jsonObject.getInt(ID);
            // isNull is true for both a missing key and an explicit JSON null, and either case
            // makes the title null. message_id uses optInt and falls back to 0.
            String title = jsonObject.isNull(TITLE) ? null : jsonObject.getString(TITLE);
            int messageId = jsonObject.optInt(MESSAGE_ID);
            int groupId = jsonObject.getInt(GROUP_ID);
            String creationDate = jsonObject.getString(CREATION_DATE);
            String dueDate = jsonObject.getString(DUE_DATE);
            String defaultTotal = jsonObject.isNull(DEFAULT_TOTAL) ? null
                    : jsonObject.getString(DEFAULT_TOTAL);
            String typeString = jsonObject.getString(TYPE);
            // The type text is mapped to an int code by Grade.toTypeCode, while both dates and the
            // default total stay as raw strings.
            int type = Grade.toTypeCode(typeString);
            int turnedIn = jsonObject.getInt(TURNED_IN);

            // The constructor takes null in the fifth position and dueDate, defaultTotal and
            // creationDate in that order, which differs from the order they were read; keep this
            // order when editing.
            result = new AssignmentDescription(assignmentId, title, messageId, groupId, null,
                    dueDate, defaultTotal, creationDate, type, turnedIn);

            return result;
        }
    }
}
