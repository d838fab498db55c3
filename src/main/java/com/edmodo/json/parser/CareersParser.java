/*
 * Parses the careers.career array into StudentProfileCareerGoals objects. It builds one
 * StudentProfileCareerGoalsParser from the first element and re-initialises it for each later one.
 * A new result is read from it at every index. A missing careers object or career array throws
 * JSONException, and an empty array yields an empty result.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileCareerGoals;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareersParser extends JsonParser {

    private static final String CAREERS = "careers";
    private static final String CAREER  = "career";

    private StudentProfileCareerGoals[] mCareers;

    public CareersParser(String data, Context context)
            throws JSONException {
        super(context);

        JSONObject response = new JSONObject(data);

        JSONArray careers = response.getJSONObject(CAREERS).getJSONArray(
                CAREER);

        StudentProfileCareerGoalsParser parser = null;

        mCareers = new StudentProfileCareerGoals[careers.length()];

        for (int i = 0; i < careers.length(); i++) {
            if (parser == null) {
                parser = new StudentProfileCareerGoalsParser(
                        careers.getJSONObject(i), context);
            }
            else {
                parser.init(careers.getJSONObject(i));
            }

            // The result is read right after init, before the next iteration overwrites the reused
            // parser's state.
            mCareers[i] = parser.getStudnetProfileCareerGoals();
        }
    }

    /**
     * Appends every parsed career goal to the caller's list without clearing it first.
     */
    public void getCareerGoals(List<StudentProfileCareerGoals> data) {
        for (StudentProfileCareerGoals career : mCareers) {
            data.add(career);
        }
    }
}
