/*
 * Collects the entries of the required "levels" array into GroupLevel objects in array order, each
 * read by GroupLevelParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupLevelsParser extends JSONObjectParser<List<GroupLevel>> {

    private static final String LEVELS = "levels";

    @Override
    public List<GroupLevel> parse(JSONObject json) throws JSONException {
        List<GroupLevel> groupLevels = new ArrayList<GroupLevel>();

        // A missing or non-array "levels" throws JSONException, as does any entry that is not an
        // object.
        final JSONArray levelsArr = json.getJSONArray(LEVELS);
        final GroupLevelParser parser = new GroupLevelParser();

        for (int i = 0; i < levelsArr.length(); ++i) {
            final GroupLevel groupLevel = parser.parse(levelsArr.getJSONObject(i));

            groupLevels.add(groupLevel);
        }

        return groupLevels;
    }
}
