/*
 * Sends the ids of a set of contacts to the invitations_uploads endpoint as one JSON array under
 * contact_ids.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class CreateInvitationsUploadsRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "invitations_uploads";

    public CreateInvitationsUploadsRequest(Set<Contact> contacts, NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(contacts), callback);
    }

    private static Map<String, Object> constructBodyParams(Set<Contact> contacts) {
        Map<String, Object> putParams = new HashMap<>();
        JSONArray contactIds = new JSONArray();
        // The set is copied into a list only so it can be indexed. Ids land in the array in the
        // set's iteration order, and an empty set sends an empty array.
        List<Contact> contactList = new ArrayList<>(contacts);

        for (int i = 0; i < contactList.size(); i++) {
            // Only each contact's id is sent; no other contact field reaches the body.
            contactIds.put(contactList.get(i).getId());
        }

        putParams.put("contact_ids", contactIds);
        return putParams;
    }
}
