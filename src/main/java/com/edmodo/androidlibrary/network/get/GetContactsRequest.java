/*
 * Fetches a page of up to 400 contacts of user type non_edmodo, optionally filtered by a search
 * query.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetContactsRequest extends OneAPIRequest<List<Contact>>{
    private static final String API_NAME = "contacts";


    public GetContactsRequest(
            String query,
            int pageNum,
            NetworkCallbackWithHeaders<List<Contact>> callback){
        super(Method.GET, API_NAME, callback);

        // A null query leaves the parameter off, so the list is unfiltered; an empty string is
        // still sent.
        if (query != null){
            addUrlParam("query", query);
        }
        addUrlParam("contact_user_type", "non_edmodo");
        addUrlParam("per_page", 400);
        addUrlParam("page", pageNum);
    }
}
