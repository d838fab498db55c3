/*
 * Posts the ids of a set of contacts to the invitations_uploads endpoint as one JSON array under
 * contact_ids; no reply parser is given.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.network.OneAPIRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class CreateInvitationsUploads extends OneAPIRequest<Void> {
    private static final String API_NAME = "invitations_uploads";

    public CreateInvitationsUploads(Set<Contact> contactsRequestBody,
                                    NetworkCallback<Void> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(contactsRequestBody),
              null,
              callback);
    }

    private static Map<String, Object> constructBodyParams(Set<Contact> contacts) {
        Map<String, Object> params = new HashMap<>();
        JSONArray idsArray = new JSONArray();

        // The set is copied to a list only so it can be indexed. The array order follows the set's
        // iteration order, and an empty set sends an empty array.
        List<Contact> contactsList = new ArrayList<>(contacts);
        for(int i=0;i<contactsList.size();i++) {
            Contact c = contactsList.get(i);
            idsArray.put(c.getId());
        }
        params.put("contact_ids", idsArray);
        return params;
    }
}
