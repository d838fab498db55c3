/*
 * Parses a JSON array text into a list of group memberships, one per element, in array order.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.oneapi.GroupMembership;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembershipsParser implements Parser<List<GroupMembership>> {
    @Override
    public List<GroupMembership> parse(String input) throws JSONException {
        JSONArray arr = new JSONArray(input);
        List<GroupMembership> memberships = new ArrayList<>();
        GroupMembershipParser parser = new GroupMembershipParser();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            // Each element is turned back into text because GroupMembershipParser takes a string;
            // one bad element throws and discards the whole list.
            memberships.add(parser.parse(obj.toString()));
        }
        return memberships;
    }
}
