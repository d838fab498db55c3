/*
 * The stand-in API server's (see ApiServer) notifications: the signed-in user's list (activity or
 * requests, by story ids), marking one or several as seen. Records in store.table("notifications"):
 * {id, user_id, story_id, creator_id, target (the target's JSON as the app reads it), created_at,
 * seen, sticky}; other endpoints add them through notify(). A device's push registration
 * ("fcm_registrations": id, device_id, user_id, fcm_token, os, app_version, mobile_app) is made when
 * the app has a push token, and ends when its user signs out there.
 */
package com.edmodo.stubserver;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NotificationApi {

    private NotificationApi() {
    }

    static void register(ApiServer s) {
        // A device's push token for the signed-in user (one registration a device: a new one replaces it).
        s.route("POST", "/fcm_registrations", call -> {
            long me = call.user().id;
            String device = call.param("device_id");
            if (device == null || device.isEmpty() || call.param("fcm_token") == null) throw new ApiServer.ApiError(422, "device_id and fcm_token are required");
            call.store.table("fcm_registrations").values().removeIf(r -> device.equals(r.get("device_id")));
            long id = call.store.nextId();
            Map<String, Object> registration = new LinkedHashMap<>();
            registration.put("id", id);
            registration.put("device_id", device);
            registration.put("user_id", me);
            for (String key : new String[]{"fcm_token", "os", "app_version", "mobile_app"}) registration.put(key, call.param(key));
            call.store.table("fcm_registrations").put(id, registration);
            return registration;
        });

        // Sign-out: the device's registration of the token's user goes (none left is no error).
        s.route("DELETE", "/fcm_registrations/{device_id}", call -> {
            long me = call.user().id;
            call.store.table("fcm_registrations").values().removeIf(r ->
                    call.param("device_id").equals(r.get("device_id")) && Long.valueOf(me).equals(r.get("user_id")));
            return null;
        });

        s.route("GET", "/notifications", call -> {
            long me = call.user().id;
            String storyIds = call.param("story_ids");
            List<String> stories = storyIds == null ? null : Arrays.asList(storyIds.split(","));
            boolean unreadOnly = "true".equals(call.param("unread"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : call.store.table("notifications").values()) {
                if (!Long.valueOf(me).equals(n.get("user_id"))) continue;
                if (stories != null && !stories.contains(n.get("story_id"))) continue;
                if (unreadOnly && Boolean.TRUE.equals(n.get("seen"))) continue;
                list.add(0, json(call.store, n));
            }
            return GroupApi.page(call, list, 10);
        });

        s.route("PUT", "/notifications/{id}", call -> {
            Map<String, Object> n = own(call, call.longParam("id"));
            n.put("seen", Boolean.parseBoolean(call.param("seen")));
            return json(call.store, n);
        });

        // ids: "1,2,3", the notifications to mark seen.
        s.route("POST", "/notifications/bulk_update", call -> {
            String ids = call.param("ids");
            if (ids == null || ids.isEmpty()) throw new ApiServer.ApiError(422, "ids is required");
            for (String id : ids.split(",")) {
                try {
                    own(call, Long.parseLong(id.trim())).put("seen", true);
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(422, "Invalid id " + id);
                }
            }
            return "";
        });
    }

    /** Adds a notification for a user: storyId as the app names them (e.g. "new_group_member"). */
    public static Map<String, Object> notify(Store store, long userId, String storyId, Store.User creator,
                                             Map<String, Object> target) {
        Map<String, Object> n = new LinkedHashMap<>();
        long id = store.nextId();
        n.put("id", id);
        n.put("user_id", userId);
        n.put("story_id", storyId);
        n.put("creator_id", creator == null ? null : creator.id);
        n.put("target", target);
        n.put("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        n.put("seen", false);
        n.put("sticky", false);
        store.table("notifications").put(id, n);
        return n;
    }

    private static Map<String, Object> own(ApiServer.Call call, long id) throws ApiServer.ApiError {
        Map<String, Object> n = call.store.table("notifications").get(id);
        if (n == null || !Long.valueOf(call.user().id).equals(n.get("user_id"))) {
            throw new ApiServer.ApiError(404, "Notification not found");
        }
        return n;
    }

    private static Map<String, Object> json(Store store, Map<String, Object> n) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(n.get("id")));
        json.put("type", n.get("story_id"));
        json.put("story_id", n.get("story_id"));
        Store.User creator = n.get("creator_id") == null ? null : store.users.get((Long) n.get("creator_id"));
        json.put("creator", creator == null ? null : creator.json());
        json.put("created_at", n.get("created_at"));
        json.put("seen", n.get("seen"));
        json.put("sticky", n.get("sticky"));
        json.put("target", n.get("target"));
        return json;
    }
}
