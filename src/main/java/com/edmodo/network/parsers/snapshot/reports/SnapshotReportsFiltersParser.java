/*
 * Parses a raw JSON string of report filters into FilterGroup objects, one per top-level key. The
 * key all is special: its value is a bare array of levels, its title comes from a string resource,
 * and it is placed first in the list. Every other key names a group object whose title and grades
 * array are read. Each grade becomes a FilterLevel holding its code, display name and list of
 * subjects.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.reports.FilterGroup;
import com.edmodo.datastructures.snapshot.reports.FilterLevel;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parser on the raw string, so it builds its own JSONObject; malformed text surfaces as
 * JSONException from parse.
 */
public class SnapshotReportsFiltersParser implements Parser<List<FilterGroup>> {

    // All groups.
    private static final String ID_ALL_GROUPS = "all";

    @Override
    public List<FilterGroup> parse(String input) throws JSONException {
        JSONObject obj = new JSONObject(input);

        List<FilterGroup> filterGroups = new ArrayList<FilterGroup>();

        // JSON does not define key order, so regular groups appear in whatever order the iterator
        // gives; only the all group has a fixed place.
        Iterator<String> groupsIterator = obj.keys();
        while (groupsIterator.hasNext()) {
            String groupId = groupsIterator.next();

            if (ID_ALL_GROUPS.equals(groupId)) {
                // Inserting at index 0 puts the all group first whenever its key is met; for
                // example, keys g1, all, g2 give all, g1, g2.
                filterGroups.add(0, parseAllGroup(obj.getJSONArray(groupId)));
            } else {
                // getJSONObject throws JSONException if a regular group's value is not an object.
                filterGroups.add(parseRegularGroup(groupId, obj.getJSONObject(groupId)));
            }
        }

        return filterGroups;
    }

    private FilterGroup parseAllGroup(JSONArray jsonArray) throws JSONException {
        FilterGroup filterGroup;
        if (jsonArray == null) {
            filterGroup = null;
        } else {
            // The title comes from the app's string resources, since the all value is a bare array
            // with no title field.
            String title = Edmodo.getStringById(R.string.all_groups);
            List<FilterLevel> filterLevels = parseLevels(jsonArray);
            filterGroup = new FilterGroup(ID_ALL_GROUPS, title, filterLevels);
        }

        return filterGroup;
    }

    private FilterGroup parseRegularGroup(String groupId, JSONObject groupObj) throws JSONException {
        FilterGroup filterGroup;
        if (groupObj == null) {
            filterGroup = null;
        } else {
            String title = JsonUtil.getString(groupObj, "title");
            // grades is required for a regular group; getJSONArray throws JSONException when it is
            // missing.
            List<FilterLevel> filterLevels = parseLevels(groupObj.getJSONArray("grades"));
            filterGroup = new FilterGroup(groupId, title, filterLevels);
        }

        return filterGroup;
    }

    private List<FilterLevel> parseLevels(JSONArray levelsArr) throws JSONException {
        List<FilterLevel> filterLevels;
        if (levelsArr == null) {
            filterLevels = null;
        } else {
            filterLevels = new ArrayList<FilterLevel>();

            for (int i = 0; i < levelsArr.length(); i++) {
                JSONObject levelObj = levelsArr.getJSONObject(i);
                String levelCode = JsonUtil.getString(levelObj, "grade");
                String levelName = JsonUtil.getString(levelObj, "grade_display_name");
                // subjects is required on every level; a missing array throws JSONException.
                List<String> subjects = parseSubjects(levelObj.getJSONArray("subjects"));
                filterLevels.add(new FilterLevel(levelCode, levelName, subjects));
            }

        }

        return filterLevels;
    }

    /**
     * Copies each subject string in array order; an empty array gives an empty list.
     */
    private List<String> parseSubjects(JSONArray jsonArray) throws JSONException {
        List<String> subjects = new ArrayList<String>();

        for (int i = 0; i < jsonArray.length(); i++) {
            subjects.add(jsonArray.getString(i));
        }

        return subjects;
    }
}
