/*
 * The stand-in API server's (see ApiServer) class and group endpoints: groups (classes, teachers'
 * groups, small groups), their memberships (join by code, approve/decline pending members, roles,
 * colours, leaving), the group metadata (subjects, levels) and the batch endpoint that the app
 * sends several of these through. Records: store.table("groups") holds the Group JSON keys (id,
 * title, group_user_type "student" = class / "teacher" = group, creator_id, code, archived,
 * locked, ...); store.table("group_memberships") holds {id, group_id, user_id, type, hex_color,
 * favorites_ranking}, type one of owner, co_teacher, read_write_member, read_only_member,
 * pending_member. An institution's (open) group also holds "group_listing": [{listing_type
 * school_type / district_type / enterprise_type / public_type, listed_in_id, ...}]; the teachers
 * of that institution may find, open and join it.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GroupApi {

    public static final String OWNER = "owner";
    public static final String CO_TEACHER = "co_teacher";
    public static final String PENDING = "pending_member";
    private static final List<String> TYPES = Arrays.asList(OWNER, CO_TEACHER, "read_write_member",
            "read_only_member", PENDING);
    /** The group fields a teacher may set when creating or editing a group. */
    private static final List<String> EDITABLE = Arrays.asList("title", "description", "subject",
            "start_level", "end_level", "moderate_posts_and_replies", "parent_cannot_view_posts",
            "enable_gif_attachment", "default_membership_type", "archived", "locked", "hex_color");

    private static final Random RANDOM = new Random();

    private GroupApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/metadata/groups", call -> metadata());
        s.route("GET", "/groups", GroupApi::groups);
        s.route("POST", "/groups", GroupApi::create);
        s.route("GET", "/groups/{id}", call -> groupJson(call.store, group(call, call.longParam("id"))));
        s.route("GET", "/groups/with_any_code/{code}", GroupApi::groupWithCode);
        s.route("PUT", "/groups/{id}", GroupApi::update);
        s.route("DELETE", "/groups/{id}", GroupApi::delete);
        s.route("GET", "/group_memberships", GroupApi::memberships);
        s.route("GET", "/group_memberships/count_new_posts", GroupApi::countNewPosts);
        s.route("POST", "/group_memberships", GroupApi::join);
        s.route("PUT", "/group_memberships/{id}", GroupApi::updateMembership);
        s.route("DELETE", "/group_memberships/{id}", GroupApi::deleteMembership);
        s.route("POST", "/batch", call -> batch(s, call));
        s.route("POST", "/open_groups", GroupApi::createOpenGroup);
        s.route("GET", "/open_groups", call -> openGroups(call, false));
        s.route("GET", "/open_groups/my_groups", call -> openGroups(call, true));
        s.route("GET", "/open_groups/search", GroupApi::institutions);
    }

    // ---------------------------------------------------------------------------------------
    // Shared with the other areas' endpoints and tests

    /** Makes a group owned by {@code owner} (with its owner membership) and returns its record. */
    public static Map<String, Object> createGroup(Store store, Store.User owner, String title, String groupUserType) {
        Map<String, Object> group = new LinkedHashMap<>();
        long id = store.nextId();
        group.put("id", id);
        group.put("title", title);
        group.put("group_user_type", groupUserType);
        group.put("creator_id", owner.id);
        group.put("code", newCode(store));
        group.put("description", "");
        group.put("subject", "all");
        group.put("start_level", "");
        group.put("end_level", "");
        group.put("hex_color", "#4B7CC6");
        group.put("archived", false);
        group.put("locked", false);
        group.put("moderate_posts_and_replies", false);
        group.put("parent_cannot_view_posts", false);
        group.put("enable_gif_attachment", true);
        group.put("default_membership_type", "read_write_member");
        group.put("group_version", 1);
        store.table("groups").put(id, group);
        addMembership(store, id, owner.id, OWNER);
        return group;
    }

    /** Adds a membership of the given type and returns its record. */
    public static Map<String, Object> addMembership(Store store, long groupId, long userId, String type) {
        Map<String, Object> membership = new LinkedHashMap<>();
        long id = store.nextId();
        membership.put("id", id);
        membership.put("group_id", groupId);
        membership.put("user_id", userId);
        membership.put("type", type);
        membership.put("hex_color", null);
        membership.put("favorites_ranking", 0);
        store.table("group_memberships").put(id, membership);
        return membership;
    }

    /** The membership of a user in a group (pending ones too), or null. */
    public static Map<String, Object> membershipOf(Store store, long groupId, long userId) {
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            if (toLong(m.get("group_id")) == groupId && toLong(m.get("user_id")) == userId) return m;
        }
        return null;
    }

    /** Whether the user is a (not pending) member of the group. */
    public static boolean isMember(Store store, long groupId, long userId) {
        Map<String, Object> m = membershipOf(store, groupId, userId);
        return m != null && !PENDING.equals(m.get("type"));
    }

    public static boolean isAdmin(Store store, long groupId, long userId) {
        Map<String, Object> m = membershipOf(store, groupId, userId);
        return m != null && (OWNER.equals(m.get("type")) || CO_TEACHER.equals(m.get("type")));
    }

    /** The Group JSON of a record, with its member count and owners. */
    public static Map<String, Object> groupJson(Store store, Map<String, Object> group) {
        Map<String, Object> json = new LinkedHashMap<>(group);
        long id = toLong(group.get("id"));
        int members = 0;
        int smallGroups = 0;
        List<Object> owners = new ArrayList<>();
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            if (toLong(m.get("group_id")) != id || PENDING.equals(m.get("type"))) continue;
            members++;
            Store.User user = store.users.get(toLong(m.get("user_id")));
            if (OWNER.equals(m.get("type")) && user != null) owners.add(user.json());
        }
        for (Map<String, Object> g : store.table("groups").values()) {
            if (g.get("parent_group") instanceof Map && toLong(((Map<?, ?>) g.get("parent_group")).get("id")) == id) {
                smallGroups++;
            }
        }
        json.put("num_members", members);
        json.put("num_small_groups", smallGroups);
        json.put("owners", owners);
        return json;
    }

    static long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of a list (page, per_page from the call) with the X-Total-Count / X-Page-Count headers. */
    static List<Object> page(Call call, List<?> all, int perPageDefault) {
        int page = Math.max(1, (int) toLong(call.param("page") == null ? "1" : call.param("page")));
        int perPage = call.param("per_page") == null ? perPageDefault : (int) toLong(call.param("per_page"));
        if (perPage <= 0) perPage = perPageDefault;
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        call.replyHeaders.put("X-Total-Count", String.valueOf(all.size()));
        call.replyHeaders.put("X-Page-Count", String.valueOf((all.size() + perPage - 1) / perPage));
        return new ArrayList<>(all.subList(from, to));
    }

    /**
     * Runs each of {"requests": [{url, method, body}]} through the routes as the signed-in user;
     * answers {"responses": [{status, body (the reply's JSON text), headers}]}.
     */
    private static Object batch(ApiServer server, Call call) throws ApiError {
        call.user();
        List<Object> responses = new ArrayList<>();
        Object requests = call.body.get("requests");
        for (Object item : requests instanceof List ? (List<?>) requests : List.of()) {
            Map<?, ?> request = (Map<?, ?>) item;
            String url = String.valueOf(request.get("url"));
            int q = url.indexOf('?');
            Call sub = new Call(String.valueOf(request.get("method")), q < 0 ? url : url.substring(0, q), new byte[0], call.store);
            sub.headers.putAll(call.headers);
            if (q >= 0) {
                for (String pair : url.substring(q + 1).split("&")) {
                    String[] kv = pair.split("=", 2);
                    sub.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            if (request.get("body") instanceof Map) {
                ((Map<?, ?>) request.get("body")).forEach((k, v) -> sub.body.put(String.valueOf(k), v));
            }
            Map<String, Object> response = new LinkedHashMap<>();
            Object reply;
            try {
                reply = server.dispatch(sub);
                response.put("status", reply == null ? 204 : 200);
            } catch (ApiError e) {
                reply = e.body;
                response.put("status", e.status);
            }
            try {
                response.put("body", reply == null ? null : ApiServer.JSON.writeValueAsString(reply));
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                throw new IllegalStateException(e);
            }
            response.put("headers", sub.replyHeaders);
            responses.add(response);
        }
        return Map.of("responses", responses);
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------------------------------
    // Groups

    /** A group the signed-in user may see: theirs (pending too) or an open group of their institution. */
    private static Map<String, Object> group(Call call, long id) throws ApiError {
        Store.User me = call.user();
        Map<String, Object> group = call.store.table("groups").get(id);
        if (group == null) throw new ApiError(404, "Group not found");
        if (membershipOf(call.store, id, me.id) == null && !isOpenTo(group, me) && !ParentsApi.followsGroup(call.store, me.id, id)) {
            throw new ApiError(403, "You are not a member of this group");
        }
        return group;
    }

    /** Whether an institution's group is listed where the user is a verified member (or for all). */
    static boolean isOpenTo(Map<String, Object> group, Store.User user) {
        Object listing = group.get("group_listing");
        if (!(listing instanceof List) || ((List<?>) listing).isEmpty()) return false;
        Map<?, ?> first = (Map<?, ?>) ((List<?>) listing).get(0);
        String type = String.valueOf(first.get("listing_type"));
        if (type.equals("public_type")) return true;
        if (!"verified".equals(user.extra.get("join_school_request_status"))) return false;
        Object school = user.extra.get("school");
        long in = toLong(first.get("listed_in_id"));
        return type.equals("school_type") && school instanceof Map && toLong(((Map<?, ?>) school).get("id")) == in
                || type.equals("enterprise_type") && toLong(user.extra.get("enterprise_account_id")) == in;
    }

    private static Map<String, Object> adminGroup(Call call, long id) throws ApiError {
        Map<String, Object> group = group(call, id);
        if (!isAdmin(call.store, id, call.user().id)) {
            throw new ApiError(403, "You do not have permission to change this group");
        }
        return group;
    }

    /**
     * The groups a user (user_id, by default the signed-in one) is a member of, filtered like the
     * memberships: group_user_type, group_type (main/small/all), status (active/archived). A
     * publisher's directory (directory=publishers/{id}) lists the groups it runs: none here.
     */
    private static Object groups(Call call) throws ApiError {
        Store.User me = call.user();
        List<Object> found = new ArrayList<>();
        if (call.param("directory") == null) {
            long userId = call.param("user_id") != null ? call.longParam("user_id") : me.id;
            String status = call.param("status") == null ? "active" : call.param("status");
            for (Map<String, Object> group : call.store.table("groups").values()) {
                long id = toLong(group.get("id"));
                Object parent = group.get("parent_group");
                boolean archived = Boolean.TRUE.equals(group.get("archived"));
                if (!isMember(call.store, id, userId)) continue;
                if (call.param("group_user_type") != null && !call.param("group_user_type").equals(group.get("group_user_type"))) continue;
                if ("main".equals(call.param("group_type")) && parent != null || "small".equals(call.param("group_type")) && parent == null) continue;
                if ("active".equals(status) && archived || "archived".equals(status) && !archived) continue;
                found.add(groupJson(call.store, group));
            }
        }
        return page(call, found, 10);
    }

    private static Object create(Call call) throws ApiError {
        Store.User user = call.user();
        if (!"teacher".equals(user.type)) throw new ApiError(403, "Only teachers can create groups");
        String title = call.param("title");
        if (title == null || title.trim().isEmpty()) throw new ApiError(400, "Title can't be blank");
        String userType = call.param("group_user_type");
        long parentId = toLong(call.param("parent_group_id"));
        if (parentId > 0) {
            Map<String, Object> parent = adminGroup(call, parentId);
            userType = (String) parent.get("group_user_type");
        }
        Map<String, Object> group = createGroup(call.store, user, title.trim(),
                userType == null || userType.isEmpty() ? "student" : userType);
        for (String key : EDITABLE) {
            if (!key.equals("title") && call.body.get(key) != null) group.put(key, call.body.get(key));
        }
        if (call.body.get("group_version") != null) group.put("group_version", call.body.get("group_version"));
        if (parentId > 0) group.put("parent_group", Map.of("id", parentId));
        return groupJson(call.store, group);
    }

    /** Edits, archives, locks or (code: null) gives a new join code. */
    private static Object update(Call call) throws ApiError {
        Map<String, Object> group = adminGroup(call, call.longParam("id"));
        Object title = call.body.get("title");
        if (call.body.containsKey("title") && (title == null || String.valueOf(title).trim().isEmpty())) {
            throw new ApiError(400, "Title can't be blank");
        }
        for (String key : EDITABLE) {
            if (call.body.containsKey(key)) group.put(key, call.body.get(key));
        }
        if (call.body.containsKey("code") && call.body.get("code") == null) group.put("code", newCode(call.store));
        return groupJson(call.store, group);
    }

    private static Object delete(Call call) throws ApiError {
        long id = call.longParam("id");
        group(call, id);
        Map<String, Object> m = membershipOf(call.store, id, call.user().id);
        if (m == null || !OWNER.equals(m.get("type"))) throw new ApiError(403, "Only the owner can delete this group");
        call.store.table("groups").remove(id);
        call.store.table("group_memberships").values().removeIf(x -> toLong(x.get("group_id")) == id);
        return null;
    }

    private static String newCode(Store store) {
        String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
            if (groupOfCode(store, code.toString()) == null) return code.toString();
        }
    }

    /** A class by its code, before sign-in (a student's sign-up checks it); an archived one has none. */
    private static Object groupWithCode(Call call) throws ApiError {
        Map<String, Object> group = groupOfCode(call.store, call.param("code"));
        if (group == null || Boolean.TRUE.equals(group.get("archived"))) throw new ApiError(404, "Invalid group code");
        return groupJson(call.store, group);
    }

    static Map<String, Object> groupOfCode(Store store, String code) {
        for (Map<String, Object> g : store.table("groups").values()) {
            if (code != null && code.trim().equalsIgnoreCase(String.valueOf(g.get("code")))) return g;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Institutions' (open) groups

    /**
     * Creates a group listed at an institution (institution_type school / district / enterprise,
     * or public for everyone); only a verified teacher of that institution may. Answers the
     * owner's membership.
     */
    private static Object createOpenGroup(Call call) throws ApiError {
        Store.User me = call.user();
        String title = call.param("title");
        String description = call.param("description");
        if (title == null || title.trim().isEmpty()) throw new ApiError(422, "Title can't be blank");
        if (description == null || description.trim().isEmpty()) throw new ApiError(422, "Description can't be blank");
        if (!"teacher".equals(me.type) || !"verified".equals(me.extra.get("join_school_request_status"))
                || toLong(me.extra.get("enterprise_account_id")) <= 0) {
            throw new ApiError(403, "Only teachers of an institution can create its groups");
        }
        String type = String.valueOf(call.param("institution_type"));
        Object school = me.extra.get("school");
        long schoolId = school instanceof Map ? toLong(((Map<?, ?>) school).get("id")) : 0;
        long listedIn;
        String name;
        if (type.equals("school")) {
            listedIn = call.longParam("institution_id");
            if (listedIn != schoolId) throw new ApiError(403, "You can only create groups for your own school");
            name = String.valueOf(((Map<?, ?>) school).get("name"));
        } else if (type.equals("enterprise")) {
            listedIn = toLong(me.extra.get("enterprise_account_id"));
            name = null;
        } else if (type.equals("public")) {
            listedIn = 0;
            name = null;
        } else {
            throw new ApiError(422, "Invalid institution type");
        }
        Map<String, Object> group = createGroup(call.store, me, title.trim(), "teacher");
        group.put("description", description.trim());
        Map<String, Object> listing = new LinkedHashMap<>();
        listing.put("id", call.store.nextId());
        listing.put("group_id", group.get("id"));
        listing.put("creator_id", me.id);
        listing.put("listing_type", type + "_type");
        listing.put("listed_in_id", listedIn);
        listing.put("status", "active");
        listing.put("enterprise_account_id", toLong(me.extra.get("enterprise_account_id")));
        listing.put("institution_name", name);
        group.put("group_listing", new ArrayList<>(List.of(listing)));
        return membershipJson(call.store, membershipOf(call.store, toLong(group.get("id")), me.id));
    }

    /** An institution's group as the app's EnterpriseGroup reads it, with the user's membership. */
    static Map<String, Object> openGroupJson(Store store, Map<String, Object> group, Store.User user) {
        Map<String, Object> json = groupJson(store, group);
        Map<String, Object> m = membershipOf(store, toLong(group.get("id")), user.id);
        json.put("membership_status", m == null ? null : m.get("type"));
        if (m == null && !isOpenTo(group, user)) json.remove("code");
        return json;
    }

    /** The user's institution groups (mine) or those open to them that they are not in. */
    private static Object openGroups(Call call, boolean mine) throws ApiError {
        Store.User me = call.user();
        String query = call.param("query") == null ? null : call.param("query").toLowerCase();
        String type = call.param("institution_type");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> group : call.store.table("groups").values()) {
            if (!(group.get("group_listing") instanceof List)) continue;
            boolean member = isMember(call.store, toLong(group.get("id")), me.id);
            if (mine ? !member : member || !isOpenTo(group, me)) continue;
            if (query != null && !String.valueOf(group.get("title")).toLowerCase().contains(query)) continue;
            String listing = String.valueOf(((Map<?, ?>) ((List<?>) group.get("group_listing")).get(0)).get("listing_type"));
            if (type != null && !type.isEmpty() && !listing.equals(type + "_type") && !listing.equals(type)) continue;
            if (!mine && "true".equals(call.param("no_public")) && listing.equals("public_type")) continue;
            found.add(openGroupJson(call.store, group, me));
        }
        return page(call, found, 10);
    }

    /** Schools matching a query (an institution picker's list): {institution_id, name, type}. */
    private static Object institutions(Call call) throws ApiError {
        call.user();
        String query = call.param("query") == null ? "" : call.param("query").toLowerCase();
        List<Object> found = new ArrayList<>();
        if ("school".equals(call.param("type"))) {
            for (Map<String, Object> school : call.store.table("schools").values()) {
                if (!String.valueOf(school.get("name")).toLowerCase().contains(query)) continue;
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("institution_id", toLong(school.get("id")));
                json.put("institution_name", school.get("name"));
                json.put("institution_type", "school");
                found.add(json);
            }
        }
        return page(call, found, 10);
    }

    private static Object metadata() {
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Object> levels = new ArrayList<>();
        String[][] levelNames = {{"pre_kindergarten", "Pre-K"}, {"kindergarten", "Kindergarten"}, {"1st", "1st"},
                {"2nd", "2nd"}, {"3rd", "3rd"}, {"4th", "4th"}, {"5th", "5th"}, {"6th", "6th"}, {"7th", "7th"},
                {"8th", "8th"}, {"9th", "9th"}, {"10th", "10th"}, {"11th", "11th"}, {"12th", "12th"},
                {"higher_education", "Higher Education"}};
        for (String[] level : levelNames) levels.add(Map.of("key", level[0], "name", level[1]));
        String[][] subjects = {{"language_arts", "Language Arts", "reading", "Reading", "writing", "Writing"},
                {"mathematics", "Mathematics", "algebra", "Algebra", "geometry", "Geometry"},
                {"science", "Science", "biology", "Biology", "chemistry", "Chemistry"},
                {"other", "Other", "all", "Other"}};
        List<Object> areas = new ArrayList<>();
        for (String[] s : subjects) {
            List<Object> subs = new ArrayList<>();
            for (int i = 2; i < s.length; i += 2) subs.add(Map.of("key", s[i], "name", s[i + 1]));
            areas.add(Map.of("key", s[0], "name", s[1], "sub_subjects", subs));
        }
        reply.put("levels", levels);
        reply.put("subject_areas", areas);
        return reply;
    }

    // ---------------------------------------------------------------------------------------
    // Memberships

    /** The GroupMembership JSON: its group and user inside. */
    public static Map<String, Object> membershipJson(Store store, Map<String, Object> m) {
        Map<String, Object> json = new LinkedHashMap<>();
        Map<String, Object> group = store.table("groups").get(toLong(m.get("group_id")));
        Store.User user = store.users.get(toLong(m.get("user_id")));
        json.put("id", m.get("id"));
        json.put("type", m.get("type"));
        json.put("hex_color", m.get("hex_color") != null ? m.get("hex_color") : group == null ? null : group.get("hex_color"));
        json.put("is_small_group", group != null && group.get("parent_group") != null);
        json.put("group", group == null ? null : groupJson(store, group));
        json.put("user", user == null ? null : user.json());
        return json;
    }

    /**
     * Lists memberships: of one group (group_id), of several (group_ids) or of a user (user_id,
     * by default the signed-in one), filtered by type (default: all but pending), group_user_type,
     * group_type (main/small/all), parent_group_id, status (active/archived; a user's own list is
     * active by default) and query (member name), sorted by name or favorites_ranking.
     */
    private static Object memberships(Call call) throws ApiError {
        Store.User me = call.user();
        Store store = call.store;
        List<Long> groupIds = new ArrayList<>();
        if (call.param("group_id") != null) groupIds.add(call.longParam("group_id"));
        if (call.param("group_ids") != null) {
            for (String id : call.param("group_ids").replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) groupIds.add(toLong(id));
            }
        }
        long parentId = toLong(call.param("parent_group_id"));
        long userId = call.param("user_id") != null ? call.longParam("user_id")
                : groupIds.isEmpty() ? me.id : 0;
        for (long groupId : groupIds) {
            Map<String, Object> group = store.table("groups").get(groupId);
            if (group == null) throw new ApiError(404, "Group not found");
            if (!isMember(store, groupId, me.id) && userId != me.id && !isOpenTo(group, me)) {
                throw new ApiError(403, "You are not a member of this group");
            }
        }
        List<String> types = call.param("type") == null ? null : Arrays.asList(call.param("type").split(","));
        String status = call.param("status") != null ? call.param("status") : groupIds.isEmpty() ? "active" : null;
        String groupType = call.param("group_type");
        String userType = call.param("group_user_type");
        String query = call.param("query") == null ? null : call.param("query").toLowerCase();

        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            Map<String, Object> group = store.table("groups").get(toLong(m.get("group_id")));
            if (group == null) continue;
            Object parent = group.get("parent_group");
            if (!groupIds.isEmpty() && !groupIds.contains(toLong(m.get("group_id")))) continue;
            if (userId > 0 && toLong(m.get("user_id")) != userId) continue;
            if (types == null ? PENDING.equals(m.get("type")) : !types.contains(String.valueOf(m.get("type")))) continue;
            if (userType != null && !userType.equals(group.get("group_user_type"))) continue;
            if ("main".equals(groupType) && parent != null) continue;
            if ("small".equals(groupType) && parent == null) continue;
            if (parentId > 0 && !(parent instanceof Map && toLong(((Map<?, ?>) parent).get("id")) == parentId)) continue;
            boolean archived = Boolean.TRUE.equals(group.get("archived"));
            if ("active".equals(status) && archived || "archived".equals(status) && !archived) continue;
            if (query != null && !memberName(store, m).toLowerCase().contains(query)) continue;
            found.add(m);
        }
        if ("favorites_ranking".equals(call.param("sort"))) {
            found.sort(Comparator.comparingLong(m -> toLong(m.get("favorites_ranking"))));
        } else if ("name".equals(call.param("sort"))) {
            found.sort(Comparator.comparing(m -> groupIds.isEmpty()
                    ? String.valueOf(store.table("groups").get(toLong(m.get("group_id"))).get("title")).toLowerCase()
                    : memberName(store, m).toLowerCase()));
        }
        if ("descending".equals(call.param("sort_direction"))) java.util.Collections.reverse(found);
        List<Object> json = new ArrayList<>();
        for (Map<String, Object> m : found) json.add(membershipJson(store, m));
        return page(call, json, 10);
    }

    private static String memberName(Store store, Map<String, Object> m) {
        Store.User user = store.users.get(toLong(m.get("user_id")));
        return user == null ? "" : user.name();
    }

    /** New posts per class: the posts of other users since the user last saw the class (none kept here: 0). */
    private static Object countNewPosts(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, String> counts = new LinkedHashMap<>();
        for (String id : String.valueOf(call.param("group_ids")).split(",")) {
            if (isMember(call.store, toLong(id), me.id)) counts.put(id, "0");
        }
        try {
            return Map.of("new_posts_per_class", ApiServer.JSON.writeValueAsString(counts));
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins a group by its access code (a locked group makes the membership pending until an
     * admin approves it) or by id.
     */
    private static Object join(Call call) throws ApiError {
        Store.User me = call.user();
        Store store = call.store;
        Map<String, Object> group;
        if (call.param("access_code") != null) {
            group = groupOfCode(store, call.param("access_code"));
            if (group == null || Boolean.TRUE.equals(group.get("archived"))) {
                throw new ApiError(400, 6100, "Invalid group code");
            }
        } else {
            group = group(call, call.longParam("group_id"));
            if (!isOpenTo(group, me)) throw new ApiError(403, "This group can only be joined with its code");
        }
        long groupId = toLong(group.get("id"));
        Map<String, Object> existing = membershipOf(store, groupId, me.id);
        if (existing != null) throw new ApiError(400, 9100, "You are already a member of this group");
        String type = Boolean.TRUE.equals(group.get("locked")) ? PENDING
                : String.valueOf(group.get("default_membership_type"));
        return membershipJson(store, addMembership(store, groupId, me.id, type));
    }

    /**
     * Changes a membership: its colour or ranking (the member's own), or its type (an admin:
     * approving a pending member, making a co-teacher, read-only).
     */
    private static Object updateMembership(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Object> m = call.store.table("group_memberships").get(call.longParam("id"));
        if (m == null) throw new ApiError(404, "Membership not found");
        long groupId = toLong(m.get("group_id"));
        boolean own = toLong(m.get("user_id")) == me.id;
        if (call.body.containsKey("type")) {
            String type = String.valueOf(call.body.get("type"));
            if (!isAdmin(call.store, groupId, me.id)) throw new ApiError(403, "You do not have permission to change this member");
            if (!TYPES.contains(type) || OWNER.equals(type) || OWNER.equals(m.get("type"))) {
                throw new ApiError(400, "Invalid membership type");
            }
            m.put("type", type);
        }
        if (call.body.containsKey("color") || call.body.containsKey("membership")) {
            if (!own) throw new ApiError(403, "You can only change your own membership");
            if (call.body.containsKey("color")) m.put("hex_color", call.body.get("color"));
            if (call.body.get("membership") instanceof Map) {
                Object ranking = ((Map<?, ?>) call.body.get("membership")).get("favorites_ranking");
                if (ranking != null) m.put("favorites_ranking", toLong(ranking));
            }
        }
        return membershipJson(call.store, m);
    }

    /** Leaves a group (own membership, not the owner's) or removes/declines a member (an admin). */
    private static Object deleteMembership(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Object> m = call.store.table("group_memberships").get(call.longParam("id"));
        if (m == null) throw new ApiError(404, "Membership not found");
        if (OWNER.equals(m.get("type"))) throw new ApiError(400, "The owner cannot leave the group");
        if (toLong(m.get("user_id")) != me.id && !isAdmin(call.store, toLong(m.get("group_id")), me.id)) {
            throw new ApiError(403, "You do not have permission to remove this member");
        }
        call.store.table("group_memberships").remove(toLong(m.get("id")));
        return null;
    }
}
