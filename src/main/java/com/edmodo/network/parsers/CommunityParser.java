/*
 * Builds one Community subclass from a community JSON object, choosing Subject, Publisher,
 * District or School by its "type" string. Shared fields are read before the type switch, so they
 * must be present for every type, and only the id key differs per branch. Connected followers are
 * parsed by getConnectedFollowers through CommunityFollowerParser. An unrecognised type is logged
 * and yields null instead of an exception.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.communities.Community;
import com.edmodo.datastructures.communities.District;
import com.edmodo.datastructures.communities.Follower;
import com.edmodo.datastructures.communities.Publisher;
import com.edmodo.datastructures.communities.School;
import com.edmodo.datastructures.communities.Subject;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityParser extends JSONObjectParser<Community> {

    /**
     * Class passed to LogUtil.e as the source of the error log.
     */
    private static final Class CLASS = CommunityParser.class;

    private static final String SUBJECT_API_TYPE = "community";

    private static final String PUBLISHER_API_TYPE = "publisher";

    private static final String DISTRICT_API_TYPE = "district";

    private static final String SCHOOL_API_TYPE = "school";

    private static final String KEY_SUBJECT_ID = "subject_id";

    private static final String KEY_PUBLISHER_ID = "publisher_id";

    private static final String KEY_DISTRICT_ID = "district_id";

    private static final String KEY_SCHOOL_ID = "school_id";

    private static final String TYPE = "type";

    private static final String CONNECTED_USERS = "connected_users";

    private static final String COMMUNITY_NAME = "community_name";

    private static final String FULL_AVATAR_URL = "full_avatar_url";

    private static final String MEMBER_COUNT = "member_count";

    private static final String SCHOOL_COUNT = "school_count";

    private static final String LINK = "link";

    @Override
    public Community parse(JSONObject jsonObject)
            throws JSONException {
        Community result = null;

        // getString throws when type, name, avatar URL or link is missing, while both counts are
        // optional and default to 0.
        String type = jsonObject.getString(TYPE);
        String title = jsonObject.getString(COMMUNITY_NAME);
        String iconPath = jsonObject.getString(FULL_AVATAR_URL);
        int numFollowers = jsonObject.optInt(MEMBER_COUNT);
        int numSchools = jsonObject.optInt(SCHOOL_COUNT);
        List<Follower> connectedFollowers = getConnectedFollowers(jsonObject);
        String link = jsonObject.getString(LINK);
        // apiMethod is the part of link after its first '/'. For "subjects/123" the index is 8, so
        // substring(9) gives "123". With no '/', indexOf returns -1 and the whole link is kept.
        int apiMethodStart = link.indexOf('/');
        String apiMethod = link.substring(apiMethodStart + 1);

        // The type string "community" selects Subject.
        if (SUBJECT_API_TYPE.equals(type)) {
            int id = jsonObject.getInt(KEY_SUBJECT_ID);
            result = new Subject(id, title, apiMethod, iconPath, numFollowers,
                    connectedFollowers, numSchools);

        } else if (PUBLISHER_API_TYPE.equals(type)) {
            int id = jsonObject.getInt(KEY_PUBLISHER_ID);
            result = new Publisher(id, title, apiMethod, iconPath,
                    numFollowers, connectedFollowers, numSchools);

        } else if (DISTRICT_API_TYPE.equals(type)) {
            int id = jsonObject.getInt(KEY_DISTRICT_ID);
            result = new District(id, title, apiMethod, iconPath, numFollowers,
                    connectedFollowers, numSchools);

        } else if (SCHOOL_API_TYPE.equals(type)) {
            int id = jsonObject.getInt(KEY_SCHOOL_ID);
            result = new School(id, title, apiMethod, iconPath, numFollowers,
                    connectedFollowers, numSchools);

        } else {
            // result stays null on this path, so callers receive null rather than an exception.
            final String msg = "Unrecognized community type "
                    + "\"" + type + "\"";
            LogUtil.e(CLASS, msg);
        }

        return result;
    }

    /**
     * Returns an empty list, never null, when connected_users is absent or not an array.
     */
    private static List<Follower> getConnectedFollowers(JSONObject jsonCommunityObject)
            throws JSONException {
        List<Follower> connectedFollowers = new ArrayList<Follower>();
        JSONArray connectedFollowersJSONArray = jsonCommunityObject.optJSONArray(CONNECTED_USERS);
        if (connectedFollowersJSONArray != null) {
            int numConnectedFollowers = connectedFollowersJSONArray.length();
            for (int i = 0; i < numConnectedFollowers; i++) {
                JSONObject followerJSONObject = connectedFollowersJSONArray.getJSONObject(i);
                // A new CommunityFollowerParser is created for each follower element.
                CommunityFollowerParser controller = new CommunityFollowerParser();
                Follower follower = controller.parse(followerJSONObject);
                connectedFollowers.add(follower);
            }
        }

        return connectedFollowers;
    }
}
