/*
 * Posts a set of contacts in bulk to contacts/bulk and expects a TrackableJob back. Unlike the
 * map-based requests, it keeps the set in a field and overrides constructJsonRequestBody to send a
 * raw JSON array built by ContactsParser.encode.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.ContactsParser;
import com.edmodo.network.parsers.TrackableJobParser;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateMultipleContactsRequest extends OneAPIRequest<TrackableJob> {
    /**
     * Held by reference and encoded only when constructJsonRequestBody runs.
     */
    private final Set<Contact> mContacts;

    public CreateMultipleContactsRequest(Set<Contact> contacts,
                                         final NetworkCallback<TrackableJob> callback) {
        super(Method.POST, "contacts/bulk", new TrackableJobParser(), callback);
        mContacts = contacts;
    }

    @Override
    protected RequestBody constructJsonRequestBody() {
        RequestBody requestBody = null;

        try {
            JSONArray contactsRequest = ContactsParser.encode(mContacts);
            String jsonRequest = contactsRequest.toString();
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);
        }
        catch (JSONException exception) {
            // If encoding fails, the trace is printed and the method returns null instead of a
            // body.
            exception.printStackTrace();
        }

        return requestBody;
    }
}
