/*
 * Turns the "communities" array of a response into a list of Community, delegating each element to
 * one reused CommunityParser. The array key is required, and an empty array gives an empty list.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.communities.Community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunitiesParser extends JSONObjectParser<List<Community>> {

    private static final String COMMUNITIES = "communities";

    @Override
    public List<Community> parse(JSONObject jsonObject)
            throws JSONException {
        List<Community> result = new ArrayList<Community>();

        JSONArray communitiesJSONArray = jsonObject.getJSONArray(COMMUNITIES);
        int numCommunities = communitiesJSONArray.length();
        CommunityParser communityParser = new CommunityParser();
        for (int i = 0; i < numCommunities; i++) {
            JSONObject communityJSONObject = communitiesJSONArray.getJSONObject(i);
            // CommunityParser returns null for an unrecognised type, and that null is added to the
            // list as it is.
            Community community = communityParser.parse(communityJSONObject);
            result.add(community);
        }

        return result;
    }

}
