/*
 * Builds a Group from a group JSON object. Only "id" is required. Numeric and boolean fields use
 * opt* lookups that give 0 or false when absent, while string fields go through JsonUtil. Owners
 * are parsed one by one with UserParser, and the parent group is reduced to its id. The type
 * string passed to Group is always "group".
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing groups into an object.
 */
public class GroupParser implements Parser<Group> {
    @Override
    public Group parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        // optInt gives 0 for a missing creator_id, so a real 0 cannot be told apart from an absent
        // value.
        int creatorId = jsonObject.optInt("creator_id");
        String code = JsonUtil.getString(jsonObject, "code");
        String title = JsonUtil.getString(jsonObject, "title");
        String description = JsonUtil.getString(jsonObject, "description");
        int numMembers = jsonObject.optInt("num_members");
        String subject = JsonUtil.getString(jsonObject, "subject");
        String startLevel = JsonUtil.getString(jsonObject, "start_level");
        String endLevel = JsonUtil.getString(jsonObject, "end_level");
        String hexColor = JsonUtil.getString(jsonObject, "hex_color");
        boolean isParentReadOnly = jsonObject.optBoolean("parent_read_only");
        boolean isArchived = jsonObject.optBoolean("archived");
        boolean isLocked = jsonObject.optBoolean("locked");
        boolean isSyncEnabled = jsonObject.optBoolean("sync_enabled");
        boolean isModerateEnabled = jsonObject.optBoolean("moderate_posts_and_replies");

        // 1 = read only member, 0 = read/write member
        int defaultMembershipType = 0;
        String defaultMembershipFlagString =
                JsonUtil.getString(jsonObject, "default_membership_type");
        // Only the two known strings are matched; any other value, or a null, leaves the default 0
        // (read/write).
        if(defaultMembershipFlagString != null) {
            if(defaultMembershipFlagString.equals("read_only_member")) {
                defaultMembershipType = 1;
            } else if(defaultMembershipFlagString.equals("read_write_member")) {
                defaultMembershipType = 0;
            }
        }

        // A missing or non-array "owners" gives an empty list. Each entry must be an object, since
        // getJSONObject throws otherwise, and it is turned back into text because UserParser takes
        // a string.
        List<User> owners = new ArrayList<User>();
        JSONArray ownerArray = jsonObject.optJSONArray("owners");
        if(ownerArray != null) {
            UserParser userParser = new UserParser();
            for(int i = 0; i < ownerArray.length(); i++) {
                JSONObject ownerObject = ownerArray.getJSONObject(i);
                String ownerString = ownerObject.toString();
                User owner = userParser.parse(ownerString);
                owners.add(owner);
            }
        }

        int parentGroupId = 0;
        JSONObject parentGroupObject = jsonObject.optJSONObject("parent_group");
        if(parentGroupObject != null) {
            // A present parent_group must carry an integer id or parsing fails; when parent_group
            // is absent, the id stays 0.
            parentGroupId = parentGroupObject.getInt("id");
        }

        int smallGroupCount = jsonObject.optInt("num_small_groups");

        return new Group(
                id,
                "group",
                creatorId,
                code,
                title,
                description,
                subject,
                startLevel,
                endLevel,
                hexColor,
                numMembers,
                isParentReadOnly,
                isArchived,
                isLocked,
                isSyncEnabled,
                isModerateEnabled,
                defaultMembershipType,
                parentGroupId,
                smallGroupCount,
                owners);
    }
}
