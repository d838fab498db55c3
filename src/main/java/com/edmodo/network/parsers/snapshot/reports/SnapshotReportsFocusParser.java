/*
 * Builds a Focus report from three parts of one object: student counts under students, standard
 * counts under standards, and an opportunities array. Each opportunity names a standard and holds
 * four student lists (passing, borderline, behind, incomplete), each parsed by the same helper.
 * When students is absent, the whole result is null. A missing standards object, opportunities
 * array or count key throws JSONException.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.reports.Focus;
import com.edmodo.datastructures.snapshot.reports.Opportunity;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotReportsFocusParser extends JSONObjectParser<Focus> {

    @Override
    public Focus parse(JSONObject json) throws JSONException {
        Focus focus;

        JSONObject studentsJSON = json.optJSONObject("students");
        // students alone decides whether a report exists; standards and opportunities are read
        // only once it is present.
        if (studentsJSON == null) {
            focus = null;
        } else {
            // The three student counts are required; getInt throws when one is missing or not
            // numeric.
            int meets = studentsJSON.getInt("meets");
            int notMeets = studentsJSON.getInt("not_meets");
            int incomplete = studentsJSON.getInt("incomplete");

            JSONObject standardsJSON = json.getJSONObject("standards");
            // total and assessed inside standards are required in the same way.
            int total = standardsJSON.getInt("total");
            int assessed = standardsJSON.getInt("assessed");

            JSONArray opportunitiesJSONArray = json.getJSONArray("opportunities");
            int numOpportunities = opportunitiesJSONArray.length();
            // Sized to the array and filled in order, so opportunity i matches JSON element i.
            List<Opportunity> opportunities = new ArrayList<Opportunity>(numOpportunities);
            for (int i = 0; i < numOpportunities; i++) {
                JSONObject opportunityJSON = opportunitiesJSONArray.getJSONObject(i);
                Opportunity opportunity = parseOpportunity(opportunityJSON);
                opportunities.add(opportunity);
            }

            focus = new Focus(meets, notMeets, incomplete, total, assessed, opportunities);
        }

        return focus;
    }

    /**
     * Reads one standard's id, short code, category and statement, then sorts its students into
     * four lists. All four arrays are required, even when empty.
     */
    private Opportunity parseOpportunity(JSONObject json) throws JSONException {
        int standardId = json.getInt("id");
        String standardShortCode = JsonUtil.getString(json, "statement_code_short");
        String category = JsonUtil.getString(json, "category");
        String standardDesc = JsonUtil.getString(json, "statement");

        // The passing array fills the meetsStudents list passed to Opportunity.
        JSONArray meetsJSONArray = json.getJSONArray("passing");
        List<Opportunity.Student> meetsStudents = parseStudents(meetsJSONArray);

        JSONArray borderlineJSONArray = json.getJSONArray("borderline");
        List<Opportunity.Student> borderlineStudents = parseStudents(borderlineJSONArray);

        JSONArray behindJSONArray = json.getJSONArray("behind");
        List<Opportunity.Student> behindStudents = parseStudents(behindJSONArray);

        JSONArray incompleteJSONArray = json.getJSONArray("incomplete");
        List<Opportunity.Student> incompleteStudents = parseStudents(incompleteJSONArray);

        Opportunity opportunity = new Opportunity(standardId, standardShortCode, category,
                standardDesc, meetsStudents, borderlineStudents, behindStudents, incompleteStudents);

        return opportunity;
    }

    /**
     * Shared by all four student lists. Each student needs an integer id, while the first name,
     * last name and avatar go through JsonUtil.getString.
     */
    private List<Opportunity.Student> parseStudents(JSONArray jsonArray) throws JSONException {
        int numStudents = jsonArray.length();
        List<Opportunity.Student> students = new ArrayList<Opportunity.Student>(numStudents);

        for (int i = 0; i < numStudents; i++) {
            JSONObject studentJSON = jsonArray.getJSONObject(i);
            int id = studentJSON.getInt("id");
            String firstName = JsonUtil.getString(studentJSON, "first_name");
            String lastName = JsonUtil.getString(studentJSON, "last_name");
            String avatarUrl = JsonUtil.getString(studentJSON, "avatar");
            Opportunity.Student student = new Opportunity.Student(id, firstName, lastName, avatarUrl);
            students.add(student);
        }

        return students;
    }
}
