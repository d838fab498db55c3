/*
 * Turns one student entry of a snapshot report into a Student by combining the user fields under
 * "usr" with the performances found for one grade level under "stds". parse reads the user data
 * first, then hands that grade level's object, which may be absent, to parsePerformances, which
 * calls parsePerformance once per key. The grade level is fixed when the parser is built and is
 * shared by every parse call.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.reports.Performance;
import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSONObject of a Snapshot Reports Student.
 *
 */
public class SnapshotReportsStudentParser extends JSONObjectParser<Student> {

    /**
     * Key looked up inside "stds"; it decides which grade level's performances are read.
     */
    private final String mGradeLevel;

    public SnapshotReportsStudentParser(String gradeLevel) {
        mGradeLevel = gradeLevel;
    }

    @Override
    public Student parse(JSONObject json) throws JSONException {
        // "usr" and its integer "id" are required: getJSONObject and getInt throw JSONException
        // when either is missing, which aborts the whole parse.
        JSONObject usrJSON = json.getJSONObject("usr");
        int userId = usrJSON.getInt("id");
        String firstName = JsonUtil.getString(usrJSON, "fn");
        String lastName = JsonUtil.getString(usrJSON, "ln");
        String avatarUrl = JsonUtil.getString(usrJSON, "av");

        // Attempt to parse performances in the given grade level. If they do not exist,
        // we will not return an error.
        JSONObject stdsJSON = json.getJSONObject("stds");
        // Only the grade level entry is optional here; a missing "stds" object on the line above
        // still throws.
        JSONObject performancesJSON = stdsJSON.optJSONObject(mGradeLevel);
        List<Performance> performances = parsePerformances(performancesJSON);

        return new Student(userId, firstName, lastName, avatarUrl, performances);
    }

    /**
     * Returns a new list, empty when json is null, holding one Performance per key in the order
     * the key iterator yields them; each value must be an object or JSONException is thrown. The
     * keys themselves are not kept.
     */
    private List<Performance> parsePerformances(JSONObject json) throws JSONException {
        List<Performance> performances = new ArrayList<>();
        if (json == null) {
            return performances;
        }

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject standardJSON = json.getJSONObject(key);
            Performance performance = parsePerformance(standardJSON);
            performances.add(performance);
        }
        return performances;
    }

    private Performance parsePerformance(JSONObject json) throws JSONException {
        // "id" must be an integer; "st" and "se" are read through JsonUtil.
        int standardId = json.getInt("id");
        String status = JsonUtil.getString(json, "st");
        String section = JsonUtil.getString(json, "se");
        return new Performance(standardId, status, section);
    }

}
