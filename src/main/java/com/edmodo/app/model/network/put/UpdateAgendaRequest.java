/*
 * Builds a PUT request to agendas with the agenda id appended as a path segment. It carries the
 * same body fields as the agenda create request: title, encoded recipients and sections, and a UTC
 * start and end. The body comes from a static helper because it is an argument to the superclass
 * constructor, and the segment is added after that call.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.AgendaEncoder;
import com.edmodo.app.model.datastructure.agenda.Agenda;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateAgendaRequest extends OneAPIRequest<Agenda> {

    private static final String API_NAME = "agendas";

    public UpdateAgendaRequest(long agendaId, Agenda agenda, Date startDate, Date endDate, NetworkCallback<Agenda> networkCallback) {
        // 2 = PUT
        super(Method.PUT, API_NAME, constructBodyParams(agenda, startDate, endDate), networkCallback);
        addSegment(agendaId);
    }

    private static Map<String, Object> constructBodyParams(Agenda agenda, Date startDate, Date endDate) {
        Map<String, Object> params = new HashMap<>();

        // With a null agenda the body holds at most the two date keys.
        if (agenda != null) {
            params.put("title", agenda.getTitle());
            params.put("agenda_recipients", AgendaEncoder.encodeRecipient(agenda.getAgendaRecipients()));
            params.put("agenda_sections", AgendaEncoder.encodeSections(agenda.getAgendaSections()));
        }

        // start_at and end_at are sent only when both dates are given; one null date drops both
        // keys.
        if (startDate != null && endDate != null) {
            params.put("start_at", DateUtil.getUTCFormattedStringWithZone(startDate));
            params.put("end_at", DateUtil.getUTCFormattedStringWithZone(endDate));
        }

        return params;
    }
}
