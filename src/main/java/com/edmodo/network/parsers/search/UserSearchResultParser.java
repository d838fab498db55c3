/*
 * Maps one user search hit onto a UserSearchResult holding identity, display and school fields.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.UserSearchResult;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSearchResultParser extends JSONObjectParser<UserSearchResult> {
    /**
     * "type" marks the kind of search hit, while "user_type" below is a separate field on the
     * user; both are read and passed on.
     */
    private static final String TYPE = "type";
    private static final String USER_ID = "id";
    private static final String USER_NAME = "name";
    private static final String USER_USERNAME = "username";
    private static final String USER_THUMB = "thumb";
    private static final String USER_TITLE = "title";
    private static final String USER_DISTRICT_ID = "district_id";
    private static final String USER_SCHOOL_ID = "school_id";
    private static final String USER_SCHOOL_NAME = "school_name";
    private static final String USER_TYPE = "user_type";

    @Override
    public UserSearchResult parse(JSONObject json) throws JSONException {
        final String type = JsonUtil.getString(json, TYPE);
        // The id is read with getInt, so a missing or non-numeric id throws JSONException; all
        // other fields go through JsonUtil.getString.
        final int id = json.getInt(USER_ID);
        final String name = JsonUtil.getString(json, USER_NAME);
        final String userName = JsonUtil.getString(json, USER_USERNAME);
        final String thumb = JsonUtil.getString(json, USER_THUMB);
        final String title = JsonUtil.getString(json, USER_TITLE);
        // District and school ids are kept as strings, unlike the numeric user id.
        final String districtId = JsonUtil.getString(json, USER_DISTRICT_ID);
        final String schoolId = JsonUtil.getString(json, USER_SCHOOL_ID);
        final String schoolName = JsonUtil.getString(json, USER_SCHOOL_NAME);
        final String userType = JsonUtil.getString(json, USER_TYPE);
        // Constructor arguments follow the read order, with the id first and the type second.
        return new UserSearchResult(id, type, name, userName, thumb, title, districtId, schoolId,
                schoolName, userType);
    }
}
