/*
 * The stand-in API server's (see ApiServer) Discover endpoints. Its resources come from the
 * server's data file (data.json, loaded at its start): "discover_resources" (the app's
 * DiscoverSingleResource JSON keys), "discover_collections" (DiscoverCollection keys plus
 * resource_ids), "publishers" (Publisher keys) and "flagging_reasons" (FlagReason keys). What a
 * user did is kept in "flagged_resources" and "publisher_follows"; a resource is saved when the
 * user's library holds a link or embed to it.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverApi {

    /** The section titles of the content types, in the order the home page lists them. */
    private static final Map<String, String> SECTIONS = new LinkedHashMap<>();

    static {
        SECTIONS.put("video", "Videos");
        SECTIONS.put("weblink", "Websites");
        SECTIONS.put("file", "Files");
        SECTIONS.put("quiz", "Quizzes");
        SECTIONS.put("app", "Apps");
        SECTIONS.put("game", "Games");
    }

    private DiscoverApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/discover_home", DiscoverApi::home);
        s.route("GET", "/discover_resources", DiscoverApi::resources);
        s.route("GET", "/discover_resources/{id}", call -> resource(call, call.longParam("id")));
        s.route("GET", "/discover_collections/{id}", call -> collection(call, call.longParam("id")));
        s.route("GET", "/v3/discover_collections/{id}/resources", DiscoverApi::collectionSections);
        s.route("GET", "/flagging_reasons", call -> new ArrayList<>(call.store.table("flagging_reasons").values()));
        s.route("POST", "/flagged_resources", DiscoverApi::flag);
        s.route("GET", "/publishers/{id}", call -> publisher(call, call.longParam("id")));
        s.route("PUT", "/publishers/{id}/{status}", DiscoverApi::follow);
    }

    /**
     * The home page: one section per content type (the first row_size resources, public ones or,
     * with private=1 / is_private=1, the school's own), then the collections on the public page.
     */
    private static Object home(Call call) throws ApiError {
        Store.User user = call.user();
        boolean isPrivate = "1".equals(call.param("is_private")) || "1".equals(call.param("private"));
        int rowSize = call.param("row_size") == null ? 6 : Integer.parseInt(call.param("row_size"));
        List<Object> sections = new ArrayList<>();
        for (Map.Entry<String, String> type : SECTIONS.entrySet()) {
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> resource : call.store.table("discover_resources").values()) {
                if (type.getKey().equals(resource.get("content_type"))
                        && isPrivate == Boolean.TRUE.equals(resource.get("is_private")) && content.size() < rowSize) {
                    content.add(served(call.store, user, resource));
                }
            }
            if (content.isEmpty()) continue;
            Map<String, String> query = new LinkedHashMap<>();
            query.put("content_type", type.getKey());
            if (isPrivate) query.put("is_private", "1");
            sections.add(section("RESOURCE", type.getKey(), type.getValue(), content, query));
        }
        if (!isPrivate && !call.store.table("discover_collections").isEmpty()) {
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> collection : call.store.table("discover_collections").values()) {
                if (content.size() < rowSize) content.add(collectionJson(collection));
            }
            sections.add(section("COLLECTION", "collections", "Collections", content, null));
        }
        return sections;
    }

    /** A page of resources matching the query: content_type, source, collection_id, is_private. */
    private static Object resources(Call call) throws ApiError {
        Store.User user = call.user();
        List<Object> ids = null;
        if (call.param("collection_id") != null) {
            ids = ids(collectionRecord(call, call.longParam("collection_id")).get("resource_ids"));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> resource : call.store.table("discover_resources").values()) {
            if (call.param("content_type") != null && !call.param("content_type").equals(resource.get("content_type"))) continue;
            if (call.param("source") != null && !call.param("source").equalsIgnoreCase(String.valueOf(resource.get("source")))) continue;
            if (ids != null && !ids.contains(StreamApi.toLong(resource.get("id")))) continue;
            if (ids == null && "1".equals(call.param("is_private")) != Boolean.TRUE.equals(resource.get("is_private"))) continue;
            found.add(served(call.store, user, resource));
        }
        return StreamApi.page(call, found, 20);
    }

    private static Object resource(Call call, long id) throws ApiError {
        return served(call.store, call.user(), resourceRecord(call, id));
    }

    private static Object collection(Call call, long id) throws ApiError {
        call.user();
        return collectionJson(collectionRecord(call, id));
    }

    /** A collection's resources as sections, one per content type (row_size each). */
    private static Object collectionSections(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> collection = collectionRecord(call, call.longParam("id"));
        int rowSize = call.param("row_size") == null ? 6 : Integer.parseInt(call.param("row_size"));
        List<Object> ids = ids(collection.get("resource_ids"));
        List<Object> sections = new ArrayList<>();
        for (Map.Entry<String, String> type : SECTIONS.entrySet()) {
            List<Object> content = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> resource = call.store.table("discover_resources").get(id);
                if (resource != null && type.getKey().equals(resource.get("content_type")) && content.size() < rowSize) {
                    content.add(served(call.store, user, resource));
                }
            }
            if (content.isEmpty()) continue;
            Map<String, String> query = new LinkedHashMap<>();
            query.put("collection_id", String.valueOf(collection.get("id")));
            query.put("content_type", type.getKey());
            sections.add(section("RESOURCE", type.getKey(), type.getValue(), content, query));
        }
        return sections;
    }

    /** Reports a resource for one of the flagging reasons; a user reports a resource once. */
    private static Object flag(Call call) throws ApiError {
        Store.User user = call.user();
        long resourceId = call.longParam("source_id");
        resourceRecord(call, resourceId);
        if (!call.store.table("flagging_reasons").containsKey(call.longParam("reason_id"))) {
            throw new ApiError(422, "Unknown flagging reason");
        }
        if (flagOf(call.store, user, resourceId) != null) throw new ApiError(422, "You already reported this resource");
        long id = call.store.nextId();
        Map<String, Object> flag = new LinkedHashMap<>();
        flag.put("id", id);
        flag.put("source", call.param("source"));
        flag.put("source_id", resourceId);
        flag.put("reason_id", call.longParam("reason_id"));
        flag.put("additional_info", call.param("additional_info"));
        flag.put("user_id", user.id);
        flag.put("status", "unprocessed");
        call.store.table("flagged_resources").put(id, flag);
        return flag;
    }

    private static Object publisher(Call call, long id) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> publisher = call.store.table("publishers").get(id);
        if (publisher == null) throw new ApiError(404, "Publisher not found");
        Map<String, Object> json = new LinkedHashMap<>(publisher);
        Map<String, Object> data = new LinkedHashMap<>();
        if (publisher.get("data") instanceof Map) data.putAll((Map<String, ?>) publisher.get("data"));
        int followers = 0;
        for (Map<String, Object> follow : call.store.table("publisher_follows").values()) {
            if (StreamApi.toLong(follow.get("publisher_id")) == id) followers++;
        }
        data.put("member_count", followers);
        json.put("data", data);
        json.put("is_following", isFollowing(call.store, user, id));
        return json;
    }

    /** Follows (PUT .../follow) or unfollows (.../unfollow) a publisher. */
    private static Object follow(Call call) throws ApiError {
        Store.User user = call.user();
        long id = call.longParam("id");
        if (!call.store.table("publishers").containsKey(id)) throw new ApiError(404, "Publisher not found");
        boolean following = isFollowing(call.store, user, id);
        if ("follow".equals(call.param("status")) && !following) {
            long followId = call.store.nextId();
            call.store.table("publisher_follows").put(followId, new LinkedHashMap<>(Map.of("id", followId, "user_id", user.id, "publisher_id", id)));
        } else if ("unfollow".equals(call.param("status"))) {
            call.store.table("publisher_follows").values().removeIf(follow ->
                    StreamApi.toLong(follow.get("user_id")) == user.id && StreamApi.toLong(follow.get("publisher_id")) == id);
        } else if (!"follow".equals(call.param("status"))) {
            throw new ApiError(404, "Not found: " + call.path);
        }
        return publisher(call, id);
    }

    // ---------------------------------------------------------------------------------------

    /** A resource as this user sees it: saved, reported and following its creator or not. */
    private static Map<String, Object> served(Store store, Store.User user, Map<String, Object> resource) {
        Map<String, Object> json = new LinkedHashMap<>(resource);
        long id = StreamApi.toLong(resource.get("id"));
        Map<String, Object> flag = flagOf(store, user, id);
        json.put("flagging_status", flag == null ? null : flag.get("status"));
        json.put("saved_to_library", isSaved(store, user, resource));
        Object creator = resource.get("creator");
        json.put("user_is_following_creator", creator instanceof Map
                && isFollowing(store, user, StreamApi.toLong(((Map<?, ?>) creator).get("id"))));
        return json;
    }

    /** Saved: the user's library holds a link or embed to the resource's url or its detail page. */
    private static boolean isSaved(Store store, Store.User user, Map<String, Object> resource) {
        Object content = resource.get("content");
        Object url = content instanceof Map ? ((Map<?, ?>) content).get("url") : null;
        String detailPage = "/discover/resource/" + resource.get("id");
        for (Map<String, Object> record : store.table("library_items").values()) {
            Object owner = record.get("owner");
            if (!(owner instanceof Map) || StreamApi.toLong(((Map<?, ?>) owner).get("id")) != user.id
                    || !(record.get("item") instanceof Map)) {
                continue;
            }
            Map<?, ?> item = (Map<?, ?>) record.get("item");
            Object link = item.get("link_url") != null ? item.get("link_url") : item.get("content");
            if (link != null && (link.equals(url) || String.valueOf(link).endsWith(detailPage))) return true;
        }
        return false;
    }

    private static Map<String, Object> flagOf(Store store, Store.User user, long resourceId) {
        for (Map<String, Object> flag : store.table("flagged_resources").values()) {
            if (StreamApi.toLong(flag.get("user_id")) == user.id && StreamApi.toLong(flag.get("source_id")) == resourceId) {
                return flag;
            }
        }
        return null;
    }

    private static boolean isFollowing(Store store, Store.User user, long publisherId) {
        for (Map<String, Object> follow : store.table("publisher_follows").values()) {
            if (StreamApi.toLong(follow.get("user_id")) == user.id && StreamApi.toLong(follow.get("publisher_id")) == publisherId) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> section(String type, String key, String title, List<Object> content,
                                               Map<String, String> query) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("type", type);
        section.put("title_translation_key", "discover_section_" + key);
        section.put("title_translation_fallback", title);
        section.put("content", content);
        section.put("query", query);
        return section;
    }

    private static Map<String, Object> collectionJson(Map<String, Object> collection) {
        Map<String, Object> json = new LinkedHashMap<>(collection);
        json.remove("resource_ids");
        return json;
    }

    private static Map<String, Object> resourceRecord(Call call, long id) throws ApiError {
        Map<String, Object> resource = call.store.table("discover_resources").get(id);
        if (resource == null) throw new ApiError(404, "Resource not found");
        return resource;
    }

    private static Map<String, Object> collectionRecord(Call call, long id) throws ApiError {
        Map<String, Object> collection = call.store.table("discover_collections").get(id);
        if (collection == null) throw new ApiError(404, "Collection not found");
        return collection;
    }

    private static List<Object> ids(Object list) {
        List<Object> ids = new ArrayList<>();
        if (list instanceof List) {
            for (Object id : (List<?>) list) ids.add(StreamApi.toLong(id));
        }
        return ids;
    }
}
