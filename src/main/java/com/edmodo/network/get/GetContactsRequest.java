/*
 * Builds a paged GET request for contacts of user type non_edmodo, with a page size of 400 and an
 * optional search query.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.ContactsParser;

import java.util.List;

public class GetContactsRequest extends OneAPIRequest<List<Contact>> {

    private static final String API_NAME = "contacts";

    public GetContactsRequest(String query, int page, NetworkCallbackWithHeaders<List<Contact>> callback) {
        super(Method.GET, API_NAME, new ContactsParser(), callback);

        // A null query leaves the parameter out. An empty string is still sent.
        if (query != null) {
            addUrlParam("query", query);
        }
        addUrlParam("contact_user_type", "non_edmodo");
        addUrlParam("per_page", 400);
        addUrlParam("page", page);
    }
}
