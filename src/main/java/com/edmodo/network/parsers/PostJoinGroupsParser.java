/*
 * Takes the required "group" object from a join-group response and delegates to GroupParser, so
 * every key GroupParser requires must be present.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Group;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJoinGroupsParser extends JSONObjectParser<Group> {
    @Override
    public Group parse(JSONObject responseJSON) throws JSONException {
        JSONObject groupObject = responseJSON.getJSONObject("group");
        return new GroupParser().parse(groupObject);
    }
}
