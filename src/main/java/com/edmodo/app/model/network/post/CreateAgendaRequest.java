/*
 * Builds a POST request to the agendas endpoint. Its body is assembled once, in the constructor,
 * by the static constructBodyParams before the superclass is called. The body carries the agenda's
 * title, its encoded recipients and sections, and a UTC start and end time. The typed result and
 * the callback are handed to OneAPIRequest.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.AgendaEncoder;
import com.edmodo.app.model.datastructure.agenda.Agenda;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateAgendaRequest extends OneAPIRequest<Agenda> {

    private static final String API_NAME = "agendas";

    public CreateAgendaRequest(Agenda agenda, Date startDate, Date endDate, NetworkCallback<Agenda> networkCallback) {
        // 1 = POST
        super(Method.POST, API_NAME, constructBodyParams(agenda, startDate, endDate), networkCallback);
    }

    /**
     * Static because its result is an argument to super(), and Java allows no instance method call
     * before the superclass constructor runs.
     */
    private static Map<String, Object> constructBodyParams(Agenda agenda, Date startDate, Date endDate) {
        Map<String, Object> params = new HashMap<>();

        // A null agenda leaves out the title, recipient and section keys, so the body may be
        // empty.
        if (agenda != null) {
            params.put("title", agenda.getTitle());
            params.put("agenda_recipients", AgendaEncoder.encodeRecipient(agenda.getAgendaRecipients()));
            params.put("agenda_sections", AgendaEncoder.encodeSections(agenda.getAgendaSections()));
        }

        // Dates are sent only as a pair: if either is null, neither start_at nor end_at appears.
        if (startDate != null && endDate != null) {
            params.put("start_at", DateUtil.getUTCFormattedStringWithZone(startDate));
            params.put("end_at", DateUtil.getUTCFormattedStringWithZone(endDate));
        }

        return params;
    }
}
