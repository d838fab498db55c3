/*
 * Turns one grade JSON object into a Grade. The type and id fields are required, because getString
 * and getInt throw JSONException when they are missing. The optional numbers use optInt and
 * optLong, so a missing value becomes 0. The turned_in flag is used only when the type code is not
 * 1 or 2. GradesParser calls this once per element of a grades array.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.datastructures.grades.Grade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses Grade.
 */
public class GradeParser extends JSONObjectParser<Grade> {

    private static final String TYPE = "type";
    private static final String POST_ID = "post_id";
    private static final String ID = "id";

    private static final String TITLE = "title";
    private static final String SCORE = "score";
    private static final String TOTAL = "total";
    private static final String DUE_DATE_TS = "due_date_ts";
    private static final String TURNED_IN = "turned_in";
    private static final String TURNED_IN_DATE = "turned_in_date";
    private static final String GRADED_DATE = "graded_date";
    private static final String DEFAULT_TOTAL = "default_total";

    @Override
    public Grade parse(JSONObject json) throws JSONException {
        // A missing type throws here, and the exception passes out through GradesParser, so the
        // whole list fails.
        String gradeType = json.getString(TYPE);
        final int typeCode = Grade.toTypeCode(gradeType);
        
        final int id = json.getInt(ID);
        // A missing or non-numeric post_id becomes postId 0 instead of failing.
        final int postId = json.optInt(POST_ID);
        final String title = JsonUtil.getString(json, TITLE);
        final String score = JsonUtil.getString(json, SCORE);
        final String total = JsonUtil.getString(json, TOTAL);
        // Missing timestamps here and below are stored as 0.
        final long dueDateTs = json.optLong(DUE_DATE_TS);
        // A missing turned_in becomes 0 before TypeUtil.toBoolean converts it.
        final boolean turnedIn = TypeUtil.toBoolean(json.optInt(TURNED_IN));
        final long turnedInDate = json.optLong(TURNED_IN_DATE);
        final long gradedDate = json.optLong(GRADED_DATE);
        
        // Type codes 1 and 2 always count as turned in.
        final boolean isTurnedIn;
        if (typeCode == 1 || typeCode == 2) {
            isTurnedIn = true;
        } else {
            isTurnedIn = turnedIn;
        }

        final String defaultTotal = JsonUtil.getString(json, DEFAULT_TOTAL);

        return new Grade(typeCode, id, postId, title, score, total, dueDateTs, isTurnedIn, turnedInDate, gradedDate,
                defaultTotal);
    }
}
