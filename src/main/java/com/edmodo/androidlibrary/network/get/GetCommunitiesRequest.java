/*
 * Fetches communities filtered by a comma-separated list of type names. The first constructor
 * pages through the communities of a given user across all three types. The second takes the type
 * list from the caller and asks for up to 100 results per page, with no user id.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetCommunitiesRequest extends OneAPIRequest<List<Community>>{

    private static final String API_NAME = "communities";

    public static final String TYPE_INSTITUTIONAL = "school_community,district_community";
    /**
     * Expands to three types: publisher_community followed by the two institutional ones.
     */
    private static final String TYPE_ALL_COMMUNITIES =
            "publisher_community" + "," + TYPE_INSTITUTIONAL;

    /**
     * Holds the same value as TYPE_ALL_COMMUNITIES but is public, so outside code can pass it to
     * the type-string constructor.
     */
    public static final String TYPE_PUBLISHER_AND_INSTITUTIONAL =
            "publisher_community" + "," + TYPE_INSTITUTIONAL;

    public GetCommunitiesRequest(NetworkCallbackWithHeaders<List<Community>> callback, long userId, int pageNum) {
        super(Method.GET,API_NAME, callback);

        addUrlParam("types", TYPE_ALL_COMMUNITIES);
        addUrlParam("user_id", userId);
        addUrlParam("page", pageNum);
    }


    public GetCommunitiesRequest(String typeOfCommunity, NetworkCallback<List<Community>> callback){
        super(Method.GET,API_NAME,callback);

        addUrlParam("types", typeOfCommunity);
        addUrlParam("per_page", 100);
    }
}
