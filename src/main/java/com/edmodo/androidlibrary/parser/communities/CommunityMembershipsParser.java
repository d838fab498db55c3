/*
 * Turns a JSON array of membership objects into a list of CommunityMembership values in array
 * order. Each element is turned back into text and passed to one CommunityMembershipParser; the
 * first element that is not an object or fails to parse throws, and no partial list is returned.
 * An empty array gives an empty list.
 */
package com.edmodo.androidlibrary.parser.communities;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for List<CommunityMembership> JSONs
 */
public class CommunityMembershipsParser implements Parser<List<CommunityMembership>> {
    @Override
    public List<CommunityMembership> parse(String communityMembershipList) throws JSONException {

        final List<CommunityMembership> communityMembershipsArrayList = new ArrayList<>();
        // Holds no fields, so sharing it across elements carries nothing from one call to the
        // next.
        final CommunityMembershipParser membershipParser = new CommunityMembershipParser();

        final JSONArray jCommunityMemberships = new JSONArray(communityMembershipList);
        for (int i = 0; i < jCommunityMemberships.length(); i++) {
            JSONObject jCommunityMembership = jCommunityMemberships.getJSONObject(i);
            final CommunityMembership communityMembership = membershipParser.parse(jCommunityMembership.toString());
            communityMembershipsArrayList.add(communityMembership);
        }

        return communityMembershipsArrayList;
    }
}
