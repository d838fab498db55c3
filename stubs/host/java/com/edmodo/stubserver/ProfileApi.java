/*
 * The stand-in API server's (see ApiServer) profile and account-settings endpoints: profiles
 * (birthday, profile URL, school), the profile metadata (learning styles, career goals),
 * classmates, teacher connections, badges, the user's location and phone numbers, and parents'
 * requests for a teacher's profile sections. Records: the user's own fields live in
 * Store.User.extra under their User JSON keys; store.table("connections") holds {id, user1_id,
 * user2_id, status (pending/active/blocked)}; "awarded_badges" {awardee_id, owner_type, badge};
 * "user_mobile_numbers" {id, user_id, is_primary, verified, validated_mobile_number};
 * "regional_locations" {name} (the places that location search finds; tests seed them);
 * "profile_update_requests" {id, profile_id, requester_id, section, status}.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.edmodo.stubserver.GroupApi.toLong;

public final class ProfileApi {

    private ProfileApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/profiles/{userId}", ProfileApi::profile);
        s.route("PUT", "/profiles/{userId}", ProfileApi::updateProfile);
        s.route("GET", "/metadata/profiles", call -> metadata());
        s.route("GET", "/users", ProfileApi::classmates);
        s.route("GET", "/awarded_badges", ProfileApi::badges);
        s.route("GET", "/connections", ProfileApi::connections);
        s.route("POST", "/connections", ProfileApi::connect);
        s.route("PUT", "/connections/{id}", ProfileApi::updateConnection);
        s.route("DELETE", "/connections/{id}", ProfileApi::deleteConnection);
        s.route("PUT", "/user_locations/{userId}", ProfileApi::setLocation);
        s.route("GET", "/regional_locations/search", ProfileApi::searchLocations);
        s.route("GET", "/user_mobile_numbers", ProfileApi::mobileNumbers);
        s.route("POST", "/user_mobile_numbers", ProfileApi::addMobileNumber);
        s.route("DELETE", "/user_mobile_numbers/{id}", ProfileApi::deleteMobileNumber);
        s.route("GET", "/profile_update_requests", ProfileApi::updateRequests);
        s.route("POST", "/profile_update_requests", ProfileApi::requestUpdate);
        // the profile fields of AuthApi's PUT /users/{userId}
        AuthApi.USER_FIELDS.put("career_id", (user, id) -> user.extra.put("career", known(find(careers(), toLong(id)), "Career goal")));
        AuthApi.USER_FIELDS.put("learning_style_id", (user, id) -> user.extra.put("learning_style",
                known(learningStyles().stream().filter(l -> toLong(l.get("learning_style_id")) == toLong(id)).findFirst().orElse(null), "Learning style")));
    }

    /** A record the app picked from the metadata; an unknown id fails the call. */
    private static Map<String, Object> known(Map<String, Object> record, String what) {
        if (record == null) throw new IllegalArgumentException(what + " not found");
        return record;
    }

    // ---------------------------------------------------------------------------------------
    // Profiles

    private static Store.User userOf(Call call) throws ApiError {
        Store.User user = call.store.users.get(call.longParam("userId"));
        if (user == null) throw new ApiError(404, "User not found");
        return user;
    }

    /** Whether two users share a group (as members). */
    static boolean shareGroup(Store store, long a, long b) {
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            long groupId = toLong(m.get("group_id"));
            if (toLong(m.get("user_id")) == a && GroupApi.isMember(store, groupId, a) && GroupApi.isMember(store, groupId, b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user's profile: teachers' profiles are open to everyone signed in; a student's only to
     * themselves, their parents and the users who share a class with them.
     */
    private static Object profile(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User user = userOf(call);
        if ("student".equals(user.type) && me != user && !shareGroup(call.store, me.id, user.id)
                && !ParentsApi.isParentOf(call.store, me.id, user.id)) {
            throw new ApiError(403, "You do not have permission to view this profile");
        }
        return user.json();
    }

    /** The user's own profile: birthday, profile URL (vanity), school. */
    private static Object updateProfile(Call call) throws ApiError {
        Store.User user = userOf(call);
        if (user != call.user()) throw new ApiError(403, "Not allowed");
        if (call.body.containsKey("date_of_birth")) {
            String date = call.param("date_of_birth");
            if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new ApiError(422, "Date of birth is invalid");
            if (date.substring(0, 10).compareTo(java.time.LocalDate.now().toString()) > 0) {
                throw new ApiError(422, "Date of birth can't be in the future");
            }
            user.extra.put("date_of_birth", date.substring(0, 10));
        }
        if (call.body.containsKey("vanity")) {
            String vanity = call.param("vanity");
            if (vanity == null || vanity.length() > 30 || !vanity.matches("[A-Za-z0-9]+(-[A-Za-z0-9]+)*") || vanity.matches("\\d+")) {
                throw new ApiError(422, "Validation failed: Vanity is invalid");
            }
            for (Store.User other : call.store.users.values()) {
                if (other != user && vanity.equalsIgnoreCase(String.valueOf(other.extra.get("vanity")))) {
                    throw new ApiError(422, "Validation failed: Vanity is already taken");
                }
            }
            user.extra.put("vanity", vanity);
        }
        if (call.body.containsKey("school_id")) CommunityApi.setSchool(call.store, user, call.body.get("school_id"));
        return user.json();
    }

    private static List<Map<String, Object>> learningStyles() {
        List<Map<String, Object>> styles = new ArrayList<>();
        String[][] names = {{"visual", "You learn best with pictures, diagrams and maps."},
                {"auditory", "You learn best by listening and talking things through."},
                {"kinesthetic", "You learn best by doing and moving."}};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> style = new LinkedHashMap<>();
            style.put("learning_style_id", i + 1);
            style.put("type", names[i][0]);
            style.put("description", names[i][1]);
            style.put("learning_style_image", null);
            styles.add(style);
        }
        return styles;
    }

    private static List<Map<String, Object>> careers() {
        List<Map<String, Object>> careers = new ArrayList<>();
        String[][] names = {{"1", "Science", "Astronomer"}, {"1", "Science", "Biologist"},
                {"2", "Arts", "Musician"}, {"2", "Arts", "Painter"}};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> career = new LinkedHashMap<>();
            career.put("id", i + 1);
            career.put("category_id", Long.parseLong(names[i][0]));
            career.put("title", names[i][2]);
            career.put("description", names[i][2] + ", a " + names[i][1].toLowerCase() + " career");
            careers.add(career);
        }
        return careers;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> item : list) if (toLong(item.get("id")) == id) return item;
        return null;
    }

    private static Object metadata() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("learning_styles", learningStyles());
        List<Object> categories = new ArrayList<>();
        Map<String, Object> byCategory = new LinkedHashMap<>();
        for (Map<String, Object> career : careers()) {
            String category = String.valueOf(career.get("category_id"));
            if (!byCategory.containsKey(category)) {
                byCategory.put(category, new ArrayList<>());
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", career.get("category_id"));
                c.put("title", category.equals("1") ? "Science" : "Arts");
                categories.add(c);
            }
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) byCategory.get(category);
            list.add(career);
        }
        reply.put("career_categories", categories);
        reply.put("careers", byCategory);
        return reply;
    }

    /** GET /users?type=student&student_id=: the student's classmates (students of their classes). */
    private static Object classmates(Call call) throws ApiError {
        Store.User me = call.user();
        if (!"student".equals(call.param("type")) || call.param("student_id") == null) {
            throw new ApiError(400, "Missing student_id");
        }
        long studentId = call.longParam("student_id");
        Store.User student = call.store.users.get(studentId);
        if (student == null) throw new ApiError(404, "User not found");
        if (me != student && !shareGroup(call.store, me.id, studentId)) {
            throw new ApiError(403, "You do not have permission to view these classmates");
        }
        List<Object> found = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (user != student && "student".equals(user.type) && shareGroup(call.store, studentId, user.id)) {
                found.add(user.json());
            }
        }
        return GroupApi.page(call, found, 20);
    }

    private static Object badges(Call call) throws ApiError {
        call.user();
        long awardee = call.longParam("awardee_id");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> b : call.store.table("awarded_badges").values()) {
            if (toLong(b.get("awardee_id")) == awardee
                    && (call.param("owner_type") == null || call.param("owner_type").equals(b.get("owner_type")))) {
                found.add(Map.of("badge", b.get("badge")));
            }
        }
        return GroupApi.page(call, found, 10);
    }

    // ---------------------------------------------------------------------------------------
    // Connections (teachers)

    private static Map<String, Object> connectionJson(Store store, Map<String, Object> c) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(c.get("id")));
        json.put("status", c.get("status"));
        json.put("user1", store.users.get(toLong(c.get("user1_id"))).json());
        json.put("user2", store.users.get(toLong(c.get("user2_id"))).json());
        return json;
    }

    private static Map<String, Object> connectionBetween(Store store, long a, long b) {
        for (Map<String, Object> c : store.table("connections").values()) {
            long u1 = toLong(c.get("user1_id"));
            long u2 = toLong(c.get("user2_id"));
            if (u1 == a && u2 == b || u1 == b && u2 == a) return c;
        }
        return null;
    }

    /**
     * A user's active connections, or (user2_id) the connection between two users in any status
     * (status=all) or the given one.
     */
    private static Object connections(Call call) throws ApiError {
        call.user();
        long userId = call.longParam("user_id");
        String status = call.param("status") == null ? "active" : call.param("status");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> c : call.store.table("connections").values()) {
            long u1 = toLong(c.get("user1_id"));
            long u2 = toLong(c.get("user2_id"));
            if (u1 != userId && u2 != userId) continue;
            if (call.param("user2_id") != null && u1 != call.longParam("user2_id") && u2 != call.longParam("user2_id")) continue;
            if (!status.equals("all") && !status.equals(c.get("status"))) continue;
            found.add(connectionJson(call.store, c));
        }
        return GroupApi.page(call, found, 10);
    }

    /** Asks another teacher to connect: pending until they accept. */
    private static Object connect(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User other = call.store.users.get(call.longParam("user2_id"));
        if (other == null) throw new ApiError(404, "User not found");
        if (other == me) throw new ApiError(422, "You cannot connect with yourself");
        if (!"teacher".equals(me.type) || !"teacher".equals(other.type)) {
            throw new ApiError(403, "Only teachers can connect");
        }
        if (connectionBetween(call.store, me.id, other.id) != null) throw new ApiError(422, "You are already connected");
        Map<String, Object> c = new LinkedHashMap<>();
        long id = call.store.nextId();
        c.put("id", id);
        c.put("user1_id", me.id);
        c.put("user2_id", other.id);
        c.put("status", "pending");
        call.store.table("connections").put(id, c);
        return connectionJson(call.store, c);
    }

    private static Map<String, Object> ownConnection(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Object> c = call.store.table("connections").get(call.longParam("id"));
        if (c == null) throw new ApiError(404, "Connection not found");
        if (toLong(c.get("user1_id")) != me.id && toLong(c.get("user2_id")) != me.id) throw new ApiError(403, "Not allowed");
        return c;
    }

    /** Accepts (only the asked teacher, while pending) or blocks a connection. */
    private static Object updateConnection(Call call) throws ApiError {
        Map<String, Object> c = ownConnection(call);
        String status = call.param("status");
        if ("active".equals(status)) {
            if (!"pending".equals(c.get("status")) || toLong(c.get("user2_id")) != call.user().id) {
                throw new ApiError(422, "Only the invited teacher can accept this connection");
            }
        } else if (!"blocked".equals(status)) {
            throw new ApiError(422, "Invalid status");
        }
        c.put("status", status);
        return connectionJson(call.store, c);
    }

    private static Object deleteConnection(Call call) throws ApiError {
        Map<String, Object> c = ownConnection(call);
        call.store.table("connections").remove(toLong(c.get("id")));
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Location and phone numbers

    private static Object setLocation(Call call) throws ApiError {
        Store.User user = userOf(call);
        if (user != call.user()) throw new ApiError(403, "Not allowed");
        String region = call.param("region");
        String country = call.param("country_code");
        if (region == null || region.trim().isEmpty() || country == null || !country.matches("[A-Za-z]{2}")) {
            throw new ApiError(422, "Location is invalid");
        }
        String location = region.trim() + ", " + country.toUpperCase();
        user.extra.put("location", location);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", user.id);
        json.put("country_code", country.toUpperCase());
        json.put("region", region.trim());
        json.put("source", call.param("source"));
        json.put("user_confirmed", true);
        json.put("location", location);
        return json;
    }

    private static Object searchLocations(Call call) throws ApiError {
        call.user();
        String query = String.valueOf(call.param("query")).toLowerCase();
        List<String> results = new ArrayList<>();
        for (Map<String, Object> place : call.store.table("regional_locations").values()) {
            String name = String.valueOf(place.get("name"));
            if (!query.isEmpty() && name.toLowerCase().startsWith(query)) results.add(name);
        }
        return Map.of("results", results);
    }

    private static Object mobileNumbers(Call call) throws ApiError {
        Store.User me = call.user();
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> n : call.store.table("user_mobile_numbers").values()) {
            if (toLong(n.get("user_id")) == me.id) found.add(n);
        }
        return found;
    }

    /** A new primary number (the previous one is replaced); numbers are 7 to 15 digits. */
    private static Object addMobileNumber(Call call) throws ApiError {
        Store.User me = call.user();
        Object inner = call.body.get("user_mobile_number");
        String number = inner instanceof Map ? (String) ((Map<?, ?>) inner).get("phone_number") : null;
        String digits = number == null ? "" : number.replaceAll("[\\s()+-]", "");
        if (!digits.matches("\\d{7,15}")) throw new ApiError(422, "Phone number is invalid");
        call.store.table("user_mobile_numbers").values().removeIf(n -> toLong(n.get("user_id")) == me.id);
        long id = call.store.nextId();
        Map<String, Object> validated = new LinkedHashMap<>();
        validated.put("id", String.valueOf(id));
        validated.put("phone_number", "+" + digits);
        validated.put("national_format", number.trim());
        validated.put("country_code", null);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(id));
        item.put("is_primary", true);
        item.put("user_id", String.valueOf(me.id));
        item.put("verified", false);
        item.put("validated_mobile_number", validated);
        call.store.table("user_mobile_numbers").put(id, item);
        return item;
    }

    private static Object deleteMobileNumber(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Object> n = call.store.table("user_mobile_numbers").get(call.longParam("id"));
        if (n == null || toLong(n.get("user_id")) != me.id) throw new ApiError(404, "Phone number not found");
        call.store.table("user_mobile_numbers").remove(call.longParam("id"));
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Parents asking a teacher to fill a profile section

    private static Object updateRequests(Call call) throws ApiError {
        call.user();
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> r : call.store.table("profile_update_requests").values()) {
            if (String.valueOf(r.get("profile_id")).equals(call.param("profile_id"))
                    && String.valueOf(r.get("requester_id")).equals(call.param("requester_id"))
                    && String.valueOf(r.get("section")).equals(call.param("section"))) {
                found.add(r);
            }
        }
        return GroupApi.page(call, found, 10);
    }

    private static Object requestUpdate(Call call) throws ApiError {
        Store.User me = call.user();
        if (call.longParam("requester_id") != me.id) throw new ApiError(403, "Not allowed");
        Map<String, Object> r = new LinkedHashMap<>();
        long id = call.store.nextId();
        r.put("id", id);
        r.put("profile_id", call.longParam("profile_id"));
        r.put("requester_id", me.id);
        r.put("section", call.param("section"));
        r.put("status", "pending");
        call.store.table("profile_update_requests").put(id, r);
        return r;
    }
}
