/*
 * Builds a paged GET on agenda_users for one agenda, filtered to users whose status is "assigned".
 * The viewed-users request is identical except that it sends "viewed".
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.agenda.AgendaUserResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class AgendaNotViewedUserRequest extends OneAPIRequest<List<AgendaUserResult>> {

    private static final String API_NAME = "agenda_users";

    public AgendaNotViewedUserRequest(long agendaId, int page, NetworkCallbackWithHeaders<List<AgendaUserResult>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("agenda_id", agendaId);
        // This status value is the only thing that separates this request from the viewed-users
        // one.
        addUrlParam("status", "assigned");
        addUrlParam("page", page);
    }
}
