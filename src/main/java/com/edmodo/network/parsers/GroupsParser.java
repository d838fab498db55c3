/*
 * Collects every group under groups.group into a list by passing each element to one shared
 * GroupParser, keeping server order.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsParser extends JSONObjectParser<List<Group>> {

    public GroupsParser() {}

    /**
     * The return type is narrowed to ArrayList, which a covariant override allows.
     */
    @Override
    public ArrayList<Group> parse(JSONObject responseJSON) throws JSONException {
        ArrayList<Group> groups = new ArrayList<Group>();
        // A missing "groups" object yields an empty list rather than an error, but once that
        // object is present its "group" array is required.
        JSONObject groupsJSON = responseJSON.optJSONObject("groups");
        if (groupsJSON != null) {
            JSONArray groupsJSONArray = groupsJSON
                    .getJSONArray("group");
            int numGroups = groupsJSONArray.length();
            GroupParser groupParser = new GroupParser();
            for (int i = 0; i < numGroups; ++i) {
                JSONObject groupJSON = groupsJSONArray.getJSONObject(i);
                Group group = groupParser.parse(groupJSON);
                groups.add(group);
            }
        }
        return groups;
    }

}
