/*
 * Turns a JSON array of community objects into a list of Community values in array order, using
 * one CommunityParser; any bad element aborts the whole call, and an empty array gives an empty
 * list.
 */
package com.edmodo.androidlibrary.parser.communities;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for List<Community> JSONs
 */
public class CommunitiesParser implements Parser<List<Community>> {
    @Override
    public List<Community> parse(String communitiesJson) throws JSONException {

        // Read JSON to JSON Array
        final JSONArray jCommunities = new JSONArray(communitiesJson);

        // Read all communities in the JSON Array to list
        final List<Community> communities = new ArrayList<>();
        final int numCommunities = jCommunities.length();

        // Reused for every element, so its type field carries over: an element lacking "type"
        // takes the previous element's type, or 0 for the first.
        final CommunityParser communityParser = new CommunityParser();
        for (int i = 0; i < numCommunities; i++) {
            final JSONObject jCommunity = jCommunities.getJSONObject(i);
            final Community community = communityParser.parse(jCommunity.toString());
            communities.add(community);
        }

        return communities;
    }
}
