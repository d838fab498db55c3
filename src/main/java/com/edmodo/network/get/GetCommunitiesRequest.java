/*
 * Builds GET requests for communities, parsed into a list of Community objects. One constructor
 * pages through a user's communities across two fixed types. The other asks for a caller-chosen
 * type with a page size of 100.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.parser.communities.CommunitiesParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetCommunitiesRequest extends OneAPIRequest<List<Community>> {

    private static final String API_NAME = "communities";

    /**
     * Matches one of the two type names the paged constructor sends, and can be passed as the type
     * argument below.
     */
    public static final String TYPE_SUBJECT_COMMUNITY = "subject_community";

    public GetCommunitiesRequest(NetworkCallbackWithHeaders<List<Community>> callback,
                                 long userId, int page) {
        super(Method.GET, API_NAME, new CommunitiesParser(), callback);

        // The types value is a comma-separated list naming both publisher and subject communities.
        addUrlParam("types", "publisher_community,subject_community");

        addUrlParam("user_id", userId);

        addUrlParam("page", page);

    }

    public GetCommunitiesRequest(String type, NetworkCallback<List<Community>> callback) {
        super(Method.GET, API_NAME, new CommunitiesParser(), callback);

        addUrlParam("types", type);

        // No page parameter is sent here, only the fixed page size of 100.
        addUrlParam("per_page", 100);
    }
}
