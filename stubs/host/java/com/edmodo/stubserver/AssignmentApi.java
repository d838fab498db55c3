/*
 * The stand-in API server's (see ApiServer) assignments: creating and editing them (with their
 * drafts, the assignment templates), the students' submissions and the comments on them, the
 * teacher's list of recipients by status, and grades (of assignments and quizzes), including a
 * request to resubmit.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.edmodo.stubserver.TodoApi.isBlank;
import static com.edmodo.stubserver.TodoApi.iso;
import static com.edmodo.stubserver.TodoApi.map;
import static com.edmodo.stubserver.TodoApi.num;
import static com.edmodo.stubserver.TodoApi.time;
import static com.edmodo.stubserver.TodoApi.user;

@SuppressWarnings("unchecked")
public final class AssignmentApi {

    private AssignmentApi() {
    }

    static void register(ApiServer s) {
        s.route("POST", "/assignments", AssignmentApi::create);
        s.route("PUT", "/assignments/{id}", call -> {
            Map<String, Object> assignment = gradable(call, call.longParam("id"));
            for (String key : new String[]{"title", "description", "lock_after_due", "viewable_in_gradebook", "reviewed"}) {
                if (call.body.get(key) != null) assignment.put(key, call.body.get(key));
            }
            if (call.body.get("due_at") != null) assignment.put("due_at", time(call.body.get("due_at")));
            if (call.body.get("attachments") != null) assignment.put("attachments", TodoApi.attachments(call, call.body.get("attachments")));
            return assignmentJson(call.store, assignment, call.user());
        });
        s.route("DELETE", "/assignments/{id}", call -> {
            Map<String, Object> assignment = gradable(call, call.longParam("id"));
            call.store.table("assignments").remove(num(assignment.get("id")));
            TodoApi.removePost(call.store, "assignment", num(assignment.get("id")));
            return null;
        });

        s.route("POST", "/assignment_templates", call -> template(call, null));
        s.route("PUT", "/assignment_templates/{id}", call -> template(call, call.store.table("assignment_templates").get(call.longParam("id"))));

        s.route("POST", "/assignment_submissions", AssignmentApi::submit);
        s.route("GET", "/assignment_submissions", call -> {
            Store.User user = call.user();
            long assignmentId = call.longParam("assignment_id");
            Map<String, Object> assignment = visible(call, assignmentId);
            boolean grader = TodoApi.canGrade(call.store, assignment, user);
            String creator = call.param("creator_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> submission : submissions(call.store, assignmentId)) {
                long by = num(submission.get("creator_id"));
                if ((!grader && by != user.id) || (creator != null && by != Long.parseLong(creator))) continue;
                if ("true".equals(call.param("latest")) && submission != latest(call.store, assignmentId, by)) continue;
                list.add(submissionJson(call.store, submission));
            }
            return GroupApi.page(call, list, 10);
        });

        s.route("GET", "/assignment_recipients", call -> {
            Store.User user = call.user();
            Map<String, Object> assignment = gradable(call, call.longParam("assignment_id"));
            long id = num(assignment.get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (long studentId : TodoApi.assignees(call.store, assignment)) {
                Map<String, Object> submission = latest(call.store, id, studentId);
                String status = submission == null ? "assigned" : grade(call.store, "assignment", id, studentId) == null ? "not_graded" : "graded";
                if (call.param("status") != null && !call.param("status").equals(status)) continue;
                list.add(map("recipient", user(call.store, studentId), "assignment", assignmentJson(call.store, assignment, user),
                        "assignment_submission", submission == null ? null : submissionJson(call.store, submission)));
            }
            return GroupApi.page(call, list, 10);
        });

        s.route("GET", "/assignment_submission_replies", call -> {
            Store.User user = call.user();
            long assignmentId = call.longParam("assignment_id");
            long userId = call.longParam("user_id");
            Map<String, Object> assignment = visible(call, assignmentId);
            if (userId != user.id && !TodoApi.canGrade(call.store, assignment, user)) throw new ApiError(403, "You can't see these comments");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> reply : call.store.table("assignment_submission_replies").values()) {
                if (num(reply.get("assignment_id")) == assignmentId && num(reply.get("submitter_id")) == userId) {
                    list.add(map("id", reply.get("id"), "text", reply.get("text"), "creator", user(call.store, num(reply.get("creator_id"))),
                            "creation_date", iso(reply.get("created_at"))));
                }
            }
            if ("descending".equals(call.param("sort_direction"))) java.util.Collections.reverse(list);
            return GroupApi.page(call, list, 10);
        });
        s.route("POST", "/assignment_submission_replies", call -> {
            Store.User user = call.user();
            Map<String, Object> parent = (Map<String, Object>) call.body.get("assignment_submission_reply_parent_info");
            long assignmentId = num(parent.get("assignment_id"));
            long submitterId = num(parent.get("submitter_id"));
            Map<String, Object> assignment = visible(call, assignmentId);
            if (submitterId != user.id && !TodoApi.canGrade(call.store, assignment, user)) throw new ApiError(403, "You can't comment here");
            if (isBlank(call.param("text"))) throw new ApiError(422, "Text can't be blank");
            long id = call.store.nextId();
            Map<String, Object> reply = map("id", id, "assignment_id", assignmentId, "submitter_id", submitterId,
                    "creator_id", user.id, "text", call.param("text"), "created_at", System.currentTimeMillis());
            call.store.table("assignment_submission_replies").put(id, reply);
            return map("id", id, "text", reply.get("text"), "creator", user(call.store, user.id), "creation_date", iso(reply.get("created_at")));
        });
        s.route("DELETE", "/assignment_submission_replies/{id}", call -> {
            Map<String, Object> reply = call.store.table("assignment_submission_replies").get(call.longParam("id"));
            if (reply == null || num(reply.get("creator_id")) != call.user().id) throw new ApiError(404, "Comment not found");
            call.store.table("assignment_submission_replies").remove(call.longParam("id"));
            return null;
        });

        s.route("GET", "/grades", call -> {
            Store.User user = call.user();
            String type = call.param("entity_type");
            long entityId = call.longParam("entity_id");
            Map<String, Object> entity = TodoApi.record(call.store, type, String.valueOf(entityId));
            if (entity == null || !TodoApi.canSee(call.store, type, entity, user)) throw new ApiError(404, "Not found");
            boolean grader = TodoApi.canGrade(call.store, entity, user);
            String submitter = call.param("submitter_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> grade : call.store.table("grades").values()) {
                long by = num(grade.get("submitter_id"));
                if (!type.equals(grade.get("entity_type")) || num(grade.get("entity_id")) != entityId
                        || (!grader && by != user.id) || (submitter != null && by != Long.parseLong(submitter))) {
                    continue;
                }
                list.add(gradeJson(call.store, grade));
            }
            return GroupApi.page(call, list, 10);
        });
        s.route("GET", "/grades/{id}", call -> {
            Store.User user = call.user();
            String[] parts = call.param("id").split(":");
            Map<String, Object> entity = TodoApi.record(call.store, parts[0], parts.length > 1 ? parts[1] : "0");
            long submitter = parts.length > 2 ? Long.parseLong(parts[2]) : user.id;
            if (entity == null || (submitter != user.id && !TodoApi.canGrade(call.store, entity, user))) throw new ApiError(404, "Not found");
            Map<String, Object> grade = grade(call.store, parts[0], num(parts[1]), submitter);
            if (grade == null) throw new ApiError(404, "Not graded yet");
            return gradeJson(call.store, grade);
        });
        s.route("POST", "/grades", call -> saveGrade(call, null));
        s.route("PUT", "/grades/{id}", call -> saveGrade(call, call.param("id")));
    }

    // region assignments

    private static Object create(Call call) throws ApiError {
        Store.User user = call.user();
        if (isBlank(call.param("title"))) throw new ApiError(422, "Title can't be blank");
        Long dueAt = time(call.body.get("due_at"));
        if (dueAt == null) throw new ApiError(422, "Due date can't be blank");
        Map<String, Object> recipients = TodoApi.recipientIds(call.body.get("recipients"));
        if (((List<Long>) recipients.get("groups")).isEmpty() && ((List<Long>) recipients.get("users")).isEmpty()) {
            throw new ApiError(422, "Recipients can't be blank");
        }
        for (long groupId : (List<Long>) recipients.get("groups")) {
            if (!GroupApi.isMember(call.store, groupId, user.id)) throw new ApiError(403, "You are not a member of this group");
        }
        Map<String, Object> assignment = add(call.store, user, call.param("title"), dueAt, recipients);
        assignment.put("description", call.param("description"));
        assignment.put("post_at", time(call.body.get("post_at")));
        assignment.put("lock_after_due", Boolean.TRUE.equals(call.body.get("lock_after_due")));
        assignment.put("attachments", TodoApi.attachments(call, call.body.get("attachments")));
        return assignmentJson(call.store, assignment, user);
    }

    /** Adds an assignment (and its post) for the recipients ({groups: [ids], users: [ids]}); also for tests' seeding. */
    public static Map<String, Object> add(Store store, Store.User creator, String title, long dueAt, Map<String, Object> recipients) {
        long id = store.nextId();
        Map<String, Object> assignment = map("id", id, "title", title, "description", "", "due_at", dueAt, "post_at", null,
                "lock_after_due", false, "viewable_in_gradebook", false, "reviewed", false, "recipients", recipients,
                "creator_id", creator.id, "created_at", System.currentTimeMillis(), "attachments", map());
        store.table("assignments").put(id, assignment);
        TodoApi.addPost(store, "assignment", assignment);
        return assignment;
    }

    private static Map<String, Object> visible(Call call, long id) throws ApiError {
        Map<String, Object> assignment = call.store.table("assignments").get(id);
        if (assignment == null || !TodoApi.canSee(call.store, "assignment", assignment, call.user())) {
            throw new ApiError(404, "This assignment was not found.");
        }
        return assignment;
    }

    private static Map<String, Object> gradable(Call call, long id) throws ApiError {
        Map<String, Object> assignment = visible(call, id);
        if (!TodoApi.canGrade(call.store, assignment, call.user())) throw new ApiError(403, "Only the class's teachers can do this");
        return assignment;
    }

    static Map<String, Object> assignmentJson(Store store, Map<String, Object> assignment, Store.User viewer) {
        long id = num(assignment.get("id"));
        List<Long> usersGroups = new ArrayList<>();
        for (long groupId : TodoApi.groupIds(assignment)) {
            if (GroupApi.isMember(store, groupId, viewer.id)) usersGroups.add(groupId);
        }
        return map("id", id, "title", assignment.get("title"), "description", assignment.get("description"),
                "due_at", iso(assignment.get("due_at")), "turned_in_count", submitters(store, id).size(),
                "lock_after_due", assignment.get("lock_after_due"), "viewable_in_gradebook", assignment.get("viewable_in_gradebook"),
                "creator", user(store, num(assignment.get("creator_id"))), "recipients", TodoApi.recipients(store, assignment),
                "attachments", assignment.get("attachments"), "created_at", iso(assignment.get("created_at")),
                "users_groups", usersGroups);
    }

    private static Object template(Call call, Map<String, Object> template) throws ApiError {
        Store.User user = call.user();
        if (template == null) {
            long id = call.store.nextId();
            template = map("id", id, "creator_id", user.id, "created_at", System.currentTimeMillis());
            call.store.table("assignment_templates").put(id, template);
        } else if (num(template.get("creator_id")) != user.id) {
            throw new ApiError(404, "Draft not found");
        }
        template.put("title", call.param("title"));
        template.put("description", call.param("description"));
        template.put("attachments", TodoApi.attachments(call, call.body.get("attachments")));
        return map("id", template.get("id"), "title", template.get("title"), "description", template.get("description"),
                "creator", user(call.store, user.id), "created_at", iso(template.get("created_at")), "attachments", template.get("attachments"));
    }

    // endregion

    // region submissions

    private static Object submit(Call call) throws ApiError {
        Store.User user = call.user();
        long assignmentId = num(call.body.get("assignment_id"));
        Map<String, Object> assignment = visible(call, assignmentId);
        if (!TodoApi.assignees(call.store, assignment).contains(user.id)) throw new ApiError(403, "This assignment isn't assigned to you");
        Long dueAt = time(assignment.get("due_at"));
        if (Boolean.TRUE.equals(assignment.get("lock_after_due")) && dueAt != null && dueAt < System.currentTimeMillis()) {
            throw new ApiError(422, "This assignment is locked");
        }
        Map<String, Object> attachments = TodoApi.attachments(call, call.body.get("attachments"));
        if (isBlank(call.param("content")) && attachments.isEmpty()) throw new ApiError(422, "Your response is empty");
        long id = call.store.nextId();
        Map<String, Object> submission = map("id", id, "assignment_id", assignmentId, "creator_id", user.id,
                "content", call.param("content"), "attachments", attachments, "submitted_at", System.currentTimeMillis());
        call.store.table("assignment_submissions").put(id, submission);
        // A resubmission answers the teacher's request: the grade waits for the teacher again.
        Map<String, Object> grade = grade(call.store, "assignment", assignmentId, user.id);
        if (grade != null && "resubmission_requested".equals(grade.get("entity_status"))) grade.put("entity_status", "resubmitted");
        return submissionJson(call.store, submission);
    }

    /** The submissions of an assignment, oldest first. */
    static List<Map<String, Object>> submissions(Store store, long assignmentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : store.table("assignment_submissions").values()) {
            if (num(s.get("assignment_id")) == assignmentId) list.add(s);
        }
        return list;
    }

    static List<Long> submitters(Store store, long assignmentId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> s : submissions(store, assignmentId)) {
            if (!ids.contains(num(s.get("creator_id")))) ids.add(num(s.get("creator_id")));
        }
        return ids;
    }

    private static Map<String, Object> latest(Store store, long assignmentId, long userId) {
        Map<String, Object> latest = null;
        for (Map<String, Object> s : submissions(store, assignmentId)) {
            if (num(s.get("creator_id")) == userId) latest = s;
        }
        return latest;
    }

    /** The JSON of a user's latest submission, or null. */
    static Map<String, Object> latestSubmission(Store store, long assignmentId, long userId) {
        Map<String, Object> submission = latest(store, assignmentId, userId);
        return submission == null ? null : submissionJson(store, submission);
    }

    static Map<String, Object> submissionJson(Store store, Map<String, Object> submission) {
        long by = num(submission.get("creator_id"));
        long assignmentId = num(submission.get("assignment_id"));
        return map("id", submission.get("id"), "assignment_id", assignmentId, "creator", user(store, by),
                "content", submission.get("content"), "attachments", submission.get("attachments"),
                "submitted_at", iso(submission.get("submitted_at")),
                "grade", gradeJson(store, grade(store, "assignment", assignmentId, by)));
    }

    // endregion

    // region grades

    /** The grade of a submitter (also for tests), or null. */
    public static Map<String, Object> grade(Store store, String type, long entityId, long submitterId) {
        for (Map<String, Object> grade : store.table("grades").values()) {
            if (type.equals(grade.get("entity_type")) && num(grade.get("entity_id")) == entityId
                    && num(grade.get("submitter_id")) == submitterId) {
                return grade;
            }
        }
        return null;
    }

    static Map<String, Object> gradeJson(Store store, Map<String, Object> grade) {
        if (grade == null) return null;
        return map("id", grade.get("id"), "grade_score", grade.get("grade_score"), "grade_total", grade.get("grade_total"),
                "entity_status", grade.get("entity_status"), "graded_at", iso(grade.get("graded_at")),
                "grader", user(store, num(grade.get("grader_id"))), "submitter", user(store, num(grade.get("submitter_id"))));
    }

    /**
     * Grades a submitter (a score out of a total), or asks them to resubmit (entity_status
     * "resubmission_requested"). The body's fields may sit under "grade".
     */
    private static Object saveGrade(Call call, String gradeId) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> body = call.body.get("grade") instanceof Map ? (Map<String, Object>) call.body.get("grade") : call.body;
        String type = String.valueOf(body.getOrDefault("entity_type", "assignment"));
        long entityId = num(body.get("entity_id"));
        long submitterId = num(body.get("submitter_id"));
        Map<String, Object> entity = TodoApi.record(call.store, type, String.valueOf(entityId));
        if (entity == null || !TodoApi.canSee(call.store, type, entity, user)) throw new ApiError(404, "Not found");
        if (!TodoApi.canGrade(call.store, entity, user)) throw new ApiError(403, "Only the class's teachers can grade");
        Map<String, Object> grade = grade(call.store, type, entityId, submitterId);
        if (gradeId != null && (grade == null || !gradeId.equals(grade.get("id")))) throw new ApiError(404, "Grade not found");
        String status = (String) body.get("entity_status");
        if (status == null) {
            String score = String.valueOf(body.get("grade_score"));
            String total = String.valueOf(body.get("grade_total"));
            try {
                if (Double.parseDouble(score) < 0 || Double.parseDouble(total) <= 0) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Grade must be a number");
            }
            if (grade == null) grade = new LinkedHashMap<>();
            grade.put("grade_score", score);
            grade.put("grade_total", total);
            grade.put("entity_status", "graded");
        } else {
            if (grade == null) grade = new LinkedHashMap<>();
            grade.put("entity_status", status);
        }
        grade.putIfAbsent("id", type + ":" + entityId + ":" + submitterId);
        grade.put("entity_type", type);
        grade.put("entity_id", entityId);
        grade.put("submitter_id", submitterId);
        grade.put("grader_id", user.id);
        grade.put("graded_at", System.currentTimeMillis());
        call.store.table("grades").put((long) String.valueOf(grade.get("id")).hashCode(), grade);
        return gradeJson(call.store, grade);
    }

    // endregion
}
