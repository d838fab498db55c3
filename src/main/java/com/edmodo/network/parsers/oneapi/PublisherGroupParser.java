/*
 * Wraps a bare group object as a GroupMembership that has no membership data of its own.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherGroupParser extends JSONObjectParser<GroupMembership> {

    @Override
    public GroupMembership parse(JSONObject json) throws JSONException {
        Group group = new GroupParser().parse(json.toString());
        // Uses the group id as the membership id, type 0 (owner in GroupMembershipParser), a fixed
        // colour and a null user.
        return new GroupMembership(group.getId(), 0, "#276bb0",
                group.isSmallGroup(), group, null);
    }
}
