/*
 * The stand-in API server's (see ApiServer) parents' endpoints: a parent adds a child (by the
 * student's parent code or sign-in) or a class (by its group code), the parent's stream sources,
 * and parent invitations. Records: store.table("relationships") {id, parent_id, student_id,
 * relation}, store.table("parent_associations") {id, parent_id, entity_type, entity_id},
 * store.table("parent_invitations") {id, student_id, email, inviter_id}; classes are the
 * store.table("groups") records (title, code, start_level, end_level).
 */
package com.edmodo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ParentsApi {

    private ParentsApi() {
    }

    static void register(ApiServer s) {
        s.route("POST", "/relationships", call -> {
            Store.User parent = call.user();
            if (!"parent".equals(parent.type)) throw new ApiServer.ApiError(403, "Only parents add children");
            Store.User student;
            String code = call.param("parent_code");
            if (code != null) {
                student = null;
                for (Store.User user : call.store.users.values()) {
                    if (code.equals(user.extra.get("parent_code"))) student = user;
                }
                if (student == null) throw new ApiServer.ApiError(404, "Invalid parent code");
            } else {
                student = call.store.findUser(call.param("student_username"));
                if (student == null || !student.password.equals(call.param("student_password"))
                        || !"student".equals(student.type)) {
                    throw new ApiServer.ApiError(401, "Invalid username or password");
                }
            }
            for (Map<String, Object> r : call.store.table("relationships").values()) {
                if (Long.valueOf(parent.id).equals(r.get("parent_id")) && Long.valueOf(student.id).equals(r.get("student_id"))) {
                    throw new ApiServer.ApiError(409, "Already connected to this student");
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            long id = call.store.nextId();
            r.put("id", id);
            r.put("parent_id", parent.id);
            r.put("student_id", student.id);
            r.put("relation", call.param("relation"));
            call.store.table("relationships").put(id, r);
            return relationshipJson(call.store, r);
        });

        // A student's relationships (the parents connected to the student).
        s.route("GET", "/relationships", call -> {
            call.user();
            long studentId = call.longParam("student_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : call.store.table("relationships").values()) {
                if (Long.valueOf(studentId).equals(r.get("student_id"))) list.add(relationshipJson(call.store, r));
            }
            return list;
        });

        s.route("POST", "/parent_associations", call -> {
            Store.User parent = call.user();
            if (!"parent".equals(parent.type)) throw new ApiServer.ApiError(403, "Only parents add classes");
            Map<String, Object> group = null;
            for (Map<String, Object> g : call.store.table("groups").values()) {
                if (g.get("code") != null && g.get("code").equals(call.param("group_code"))) group = g;
            }
            if (group == null) throw new ApiServer.ApiError(404, "Invalid group code");
            for (Map<String, Object> a : call.store.table("parent_associations").values()) {
                if (Long.valueOf(parent.id).equals(a.get("parent_id")) && group.get("id").equals(a.get("entity_id"))) {
                    throw new ApiServer.ApiError(409, "Already connected to this class");
                }
            }
            Map<String, Object> a = new LinkedHashMap<>();
            long id = call.store.nextId();
            a.put("id", id);
            a.put("parent_id", parent.id);
            a.put("entity_type", "group");
            a.put("entity_id", group.get("id"));
            call.store.table("parent_associations").put(id, a);
            return associationJson(call.store, a);
        });

        s.route("DELETE", "/parent_associations/{id}", call -> {
            Map<String, Object> a = call.store.table("parent_associations").get(call.longParam("id"));
            if (a == null || !Long.valueOf(call.user().id).equals(a.get("parent_id"))) {
                throw new ApiServer.ApiError(404, "Parent association not found");
            }
            call.store.table("parent_associations").remove(call.longParam("id"));
            return null;
        });

        // The parent's stream sources: each child, then each class.
        s.route("GET", "/parent_streams", call -> {
            long me = call.user().id;
            List<Map<String, Object>> sources = new ArrayList<>();
            for (Map<String, Object> r : call.store.table("relationships").values()) {
                if (!Long.valueOf(me).equals(r.get("parent_id"))) continue;
                Map<String, Object> source = new LinkedHashMap<>();
                source.put("type", "relationship");
                source.put("relationship", relationshipJson(call.store, r));
                sources.add(source);
            }
            for (Map<String, Object> a : call.store.table("parent_associations").values()) {
                if (!Long.valueOf(me).equals(a.get("parent_id"))) continue;
                Map<String, Object> source = new LinkedHashMap<>();
                source.put("type", "parent_association");
                source.put("parent_association", associationJson(call.store, a));
                sources.add(source);
            }
            return sources;
        });

        // A student, or a parent of the student, invites a parent by email.
        s.route("POST", "/parent_invitations", call -> {
            Store.User inviter = call.user();
            Object body = call.body.get("parent_invitation");
            if (!(body instanceof Map)) throw new ApiServer.ApiError(422, "parent_invitation is required");
            Map<?, ?> invitation = (Map<?, ?>) body;
            long studentId = invitation.get("student_id") == null ? 0 : Long.parseLong(String.valueOf(invitation.get("student_id")));
            String email = invitation.get("email") == null ? "" : String.valueOf(invitation.get("email")).trim();
            Store.User student = call.store.users.get(studentId);
            if (student == null || !"student".equals(student.type)) throw new ApiServer.ApiError(404, "Student not found");
            if (inviter.id != studentId && !isParentOf(call.store, inviter.id, studentId)) {
                throw new ApiServer.ApiError(403, "Not allowed to invite parents of this student");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiServer.ApiError(422, "Invalid email");
            for (Map<String, Object> i : call.store.table("parent_invitations").values()) {
                if (Long.valueOf(studentId).equals(i.get("student_id")) && email.equalsIgnoreCase((String) i.get("email"))) {
                    throw new ApiServer.ApiError(422, "This parent is already invited");
                }
            }
            Store.User invited = call.store.findUser(email);
            if (invited != null && isParentOf(call.store, invited.id, studentId)) {
                throw new ApiServer.ApiError(422, "This parent is already connected");
            }
            Map<String, Object> i = new LinkedHashMap<>();
            long id = call.store.nextId();
            i.put("id", id);
            i.put("student_id", studentId);
            i.put("email", email);
            i.put("inviter_id", inviter.id);
            call.store.table("parent_invitations").put(id, i);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", id);
            return reply;
        });
    }

    /** Whether a parent follows the group: through a parent association to it. */
    public static boolean followsGroup(Store store, long parentId, long groupId) {
        for (Map<String, Object> a : store.table("parent_associations").values()) {
            if (Long.valueOf(parentId).equals(a.get("parent_id")) && Long.valueOf(groupId).equals(a.get("entity_id"))) {
                return true;
            }
        }
        return false;
    }

    static boolean isParentOf(Store store, long parentId, long studentId) {
        for (Map<String, Object> r : store.table("relationships").values()) {
            if (Long.valueOf(parentId).equals(r.get("parent_id")) && Long.valueOf(studentId).equals(r.get("student_id"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> relationshipJson(Store store, Map<String, Object> r) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(r.get("id")));
        json.put("relation", r.get("relation"));
        json.put("student", store.users.get((Long) r.get("student_id")).json());
        json.put("family_member", store.users.get((Long) r.get("parent_id")).json());
        return json;
    }

    private static Map<String, Object> associationJson(Store store, Map<String, Object> a) {
        Map<String, Object> group = store.table("groups").get(((Number) a.get("entity_id")).longValue());
        Map<String, Object> entity = new LinkedHashMap<>();
        if (group != null) {
            entity.put("title", group.get("title"));
            entity.put("start_level", group.get("start_level"));
            entity.put("end_level", group.get("end_level"));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", a.get("id"));
        json.put("entity_type", a.get("entity_type"));
        json.put("entity_id", a.get("entity_id"));
        json.put("entity", entity);
        return json;
    }
}
