/*
 * Posts a set of contacts to contacts/bulk as a raw JSON array instead of a key-value body. The
 * constructor keeps a reference to the given set and builds no parameters. constructRequestBody
 * encodes the set through Encodable each time it is called, so the set's contents at that moment
 * are what gets sent.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.datastructure.Encodable;
import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.EdmodoRequestBodyConstructor;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.Set;

import okhttp3.RequestBody;

/**
 * Use network APIs to create multiple contacts.
 */
public class CreateMultipleContactsRequest extends OneAPIRequest<TrackableJob> {

    private final Set<Contact> mContacts;

    public CreateMultipleContactsRequest(Set<Contact> contacts,
                                         NetworkCallback<TrackableJob> callback) {

        super(Method.POST, "contacts/bulk", callback);
        mContacts = contacts;
    }

    @Override
    protected RequestBody constructRequestBody() {
        String json = Encodable.Companion.encodeArray(mContacts).toString();
        return EdmodoRequestBodyConstructor.constructJsonRequestBody(json, getLogger());
    }
}
