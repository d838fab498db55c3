/*
 * Maps one assignment entry to an Assignment, converting the due_date UTC string to a Date through
 * DateUtil. Every key except default_total is read with a getter that throws JSONException when
 * the key is missing.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.network.parsers.JSONObjectParser;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentParser extends JSONObjectParser<Assignment> {

    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DUE_DATE = "due_date";
    private static final String DEFAULT_TOTAL = "default_total";


    @Override
    public Assignment parse(JSONObject json) throws JSONException {
        int id = json.getInt(ASSIGNMENT_ID);
        String title = json.getString(TITLE);
        String description = json.getString(DESCRIPTION);
        String dueDateString = json.getString(DUE_DATE);
        Date dueDate = DateUtil.getDateFromUTCString(dueDateString);
        // Unlike the grade parsers, a missing or null default_total becomes null rather than an
        // empty string, so users of Assignment must allow a null total.
        String defaultTotal = (json.isNull(DEFAULT_TOTAL) ? null : json.getString(DEFAULT_TOTAL));

        return new Assignment(id, title, description, dueDate, defaultTotal);
    }

}
