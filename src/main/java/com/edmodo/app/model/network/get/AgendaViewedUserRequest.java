/*
 * Builds a paged GET on agenda_users for one agenda, filtered to users whose status is "viewed".
 * The callback type accepts response headers as well as the user list.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.agenda.AgendaUserResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class AgendaViewedUserRequest extends OneAPIRequest<List<AgendaUserResult>> {

    private static final String API_NAME = "agenda_users";

    public AgendaViewedUserRequest(long agendaId, int page, NetworkCallbackWithHeaders<List<AgendaUserResult>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("agenda_id", agendaId);
        addUrlParam("status", "viewed");
        // The page number is sent exactly as given, with no range check.
        addUrlParam("page", page);
    }
}
