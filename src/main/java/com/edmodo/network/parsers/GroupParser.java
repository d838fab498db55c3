/*
 * Builds a Group from one group JSON object. Each field is read either with a strict org.json
 * getter, which throws JSONException when the key is absent, or with a lenient opt getter that
 * supplies a default. GroupsParser and PostJoinGroupsParser both reuse this parser for every group
 * they extract, so changing a required key here affects both responses.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Group;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser {
    
    public GroupParser() {}

    public Group parse(JSONObject jsonObject) throws JSONException {
        // group_id, group_title, color, archived and is_locked use strict getters, so if any is
        // missing the whole group fails with JSONException.
        int id = jsonObject.getInt("group_id");
        String title = jsonObject.getString("group_title");
        String description = JsonUtil.getString(jsonObject, "description");
        // optInt yields 0 when main_group_id is absent or not numeric.
        int mainGroupId = jsonObject.optInt("main_group_id");
        String color = jsonObject.getString("color");
        String code = JsonUtil.getString(jsonObject, "code");
        // Only the text "true", in any letter case, counts as archived; values such as "false",
        // "1" or "yes" give false, but a missing key throws.
        boolean isArchived = "TRUE".equalsIgnoreCase(jsonObject
                .getString("archived"));
        boolean isLocked = TypeUtil.convertFromSqlBoolean(jsonObject
                .getInt("is_locked"));
        // A missing key defaults to true, so a group is treated as COPPA-compliant unless the
        // server sends false.
        boolean isCoppaCompliant = jsonObject.optBoolean(
                "is_coppa_compliant", true);

        String newSchoolName = null;
        String newSchoolId = null;
        // Both school blocks are optional; when a block is absent, its name and id stay null.
        JSONObject newSchoolJsonObject = jsonObject
                .optJSONObject("new_school_info");
        if (newSchoolJsonObject != null) {
            newSchoolName = JsonUtil.getString(newSchoolJsonObject,
                    "school_name");
            newSchoolId = JsonUtil.getString(newSchoolJsonObject,
                    "school_id");
        }
        String oldSchoolName = null;
        String oldSchoolId = null;
        JSONObject oldSchoolJsonObject = jsonObject
                .optJSONObject("old_school_info");
        if (oldSchoolJsonObject != null) {
            oldSchoolName = JsonUtil.getString(oldSchoolJsonObject,
                    "school_name");
            oldSchoolId = JsonUtil.getString(oldSchoolJsonObject,
                    "school_id");
        }
        // user_owns_group and co_teacher default to 0 through optInt before conversion, unlike
        // is_locked, which must be present.
        boolean isOwner = TypeUtil.convertFromSqlBoolean(jsonObject
                .optInt("user_owns_group"));
        boolean isCoTeacher = TypeUtil.convertFromSqlBoolean(jsonObject
                .optInt("co_teacher"));
        int startLevelId = jsonObject.optInt("start_level_id");
        int endLevelId = jsonObject.optInt("end_level_id");
        // Arguments are positional, so their order must match the Group constructor; swapping two
        // values of the same type, such as the level ids, still compiles.
        Group parsedGroup = new Group(id, title, description, mainGroupId,
                color, code, isArchived, isLocked, isCoppaCompliant,
                newSchoolName, newSchoolId, oldSchoolName, oldSchoolId,
                isOwner, isCoTeacher, startLevelId, endLevelId);
        return parsedGroup;
    }
}
