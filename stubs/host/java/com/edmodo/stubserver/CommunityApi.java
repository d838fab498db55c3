/*
 * The stand-in API server's (see ApiServer) school and community endpoints: finding, adding and
 * joining a school, a user's school state, school and district pages and the communities (pages)
 * a user follows with their members. Records: store.table("schools") holds the School JSON keys
 * (id, name, address, city, state, zip_code, country_id, start_level, end_level, user_created,
 * code, enterprise_account_id, district_id); "districts" the District JSON keys (id, name, address,
 * city, state, zip_code). A user's school is kept in Store.User.extra: "school" (School JSON),
 * "district" (Community JSON), "enterprise_account_id", "join_school_request_status" (pending /
 * verified / rejected) and "pending_school_id". A school with an enterprise account makes a
 * teacher's join a pending request (verified by its admin); others are joined at once.
 * "announcements" holds a school's or district's announcements {id, context_type (school /
 * district), context_id, creator_id, text, created_at}, made by their admins on the web.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.edmodo.stubserver.GroupApi.toLong;

public final class CommunityApi {

    private CommunityApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/schools", CommunityApi::searchSchools);
        s.route("POST", "/schools", CommunityApi::addSchool);
        s.route("GET", "/schools/find_by_code/{code}", CommunityApi::schoolOfCode);
        s.route("GET", "/schools/{id}", call -> schoolJson(call.store, school(call, call.longParam("id"))));
        s.route("GET", "/districts/{id}", CommunityApi::district);
        s.route("GET", "/users/{userId}/school_info", CommunityApi::schoolInfo);
        s.route("GET", "/communities", CommunityApi::communities);
        s.route("GET", "/community_memberships", CommunityApi::communityMembers);
        s.route("GET", "/announcements", CommunityApi::announcements);
    }

    // ---------------------------------------------------------------------------------------
    // Shared with the other areas' endpoints and tests

    /** Adds a school (for tests seeding) and returns its record. */
    public static Map<String, Object> addSchool(Store store, String name, String city, String state, long enterpriseAccountId) {
        Map<String, Object> school = new LinkedHashMap<>();
        long id = store.nextId();
        school.put("id", String.valueOf(id));
        school.put("name", name);
        school.put("address", "1 Main Street");
        school.put("city", city);
        school.put("state", state);
        school.put("zip_code", "00000");
        school.put("country_id", "US");
        school.put("user_created", 0);
        school.put("code", "S" + id);
        school.put("enterprise_account_id", enterpriseAccountId);
        store.table("schools").put(id, school);
        return school;
    }

    /** Makes a user a verified member of a school (as its admin approving their request would). */
    public static void joinSchool(Store store, Store.User user, Map<String, Object> school) {
        user.extra.put("school", schoolJson(store, school));
        user.extra.put("enterprise_account_id", toLong(school.get("enterprise_account_id")));
        user.extra.put("enterprise_account", enterpriseAccount(school));
        user.extra.put("join_school_request_status", "verified");
        user.extra.remove("pending_school_id");
    }

    /** The school's enterprise account (User.EnterpriseAccount JSON), or null when it has none. */
    private static Map<String, Object> enterpriseAccount(Map<String, Object> school) {
        if (toLong(school.get("enterprise_account_id")) <= 0) return null;
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", toLong(school.get("enterprise_account_id")));
        account.put("name", school.get("name"));
        account.put("code", school.get("code"));
        return account;
    }

    /**
     * The school of PUT /profiles/{id} {school_id}: an id, "home", "higher_ed" or null (none). An
     * enterprise school's join waits for its admin; the user keeps their school until then.
     */
    static void setSchool(Store store, Store.User user, Object schoolId) throws ApiError {
        user.extra.remove("pending_school_id");
        if (schoolId == null) {
            user.extra.remove("school");
            user.extra.remove("join_school_request_status");
            user.extra.put("enterprise_account_id", 0);
        } else if ("home".equals(schoolId) || "higher_ed".equals(schoolId)) {
            Map<String, Object> school = new LinkedHashMap<>();
            school.put("id", "home".equals(schoolId) ? "-1" : "-2");
            school.put("user_created", 0);
            user.extra.put("school", school);
            user.extra.remove("join_school_request_status");
            user.extra.put("enterprise_account_id", 0);
        } else {
            Map<String, Object> school = store.table("schools").get(toLong(schoolId));
            if (school == null) throw new ApiError(404, "School not found");
            if (toLong(school.get("enterprise_account_id")) > 0 && "teacher".equals(user.type)) {
                user.extra.put("pending_school_id", toLong(school.get("id")));
                user.extra.put("join_school_request_status", "pending");
                user.extra.put("enterprise_account", enterpriseAccount(school));
            } else {
                user.extra.put("school", schoolJson(store, school));
                user.extra.remove("join_school_request_status");
                user.extra.put("enterprise_account_id", 0);
                user.extra.remove("enterprise_account");
            }
        }
    }

    static Map<String, Object> schoolJson(Store store, Map<String, Object> school) {
        Map<String, Object> json = new LinkedHashMap<>(school);
        json.remove("code");
        Map<String, Object> district = store.table("districts").get(toLong(school.get("district_id")));
        if (district != null) json.put("district", Map.of("name", district.get("name")));
        json.put("community_name", school.get("name") + "-" + school.get("id"));
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Schools

    private static Map<String, Object> school(Call call, long id) throws ApiError {
        call.user();
        Map<String, Object> school = call.store.table("schools").get(id);
        if (school == null) throw new ApiError(404, "School not found");
        return school;
    }

    /** Schools whose name or city holds the query (2 characters or more). */
    private static Object searchSchools(Call call) throws ApiError {
        call.user();
        String query = call.param("query") == null ? "" : call.param("query").trim().toLowerCase();
        if (query.length() < 2) throw new ApiError(422, "Query is too short (minimum is 2 characters)");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> school : call.store.table("schools").values()) {
            if (String.valueOf(school.get("name")).toLowerCase().contains(query)
                    || String.valueOf(school.get("city")).toLowerCase().contains(query)) {
                found.add(schoolJson(call.store, school));
            }
        }
        return GroupApi.page(call, found, 20);
    }

    /** A school the user adds: it needs a name and a country; it is marked as user created. */
    private static Object addSchool(Call call) throws ApiError {
        call.user();
        String name = call.param("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(422, "Name can't be blank");
        if (call.param("country_id") == null) throw new ApiError(422, "Country can't be blank");
        Map<String, Object> school = addSchool(call.store, name.trim(), call.param("city"), call.param("state"), 0);
        for (String key : new String[]{"address", "zip_code", "country_id", "start_level", "end_level"}) {
            school.put(key, call.param(key));
        }
        school.put("user_created", 1);
        return schoolJson(call.store, school);
    }

    private static Object schoolOfCode(Call call) throws ApiError {
        for (Map<String, Object> school : call.store.table("schools").values()) {
            if (call.param("code").equalsIgnoreCase(String.valueOf(school.get("code")))) return schoolJson(call.store, school);
        }
        throw new ApiError(404, "Invalid school code");
    }

    private static Object district(Call call) throws ApiError {
        call.user();
        Map<String, Object> district = call.store.table("districts").get(call.longParam("id"));
        if (district == null) throw new ApiError(404, "District not found");
        return district;
    }

    /** The user's school state: the school they belong to and the one waiting for approval. */
    private static Object schoolInfo(Call call) throws ApiError {
        Store.User me = call.user();
        if (me.id != call.longParam("userId")) throw new ApiError(403, "Not allowed");
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("user_id", me.id);
        Object school = me.extra.get("school");
        state.put("belongs_to", school instanceof Map && toLong(((Map<?, ?>) school).get("id")) > 0 ? userSchool(school) : null);
        Map<String, Object> pending = call.store.table("schools").get(toLong(me.extra.get("pending_school_id")));
        state.put("pending", pending == null ? null : userSchool(schoolJson(call.store, pending)));
        state.put("next_action", pending != null ? "wait_for_approval" : null);
        return state;
    }

    private static Map<String, Object> userSchool(Object school) {
        Map<?, ?> s = (Map<?, ?>) school;
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "community_name", "start_level", "end_level", "city", "address",
                "zip_code", "state", "enterprise_account_id"}) {
            json.put(key, s.get(key));
        }
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Communities (pages): a user follows their school's page

    private static Map<String, Object> schoolCommunity(Map<?, ?> school) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", "school_community");
        json.put("id", "school/" + school.get("id"));
        json.put("recipient_id", toLong(school.get("id")));
        json.put("title", school.get("name"));
        json.put("city", school.get("city"));
        json.put("state", school.get("state"));
        return json;
    }

    private static boolean isSchoolMember(Store.User user, long schoolId) {
        Object school = user.extra.get("school");
        return school instanceof Map && toLong(((Map<?, ?>) school).get("id")) == schoolId;
    }

    private static Object communities(Call call) throws ApiError {
        call.user();
        Store.User user = call.store.users.get(call.longParam("user_id"));
        if (user == null) throw new ApiError(404, "User not found");
        List<Object> found = new ArrayList<>();
        Object school = user.extra.get("school");
        String types = call.param("types");
        if (school instanceof Map && toLong(((Map<?, ?>) school).get("id")) > 0
                && (types == null || types.contains("school_community"))) {
            found.add(schoolCommunity((Map<?, ?>) school));
        }
        return GroupApi.page(call, found, 10);
    }

    /** The members of a school's page (community_id "school/{id}"): its teachers and students. */
    private static Object communityMembers(Call call) throws ApiError {
        call.user();
        String communityId = String.valueOf(call.param("community_id"));
        if (!communityId.startsWith("school/")) throw new ApiError(404, "Community not found");
        Map<String, Object> school = school(call, toLong(communityId.substring(7)));
        List<Object> found = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (!isSchoolMember(user, toLong(school.get("id")))) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", communityId + "/" + user.id);
            json.put("community", schoolCommunity(school));
            json.put("user", user.json());
            found.add(json);
        }
        return GroupApi.page(call, found, 20);
    }

    // ---------------------------------------------------------------------------------------
    // Announcements: a school's or district's page lists them, newest first

    /**
     * The app asks under two names: AnnouncementsService sends context_type / context_id,
     * AnnounceService (the pages' and the home stream's lists) institution_type / institution_id.
     */
    private static Object announcements(Call call) throws ApiError {
        call.user();
        boolean context = call.param("context_type") != null;
        String type = call.param(context ? "context_type" : "institution_type");
        long id = call.longParam(context ? "context_id" : "institution_id");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> announcement : call.store.table("announcements").values()) {
            if (!String.valueOf(announcement.get("context_type")).equals(type) || toLong(announcement.get("context_id")) != id) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", announcement.get("id"));
            json.put("content", Map.of("id", announcement.get("id"), "text", announcement.get("text")));
            json.put("creator", StreamApi.user(call.store, announcement.get("creator_id")));
            json.put("created_at", StreamApi.date(toLong(announcement.get("created_at"))));
            found.add(0, json);
        }
        return GroupApi.page(call, found, 10);
    }
}
