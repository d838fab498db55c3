package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.assignments.WorksheetParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Sends a request to worksheets/resolve. Takes in the type of resouce
 * to resolve, along with its id, and the assignment id that it belongs to.
 * onSuccess returns a worksheet
 */

public class ResolveWorksheetRequest extends OneAPIRequest<Worksheet> {

    private static final String API_NAME = "worksheets/resolve";

    public ResolveWorksheetRequest(String resouceType,
                                   long originalResourceId, long assignmentId,
                                   NetworkCallback<Worksheet> callback) {
        // The leading 1 is passed to OneAPIRequest unchanged, and WorksheetParser turns the
        // response into the Worksheet given to onSuccess.
        super(Method.POST, API_NAME, new WorksheetParser(), callback);

        // The three values are sent as URL parameters under the key names the endpoint expects;
        // the ids are passed as longs.
        addUrlParam("resource_type", resouceType);
        addUrlParam("original_resource_id", originalResourceId);
        addUrlParam("assignment_id", assignmentId);
    }
}
