/*
 * Maps one standalone grade entry to a StandaloneGrade of its id and title; both keys are
 * required, and a missing one throws JSONException.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.StandaloneGrade;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StandaloneGradeParser extends JSONObjectParser<StandaloneGrade> {

    private static final String STANDALONE_GRADE_ID = "standalone_grade_id";
    private static final String TITLE = "title";


    @Override
    public StandaloneGrade parse(JSONObject json) throws JSONException {
        int id = json.getInt(STANDALONE_GRADE_ID);
        String title = json.getString(TITLE);

        return new StandaloneGrade(id, title);
    }

}
