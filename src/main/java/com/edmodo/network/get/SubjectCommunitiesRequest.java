/*
 * Loads every available subject community with a single parameterless GET to subjectcommunities.
 * SubjectCommunitiesParser turns the reply into the list of SubjectCommunity objects handed to the
 * callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.communities.SubjectCommunity;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.SubjectCommunitiesParser;

import java.util.List;

/**
 * Retrieves all available subject communities
 */
public class SubjectCommunitiesRequest extends ZendmodoRequest<List<SubjectCommunity>> {
    private static final String API_NAME = "subjectcommunities";

    public SubjectCommunitiesRequest(NetworkCallback<List<SubjectCommunity>> callback) {
        super(Method.GET, API_NAME, new SubjectCommunitiesParser(), callback);
    }
}
