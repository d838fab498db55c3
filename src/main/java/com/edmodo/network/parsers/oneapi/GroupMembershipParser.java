/*
 * Parses one group-membership JSON text into a GroupMembership, mapping its role string to a
 * number and delegating the nested group and user to their own parsers.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.datastructures.oneapi.GroupMembership;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembershipParser implements Parser<GroupMembership> {

    @Override
    public GroupMembership parse(String input) throws JSONException {
        JSONObject obj = new JSONObject(input);

        long id = obj.getLong("id");

        int type;
        // Role strings map as owner 0, co_teacher 1, read_write_member 2, read_only_member 3 and
        // pending_member 4. The match is case-sensitive, and any other string throws the unchecked
        // IllegalArgumentException, not JSONException.
        switch (obj.getString("type")) {
            case "owner":
                type = 0;
                break;
            case "co_teacher":
                type = 1;
                break;
            case "read_write_member":
                type = 2;
                break;
            case "read_only_member":
                type = 3;
                break;
            case "pending_member":
                type = 4;
                break;
            default:
                throw new IllegalArgumentException("Invalid group membership type.");
        }

        String hexColor = obj.getString("hex_color");
        boolean isSmallGroup = obj.optBoolean("is_small_group");

        // The nested values are read with getString and handed as text to new parser instances on
        // every call.
        Group group = new GroupParser().parse(obj.getString("group"));
        User user = new UserParser().parse(obj.getString("user"));

        return new GroupMembership(id, type, hexColor, isSmallGroup, group, user);
    }
}
