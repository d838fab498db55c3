/*
 * Builds a PUT request to agenda_users with the segment viewed appended and the agenda id as a URL
 * parameter, passing no body map.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class AgendaViewedRequest extends OneAPIRequest<Object> {

    private static final String API_NAME = "agenda_users";

    public AgendaViewedRequest(long agendaId, NetworkCallback<Object> networkCallback) {
        // 2 = PUT
        super(Method.PUT, API_NAME, networkCallback);
        addSegment("viewed");
        addUrlParam("agenda_id", agendaId);
    }
}
