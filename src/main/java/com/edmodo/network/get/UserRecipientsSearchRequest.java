/*
 * Builds a GET request that searches "recipients" for users whose text matches a query of at least
 * three characters, with the response parsed into a list of SimpleUser.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.SimpleUser;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.UserRecipientsSearchParser;
import com.edmodo.util.lang.StringUtil;

import java.util.ArrayList;

public class UserRecipientsSearchRequest extends ZendmodoRequest<ArrayList<SimpleUser>> {

    private static final String API_NAME = "recipients";

    private static final int MIN_CHARS = 3;

    public UserRecipientsSearchRequest(String searchQuery,
            NetworkCallback<ArrayList<SimpleUser>> callback) {
        super(Method.GET, API_NAME, new UserRecipientsSearchParser(), callback);

        // Java requires super to run first, so the query is checked after the superclass is set
        // up. The emptiness test short-circuits ahead of the length test, and a query such as "ab"
        // (2 characters, below MIN_CHARS) throws IllegalArgumentException.
        if (StringUtil.isEmpty(searchQuery) || searchQuery.length() < MIN_CHARS) {
            throw new IllegalArgumentException("The search query must be at "
                    + "least " + MIN_CHARS + " characters.");
        }

        addUrlParam("search_str", searchQuery);
    }
}
