/*
 * The stand-in API server's (see ApiServer) chat endpoints: rooms, their members (with each
 * member's last-seen time and whether the room is hidden for them), messages and the files and
 * links shared in a room, plus the recipients a user may write to. Records live in the Store
 * tables "chat_rooms", "chat_room_members" and "chat_messages"; a new message is also pushed to
 * every member's user channel of the chat socket (ChatSocket) when one is running.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static com.edmodo.stubserver.StreamApi.toLong;

public final class ChatApi {

    /** Where new messages go to the members' user channels; set while a chat socket runs. */
    static volatile Consumer<Map<String, Object>> pushMessage;

    private ChatApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/chat_rooms", ChatApi::rooms);
        s.route("GET", "/chat_rooms/{id}", call -> room(call, memberRoom(call, call.longParam("id"))));
        s.route("POST", "/chat_rooms", ChatApi::createRoom);
        s.route("PUT", "/chat_rooms/{id}", ChatApi::updateRoom);
        s.route("DELETE", "/chat_rooms/{id}", ChatApi::deleteRoom);
        s.route("GET", "/chat_rooms/{id}/resources", ChatApi::resources);
        s.route("GET", "/chat_room_members", ChatApi::members);
        s.route("PUT", "/chat_room_members/{id}", ChatApi::seen);
        s.route("GET", "/chat_messages", ChatApi::messages);
        s.route("POST", "/chat_messages", ChatApi::createMessage);
        s.route("DELETE", "/chat_messages/{id}", ChatApi::deleteMessage);
        s.route("GET", "/recipients", ChatApi::recipients);
        s.route("GET", "/recipients.compact_json", ChatApi::compactRecipients);
    }

    /** Seeds a room of the given users (the first is its creator) for tests and the start. */
    public static Map<String, Object> createRoom(Store store, Store.User... users) {
        Map<String, Object> room = new LinkedHashMap<>();
        long id = store.nextId();
        room.put("id", id);
        room.put("chat_room_type", users.length > 2 ? "channel" : "direct_message");
        room.put("creator_id", users[0].id);
        room.put("read_only", false);
        room.put("archived", false);
        store.table("chat_rooms").put(id, room);
        for (Store.User user : users) {
            Map<String, Object> member = new LinkedHashMap<>();
            long memberId = store.nextId();
            member.put("id", memberId);
            member.put("chat_room_id", id);
            member.put("user_id", user.id);
            member.put("visibility", "visible");
            member.put("last_seen_at", null);
            store.table("chat_room_members").put(memberId, member);
        }
        return room;
    }

    /** Seeds a text message in a room, as POST /chat_messages makes it (not pushed). */
    public static Map<String, Object> say(Store store, Map<String, Object> room, Store.User creator, String text) {
        return addMessage(store, toLong(room.get("id")), creator.id, "text", Map.of("text", text));
    }

    // ---------------------------------------------------------------------------------------
    // Rooms

    private static List<Map<String, Object>> membersOf(Store store, long roomId) {
        return store.table("chat_room_members").values().stream()
                .filter(m -> toLong(m.get("chat_room_id")) == roomId).collect(Collectors.toList());
    }

    private static Map<String, Object> membership(Store store, long roomId, long userId) {
        for (Map<String, Object> member : membersOf(store, roomId)) {
            if (toLong(member.get("user_id")) == userId) return member;
        }
        return null;
    }

    /** A room the signed-in user is a member of; others are not found. */
    private static Map<String, Object> memberRoom(Call call, long roomId) throws ApiError {
        Map<String, Object> room = call.store.table("chat_rooms").get(roomId);
        if (room == null || membership(call.store, roomId, call.user().id) == null) {
            throw new ApiError(404, "Chat room not found");
        }
        return room;
    }

    private static List<Map<String, Object>> messagesOf(Store store, long roomId) {
        return store.table("chat_messages").values().stream()
                .filter(m -> toLong(m.get("chat_room_id")) == roomId).collect(Collectors.toList());
    }

    private static long lastActivity(Store store, Map<String, Object> room) {
        List<Map<String, Object>> messages = messagesOf(store, toLong(room.get("id")));
        return messages.isEmpty() ? toLong(room.get("id")) : toLong(messages.get(messages.size() - 1).get("id"));
    }

    /** The user's rooms of one visibility, most recently active first. */
    private static Object rooms(Call call) throws ApiError {
        long userId = call.user().id;
        String visibility = call.param("visibility") == null ? "visible" : call.param("visibility");
        Set<Long> recipientIds = null;
        if (call.param("recipient_ids") != null) {
            recipientIds = new HashSet<>();
            for (String id : call.param("recipient_ids").split(",")) recipientIds.add(Long.parseLong(id));
            recipientIds.add(userId);
        }
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : call.store.table("chat_rooms").values()) {
            long roomId = toLong(room.get("id"));
            Map<String, Object> member = membership(call.store, roomId, userId);
            if (member == null) continue;
            if (recipientIds != null) {
                Set<Long> userIds = membersOf(call.store, roomId).stream()
                        .map(m -> toLong(m.get("user_id"))).collect(Collectors.toSet());
                if (userIds.equals(recipientIds)) rooms.add(room);
            } else if (visibility.equals(member.get("visibility"))) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingLong((Map<String, Object> room) -> lastActivity(call.store, room)).reversed());
        List<Object> json = new ArrayList<>();
        for (Object room : StreamApi.page(call, rooms, 10)) json.add(room(call, StreamApi.asMap(room)));
        return json;
    }

    /** A room as the app's ChatRoom reads it, seen by the signed-in user. */
    private static Map<String, Object> room(Call call, Map<String, Object> room) throws ApiError {
        long userId = call.user().id;
        long roomId = toLong(room.get("id"));
        Map<String, Object> member = membership(call.store, roomId, userId);
        List<String> names = new ArrayList<>();
        for (Map<String, Object> other : membersOf(call.store, roomId)) {
            Store.User user = call.store.users.get(toLong(other.get("user_id")));
            if (user != null && user.id != userId) names.add(user.name());
        }
        long lastSeen = member.get("last_seen_at") == null ? 0 : toLong(member.get("last_seen_at"));
        List<Map<String, Object>> messages = messagesOf(call.store, roomId);
        int unread = 0;
        for (Map<String, Object> message : messages) {
            if (toLong(message.get("creator_id")) != userId && toLong(message.get("created_at")) > lastSeen) unread++;
        }
        List<Object> recent = new ArrayList<>();
        for (int i = messages.size() - 1; i >= Math.max(0, messages.size() - 1); i--) {
            recent.add(message(call.store, messages.get(i)));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", roomId);
        json.put("chat_room_type", room.get("chat_room_type"));
        json.put("title", String.join(", ", names));
        json.put("visibility", member.get("visibility"));
        json.put("read_only", room.get("read_only"));
        json.put("archived", room.get("archived"));
        json.put("unread_message_count", unread);
        json.put("creator_id", room.get("creator_id"));
        json.put("recent_messages", recent);
        json.put("observed_user_ids", List.of());
        return json;
    }

    /** A direct message to one user or a channel of several; an existing room of the same people is reused. */
    @SuppressWarnings("unchecked")
    private static Object createRoom(Call call) throws ApiError {
        Store.User user = call.user();
        List<Object> memberIds = (List<Object>) call.body.get("member_ids");
        if (memberIds == null || memberIds.isEmpty()) throw new ApiError(400, "A chat room needs members");
        Set<Long> wanted = new LinkedHashSet<>();
        wanted.add(user.id);
        List<Store.User> users = new ArrayList<>(List.of(user));
        for (Object id : memberIds) {
            Store.User member = call.store.users.get(toLong(id));
            if (member == null) throw new ApiError(404, "User not found: " + id);
            if (wanted.add(member.id)) users.add(member);
        }
        for (Map<String, Object> room : call.store.table("chat_rooms").values()) {
            Set<Long> userIds = membersOf(call.store, toLong(room.get("id"))).stream()
                    .map(m -> toLong(m.get("user_id"))).collect(Collectors.toSet());
            if (userIds.equals(wanted)) return room(call, room);
        }
        return room(call, createRoom(call.store, users.toArray(new Store.User[0])));
    }

    /** "visibility" hides or shows the room for the user; "archived" (its creator only) closes it to new messages. */
    private static Object updateRoom(Call call) throws ApiError {
        Map<String, Object> room = memberRoom(call, call.longParam("id"));
        if (call.param("visibility") != null) {
            String visibility = call.param("visibility");
            if (!visibility.equals("visible") && !visibility.equals("hidden")) throw new ApiError(400, "Invalid visibility");
            membership(call.store, toLong(room.get("id")), call.user().id).put("visibility", visibility);
        }
        if (call.param("archived") != null) {
            if (toLong(room.get("creator_id")) != call.user().id) throw new ApiError(403, "Only the creator can archive this chat");
            room.put("archived", Boolean.parseBoolean(call.param("archived")));
        }
        return room(call, room);
    }

    /** Its creator deletes the room, with its members and messages. */
    private static Object deleteRoom(Call call) throws ApiError {
        Map<String, Object> room = memberRoom(call, call.longParam("id"));
        long roomId = toLong(room.get("id"));
        if (toLong(room.get("creator_id")) != call.user().id) throw new ApiError(403, "Only the creator can delete this chat");
        call.store.table("chat_room_members").values().removeIf(m -> toLong(m.get("chat_room_id")) == roomId);
        call.store.table("chat_messages").values().removeIf(m -> toLong(m.get("chat_room_id")) == roomId);
        call.store.table("chat_rooms").remove(roomId);
        return null;
    }

    /** The files and links shared in a room's messages, newest first. */
    @SuppressWarnings("unchecked")
    private static Object resources(Call call) throws ApiError {
        long roomId = toLong(memberRoom(call, call.longParam("id")).get("id"));
        List<Object> resources = new ArrayList<>();
        for (Map<String, Object> message : messagesOf(call.store, roomId)) {
            Map<String, Object> attachments = (Map<String, Object>) ((Map<String, Object>) message.get("content")).get("attachments");
            if (attachments == null || !"image,file,link".contains(String.valueOf(message.get("message_type")))) continue;
            for (String kind : new String[]{"files", "links"}) {
                for (Object item : (List<Object>) attachments.getOrDefault(kind, List.of())) {
                    Map<String, Object> resource = new LinkedHashMap<>();
                    resource.put("id", toLong(StreamApi.asMap(item).get("id")));
                    resource.put("resource_type", kind.equals("files") ? "file" : "link");
                    resource.put("resource", item);
                    resources.add(0, resource);
                }
            }
        }
        return StreamApi.page(call, resources, 10);
    }

    private static Map<String, Object> memberJson(Store store, Map<String, Object> member) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", member.get("id"));
        json.put("chat_room_id", member.get("chat_room_id"));
        json.put("last_seen_at", member.get("last_seen_at") == null ? null : StreamApi.date(toLong(member.get("last_seen_at"))));
        json.put("user", StreamApi.user(store, member.get("user_id")));
        return json;
    }

    private static Object members(Call call) throws ApiError {
        long roomId = toLong(memberRoom(call, call.longParam("chat_room_id")).get("id"));
        List<Object> members = new ArrayList<>();
        for (Map<String, Object> member : membersOf(call.store, roomId)) {
            if (call.param("user_id") == null || toLong(member.get("user_id")) == call.longParam("user_id")) {
                members.add(memberJson(call.store, member));
            }
        }
        return StreamApi.page(call, members, 10);
    }

    private static Object seen(Call call) throws ApiError {
        Map<String, Object> member = call.store.table("chat_room_members").get(call.longParam("id"));
        if (member == null || toLong(member.get("user_id")) != call.user().id) throw new ApiError(404, "Member not found");
        member.put("last_seen_at", System.currentTimeMillis());
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Messages

    private static Map<String, Object> addMessage(Store store, long roomId, long creatorId, String type, Map<String, Object> content) {
        Map<String, Object> message = new LinkedHashMap<>();
        long id = store.nextId();
        message.put("id", id);
        message.put("chat_room_id", roomId);
        message.put("creator_id", creatorId);
        message.put("message_type", type);
        message.put("content", content);
        message.put("created_at", System.currentTimeMillis());
        store.table("chat_messages").put(id, message);
        return message;
    }

    /** A message as the app's ChatMessage reads it. */
    static Map<String, Object> message(Store store, Map<String, Object> message) {
        Map<String, Object> json = new LinkedHashMap<>(message);
        json.remove("creator_id");
        json.put("created_at", StreamApi.date(toLong(message.get("created_at"))));
        json.put("creator", StreamApi.user(store, message.get("creator_id")));
        return json;
    }

    /** The newest messages of a room (20), or those up to "max_id" when paging back. */
    private static Object messages(Call call) throws ApiError {
        long roomId = toLong(memberRoom(call, call.longParam("chat_room_id")).get("id"));
        long maxId = call.param("max_id") == null ? Long.MAX_VALUE : call.longParam("max_id");
        List<Object> messages = new ArrayList<>();
        for (Map<String, Object> message : messagesOf(call.store, roomId)) {
            if (toLong(message.get("id")) <= maxId) messages.add(0, message(call.store, message));
        }
        return messages.subList(0, Math.min(20, messages.size()));
    }

    /** A text, an attachment (image, file, link) or a shared post ("resource_id") in a room. */
    @SuppressWarnings("unchecked")
    private static Object createMessage(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> room = memberRoom(call, call.longParam("chat_room_id"));
        if (Boolean.TRUE.equals(room.get("archived")) || Boolean.TRUE.equals(room.get("read_only"))) {
            throw new ApiError(403, "This chat is closed");
        }
        Map<String, Object> sent = (Map<String, Object>) call.body.getOrDefault("content", Map.of());
        String type;
        Map<String, Object> content = new LinkedHashMap<>();
        if (call.body.get("resource_id") != null) {
            type = "message";
            content.put("attachments", StreamApi.message(call, StreamApi.visibleMessage(call, call.longParam("resource_id"))));
        } else if (sent.get("attachments") != null) {
            Map<String, Object> attachments = StreamApi.attachments(call, (Map<String, Object>) sent.get("attachments"));
            if (attachments.isEmpty()) throw new ApiError(400, "The message is empty");
            type = call.param("message_type") != null ? call.param("message_type")
                    : attachments.containsKey("links") ? "link" : "file";
            content.put("attachments", attachments);
        } else {
            String text = (String) sent.get("text");
            if (text == null || text.isBlank()) throw new ApiError(400, "The message is empty");
            type = "text";
            content.put("text", text);
        }
        Map<String, Object> message = addMessage(call.store, toLong(room.get("id")), user.id, type, content);
        for (Map<String, Object> member : membersOf(call.store, toLong(room.get("id")))) {
            member.put("visibility", "visible");
        }
        Consumer<Map<String, Object>> push = pushMessage;
        if (push != null) push.accept(message(call.store, message));
        return message(call.store, message);
    }

    private static Object deleteMessage(Call call) throws ApiError {
        Map<String, Object> message = call.store.table("chat_messages").get(call.longParam("id"));
        if (message == null || toLong(message.get("creator_id")) != call.user().id) throw new ApiError(404, "Message not found");
        call.store.table("chat_messages").remove(toLong(message.get("id")));
        return null;
    }

    /** Ids of the users of a room's messages' members, for the chat socket's pushes. */
    static List<Long> memberIds(Store store, long roomId) {
        return membersOf(store, roomId).stream().map(m -> toLong(m.get("user_id"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------------------------------
    // Recipients

    /** The people who share a group with the user (chat members), or the user's classes / groups. */
    private static Object recipients(Call call) throws ApiError {
        Store.User user = call.user();
        String query = call.param("query") == null ? "" : call.param("query").toLowerCase();
        String type = call.param("type") == null ? "" : call.param("type");
        List<Object> result = new ArrayList<>();
        if (type.contains("group")) {
            for (Map<String, Object> group : call.store.table("groups").values()) {
                long groupId = toLong(group.get("id"));
                if (!GroupApi.isMember(call.store, groupId, user.id)) continue;
                // student_group: classes (group_user_type student); teacher_group: teachers' groups
                if (!type.contains(group.get("group_user_type") + "_group")) continue;
                if (!String.valueOf(group.get("title")).toLowerCase().contains(query)) continue;
                Map<String, Object> json = new LinkedHashMap<>(GroupApi.groupJson(call.store, group));
                json.put("type", "group");
                result.add(json);
            }
        } else {
            for (Store.User other : chatMembers(call.store, user)) {
                if ((other.firstName + " " + other.lastName + " " + other.username).toLowerCase().contains(query)) {
                    result.add(StreamApi.user(other));
                }
            }
        }
        return StreamApi.page(call, result, 20);
    }

    /** The chat members as rows of [name, id]. */
    private static Object compactRecipients(Call call) throws ApiError {
        List<Object> rows = new ArrayList<>();
        for (Store.User other : chatMembers(call.store, call.user())) {
            rows.add(List.of(other.name(), String.valueOf(other.id)));
        }
        return rows;
    }

    private static List<Store.User> chatMembers(Store store, Store.User user) {
        Set<Long> groups = new HashSet<>();
        for (Map<String, Object> group : store.table("groups").values()) {
            if (GroupApi.isMember(store, toLong(group.get("id")), user.id)) groups.add(toLong(group.get("id")));
        }
        List<Store.User> result = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (other.id == user.id) continue;
            for (long groupId : groups) {
                if (GroupApi.isMember(store, groupId, other.id)) {
                    result.add(other);
                    break;
                }
            }
        }
        return result;
    }
}
