/*
 * Builds one CommunityMembership from a JSON object whose "id", "community" and "user" keys are
 * all required, parsing the nested community and user with their own parsers and converting them
 * through AppCommunities and AppUsers before construction.
 */
package com.edmodo.androidlibrary.parser.communities;

import com.edmodo.androidlibrary.datastructure.AppCommunities;
import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for CommunityMembership JSONs
 */
public class CommunityMembershipParser implements Parser<CommunityMembership> {
    @Override
    public CommunityMembership parse(String communityMembershipJson) throws JSONException {

        final JSONObject jCommunityMembership = new JSONObject(communityMembershipJson);

        final String id = jCommunityMembership.getString("id");
        // A fresh CommunityParser is made on each call, so the community type comes only from the
        // nested object's "type" key and stays 0 when that key is absent.
        final Community community = new CommunityParser().parse(jCommunityMembership.getString("community"));
        final User user = new UserParser().parse(jCommunityMembership.getString("user"));

        return new CommunityMembership(id, AppCommunities.toAppCommunity(community),
                AppUsers.toAppUser(user));
    }
}
