/*
 * The stand-in API server's (see ApiServer) events: creating them (a Zoom meeting with its
 * settings, a reminder time, a series repeating on chosen weekdays every few weeks), editing and
 * deleting one or all of a series, starting or joining the meeting; and the class agendas, each
 * shown on the calendar as an event of its groups, with who has viewed them.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.edmodo.stubserver.TodoApi.isBlank;
import static com.edmodo.stubserver.TodoApi.iso;
import static com.edmodo.stubserver.TodoApi.map;
import static com.edmodo.stubserver.TodoApi.num;
import static com.edmodo.stubserver.TodoApi.time;
import static com.edmodo.stubserver.TodoApi.user;

@SuppressWarnings("unchecked")
public final class EventApi {

    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private EventApi() {
    }

    static void register(ApiServer s) {
        s.route("POST", "/events", EventApi::create);
        s.route("GET", "/events/{id}", call -> eventJson(call.store, visible(call, call.longParam("id"))));
        s.route("PUT", "/events/{id}", call -> {
            Map<String, Object> event = own(call, call.longParam("id"));
            Map<String, Object> body = (Map<String, Object>) call.body.get("event");
            Map<String, Object> first = null;
            for (Map<String, Object> e : series(call.store, event, Boolean.TRUE.equals(body.get("all_events")))) {
                long shift = e == event ? 0 : num(e.get("starts_at")) - num(event.get("starts_at"));
                put(call, e, body);
                e.put("starts_at", num(e.get("starts_at")) + shift);
                e.put("ends_at", num(e.get("ends_at")) + shift);
                if (first == null) first = e;
            }
            return eventJson(call.store, event);
        });
        s.route("DELETE", "/events/{id}", call -> {
            Map<String, Object> event = own(call, call.longParam("id"));
            for (Map<String, Object> e : series(call.store, event, "true".equals(call.param("all_events")))) {
                call.store.table("events").remove(num(e.get("id")));
                TodoApi.removePost(call.store, "event", num(e.get("id")));
            }
            return null;
        });
        s.route("POST", "/zoom_meetings/start/{id}", call -> meeting(call, own(call, call.longParam("id"))));
        s.route("POST", "/zoom_meetings/join/{id}", call -> meeting(call, visible(call, call.longParam("id"))));

        s.route("POST", "/agendas", call -> {
            long id = call.store.nextId();
            Map<String, Object> agenda = map("id", id, "creator_id", call.user().id, "created_at", System.currentTimeMillis());
            putAgenda(call, agenda);
            call.store.table("agendas").put(id, agenda);
            return agendaJson(call, agenda);
        });
        s.route("GET", "/agendas/{id}", call -> agendaJson(call, agenda(call, false)));
        s.route("PUT", "/agendas/{id}", call -> {
            Map<String, Object> agenda = agenda(call, true);
            putAgenda(call, agenda);
            return agendaJson(call, agenda);
        });
        s.route("DELETE", "/agendas/{id}", call -> {
            Map<String, Object> agenda = agenda(call, true);
            call.store.table("agendas").remove(num(agenda.get("id")));
            call.store.table("events").values().removeIf(e -> num(e.get("agenda_id")) == num(agenda.get("id")));
            return null;
        });
        s.route("PUT", "/agenda_users/viewed", call -> {
            Map<String, Object> agenda = agenda(call, false);
            ((List<Long>) agenda.get("viewed")).remove(call.user().id);
            ((List<Long>) agenda.get("viewed")).add(call.user().id);
            return "";
        });
        s.route("GET", "/agenda_users", call -> {
            Map<String, Object> agenda = agenda(call, true);
            boolean viewed = "viewed".equals(call.param("status"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (long studentId : TodoApi.assignees(call.store, agenda)) {
                if (((List<Long>) agenda.get("viewed")).contains(studentId) == viewed) {
                    list.add(map("id", studentId, "user_id", studentId, "agenda_id", agenda.get("id"),
                            "user", user(call.store, studentId), "status", call.param("status")));
                }
            }
            return GroupApi.page(call, list, 10);
        });
    }

    // region events

    private static Object create(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> body = (Map<String, Object>) call.body.get("event");
        Map<String, Object> event = map("creator_id", user.id, "created_at", System.currentTimeMillis());
        put(call, event, body);
        Map<String, Object> recurring = (Map<String, Object>) body.get("recurring_settings");
        List<Long> starts = new ArrayList<>();
        if (recurring == null) {
            starts.add(num(event.get("starts_at")));
        } else {
            // Every chosen weekday of every frequency-th week, from the start to the series' end.
            Map<String, Object> days = (Map<String, Object>) recurring.get("days");
            long frequency = Math.max(1, num(recurring.get("frequency")));
            Long end = time(recurring.get("recurring_end_date"));
            if (end == null || end < num(event.get("starts_at"))) throw new ApiError(422, "The series must end after it starts");
            ZonedDateTime first = Instant.ofEpochMilli(num(event.get("starts_at"))).atZone(ZoneOffset.UTC);
            ZonedDateTime weekStart = first.minusDays(first.getDayOfWeek().getValue() - 1);
            for (ZonedDateTime day = first; day.toInstant().toEpochMilli() <= end; day = day.plusDays(1)) {
                long week = java.time.temporal.ChronoUnit.WEEKS.between(weekStart.toLocalDate(), day.toLocalDate());
                if (week % frequency == 0 && Boolean.TRUE.equals(days.get(DAYS[day.getDayOfWeek().getValue() - 1]))) {
                    starts.add(day.toInstant().toEpochMilli());
                }
            }
            if (starts.isEmpty()) throw new ApiError(422, "No day of the series falls before its end");
            event.put("recurring_event", map("recurring_end_date", iso(end), "weekly_frequency", frequency,
                    "recurring_mon", days.get("mon"), "recurring_tue", days.get("tue"), "recurring_wed", days.get("wed"),
                    "recurring_thu", days.get("thu"), "recurring_fri", days.get("fri"), "recurring_sat", days.get("sat"),
                    "recurring_sun", days.get("sun")));
            event.put("series_id", call.store.nextId());
        }
        Map<String, Object> first = null;
        long length = num(event.get("ends_at")) - num(event.get("starts_at"));
        long remindBefore = event.get("remind_at") == null ? 0 : num(event.get("starts_at")) - num(event.get("remind_at"));
        for (long start : starts) {
            Map<String, Object> one = new java.util.LinkedHashMap<>(event);
            long id = call.store.nextId();
            one.put("id", id);
            one.put("starts_at", start);
            one.put("ends_at", start + length);
            if (event.get("remind_at") != null) one.put("remind_at", start - remindBefore);
            if (event.get("lecture") != null) {
                one.put("lecture", new java.util.LinkedHashMap<>((Map<String, Object>) event.get("lecture")));
                ((Map<String, Object>) one.get("lecture")).put("event_id", String.valueOf(id));
                ((Map<String, Object>) one.get("lecture")).put("url", "https://zoom.us/j/" + id);
            }
            call.store.table("events").put(id, one);
            TodoApi.addPost(call.store, "event", one);
            if (first == null) first = one;
        }
        return eventJson(call.store, first);
    }

    /** Sets an event's fields from the body's "event" object; a title, both times and recipients are required. */
    private static void put(Call call, Map<String, Object> event, Map<String, Object> body) throws ApiError {
        Long startsAt = time(body.get("starts_at"));
        Long endsAt = time(body.get("ends_at"));
        if (isBlank((String) body.get("title"))) throw new ApiError(422, "Title can't be blank");
        if (startsAt == null || endsAt == null) throw new ApiError(422, "Start and end times are required");
        if (endsAt < startsAt) throw new ApiError(422, "The event must end after it starts");
        Map<String, Object> recipients = TodoApi.recipientIds(body.get("recipients"));
        if (((List<Long>) recipients.get("groups")).isEmpty() && ((List<Long>) recipients.get("users")).isEmpty()) {
            throw new ApiError(422, "Recipients can't be blank");
        }
        Long remindAt = time(body.get("remind_at"));
        if (remindAt != null && remindAt < System.currentTimeMillis()) throw new ApiError(422, "The reminder time has passed");
        event.put("title", body.get("title"));
        event.put("description", body.get("description"));
        event.put("starts_at", startsAt);
        event.put("ends_at", endsAt);
        event.put("recipients", recipients);
        event.put("remind_at", remindAt);
        event.put("reminder_sent", false);
        if (Boolean.TRUE.equals(body.get("includes_lecture"))) {
            Map<String, Object> settings = map("require_password", false, "host_video_off", false, "participant_video_off", false,
                    "mute_participants", false, "waiting_room", false, "join_before_host", false, "record_meeting", false);
            if (body.get("meeting_settings") instanceof Map) settings.putAll((Map<String, Object>) body.get("meeting_settings"));
            event.put("lecture", map("id", "lecture-" + call.store.nextId(), "creator_id", String.valueOf(call.user().id),
                    "resource_type", body.get("resource_type"), "type", body.get("resource_type"), "title", body.get("title"),
                    "start_time", iso(startsAt), "duration", (endsAt - startsAt) / 60000, "meeting_settings", settings));
        } else {
            event.remove("lecture");
        }
    }

    private static Map<String, Object> visible(Call call, long id) throws ApiError {
        Map<String, Object> event = call.store.table("events").get(id);
        if (event == null || !TodoApi.canSee(call.store, "event", event, call.user())) throw new ApiError(404, "This event was not found.");
        return event;
    }

    private static Map<String, Object> own(Call call, long id) throws ApiError {
        Map<String, Object> event = visible(call, id);
        if (num(event.get("creator_id")) != call.user().id) throw new ApiError(403, "Only the event's creator can do this");
        return event;
    }

    /** The event alone, or it and the later events of its series. */
    private static List<Map<String, Object>> series(Store store, Map<String, Object> event, boolean all) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(event);
        if (all && event.get("series_id") != null) {
            for (Map<String, Object> e : store.table("events").values()) {
                if (e != event && event.get("series_id").equals(e.get("series_id")) && num(e.get("starts_at")) > num(event.get("starts_at"))) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private static Object meeting(Call call, Map<String, Object> event) throws ApiError {
        Map<String, Object> lecture = (Map<String, Object>) event.get("lecture");
        if (lecture == null) throw new ApiError(404, "This event has no meeting");
        Map<String, Object> settings = new java.util.LinkedHashMap<>((Map<String, Object>) lecture.get("meeting_settings"));
        settings.put("zoom_id", String.valueOf(event.get("id")));
        settings.put("zoom_user_id", String.valueOf(call.user().id));
        return settings;
    }

    static Map<String, Object> eventJson(Store store, Map<String, Object> event) {
        Map<String, Object> json = map("id", event.get("id"), "title", event.get("title"), "description", event.get("description"),
                "starts_at", iso(event.get("starts_at")), "ends_at", iso(event.get("ends_at")),
                "creator", user(store, num(event.get("creator_id"))), "recipients", TodoApi.recipients(store, event),
                "created_at", iso(event.get("created_at")), "remind_at", iso(event.get("remind_at")),
                "reminder_sent", event.get("reminder_sent"), "recurring_event", event.get("recurring_event"));
        Map<String, Object> lecture = (Map<String, Object>) event.get("lecture");
        if (lecture != null) {
            json.put("lecture", lecture);
            json.put("lecture_id", lecture.get("id"));
        }
        Map<String, Object> agenda = store.table("agendas").get(num(event.get("agenda_id")));
        if (agenda != null) {
            json.put("agenda", map("id", agenda.get("id"), "title", agenda.get("title"), "start_at", iso(agenda.get("start_at")),
                    "end_at", iso(agenda.get("end_at")), "status", agenda.get("status")));
        }
        return json;
    }

    // endregion

    // region agendas

    private static Map<String, Object> agenda(Call call, boolean own) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> agenda = call.store.table("agendas").get(num(call.param(call.param("id") != null ? "id" : "agenda_id")));
        if (agenda == null || !TodoApi.canSee(call.store, "agenda", agenda, user)
                || (own && num(agenda.get("creator_id")) != user.id)) {
            throw new ApiError(404, "This agenda was not found.");
        }
        return agenda;
    }

    /** Sets an agenda from the body, and its event on its groups' calendars. */
    private static void putAgenda(Call call, Map<String, Object> agenda) throws ApiError {
        if (isBlank(call.param("title"))) throw new ApiError(422, "Title can't be blank");
        Map<String, Object> recipients = TodoApi.recipientIds(call.body.get("agenda_recipients"));
        if (((List<Long>) recipients.get("groups")).isEmpty()) throw new ApiError(422, "Choose a class");
        Long startAt = time(call.body.get("start_at"));
        Long endAt = time(call.body.get("end_at"));
        agenda.put("title", call.param("title"));
        agenda.put("recipients", recipients);
        agenda.put("sections", call.body.get("agenda_sections"));
        agenda.put("start_at", startAt);
        agenda.put("end_at", endAt);
        agenda.put("status", startAt == null || startAt <= System.currentTimeMillis() ? "published" : "scheduled");
        agenda.putIfAbsent("viewed", new ArrayList<Long>());
        call.store.table("events").values().removeIf(e -> num(e.get("agenda_id")) == num(agenda.get("id")));
        if (startAt != null) {
            long id = call.store.nextId();
            call.store.table("events").put(id, map("id", id, "agenda_id", agenda.get("id"), "title", agenda.get("title"),
                    "starts_at", startAt, "ends_at", endAt == null ? startAt : endAt, "recipients", recipients,
                    "creator_id", agenda.get("creator_id"), "created_at", System.currentTimeMillis()));
        }
    }

    private static Map<String, Object> agendaJson(Call call, Map<String, Object> agenda) throws ApiError {
        List<Object> groups = (List<Object>) TodoApi.recipients(call.store, agenda).get("groups");
        List<Long> students = TodoApi.assignees(call.store, agenda);
        int viewed = 0;
        for (long id : students) if (((List<Long>) agenda.get("viewed")).contains(id)) viewed++;
        return map("id", agenda.get("id"), "title", agenda.get("title"), "start_at", iso(agenda.get("start_at")),
                "end_at", iso(agenda.get("end_at")), "is_viewed", ((List<Long>) agenda.get("viewed")).contains(call.user().id),
                "agenda_recipients", map("groups", groups), "agenda_sections", agenda.get("sections"),
                "agenda_stats", map("assigned", students.size(), "viewed", viewed, "not_viewed", students.size() - viewed),
                "status", agenda.get("status"));
    }

    // endregion
}
