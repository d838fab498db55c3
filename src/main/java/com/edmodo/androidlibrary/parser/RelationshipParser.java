/*
 * Turns one relationship object into a Relationship linking a student and a family member. Both
 * nested users go through the same UserParser and are then converted with AppUsers.toAppUser.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationshipParser implements Parser<Relationship> {

    @Override
    public Relationship parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);

        String id = JsonUtil.getString(object, "id");
        String relation = JsonUtil.getString(object, "relation");

        // The nested user objects are taken as strings and parsed a second time, so a failure in
        // either user throws out of the whole parse.
        String studentString = JsonUtil.getString(object, "student");
        UserParser parser = new UserParser();
        User student = parser.parse(studentString);

        String familyMemberString = JsonUtil.getString(object, "family_member");
        User familyMember = parser.parse(familyMemberString);

        // The last constructor argument is always passed as false here.
        Relationship relationship = new Relationship(id, relation, AppUsers.toAppUser(student),
                AppUsers.toAppUser(familyMember), false);
        return relationship;
    }
}
