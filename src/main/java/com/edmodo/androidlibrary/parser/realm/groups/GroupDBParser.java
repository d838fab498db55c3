/*
 * Reads one group JSON object into a GroupDB, translating the membership type name to a number,
 * parsing each owner with UserDBParser and reducing the parent group to its id. Owner parsing
 * reuses the full user rules, so a malformed owner makes the whole group parse throw.
 */
package com.edmodo.androidlibrary.parser.realm.groups;

import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Group parser.
 */
public class GroupDBParser implements Parser<GroupDB> {

    @Override
    public GroupDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        long id = obj.getLong("id");
        int creatorId = obj.optInt("creator_id");
        String code = JsonUtil.getString(obj, "code");
        String title = JsonUtil.getString(obj, "title");
        String description = JsonUtil.getString(obj, "description");
        int numOfMembers = obj.optInt("num_members");
        String subject = JsonUtil.getString(obj, "subject");
        String startLevel = JsonUtil.getString(obj, "start_level");
        String endLevel = JsonUtil.getString(obj, "end_level");
        String hexColor = JsonUtil.getString(obj, "hex_color");
        boolean isParentReadOnly = obj.optBoolean("parent_read_only");
        boolean isArchived = obj.optBoolean("archived");
        boolean isLocked = obj.optBoolean("locked");
        boolean syncEnabled = obj.optBoolean("sync_enabled");
        boolean isModerated = obj.optBoolean("moderate_posts_and_replies");

        String defaultMembershipTypeJson = JsonUtil.getString(obj, "default_membership_type");
        // Membership code: 1 for "read_only_member", 0 for "read_write_member", and also 0 when
        // the field is missing or holds any other value.
        int defaultMembershipType = 0;
        if (defaultMembershipTypeJson != null) {
            if (defaultMembershipTypeJson.equals("read_only_member")) {
                defaultMembershipType = 1;
            } else if (defaultMembershipTypeJson.equals("read_write_member")) {
                defaultMembershipType = 0;
            }
        }

        RealmList<UserDB> owners = new RealmList<>();
        JSONArray ownersJsonArray = obj.optJSONArray("owners");
        if (ownersJsonArray != null) {
            UserDBParser userDBParser = new UserDBParser();
            for (int i = 0; i < ownersJsonArray.length(); i++) {
                // Each element is re-serialized to text because UserDBParser takes a string; an
                // element that is not an object, or a user without an avatars object, throws and
                // stops the group parse.
                UserDB userDB = userDBParser.parse(ownersJsonArray.getJSONObject(i).toString());
                owners.add(userDB);
            }
        }

        int parentGroupId = 0; // 0 means no parent group.
        JSONObject parentGroupObj = obj.optJSONObject("parent_group");
        if (parentGroupObj != null) {
            // When parent_group is present, its id is required and getInt throws if it is missing.
            parentGroupId = parentGroupObj.getInt("id");
        }

        int numSmallGroups = obj.optInt("num_small_groups");

        // The second argument is the fixed type string "group"; the remaining values pass through
        // in the order the GroupDB constructor expects.
        return new GroupDB(id, "group", creatorId, code, title, description, subject, startLevel,
                endLevel, hexColor, numOfMembers, isParentReadOnly, isArchived, isLocked, syncEnabled,
                isModerated, defaultMembershipType, parentGroupId, numSmallGroups, owners);
    }
}
