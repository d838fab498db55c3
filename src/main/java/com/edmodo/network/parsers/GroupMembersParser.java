/*
 * Converts {"group_members":{"members":[...]}} into a list of User, passing each element to the
 * nested MemberParser. Both wrapper keys and every member field are read with throwing getters, so
 * any missing key fails the whole parse.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembersParser extends JSONObjectParser<List<User>> {

    private static final String GROUP_MEMBERS = "group_members";

    private static final String MEMBERS = "members";

    @Override
    public List<User> parse(JSONObject jsonObject)
            throws JSONException {
        List<User> result = new ArrayList<User>();

        // An empty members array yields an empty list.
        JSONArray membersJSONArray = jsonObject.getJSONObject(GROUP_MEMBERS).getJSONArray(MEMBERS);
        MemberParser controller = new MemberParser();
        int numMembers = membersJSONArray.length();
        for (int i = 0; i < numMembers; i++) {
            User member = controller.parse(membersJSONArray.getJSONObject(i));
            result.add(member);
        }

        return result;
    }

    /**
     * Maps member-record key names such as user_id and first_name onto the general User
     * constructor.
     */
    private static class MemberParser {

        private static final String USER_ID = "user_id";

        private static final String TITLE = "title";

        private static final String FIRST_NAME = "first_name";

        private static final String LAST_NAME = "last_name";

        private static final String USER_NAME = "user_name";

        private static final String AVATAR_URL = "avatar_url";

        private static final String THUMB = "thumb";

        private static final String NAME = "name";

        private static final String TYPE = "type";

        public User parse(JSONObject jsonObject)
                throws JSONException {
            User result;

            int id = jsonObject.getInt(USER_ID);
            String title = jsonObject.getString(TITLE);
            String firstName = jsonObject.getString(FIRST_NAME);
            String lastName = jsonObject.getString(LAST_NAME);
            String userName = jsonObject.getString(USER_NAME);
            String avatarURL = jsonObject.getString(AVATAR_URL);
            String thumb = jsonObject.getString(THUMB);
            String name = jsonObject.getString(NAME);
            String typeString = jsonObject.getString(TYPE);
            // The type text is converted to User.Type through getTypeFromString.
            User.Type type = User.Type.getTypeFromString(typeString);

            // Constructor slots with no matching member field are filled with null and 0. name
            // goes second and userName last, which differs from the order the fields are read.
            result = new User(id, name, firstName, lastName, title, type, null, null, 0, 0,
                    thumb, avatarURL, null, userName);

            return result;
        }
    }
}
