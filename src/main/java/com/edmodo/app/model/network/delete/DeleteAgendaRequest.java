/*
 * Builds a DELETE call to the agendas API with the given agenda id appended as a path segment, and
 * reports the outcome to the callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteAgendaRequest extends OneAPIRequest<Object> {
    private static final String API_NAME = "agendas";

    public DeleteAgendaRequest(long agendaId, NetworkCallback<Object> callback) {
        // 3 is the DELETE request method
        super(Method.DELETE, API_NAME, callback);
        addSegment(agendaId);
    }
}
