/*
 * The stand-in API server's (see ApiServer) planner endpoints: the timeline and to-do lists built
 * from the assignments, quizzes, events and tasks that a user can see, marking items done, tasks,
 * custom classes and the view engagements of assignments. Also the helpers that AssignmentApi,
 * QuizApi and EventApi share (dates, users, recipients, timeline items).
 */
package com.edmodo.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class TodoApi {

    /** Kinds of timeline items and the table of each. */
    static final List<String> TYPES = Arrays.asList("assignment", "quiz", "event", "task");

    private TodoApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/timeline", call -> GroupApi.page(call, list(call, false), 10));
        s.route("GET", "/todos", call -> GroupApi.page(call, list(call, true), 10));
        s.route("GET", "/todos/planner", call -> list(call, false));
        s.route("GET", "/todos/undated_tasks", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            Store.User user = call.user();
            for (Map<String, Object> task : call.store.table("tasks").values()) {
                if (user.id == num(task.get("creator_id")) && task.get("due_at") == null) {
                    items.add(timelineItem(call.store, "task", task, user.id, user));
                }
            }
            return items;
        });
        s.route("GET", "/timeline/{id}", call -> {
            Store.User user = call.user();
            String[] parts = call.param("id").split(":");
            Map<String, Object> record = parts.length < 2 ? null : record(call.store, parts[0], parts[1]);
            if (record == null || !canSee(call.store, parts[0], record, user)) {
                throw new ApiServer.ApiError(404, "This item was not found.");
            }
            long ownerId = parts.length > 2 ? Long.parseLong(parts[2]) : user.id;
            if ("assignment".equals(parts[0]) && !canGrade(call.store, record, user)) {
                view(call.store, record, user);
            }
            return timelineItem(call.store, parts[0], record, ownerId, user);
        });
        s.route("PUT", "/todos/{id}", call -> {
            Store.User user = call.user();
            String[] parts = call.param("id").split(":");
            Map<String, Object> record = parts.length < 2 ? null : record(call.store, parts[0], parts[1]);
            if (record == null || !canSee(call.store, parts[0], record, user)) {
                throw new ApiServer.ApiError(404, "This item was not found.");
            }
            String key = parts[0] + ":" + parts[1] + ":" + user.id;
            if (Boolean.parseBoolean(call.param("mark_as_done"))) {
                call.store.table("done").put((long) key.hashCode(), map("key", key, "done_at", System.currentTimeMillis()));
            } else {
                call.store.table("done").remove((long) key.hashCode());
            }
            return timelineItem(call.store, parts[0], record, user.id, user);
        });

        s.route("POST", "/tasks", call -> {
            Store.User user = call.user();
            if (isBlank(call.param("title"))) throw new ApiServer.ApiError(422, "Title can't be blank");
            Map<String, Object> task = map("id", call.store.nextId(), "creator_id", user.id,
                    "created_at", System.currentTimeMillis(), "status", "incomplete");
            updateTask(call, task);
            call.store.table("tasks").put((Long) task.get("id"), task);
            return taskJson(call.store, task);
        });
        s.route("PUT", "/tasks/{id}", call -> {
            Map<String, Object> task = ownTask(call);
            updateTask(call, task);
            return taskJson(call.store, task);
        });
        s.route("DELETE", "/tasks/{id}", call -> {
            call.store.table("tasks").remove((Long) ownTask(call).get("id"));
            return null;
        });

        s.route("GET", "/custom_classes", call -> {
            Store.User user = call.user();
            List<Object> classes = new ArrayList<>();
            for (Map<String, Object> c : call.store.table("custom_classes").values()) {
                if (num(c.get("user_id")) == user.id) classes.add(c);
            }
            return classes;
        });
        s.route("POST", "/custom_classes", call -> {
            if (isBlank(call.param("class_name"))) throw new ApiServer.ApiError(422, "Class name can't be blank");
            Map<String, Object> c = map("id", call.store.nextId(), "user_id", call.user().id,
                    "class_name", call.param("class_name"), "hex_color", call.param("color"));
            call.store.table("custom_classes").put((Long) c.get("id"), c);
            return c;
        });
        s.route("DELETE", "/custom_classes/{id}", call -> {
            Map<String, Object> c = call.store.table("custom_classes").get(call.longParam("id"));
            if (c == null || num(c.get("user_id")) != call.user().id) throw new ApiServer.ApiError(404, "Not found");
            call.store.table("custom_classes").remove(call.longParam("id"));
            return null;
        });

        s.route("GET", "/engagements", call -> {
            call.user();
            long resourceId = call.longParam("resource_id");
            String groupId = call.param("group_id");
            String userId = call.param("user_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : call.store.table("engagements").values()) {
                long uid = num(e.get("user_id"));
                if (num(e.get("resource_id")) != resourceId
                        || !String.valueOf(e.get("resource_type")).equals(call.param("resource_type"))
                        || !String.valueOf(e.get("type")).equals(call.param("type"))
                        || (userId != null && uid != Long.parseLong(userId))
                        || (groupId != null && !GroupApi.isMember(call.store, Long.parseLong(groupId), uid))) {
                    continue;
                }
                Map<String, Object> json = new LinkedHashMap<>(e);
                json.put("started_at", iso(e.get("started_at")));
                json.put("user", user(call.store, uid));
                list.add(json);
            }
            return list;
        });
    }

    // region shared helpers

    /** A class taught by the teacher with the students in it (for tests' seeding). */
    public static Map<String, Object> addClass(Store store, Store.User teacher, String title, Store.User... students) {
        Map<String, Object> group = GroupApi.createGroup(store, teacher, title, "student");
        for (Store.User student : students) GroupApi.addMembership(store, num(group.get("id")), student.id, "read_write_member");
        return group;
    }

    /** Recipients as records keep them: the groups and users of these ids. */
    public static Map<String, Object> to(List<Long> groupIds, List<Long> userIds) {
        return map("groups", new ArrayList<>(groupIds), "users", new ArrayList<>(userIds));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    static long num(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A time as the app sends it (epoch millis, ISO 8601 with a zone, or Date.toString()), or null. */
    static Long time(Object value) {
        if (value == null || value instanceof Number) return value == null ? null : ((Number) value).longValue();
        String s = String.valueOf(value);
        if (isBlank(s)) return null;
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        try {
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            try {
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(s).getTime();
            } catch (ParseException e2) {
                throw new IllegalArgumentException("Invalid time " + s);
            }
        }
    }

    /** A stored time as the app reads it (ISO 8601, UTC), or null. */
    static String iso(Object millis) {
        Long ms = time(millis);
        return ms == null ? null : Instant.ofEpochMilli(ms).toString();
    }

    /** The user JSON that the app's recipients.User reads. */
    static Map<String, Object> user(Store store, long id) {
        Store.User u = store.users.get(id);
        return u == null ? null : u.json();
    }

    /** Ids from a list of {id: n} objects or of numbers. */
    static List<Long> ids(Object list) {
        List<Long> ids = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<Object>) list) ids.add(num(o instanceof Map ? ((Map<String, Object>) o).get("id") : o));
        }
        return ids;
    }

    /** The recipients of a record as stored: {groups: [ids], users: [ids]}, read from a RecipientParams body. */
    static Map<String, Object> recipientIds(Object recipients) {
        Map<String, Object> r = recipients instanceof Map ? (Map<String, Object>) recipients : map();
        return map("groups", ids(r.get("groups")), "users", ids(r.get("users")));
    }

    static List<Long> groupIds(Map<String, Object> record) {
        return (List<Long>) ((Map<String, Object>) record.get("recipients")).get("groups");
    }

    static List<Long> userIds(Map<String, Object> record) {
        return (List<Long>) ((Map<String, Object>) record.get("recipients")).get("users");
    }

    /** The RecipientList JSON of a record. */
    static Map<String, Object> recipients(Store store, Map<String, Object> record) {
        List<Object> groups = new ArrayList<>();
        for (long id : groupIds(record)) {
            Map<String, Object> group = store.table("groups").get(id);
            if (group != null) groups.add(GroupApi.groupJson(store, group));
        }
        List<Object> users = new ArrayList<>();
        for (long id : userIds(record)) users.add(user(store, id));
        return map("groups", groups, "users", users);
    }

    /** The student recipients of a record: its users and the members of its groups that aren't teachers. */
    static List<Long> assignees(Store store, Map<String, Object> record) {
        List<Long> ids = new ArrayList<>(userIds(record));
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            String type = String.valueOf(m.get("type"));
            long uid = num(m.get("user_id"));
            if (groupIds(record).contains(num(m.get("group_id"))) && !ids.contains(uid)
                    && (type.equals("read_write_member") || type.equals("read_only_member"))) {
                ids.add(uid);
            }
        }
        return ids;
    }

    static boolean canSee(Store store, String type, Map<String, Object> record, Store.User user) {
        if (num(record.get("creator_id")) == user.id) return true;
        if ("task".equals(type)) return false;
        Long postAt = time(record.get("post_at"));
        if (postAt != null && postAt > System.currentTimeMillis()) return false;
        if (userIds(record).contains(user.id)) return true;
        for (long groupId : groupIds(record)) {
            if (GroupApi.isMember(store, groupId, user.id)) return true;
        }
        return false;
    }

    /** The creator, and the owners and co-teachers of a recipient group, may grade. */
    static boolean canGrade(Store store, Map<String, Object> record, Store.User user) {
        if (num(record.get("creator_id")) == user.id) return true;
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            String type = String.valueOf(m.get("type"));
            if (num(m.get("user_id")) == user.id && groupIds(record).contains(num(m.get("group_id")))
                    && (type.equals("owner") || type.equals("co_teacher"))) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> record(Store store, String type, String id) {
        return TYPES.contains(type) ? store.table(type.equals("quiz") ? "quizzes" : type + "s").get(num(id)) : null;
    }

    /** Records that a student viewed an assignment (the first view counts). */
    static void view(Store store, Map<String, Object> assignment, Store.User user) {
        long id = num(assignment.get("id"));
        for (Map<String, Object> e : store.table("engagements").values()) {
            if (num(e.get("resource_id")) == id && num(e.get("user_id")) == user.id) return;
        }
        long eid = store.nextId();
        store.table("engagements").put(eid, map("id", eid, "type", "view", "resource_type", "assignment",
                "resource_id", id, "user_id", user.id, "started_at", System.currentTimeMillis()));
    }

    // endregion

    // region timeline

    /** The TimelineItem JSON of a record for the student ownerId, as the viewer sees it. */
    public static Map<String, Object> timelineItem(Store store, String type, Map<String, Object> record,
                                                   long ownerId, Store.User viewer) {
        long id = num(record.get("id"));
        Map<String, Object> json = map("id", type + ":" + id + ":" + ownerId, "type", type);
        Map<String, Object> done = store.table("done").get((long) (type + ":" + id + ":" + ownerId).hashCode());
        json.put("marked_as_done", done != null);
        json.put("marked_as_done_at", done == null ? null : iso(done.get("done_at")));
        switch (type) {
            case "assignment":
                json.put("item", AssignmentApi.assignmentJson(store, record, viewer));
                json.put("user_can_grade", canGrade(store, record, viewer));
                json.put("submission", AssignmentApi.latestSubmission(store, id, ownerId));
                json.put("grade", AssignmentApi.gradeJson(store, AssignmentApi.grade(store, "assignment", id, ownerId)));
                List<Long> assignees = assignees(store, record);
                json.put("assigned_count", assignees.size());
                json.put("submitted_count", AssignmentApi.submitters(store, id).size());
                int viewed = 0;
                for (Map<String, Object> e : store.table("engagements").values()) {
                    if (num(e.get("resource_id")) == id && assignees.contains(num(e.get("user_id")))) viewed++;
                }
                json.put("viewed_count", viewed);
                break;
            case "quiz":
                Map<String, Object> quiz = QuizApi.quizJson(store, record, viewer);
                json.put("item", quiz);
                json.put("num_latest_submissions", quiz.get("turned_in_count"));
                json.put("user_can_grade", canGrade(store, record, viewer));
                json.put("submission", QuizApi.submissionJson(store, QuizApi.submission(store, id, ownerId)));
                json.put("grade", AssignmentApi.gradeJson(store, AssignmentApi.grade(store, "quiz", id, ownerId)));
                break;
            case "event":
                json.put("item", EventApi.eventJson(store, record));
                break;
            default:
                json.put("item", taskJson(store, record));
        }
        return json;
    }

    /** The start of an item (due date, or an event's start), or null when it has none. */
    private static Long start(String type, Map<String, Object> record) {
        return time(record.get("event".equals(type) ? "starts_at" : "due_at"));
    }

    private static Long end(String type, Map<String, Object> record) {
        return "event".equals(type) ? time(record.get("ends_at")) : start(type, record);
    }

    /** When the owner completed an item (turned in, submitted, marked done), or null. */
    private static Long completedAt(Store store, String type, Map<String, Object> record, long ownerId) {
        long id = num(record.get("id"));
        Map<String, Object> done = store.table("done").get((long) (type + ":" + id + ":" + ownerId).hashCode());
        if (done != null) return time(done.get("done_at"));
        switch (type) {
            case "assignment":
                Map<String, Object> s = AssignmentApi.latestSubmission(store, id, ownerId);
                return s == null ? null : time(s.get("submitted_at"));
            case "quiz":
                Map<String, Object> q = QuizApi.submission(store, id, ownerId);
                return q == null || q.get("submitted_at") == null ? null : time(q.get("submitted_at"));
            case "task":
                return "complete".equals(record.get("status")) ? time(record.get("completed_at")) : null;
            default:
                return null;
        }
    }

    /** The viewer's timeline (or to-do list) filtered and sorted as the query asks. */
    private static List<Map<String, Object>> list(ApiServer.Call call, boolean todos) throws ApiServer.ApiError {
        Store store = call.store;
        Store.User user = call.user();
        String typeList = call.param("types") != null ? call.param("types") : call.param("type");
        List<String> types = new ArrayList<>();
        for (String t : (typeList == null ? String.join(",", TYPES) : typeList).split(",")) types.add(t.trim());
        List<Long> groups = isBlank(call.param("group_ids")) ? null : ids(Arrays.asList(call.param("group_ids").split(",")));
        boolean complete = "complete".equals(call.param("status"));
        Long min = time(call.param(complete ? "min_completion_time" : "min_time"));
        Long max = time(call.param(complete ? "max_completion_time" : "max_time"));
        boolean created = "true".equals(call.param("created"));
        boolean undated = "true".equals(call.param("include_undated_tasks"));
        String reviewed = "true".equals(call.param("reviewed")) ? "true"
                : "true".equals(call.param("exclude_reviewed")) ? "false" : null;
        String hasSubmission = call.param("has_submission");

        List<Object[]> found = new ArrayList<>();
        for (String type : types) {
            if (!TYPES.contains(type)) continue;
            for (Map<String, Object> record : store.table(type.equals("quiz") ? "quizzes" : type + "s").values()) {
                if (!canSee(store, type, record, user)) continue;
                if (created && num(record.get("creator_id")) != user.id) continue;
                if (groups != null && !"task".equals(type) && groupIds(record).stream().noneMatch(groups::contains)) continue;
                if (groups != null && "task".equals(type) && !groups.contains(num(record.get("class_id")))) continue;
                if (reviewed != null && !reviewed.equals(String.valueOf(Boolean.TRUE.equals(record.get("reviewed"))))) continue;
                if (hasSubmission != null && "assignment".equals(type)
                        && Boolean.parseBoolean(hasSubmission) == AssignmentApi.submitters(store, num(record.get("id"))).isEmpty()) {
                    continue;
                }
                Long completed = completedAt(store, type, record, user.id);
                Long from = complete ? completed : start(type, record);
                Long to = complete ? completed : end(type, record);
                if (todos && complete != (completed != null)) continue;
                if (from == null) {
                    if (complete || !(undated && "task".equals(type)) && (min != null || max != null)) continue;
                } else if ((min != null && to < min) || (max != null && from > max)) {
                    continue;
                }
                found.add(new Object[]{from == null ? Long.MAX_VALUE : from, timelineItem(store, type, record, user.id, user)});
            }
        }
        Comparator<Object[]> order = Comparator.comparing(o -> (Long) o[0]);
        found.sort("descending".equals(call.param("sort_direction")) ? order.reversed() : order);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] o : found) items.add((Map<String, Object>) o[1]);
        return items;
    }

    /** The attachments sent with an item (AttachmentParams), kept as the post's are. */
    static Map<String, Object> attachments(ApiServer.Call call, Object sent) throws ApiServer.ApiError {
        return StreamApi.attachments(call, (Map<String, Object>) sent);
    }

    /** Posts an item (assignment, quiz, event) to its recipients' streams, as the stream shows it. */
    static void addPost(Store store, String type, Map<String, Object> record) {
        long id = store.nextId();
        List<Object> groups = new ArrayList<>();
        for (long g : groupIds(record)) groups.add(map("id", g));
        List<Object> users = new ArrayList<>();
        for (long u : userIds(record)) users.add(map("id", u));
        store.table("messages").put(id, map("id", id, "creator_id", record.get("creator_id"), "content_type", type,
                "text", null, "recipients", map("groups", groups, "users", users), "public", false,
                "created_at", System.currentTimeMillis(), "attachments", map(),
                "timeline_type", type, "timeline_record_id", record.get("id")));
    }

    static void removePost(Store store, String type, long recordId) {
        store.table("messages").values().removeIf(m -> type.equals(m.get("timeline_type")) && num(m.get("timeline_record_id")) == recordId);
    }

    /** The content of a post of an item: its TimelineItem JSON as the viewer sees it. */
    public static Map<String, Object> timelineContent(Store store, Map<String, Object> message, Store.User viewer) {
        String type = String.valueOf(message.get("timeline_type"));
        Map<String, Object> record = record(store, type, String.valueOf(message.get("timeline_record_id")));
        return record == null ? null : timelineItem(store, type, record, viewer.id, viewer);
    }

    // endregion

    // region tasks

    private static Map<String, Object> ownTask(ApiServer.Call call) throws ApiServer.ApiError {
        Map<String, Object> task = call.store.table("tasks").get(call.longParam("id"));
        if (task == null || num(task.get("creator_id")) != call.user().id) throw new ApiServer.ApiError(404, "This task was not found.");
        return task;
    }

    private static void updateTask(ApiServer.Call call, Map<String, Object> task) throws ApiServer.ApiError {
        for (String key : new String[]{"title", "description", "tag_list"}) {
            if (call.body.containsKey(key)) task.put(key, call.body.get(key));
        }
        if (call.body.containsKey("due_at")) task.put("due_at", time(call.body.get("due_at")));
        if (call.body.get("status") != null) {
            task.put("status", call.body.get("status"));
            task.put("completed_at", "complete".equals(call.body.get("status")) ? System.currentTimeMillis() : null);
        }
        Object c = call.body.get("task_class_attributes");
        if (c instanceof String) c = parse((String) c);
        if (c instanceof Map) {
            task.put("class_id", num(((Map<String, Object>) c).get("id")));
            task.put("class_type", ((Map<String, Object>) c).get("class_type"));
        }
        Object a = call.body.get("attachments");
        if (a instanceof String) a = parse((String) a);
        if (a instanceof Map) task.put("attachments", attachments(call, a));
        task.put("recipients", map("groups", new ArrayList<Long>(), "users", new ArrayList<Long>()));
    }

    private static Object parse(String json) {
        try {
            return ApiServer.JSON.readValue(json, Map.class);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static Map<String, Object> taskJson(Store store, Map<String, Object> task) {
        Map<String, Object> json = map("id", task.get("id"), "title", task.get("title"),
                "description", task.get("description"), "due_date", iso(task.get("due_at")),
                "status", task.get("status"), "creator", user(store, num(task.get("creator_id"))),
                "created_at", iso(task.get("created_at")), "completed_at", iso(task.get("completed_at")),
                "tags", task.get("tag_list") == null ? new ArrayList<>() : Arrays.asList(String.valueOf(task.get("tag_list"))));
        if (task.get("attachments") != null) json.put("content", map("attachments", task.get("attachments")));
        long classId = num(task.get("class_id"));
        Map<String, Object> c = "Group".equals(task.get("class_type")) ? store.table("groups").get(classId)
                : store.table("custom_classes").get(classId);
        if (c != null) {
            json.put("class", map("id", classId, "class_type", task.get("class_type"),
                    "class_name", c.containsKey("title") ? c.get("title") : c.get("class_name"), "hex_color", c.get("hex_color")));
        }
        return json;
    }

    // endregion
}
