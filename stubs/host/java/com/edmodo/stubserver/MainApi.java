/*
 * The stand-in API server's (see ApiServer) endpoints that the main screen calls as it starts and
 * from its drawer: the app releases accepted, A/B test groups, ads, a teacher's tours, the drawer's
 * social signals and authorized apps, one-time tokens (web views signed in) and the app's action
 * trackings.
 */
package com.edmodo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MainApi {

    /** The tours of TourItem (homepage_tour, learn_class_tour, discover_tour) a teacher takes. */
    private static final String[] TEACHER_TOURS = {"homepage_tour", "learn_class_tour", "discover_tour"};

    private MainApi() {
    }

    static void register(ApiServer s) {
        // The groups the server has put the user in, for the names asked: store.table("ab_tests")
        // holds {name, group}; names without an entry are left out.
        s.route("GET", "/ab_tests", call -> abTests(call, call.param("names")));
        s.route("GET", "/ab_tests/{key}", call -> abTests(call, call.param("key")));

        // The Android releases each app accepts, which every screen checks as it opens (guests too):
        // store.table("apps_metadata") holds {app (edmodo or parent), min_version, forbidden_versions,
        // download_url, store_uri, setup_url}; an app without a record accepts every version.
        s.route("GET", "/apps_metadata", call -> {
            Map<String, Object> metadata = new LinkedHashMap<>();
            for (String app : new String[]{"edmodo", "parent"}) {
                Map<String, Object> android = new LinkedHashMap<>();
                android.put("min_version", 0);
                for (Map<String, Object> release : call.store.table("apps_metadata").values()) {
                    if (app.equals(release.get("app"))) android.putAll(release);
                }
                android.remove("app");
                Map<String, Object> platforms = new LinkedHashMap<>();
                platforms.put("android", android);
                metadata.put(app, platforms);
            }
            return metadata;
        });

        // No ad regions, key values or ad services are served (ads are not rebuilt).
        s.route("GET", "/ads", call -> {
            call.user();
            Map<String, Object> ads = new LinkedHashMap<>();
            ads.put("regions", new LinkedHashMap<>());
            ads.put("key_values", new LinkedHashMap<>());
            ads.put("ad_services", new LinkedHashMap<>());
            return ads;
        });

        // New posts in the user's school and district communities; communities are not kept, so
        // there are none to count.
        s.route("GET", "/social_signals", call -> {
            call.user();
            return new ArrayList<>();
        });

        // The OAuth applications the user authorized: store.table("authorized_apps") records
        // {id, user_id, name, avatar_url, authorize_url, mobile_compatible}.
        s.route("GET", "/oauth/authorized_applications", call -> {
            long me = call.user().id;
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> app : call.store.table("authorized_apps").values()) {
                if (Long.valueOf(me).equals(app.get("user_id"))) apps.add(app);
            }
            return GroupApi.page(call, apps, 100);
        });

        // A token that signs the user in once on the web (the app's web views pass it on).
        s.route("POST", "/one_time_tokens", call -> {
            Store.User user = call.user();
            Map<String, Object> token = new LinkedHashMap<>();
            long id = call.store.nextId();
            token.put("id", id);
            token.put("user_id", user.id);
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            call.store.table("one_time_tokens").put(id, token);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", token.get("token"));
            return reply;
        });

        // A teacher's guided tours of the main screen (store.table("user_tours") {id, user_id,
        // tour_key, tour_completed}), made when first asked for; other users have none.
        s.route("GET", "/user_tours", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> tours = new ArrayList<>();
            for (Map<String, Object> tour : call.store.table("user_tours").values()) {
                if (Long.valueOf(user.id).equals(tour.get("user_id"))) tours.add(tour);
            }
            if (tours.isEmpty() && "teacher".equals(user.type)) {
                for (String key : TEACHER_TOURS) {
                    Map<String, Object> tour = new LinkedHashMap<>();
                    long id = call.store.nextId();
                    tour.put("id", id);
                    tour.put("user_id", user.id);
                    tour.put("tour_key", key);
                    tour.put("tour_completed", false);
                    call.store.table("user_tours").put(id, tour);
                    tours.add(tour);
                }
            }
            return tours;
        });
        s.route("PUT", "/user_tours/completed", call -> {
            Map<String, Object> tour = call.store.table("user_tours").get(call.longParam("id"));
            if (tour == null || !Long.valueOf(call.user().id).equals(tour.get("user_id"))) {
                throw new ApiServer.ApiError(404, "Tour not found");
            }
            tour.put("tour_completed", true);
            return "";
        });

        // The app's internal tracking events, kept as sent.
        s.route("POST", "/action_trackings", call -> {
            long id = call.store.nextId();
            call.store.table("action_trackings").put(id, new LinkedHashMap<>(call.body));
            return "";
        });
    }

    private static Object abTests(ApiServer.Call call, String names) {
        Map<String, String> groups = new LinkedHashMap<>();
        if (names == null) return groups;
        for (String name : names.split(",")) {
            for (Map<String, Object> test : call.store.table("ab_tests").values()) {
                if (name.equals(test.get("name"))) groups.put(name, String.valueOf(test.get("group")));
            }
        }
        return groups;
    }
}
