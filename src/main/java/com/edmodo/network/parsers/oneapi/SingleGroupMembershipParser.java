/*
 * Parses only the first element of the array as a group membership; later elements are ignored,
 * and an empty array throws JSONException.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.parsers.JSONArrayParser;

import org.json.JSONArray;
import org.json.JSONException;

public class SingleGroupMembershipParser extends JSONArrayParser<GroupMembership> {
    @Override
    public GroupMembership parse(JSONArray jsonArray) throws JSONException {
        return new GroupMembershipParser().parse(jsonArray.getJSONObject(0).toString());
    }
}
