/*
 * Builds a GET request on the agendas endpoint for a single agenda, and the callback receives the
 * parsed Agenda.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.agenda.Agenda;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class AgendaDetailRequest extends OneAPIRequest<Agenda> {
    private static final String API_NAME = "agendas";

    public AgendaDetailRequest(long agendaId, NetworkCallback<Agenda> callback) {
        super(Method.GET, API_NAME, callback);
        // The agenda id is added as a path segment after the API name, not as a query parameter.
        addSegment(agendaId);
    }
}
