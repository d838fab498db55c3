/*
 * Turns event details into a POST body for the "events" endpoint, with every event field nested
 * under a single "event" key. The constructor hands all its arguments to a static builder. That
 * builder formats dates as UTC strings with zone through DateUtil and encodes recipients through
 * BaseRecipient. Meeting options, a reminder time and recurring settings are optional and appear
 * in the body only when supplied.
 */
package com.edmodo.app.model.network.post;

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

public class CreateEventRequest extends OneAPIRequest<Event> {

    private static final String API_NAME = "events";

    public CreateEventRequest(Date startsAt, Date endsAt, List<BaseRecipient> recipients,
                              String title, String description,
                              boolean includeLecture,
                              String resourceType,
                              ArrayList<EventOptionItem> eventMeetingOptions,
                              Date remindDate,
                              RecurringSettings settings,
                              NetworkCallback<Event> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(startsAt, endsAt, recipients, title,
                                    description, includeLecture, resourceType,
                                    eventMeetingOptions, remindDate, settings),
                callback);
    }

    private static Map<String, Object> constructBodyParams(
            Date startsAt, Date endsAt, List<BaseRecipient> recipients,
            String title, String description,
            boolean includeLecture,
            String resourceType,
            ArrayList<EventOptionItem> eventMeetingOptions,
            Date remindDate,
            RecurringSettings settings
    ) {

        // The outer map holds only the "event" entry; params gathers the event's own fields and is
        // attached to it at the end.
        Map<String, Object> parameters = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("title", title);
        params.put("description", description);
        params.put("starts_at", DateUtil.getUTCFormattedStringWithZone(startsAt));
        params.put("ends_at", DateUtil.getUTCFormattedStringWithZone(endsAt));
        // Recipients go through BaseRecipient's companion encoder rather than being put as the raw
        // list.
        params.put("recipients", BaseRecipient.Companion.encode(recipients));
        params.put("includes_lecture", includeLecture);
        params.put("resource_type", resourceType);
        // Meeting settings are sent only for a non-null, non-empty option list, and each option
        // becomes its key mapped to its selected flag. Repeated keys collapse with the later
        // option winning, so options ("a", true) then ("a", false) send {"a": false}.
        if (!Check.isNullOrEmpty(eventMeetingOptions)) {
            Map<String, Boolean> meetings = new HashMap<>();
            for (EventOptionItem optionItem : eventMeetingOptions) {
                meetings.put(optionItem.getKey(), optionItem.isSelect());
            }
            params.put("meeting_settings", meetings);
        }
        // With no reminder date, the "remind_at" key is left out entirely.
        if (remindDate != null) {
            params.put("remind_at", DateUtil.getUTCFormattedStringWithZone(remindDate));
        }

        //add recurring settings
        if (settings != null) {
            // Recurring settings form their own nested map: the frequency as given, the end date
            // formatted like the other dates, and a "days" map of seven weekday flags read from
            // the settings' days object.
            Map<String, Object> recurringSettingsMap = new HashMap<>();
            recurringSettingsMap.put("frequency", settings.getFrequency());
            recurringSettingsMap.put("recurring_end_date",
                                     DateUtil.getUTCFormattedStringWithZone(
                                             settings.getRecurringEndDate()));

            Map<String, Object> days = new HashMap<>();
            days.put("mon", settings.getDays().getMon());
            days.put("tue", settings.getDays().getTue());
            days.put("wed", settings.getDays().getWed());
            days.put("thu", settings.getDays().getThu());
            days.put("fri", settings.getDays().getFri());
            days.put("sat", settings.getDays().getSat());
            days.put("sun", settings.getDays().getSun());

            recurringSettingsMap.put("days", days);
            params.put("recurring_settings", recurringSettingsMap);
        }

        parameters.put("event", params);
        return parameters;
    }
}
