/*
 * Edits an event with a PUT on events, with the event id added as a segment. constructBodyParams
 * collects every field into one map nested under the top-level event key. Dates go through
 * DateUtil's UTC formatter and recipients through BaseRecipient's encoder. Meeting options and
 * recurrence become nested maps only when supplied, and allEvents is sent beside the other event
 * fields.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.planner.EventOptionItem;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.RecurringSettings;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateEventsRequest extends OneAPIRequest<Event> {
    private static final String API_NAME = "events";

    public UpdateEventsRequest(long eventId, Date startsAt, Date endsAt, List<BaseRecipient> recipientList, String title,
                               String description, boolean includesLecture, String type,
                               ArrayList<EventOptionItem> selectedEventOptionItemList, Date remindAt,
                               RecurringSettings recurringSettings, boolean allEvents,
                               NetworkCallback<Event> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(startsAt, endsAt, recipientList, title, description,
                includesLecture, type, selectedEventOptionItemList, remindAt, recurringSettings, allEvents),
                callback);

        addSegment(eventId);
    }

    private static Map<String, Object> constructBodyParams(Date startsAt, Date endsAt, List<BaseRecipient> recipientList,
                                                           String title, String description, boolean includesLecture,
                                                           String type, ArrayList<EventOptionItem> selectedEventOptionItemList, Date remindAt,
                                                           RecurringSettings recurringSettings, boolean allEvents) {
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, Object> eventParams = new HashMap<>();

        eventParams.put("title", title);
        eventParams.put("description", description);
        // starts_at, ends_at and remind_at all use the same UTC-with-zone formatter, so the three
        // dates go out in one string form.
        eventParams.put("starts_at", DateUtil.getUTCFormattedStringWithZone(startsAt));
        eventParams.put("ends_at", DateUtil.getUTCFormattedStringWithZone(endsAt));
        eventParams.put("recipients", BaseRecipient.Companion.encode(recipientList));
        eventParams.put("includes_lecture", includesLecture);
        eventParams.put("all_events", allEvents);
        eventParams.put("resource_type", type);
        // Meeting options are sent only when Check.isNullOrEmpty is false for the list. Each
        // item's key maps to its selected flag, and a repeated key keeps the last item's value;
        // for example, [(a, true), (a, false)] gives {a: false}.
        if (!Check.isNullOrEmpty(selectedEventOptionItemList)) {
            Map<String, Object> eventMeetingParams = new HashMap<>();
            for (EventOptionItem item : selectedEventOptionItemList) {
                eventMeetingParams.put(item.getKey(), item.isSelect());
            }
            eventParams.put("meeting_settings", eventMeetingParams);
        }
        // Unlike meeting settings and recurrence, remind_at is always put, holding whatever
        // DateUtil returns for the given date.
        eventParams.put("remind_at", DateUtil.getUTCFormattedStringWithZone(remindAt));
        // Recurrence is sent only when settings are given. Frequency, the formatted end date and a
        // days map are then nested under recurring_settings.
        if (recurringSettings != null) {
            Map<String, Object> recurringParams = new HashMap<>();

            recurringParams.put("frequency", recurringSettings.getFrequency());
            recurringParams.put("recurring_end_date", DateUtil.getUTCFormattedStringWithZone(recurringSettings.getRecurringEndDate()));
            // Each weekday key takes the matching getter from getDays, so the days map always has
            // all seven entries.
            Map<String, Object> recurringDaysParams = new HashMap<>();
            recurringDaysParams.put("mon", recurringSettings.getDays().getMon());
            recurringDaysParams.put("tue", recurringSettings.getDays().getTue());
            recurringDaysParams.put("wed", recurringSettings.getDays().getWed());
            recurringDaysParams.put("thu", recurringSettings.getDays().getThu());
            recurringDaysParams.put("fri", recurringSettings.getDays().getFri());
            recurringDaysParams.put("sat", recurringSettings.getDays().getSat());
            recurringDaysParams.put("sun", recurringSettings.getDays().getSun());
            recurringParams.put("days",recurringDaysParams);

            eventParams.put("recurring_settings", recurringParams);
        }

        // Wrapping the map under event gives the body the shape {event: {title, description,
        // starts_at, ...}}.
        bodyParams.put("event", eventParams);

        return bodyParams;
    }
}
