/*
 * Builds GroupProgress entries for the groups listed in a student-progress JSON document by
 * joining three objects keyed by group id: group data under groups.groups, overall grades and
 * badge counts. The ids in groups.groups_ids set which groups are visited and in what order. Each
 * id is turned into its string form to look it up in the other objects.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.GroupProgress;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProgressParser extends JsonParser {

    private static final String GROUPS = "groups";
    private static final String GROUPS_IDS = "groups_ids";
    private static final String TITLE = "title";
    private static final String MAIN_GROUP_ID = "main_group_id";
    private static final String OVERALL_GRADES = "overall_grades";
    private static final String PERCENT = "percent";
    private static final String OVERALL_BADGES = "overall_badges";

    public StudentProgressParser(Context context) {
        super(context);
    }

    public ArrayList<GroupProgress> parse(String jsonString) throws JSONException {
        ArrayList<GroupProgress> result = new ArrayList<GroupProgress>();

        JSONObject jsonObject = new JSONObject(jsonString);
        // Parse groups
        JSONObject groupsJSON = jsonObject.getJSONObject(GROUPS);
        // The group-data, grade and badge objects are fetched with optJSONObject, so an absent key
        // gives null here instead of throwing.
        JSONObject groupsDataJSON = groupsJSON.optJSONObject(GROUPS);
        JSONArray groupsIdsJSONArray = groupsJSON.getJSONArray(GROUPS_IDS);
        // Parse grades
        JSONObject overallGradesJSON = jsonObject.optJSONObject(OVERALL_GRADES);
        // Parse badges
        JSONObject overallBadgesJSON = jsonObject.optJSONObject(OVERALL_BADGES);
        // Parse each group listed in the ids array
        int numActiveGroups = groupsIdsJSONArray.length();
        for (int i = 0; i < numActiveGroups; i++) {
            int groupId = groupsIdsJSONArray.getInt(i);
            String groupIdString = String.valueOf(groupId);
            JSONObject groupDataJSON = groupsDataJSON.getJSONObject(groupIdString);
            // Get group's name
            String groupName = groupDataJSON.getString(TITLE);
            // Get main group id.
            int mainGroupId = groupDataJSON.optInt(MAIN_GROUP_ID);
            // We need only groups without main group id
            if (mainGroupId == 0) {
                JSONObject overallGrade = overallGradesJSON.getJSONObject(groupIdString);
                String percentString = overallGrade.getString(PERCENT);
                int numBadges = overallBadgesJSON.getInt(groupIdString);
                GroupProgress groupProgress = new GroupProgress(groupId, groupName, percentString,
                        numBadges);
                result.add(groupProgress);
            }
        }
        return result;
    }
}
