/*
 * The stand-in API server's (see ApiServer) library endpoints: a user's library items (folders,
 * files, links, embeds, quizzes...) in the Store table "library_items", kept in the JSON shape of
 * the app's EdmodoLibraryItem (id, name, type, parent_id, owner_type, owner {id}, creator, item,
 * created_at, modified_at). A root item has no parent_id.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LibraryApi {

    /** The error code the app reads as "a folder with this name already exists". */
    static final int FOLDER_EXISTS = 6000;
    static final String NOT_CREATOR = "Cannot update an item with another user as the creator";

    private LibraryApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/library_items", LibraryApi::list);
        s.route("GET", "/library_items/{id}", call -> ownItem(call, call.longParam("id")));
        s.route("POST", "/library_items", LibraryApi::create);
        s.route("PUT", "/library_items/{id}", LibraryApi::move);
        s.route("DELETE", "/library_items/{id}", LibraryApi::delete);
    }

    /**
     * The items of a folder (root=true or parent_id), or with a query those of the whole library
     * whose name holds it; only the given types; folders first, then the latest modified.
     */
    private static Object list(Call call) throws ApiError {
        Store.User user = call.user();
        String ownerType = call.param("owner_type") == null ? "user" : call.param("owner_type");
        long ownerId = call.param("owner_id") == null ? user.id : call.longParam("owner_id");
        List<String> types = call.param("types") == null ? null : Arrays.asList(call.param("types").split(","));
        String query = call.param("query");
        Long parentId = call.param("parent_id") == null ? null : call.longParam("parent_id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : call.store.table("library_items").values()) {
            if (!ownerType.equals(item.get("owner_type")) || ownerId(item) != ownerId) continue;
            if (types != null && !types.contains(item.get("type"))) continue;
            if (query != null) {
                if (!String.valueOf(item.get("name")).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
            } else if (parentId != null ? !parentId.equals(parentId(item)) : parentId(item) != null) {
                continue;
            }
            found.add(item);
        }
        found.sort(Comparator.comparing((Map<String, Object> item) -> !"folder".equals(item.get("type")))
                .thenComparing(item -> String.valueOf(item.get("modified_at")), Comparator.reverseOrder())
                .thenComparing(item -> -StreamApi.toLong(item.get("id"))));
        return StreamApi.page(call, found, 20);
    }

    /** Creates a folder, link, embed, file or quiz item, or copies one (clone_item_id). */
    @SuppressWarnings("unchecked")
    private static Object create(Call call) throws ApiError {
        Store.User user = call.user();
        if (call.body.get("clone_item_id") != null) {
            Map<String, Object> source = ownItem(call, call.longParam("clone_item_id"));
            return copy(call, user, source, folderOf(call, user, call.body.get("parent_id")));
        }
        String type = call.param("type");
        Map<String, Object> item = call.body.get("item") instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) call.body.get("item")) : new LinkedHashMap<>();
        Long parentId = Boolean.TRUE.equals(call.body.get("add_to_my_resources")) ? null
                : folderOf(call, user, call.body.get("parent_id"));
        String name;
        if ("folder".equals(type)) {
            name = item.get("name") == null ? "" : String.valueOf(item.get("name")).trim();
            if (name.isEmpty()) throw new ApiError(422, "Folder name can't be blank");
            for (Map<String, Object> other : call.store.table("library_items").values()) {
                if ("folder".equals(other.get("type")) && ownerId(other) == user.id
                        && java.util.Objects.equals(parentId, parentId(other))
                        && name.equalsIgnoreCase(String.valueOf(other.get("name")))) {
                    throw new ApiError(422, FOLDER_EXISTS, "A folder named " + name + " already exists");
                }
            }
        } else if ("link".equals(type)) {
            if (item.get("link_url") == null) throw new ApiError(422, "Link url can't be blank");
            item.put("url", item.get("link_url"));
            name = String.valueOf(item.get("title") != null ? item.get("title") : item.get("link_url"));
        } else if ("embed".equals(type) || "quiz_content".equals(type) || "assignment".equals(type)) {
            name = String.valueOf(item.get("title"));
        } else if ("file".equals(type)) {
            name = String.valueOf(item.get("name"));
        } else {
            throw new ApiError(422, "Unsupported library item type " + type);
        }
        return addItem(call.store, user, type, name, parentId, item);
    }

    /** Moves an item of the user into another of the user's folders (a null parent is the root). */
    private static Object move(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> item = call.store.table("library_items").get(call.longParam("id"));
        if (item == null) throw new ApiError(404, "Library item not found");
        if (ownerId(item) != user.id) throw new ApiError(403, NOT_CREATOR);
        Long parentId = folderOf(call, user, call.body.get("parent_id"));
        if (parentId != null && parentId == StreamApi.toLong(item.get("id"))) {
            throw new ApiError(422, "An item can't be moved into itself");
        }
        item.put("parent_id", parentId);
        touch(item);
        return item;
    }

    /** Deletes an item of the user, with everything inside it when it is a folder. */
    private static Object delete(Call call) throws ApiError {
        Map<String, Object> item = call.store.table("library_items").get(call.longParam("id"));
        if (item == null) throw new ApiError(404, "Library item not found");
        if (ownerId(item) != call.user().id) throw new ApiError(403, NOT_CREATOR);
        remove(call.store, StreamApi.toLong(item.get("id")));
        return null;
    }

    private static void remove(Store store, long id) {
        store.table("library_items").remove(id);
        for (Map<String, Object> child : new ArrayList<>(store.table("library_items").values())) {
            if (Long.valueOf(id).equals(parentId(child))) remove(store, StreamApi.toLong(child.get("id")));
        }
    }

    /** Copies an item into a folder of the user (null: the root), a folder with what it holds. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Call call, Store.User user, Map<String, Object> source, Long parentId) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> child : call.store.table("library_items").values()) {
            if (Long.valueOf(StreamApi.toLong(source.get("id"))).equals(parentId(child))) children.add(child);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        if (source.get("item") instanceof Map) item.putAll((Map<String, Object>) source.get("item"));
        item.remove("id");
        Map<String, Object> copy = addItem(call.store, user, (String) source.get("type"), (String) source.get("name"), parentId, item);
        for (Map<String, Object> child : children) {
            copy(call, user, child, StreamApi.toLong(copy.get("id")));
        }
        return copy;
    }

    /** Adds an item of the given type to a user's library (also for tests seeding a library). */
    public static Map<String, Object> addItem(Store store, Store.User user, String type, String name, Long parentId,
                                              Map<String, Object> item) {
        long id = store.nextId();
        item.putIfAbsent("id", id);
        if ("folder".equals(type)) item.put("name", name);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("name", name);
        record.put("type", type);
        record.put("parent_id", parentId);
        record.put("owner_type", "user");
        record.put("owner", Map.of("id", user.id));
        record.put("creator", user.json());
        record.put("item", item);
        record.put("created_at", StreamApi.date(System.currentTimeMillis()));
        touch(record);
        store.table("library_items").put(id, record);
        return record;
    }

    private static void touch(Map<String, Object> item) {
        item.put("modified_at", StreamApi.date(System.currentTimeMillis()));
    }

    /** An item of the signed-in user; another user's item is refused. */
    private static Map<String, Object> ownItem(Call call, long id) throws ApiError {
        Map<String, Object> item = call.store.table("library_items").get(id);
        if (item == null) throw new ApiError(404, "Library item not found");
        if (ownerId(item) != call.user().id) throw new ApiError(403, "Users can only retrieve files that they created or received");
        return item;
    }

    /** The id of a folder of the user given as a parent, or null for the root (none, or 0). */
    private static Long folderOf(Call call, Store.User user, Object parent) throws ApiError {
        if (parent == null || StreamApi.toLong(parent) <= 0) return null;
        Map<String, Object> folder = call.store.table("library_items").get(StreamApi.toLong(parent));
        if (folder == null || !"folder".equals(folder.get("type")) || ownerId(folder) != user.id) {
            throw new ApiError(404, "Folder not found");
        }
        return StreamApi.toLong(parent);
    }

    private static Long parentId(Map<String, Object> item) {
        Object parent = item.get("parent_id");
        return parent == null ? null : StreamApi.toLong(parent);
    }

    private static long ownerId(Map<String, Object> item) {
        Object owner = item.get("owner");
        return owner instanceof Map ? StreamApi.toLong(((Map<?, ?>) owner).get("id")) : 0;
    }
}
