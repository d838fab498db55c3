/*
 * The stand-in API server's (see ApiServer) stream endpoints: the home and group streams, posts
 * (notes, polls and their attachments), replies, likes, poll votes, permissions, hashtag topics,
 * the user's interests, the home stream's feed card and the GIF library. Records live in the Store
 * tables "messages", "replies", "reactions", "poll_votes", "topics", "topic_followers",
 * "feed_cards" (with "feed_card_dismissals", "feed_card_clicks"), "multimedia_items" and
 * "multimedia_item_categories"; a post reaches the groups in its recipients, whose members
 * ("group_memberships": group_id, user_id) see it. A class's moderators list the posts and replies
 * held for their approval ("moderated_items": id, group_id, item_type message or reply, item_id, created_at;
 * listed with the post or reply held; this server holds none back by itself, so the list stays
 * empty unless a record is put there), and a teacher's class setup checklist
 * ("onboarding_checklists": by user id, whether it is shown collapsed) is worked out from what the
 * teacher has done.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StreamApi {

    private StreamApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/stream.replies_threaded_json", StreamApi::stream);
        s.route("GET", "/messages/{id}.replies_threaded_json", call -> message(call, visibleMessage(call, call.longParam("id"))));
        s.route("POST", "/messages", call -> message(call, createMessage(call, call.body)));
        s.route("POST", "/messages/copy_on_groups", StreamApi::createOnGroups);
        s.route("DELETE", "/messages/{id}", StreamApi::deleteMessage);
        s.route("GET", "/replies.replies_threaded_json", StreamApi::replies);
        s.route("POST", "/replies", StreamApi::createReply);
        s.route("DELETE", "/replies/{id}", StreamApi::deleteReply);
        s.route("GET", "/reactions", StreamApi::reactions);
        s.route("POST", "/reactions", StreamApi::createReaction);
        s.route("DELETE", "/reactions/{id}", StreamApi::deleteReaction);
        s.route("POST", "/poll_votes", StreamApi::vote);
        s.route("GET", "/permissions", StreamApi::permissions);
        s.route("GET", "/topics", StreamApi::topics);
        s.route("GET", "/topics/recommended", StreamApi::recommendedTopics);
        s.route("GET", "/topics/{id}", call -> topic(call, call.store.table("topics").get(call.longParam("id"))));
        s.route("GET", "/topic_followers/{name}", call -> follower(call, topicNamed(call, call.param("name"), false)));
        s.route("PUT", "/topic_followers/{name}", StreamApi::follow);
        s.route("GET", "/recommendation_interests", StreamApi::interests);
        s.route("POST", "/recommendation_interests", StreamApi::setInterests);
        s.route("GET", "/feed_cards/recommended", StreamApi::feedCard);
        s.route("PUT", "/feed_cards/dismiss", StreamApi::dismissFeedCard);
        s.route("GET", "/feed_cards/{id}/click", StreamApi::clickFeedCard);
        s.route("GET", "/multimedia_item_categories", call -> new ArrayList<>(call.store.table("multimedia_item_categories").values()));
        s.route("GET", "/multimedia_items", StreamApi::gifs);
        s.route("GET", "/moderated_items", StreamApi::moderatedItems);
        s.route("GET", "/onboarding_checklists/{id}", StreamApi::checklist);
        s.route("PUT", "/onboarding_checklists/{id}", call -> {
            ownChecklist(call).put("collapsed", Boolean.parseBoolean(call.param("collapsed")));
            return checklist(call);
        });
        s.route("POST", "/webpages", StreamApi::createWebpage);
        s.route("GET", "/webpages/{id}", call -> {
            call.user();
            Map<String, Object> page = call.store.table("webpages").get(call.longParam("id"));
            if (page == null) throw new ApiError(404, "Webpage not found");
            return page;
        });
    }

    /** Seeds a note by {@code creator} to a group (for tests and the start), as POST /messages makes it. */
    public static Map<String, Object> post(Store store, Store.User creator, String text, long groupId) {
        Map<String, Object> message = new LinkedHashMap<>();
        long id = store.nextId();
        message.put("id", id);
        message.put("creator_id", creator.id);
        message.put("content_type", "note");
        message.put("text", text);
        message.put("recipients", Map.of("groups", List.of(Map.of("id", groupId))));
        message.put("public", false);
        message.put("created_at", System.currentTimeMillis());
        message.put("attachments", Map.of());
        store.table("messages").put(id, message);
        addTopics(store, text);
        return message;
    }

    // ---------------------------------------------------------------------------------------
    // Shared with the chat and search endpoints

    /** The JSON of a user as the app's recipients.User reads it (typed, for recipient lists). */
    static Map<String, Object> user(Store.User user) {
        Map<String, Object> json = new LinkedHashMap<>(user.json());
        json.put("type", "user");
        return json;
    }

    static Map<String, Object> user(Store store, Object id) {
        Store.User user = store.users.get(toLong(id));
        return user == null ? null : user(user);
    }

    /** A time as the app's Jackson reads java.util.Date. */
    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    /** One page (1-based "page", "per_page") of a list, with the counts the app reads. */
    static List<Object> page(Call call, List<?> all, int perPageDefault) {
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        int perPage = call.param("per_page") == null ? perPageDefault : Integer.parseInt(call.param("per_page"));
        int from = Math.min(all.size(), (page - 1) * perPage);
        call.replyHeaders.put("X-Total-Count", String.valueOf(all.size()));
        call.replyHeaders.put("X-Page-Count", String.valueOf((all.size() + perPage - 1) / perPage));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    /** Whether the user belongs to the group (see GroupApi). */
    static boolean inGroup(Store store, long userId, long groupId) {
        return GroupApi.isMember(store, groupId, userId);
    }

    /** Whether the user may see the post: its author, a recipient, or a member of a recipient group. */
    static boolean canSee(Store store, long userId, Map<String, Object> message) {
        if (toLong(message.get("creator_id")) == userId || Boolean.TRUE.equals(message.get("public"))) {
            return true;
        }
        for (long id : ids(message, "users")) {
            if (id == userId) return true;
        }
        for (long id : ids(message, "groups")) {
            if (inGroup(store, userId, id)) return true;
        }
        return false;
    }

    /** The posts the user may see, newest first, that pass the filter. */
    static List<Map<String, Object>> visibleMessages(Call call, Predicate<Map<String, Object>> filter) throws ApiError {
        long userId = call.user().id;
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> message : call.store.table("messages").values()) {
            if (canSee(call.store, userId, message) && filter.test(message)) {
                result.add(0, message);
            }
        }
        return result;
    }

    /** The JSON of a post as the app's stream.Message reads it. */
    static Map<String, Object> message(Call call, Map<String, Object> message) throws ApiError {
        long userId = call.user().id;
        Map<String, Object> json = new LinkedHashMap<>();
        long id = toLong(message.get("id"));
        json.put("id", id);
        json.put("type", "message");
        json.put("content_type", message.get("content_type"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", id);
        content.put("text", message.get("text"));
        if ("poll".equals(message.get("content_type"))) {
            List<Object> answers = new ArrayList<>();
            for (Map<String, Object> answer : answers(message)) {
                long answerId = toLong(answer.get("id"));
                int votes = 0;
                for (Map<String, Object> vote : call.store.table("poll_votes").values()) {
                    if (toLong(vote.get("poll_answer_id")) != answerId) continue;
                    votes++;
                    if (toLong(vote.get("user_id")) == userId) content.put("user_poll_answer_id", answerId);
                }
                answers.add(Map.of("id", answerId, "answer", answer.get("answer"), "num_votes", votes));
            }
            content.put("poll_answers", answers);
        } else {
            content.put("attachments", message.get("attachments"));
        }
        json.put("content", content);
        if (message.get("timeline_type") != null) json.put("content", TodoApi.timelineContent(call.store, message, call.user()));
        json.put("creator", user(call.store, message.get("creator_id")));
        json.put("recipients", recipients(call.store, message));
        json.put("public", message.get("public"));
        json.put("created_at", date(toLong(message.get("created_at"))));
        List<Map<String, Object>> replies = childReplies(call.store, "message_id", id);
        json.put("num_replies", replies.size());
        List<Object> last = new ArrayList<>();
        for (Map<String, Object> reply : replies.subList(Math.max(0, replies.size() - 2), replies.size())) {
            last.add(reply(call, reply));
        }
        json.put("last_replies", last);
        putReactions(call, json, "message_id", id, id + "-" + userId);
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Moderation and the class setup checklist

    /** A page of a group's items held for approval, of the item_types asked; for its moderators. */
    private static Object moderatedItems(Call call) throws ApiError {
        long groupId = call.longParam("group_id");
        if (!GroupApi.isAdmin(call.store, groupId, call.user().id)) throw new ApiError(403, "You do not moderate this group");
        List<String> types = List.of(String.valueOf(call.param("item_types")).split(","));
        List<Map<String, Object>> held = new ArrayList<>();
        for (Map<String, Object> item : call.store.table("moderated_items").values()) {
            if (toLong(item.get("group_id")) == groupId && types.contains(String.valueOf(item.get("item_type")))) held.add(0, item);
        }
        List<Object> page = page(call, held, 20);
        for (int i = 0; i < page.size(); i++) page.set(i, moderatedItem(call, asMap(page.get(i))));
        return page;
    }

    /** A held item as the app's ModeratedPosts reads it: the record, with the post or reply held as "item". */
    private static Map<String, Object> moderatedItem(Call call, Map<String, Object> record) throws ApiError {
        Map<String, Object> json = new LinkedHashMap<>(record);
        if (record.get("created_at") instanceof Number) json.put("created_at", date(toLong(record.get("created_at"))));
        boolean post = "message".equals(record.get("item_type"));
        Map<String, Object> item = call.store.table(post ? "messages" : "replies").get(toLong(record.get("item_id")));
        json.put("item", item == null ? null : post ? message(call, item) : reply(call, item));
        return json;
    }

    /** The checklist record of the signed-in user (the path's id must be theirs). */
    private static Map<String, Object> ownChecklist(Call call) throws ApiError {
        long userId = call.user().id;
        if (call.longParam("id") != userId) throw new ApiError(404, "Checklist not found");
        return call.store.table("onboarding_checklists").computeIfAbsent(userId,
                id -> new LinkedHashMap<>(Map.of("id", id, "collapsed", false)));
    }

    /**
     * The class setup checklist: each step (the app's ChecklistItem titles) with the id of the
     * record that completed it, or "" while it is open.
     */
    private static Object checklist(Call call) throws ApiError {
        Map<String, Object> record = ownChecklist(call);
        Store store = call.store;
        long me = call.user().id;
        List<Long> classes = new ArrayList<>();
        for (Map<String, Object> group : store.table("groups").values()) {
            if (toLong(group.get("creator_id")) == me && "student".equals(group.get("group_user_type"))) classes.add(toLong(group.get("id")));
        }
        Object student = null;
        for (Map<String, Object> m : store.table("group_memberships").values()) {
            Store.User member = store.users.get(toLong(m.get("user_id")));
            if (student == null && classes.contains(toLong(m.get("group_id"))) && member != null
                    && "student".equals(member.type) && !GroupApi.PENDING.equals(m.get("type"))) {
                student = m.get("id");
            }
        }
        Map<String, String> items = new LinkedHashMap<>();
        items.put("create_class", classes.isEmpty() ? "" : String.valueOf(classes.get(0)));
        items.put("create_agenda", firstBy(store, "agendas", me));
        items.put("add_students", student == null ? "" : String.valueOf(student));
        items.put("send_post", firstBy(store, "messages", me));
        items.put("create_assignment", firstBy(store, "assignments", me));
        items.put("create_quiz", firstBy(store, "quizzes", me));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", me);
        json.put("url", null);
        json.put("items", items);
        json.put("checklist_completed", !items.containsValue(""));
        json.put("collapsed", record.get("collapsed"));
        return json;
    }

    /** The id of the first record of a table that the user created, or "". */
    private static String firstBy(Store store, String table, long userId) {
        for (Map<String, Object> record : store.table(table).values()) {
            // a post, not the stream's copy of an assignment, quiz or event
            if (record.get("timeline_type") != null) continue;
            if (record.get("creator_id") != null && toLong(record.get("creator_id")) == userId) return String.valueOf(record.get("id"));
        }
        return "";
    }

    // ---------------------------------------------------------------------------------------
    // Streams and posts

    private static Object stream(Call call) throws ApiError {
        String groupIds = call.param("group_ids");
        long minId = call.param("min_id") == null ? 0 : call.longParam("min_id");
        List<Map<String, Object>> messages = visibleMessages(call, m -> toLong(m.get("id")) > minId
                && (groupIds == null || ids(m, "groups").contains(Long.parseLong(groupIds))));
        List<Object> items = new ArrayList<>();
        for (Object message : page(call, messages, 5)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", "message");
            item.put("item", message(call, asMap(message)));
            items.add(item);
        }
        return items;
    }

    static Map<String, Object> visibleMessage(Call call, long id) throws ApiError {
        Map<String, Object> message = call.store.table("messages").get(id);
        if (message == null || !canSee(call.store, call.user().id, message)) {
            throw new ApiError(404, "Message not found");
        }
        return message;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> createMessage(Call call, Map<String, Object> body) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> content = (Map<String, Object>) body.getOrDefault("content", Map.of());
        Map<String, Object> recipients = (Map<String, Object>) body.getOrDefault("recipients", Map.of());
        String type = String.valueOf(body.get("content_type"));
        String text = (String) content.get("text");
        if (recipients.isEmpty() && !Boolean.TRUE.equals(body.get("public"))) {
            throw new ApiError(400, "A post needs recipients");
        }
        for (long groupId : ids(Map.of("recipients", recipients), "groups")) {
            if (!inGroup(call.store, user.id, groupId)) throw new ApiError(403, "You are not a member of this group");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        long id = call.store.nextId();
        message.put("id", id);
        message.put("creator_id", user.id);
        message.put("content_type", type);
        message.put("text", text);
        message.put("recipients", recipients);
        message.put("public", Boolean.TRUE.equals(body.get("public")));
        message.put("created_at", System.currentTimeMillis());
        if ("poll".equals(type)) {
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> answer : (List<Map<String, Object>>) content.getOrDefault("poll_answers", List.of())) {
                answers.add(new LinkedHashMap<>(Map.of("id", call.store.nextId(), "answer", answer.get("answer"))));
            }
            if (answers.size() < 2) throw new ApiError(400, "A poll needs at least two answers");
            message.put("poll_answers", answers);
        } else {
            Map<String, Object> attachments = attachments(call, (Map<String, Object>) content.get("attachments"));
            if ((text == null || text.isBlank()) && attachments.isEmpty()) throw new ApiError(400, "The post is empty");
            message.put("attachments", attachments);
        }
        call.store.table("messages").put(id, message);
        addTopics(call.store, text);
        return message;
    }

    /** One post for each recipient group (or the recipients as they are), as a list. */
    @SuppressWarnings("unchecked")
    private static Object createOnGroups(Call call) throws ApiError {
        Map<String, Object> recipients = (Map<String, Object>) call.body.getOrDefault("recipients", Map.of());
        List<Object> created = new ArrayList<>();
        List<Object> groups = (List<Object>) recipients.get("groups");
        if (groups == null || groups.isEmpty()) {
            created.add(message(call, createMessage(call, call.body)));
            return created;
        }
        for (Object group : groups) {
            Map<String, Object> body = new LinkedHashMap<>(call.body);
            body.put("recipients", Map.of("groups", List.of(group)));
            created.add(message(call, createMessage(call, body)));
        }
        return created;
    }

    private static Object deleteMessage(Call call) throws ApiError {
        Map<String, Object> message = visibleMessage(call, call.longParam("id"));
        if (toLong(message.get("creator_id")) != call.user().id) throw new ApiError(403, "You can't delete this post");
        call.store.table("messages").remove(toLong(message.get("id")));
        return null;
    }

    /**
     * The attachments of a new post: uploaded files (from their upload), links and GIFs (from
     * the multimedia library), each kept as the JSON the app's AttachmentsSet reads.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> attachments(Call call, Map<String, Object> sent) throws ApiError {
        Map<String, Object> result = new LinkedHashMap<>();
        if (sent == null) return result;
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> file : (List<Map<String, Object>>) sent.getOrDefault("files", List.of())) {
            Map<String, Object> json = new LinkedHashMap<>(file);
            json.put("id", call.store.nextId());
            if (file.get("s3_name") != null) {
                if (!UploadApi.isUploaded(call.store, String.valueOf(file.get("s3_name")))) {
                    throw new ApiError(400, "File not uploaded: " + file.get("file_name"));
                }
                json.put("download_url", UploadApi.url(call, String.valueOf(file.get("s3_name"))));
            }
            files.add(json);
        }
        List<Object> links = new ArrayList<>();
        for (Map<String, Object> link : (List<Map<String, Object>>) sent.getOrDefault("links", List.of())) {
            if (link.get("url") == null) throw new ApiError(400, "A link needs a url");
            Map<String, Object> json = new LinkedHashMap<>(link);
            json.put("id", call.store.nextId());
            links.add(json);
        }
        List<Object> gifs = new ArrayList<>();
        for (Map<String, Object> gif : (List<Map<String, Object>>) sent.getOrDefault("multimedia_items", List.of())) {
            Map<String, Object> item = call.store.table("multimedia_items").get(toLong(gif.get("id")));
            if (item == null) throw new ApiError(400, "Unknown GIF " + gif.get("id"));
            gifs.add(item);
        }
        if (!files.isEmpty()) result.put("files", files);
        if (!links.isEmpty()) result.put("links", links);
        if (!gifs.isEmpty()) result.put("multimedia_items", gifs);
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // Replies, likes, votes, permissions

    private static Object replies(Call call) throws ApiError {
        List<Map<String, Object>> replies;
        if (call.param("parent_reply_id") != null) {
            replies = childReplies(call.store, "parent_reply_id", call.longParam("parent_reply_id"));
        } else {
            visibleMessage(call, call.longParam("message_id"));
            replies = childReplies(call.store, "message_id", call.longParam("message_id"));
        }
        List<Object> newestFirst = new ArrayList<>();
        for (Map<String, Object> reply : replies) {
            newestFirst.add(0, reply(call, reply));
        }
        return page(call, newestFirst, 10);
    }

    private static Object createReply(Call call) throws ApiError {
        String text = call.param("text");
        if ((text == null || text.isBlank()) && call.body.get("attachments") == null) {
            throw new ApiError(400, "The reply is empty");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (call.param("parent_reply_id") != null) {
            Map<String, Object> parent = call.store.table("replies").get(call.longParam("parent_reply_id"));
            if (parent == null) throw new ApiError(404, "Reply not found");
            visibleMessage(call, toLong(parent.get("message_id")));
            reply.put("parent_reply_id", parent.get("id"));
        } else {
            visibleMessage(call, call.longParam("message_id"));
            reply.put("message_id", call.longParam("message_id"));
        }
        long id = call.store.nextId();
        reply.put("id", id);
        reply.put("text", text);
        reply.put("creator_id", call.user().id);
        reply.put("created_at", System.currentTimeMillis());
        call.store.table("replies").put(id, reply);
        return reply(call, reply);
    }

    private static Object deleteReply(Call call) throws ApiError {
        Map<String, Object> reply = call.store.table("replies").get(call.longParam("id"));
        if (reply == null) throw new ApiError(404, "Reply not found");
        if (toLong(reply.get("creator_id")) != call.user().id) throw new ApiError(403, "You can't delete this reply");
        call.store.table("replies").remove(toLong(reply.get("id")));
        return null;
    }

    private static Map<String, Object> reply(Call call, Map<String, Object> reply) throws ApiError {
        long id = toLong(reply.get("id"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("text", reply.get("text"));
        json.put("creator", user(call.store, reply.get("creator_id")));
        json.put("creation_date", date(toLong(reply.get("created_at"))));
        json.put("message_id", reply.getOrDefault("message_id", 0));
        json.put("parent_reply_id", reply.getOrDefault("parent_reply_id", 0));
        json.put("num_replies", childReplies(call.store, "parent_reply_id", id).size());
        putReactions(call, json, "reply_id", id, "reply:" + id + "-" + call.user().id);
        return json;
    }

    private static List<Map<String, Object>> childReplies(Store store, String key, long parentId) {
        return store.table("replies").values().stream()
                .filter(r -> r.get(key) != null && toLong(r.get(key)) == parentId)
                .collect(Collectors.toList());
    }

    private static void putReactions(Call call, Map<String, Object> json, String key, long id, String ownId) {
        List<Map<String, Object>> reactions = reactionsOf(call.store, key, id);
        json.put("num_reactions", reactions.size());
        boolean reacted = reactions.stream().anyMatch(r -> ownId.equals(r.get("reaction_id")));
        json.put("user_reacted", reacted);
        if (reacted) json.put("reaction_id", ownId);
    }

    private static List<Map<String, Object>> reactionsOf(Store store, String key, long id) {
        return store.table("reactions").values().stream()
                .filter(r -> r.get(key) != null && toLong(r.get(key)) == id)
                .collect(Collectors.toList());
    }

    /** Who liked the posts in "message_ids", as the app's Reaction reads it. */
    private static Object reactions(Call call) throws ApiError {
        List<Object> all = new ArrayList<>();
        for (String messageId : call.param("message_ids").split(",")) {
            visibleMessage(call, Long.parseLong(messageId));
            for (Map<String, Object> reaction : reactionsOf(call.store, "message_id", Long.parseLong(messageId))) {
                all.add(reactionJson(call, reaction));
            }
        }
        return page(call, all, 20);
    }

    private static Object createReaction(Call call) throws ApiError {
        long userId = call.user().id;
        Map<String, Object> reaction = new LinkedHashMap<>();
        if (call.param("reply_id") != null) {
            long replyId = call.longParam("reply_id");
            if (!call.store.table("replies").containsKey(replyId)) throw new ApiError(404, "Reply not found");
            reaction.put("reply_id", replyId);
            reaction.put("reaction_id", "reply:" + replyId + "-" + userId);
        } else {
            long messageId = call.longParam("message_id");
            visibleMessage(call, messageId);
            reaction.put("message_id", messageId);
            reaction.put("reaction_id", messageId + "-" + userId);
        }
        if (findReaction(call.store, String.valueOf(reaction.get("reaction_id"))) != null) {
            throw new ApiError(400, "Already liked");
        }
        reaction.put("reaction", call.param("reaction"));
        reaction.put("creator_id", userId);
        call.store.table("reactions").put(call.store.nextId(), reaction);
        return reactionJson(call, reaction);
    }

    private static Object deleteReaction(Call call) throws ApiError {
        Long key = findReaction(call.store, call.param("id"));
        if (key == null) throw new ApiError(404, "Reaction not found");
        if (toLong(call.store.table("reactions").get(key).get("creator_id")) != call.user().id) {
            throw new ApiError(403, "Not your reaction");
        }
        call.store.table("reactions").remove(key);
        return null;
    }

    private static Long findReaction(Store store, String reactionId) {
        for (Map.Entry<Long, Map<String, Object>> entry : store.table("reactions").entrySet()) {
            if (reactionId.equals(entry.getValue().get("reaction_id"))) return entry.getKey();
        }
        return null;
    }

    private static Map<String, Object> reactionJson(Call call, Map<String, Object> reaction) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", reaction.get("reaction_id"));
        json.put("reaction", reaction.get("reaction"));
        json.put("creator", user(call.store, reaction.get("creator_id")));
        return json;
    }

    private static Object vote(Call call) throws ApiError {
        long userId = call.user().id;
        long answerId = call.longParam("poll_answer_id");
        for (Map<String, Object> message : visibleMessages(call, m -> "poll".equals(m.get("content_type")))) {
            List<Map<String, Object>> answers = answers(message);
            if (answers.stream().noneMatch(a -> toLong(a.get("id")) == answerId)) continue;
            for (Map<String, Object> vote : call.store.table("poll_votes").values()) {
                if (toLong(vote.get("user_id")) == userId
                        && answers.stream().anyMatch(a -> toLong(a.get("id")) == toLong(vote.get("poll_answer_id")))) {
                    throw new ApiError(400, "You have already voted");
                }
            }
            call.store.table("poll_votes").put(call.store.nextId(),
                    new LinkedHashMap<>(Map.of("user_id", userId, "poll_answer_id", answerId)));
            return null;
        }
        throw new ApiError(404, "Poll answer not found");
    }

    /** A poll's answers with their vote counts. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> answers(Map<String, Object> message) {
        return (List<Map<String, Object>>) message.get("poll_answers");
    }

    private static Object permissions(Call call) throws ApiError {
        long userId = call.user().id;
        Map<String, Object> message;
        String resourceType = call.param("resource_type");
        if ("reply".equals(resourceType)) {
            Map<String, Object> content;
            try {
                content = asMap(ApiServer.JSON.readValue(call.param("content"), Map.class));
            } catch (Exception e) {
                throw new ApiError(400, "Invalid content");
            }
            long messageId = content.get("message_id") != null ? toLong(content.get("message_id"))
                    : toLong(call.store.table("replies").get(toLong(content.get("parent_reply_id"))).get("message_id"));
            message = visibleMessage(call, messageId);
        } else {
            message = visibleMessage(call, call.longParam("id"));
        }
        boolean owner = toLong(message.get("creator_id")) == userId;
        List<Object> result = new ArrayList<>();
        for (String action : new String[]{"create", "retrieve", "update", "destroy"}) {
            boolean granted = action.equals("retrieve") || (action.equals("create") ? "reply".equals(resourceType) : owner);
            result.add(Map.of("action", action, "resource_type", resourceType, "granted", granted));
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // Hashtag topics and interests

    /** The topic of a hashtag name (without "#"), made on first use when asked to. */
    private static Map<String, Object> topicNamed(Call call, String name, boolean create) throws ApiError {
        for (Map<String, Object> topic : call.store.table("topics").values()) {
            if (name.equalsIgnoreCase(String.valueOf(topic.get("name")))) return topic;
        }
        if (!create) throw new ApiError(404, "Topic not found");
        long id = call.store.nextId();
        Map<String, Object> topic = new LinkedHashMap<>(Map.of("id", id, "name", name.toLowerCase(Locale.ROOT)));
        call.store.table("topics").put(id, topic);
        return topic;
    }

    /** Each hashtag of a post's text ("#math") is a topic ("math"). */
    private static void addTopics(Store store, String text) {
        Matcher tags = Pattern.compile("#(\\w+)").matcher(text == null ? "" : text);
        while (tags.find()) {
            String name = tags.group(1).toLowerCase(Locale.ROOT);
            if (store.table("topics").values().stream().noneMatch(t -> name.equals(t.get("name")))) {
                long id = store.nextId();
                store.table("topics").put(id, new LinkedHashMap<>(Map.of("id", id, "name", name)));
            }
        }
    }

    /** Topics by "hashtags" (names), the ones the user follows (following=1), or all, most followed first. */
    private static Object topics(Call call) throws ApiError {
        List<Map<String, Object>> topics = new ArrayList<>();
        List<String> names = call.param("hashtags") == null ? null
                : List.of(call.param("hashtags").toLowerCase(Locale.ROOT).replace("#", "").split(","));
        for (Map<String, Object> topic : call.store.table("topics").values()) {
            if (names != null && !names.contains(String.valueOf(topic.get("name")))) continue;
            if ("1".equals(call.param("following")) && !followers(call, topic).contains(call.user().id)) continue;
            topics.add(topic);
        }
        if ("follower_count".equals(call.param("sort_by"))) {
            topics.sort((a, b) -> followers(call, b).size() - followers(call, a).size());
        } else {
            topics.sort((a, b) -> String.valueOf(a.get("name")).compareTo(String.valueOf(b.get("name"))));
        }
        List<Object> json = new ArrayList<>();
        for (Object topic : page(call, topics, 10)) json.add(topic(call, asMap(topic)));
        return json;
    }

    /** The most followed topics that the user doesn't follow yet. */
    private static Object recommendedTopics(Call call) throws ApiError {
        long userId = call.user().id;
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> topic : call.store.table("topics").values()) {
            if (!followers(call, topic).contains(userId)) topics.add(topic);
        }
        topics.sort((a, b) -> followers(call, b).size() - followers(call, a).size());
        List<Object> json = new ArrayList<>();
        for (Object topic : page(call, topics, 10)) json.add(topic(call, asMap(topic)));
        return json;
    }

    private static List<Long> followers(Call call, Map<String, Object> topic) {
        return call.store.table("topic_followers").values().stream()
                .filter(f -> toLong(f.get("topic_id")) == toLong(topic.get("id")))
                .map(f -> toLong(f.get("user_id"))).collect(Collectors.toList());
    }

    private static Object topic(Call call, Map<String, Object> topic) throws ApiError {
        if (topic == null) throw new ApiError(404, "Topic not found");
        List<Long> followers = followers(call, topic);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", topic.get("id"));
        json.put("name", topic.get("name"));
        json.put("type", "topic");
        json.put("follower_count", followers.size());
        json.put("is_following", followers.contains(call.user().id));
        return json;
    }

    private static Object follower(Call call, Map<String, Object> topic) throws ApiError {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", topic.get("id"));
        json.put("user_id", call.user().id);
        json.put("topic_id", topic.get("id"));
        json.put("topic_name", topic.get("name"));
        json.put("is_following", followers(call, topic).contains(call.user().id));
        return json;
    }

    private static Object follow(Call call) throws ApiError {
        Map<String, Object> topic = topicNamed(call, call.param("name"), true);
        long userId = call.user().id;
        call.store.table("topic_followers").values().removeIf(f ->
                toLong(f.get("topic_id")) == toLong(topic.get("id")) && toLong(f.get("user_id")) == userId);
        if (Boolean.parseBoolean(call.param("is_following"))) {
            call.store.table("topic_followers").put(call.store.nextId(),
                    new LinkedHashMap<>(Map.of("topic_id", topic.get("id"), "user_id", userId)));
        }
        return follower(call, topic);
    }

    private static Object interests(Call call) throws ApiError {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("recommendation_interests", call.user().extra.get("recommendation_interests"));
        return json;
    }

    private static Object setInterests(Call call) throws ApiError {
        String codes = call.param("recommendation_interests");
        call.user().extra.put("recommendation_interests", codes);
        try {
            return ApiServer.JSON.writeValueAsString(codes);
        } catch (Exception e) {
            throw new ApiError(500, String.valueOf(e));
        }
    }

    /**
     * The first feed card (Store table "feed_cards": id, title and a promotion with headline,
     * body and promo_action {label, action_url}) that the user hasn't dismissed, or no body (the
     * app then tries its other guide cards). The card's impression_url carries the payload that
     * the dismissal sends back; its click_url records a visit.
     */
    private static Object feedCard(Call call) throws ApiError {
        long userId = call.user().id;
        for (Map<String, Object> card : call.store.table("feed_cards").values()) {
            long id = toLong(card.get("id"));
            if (feedCardUse(call, "feed_card_dismissals", id, userId)) continue;
            Map<String, Object> json = new LinkedHashMap<>(card);
            String base = "http://" + call.headers.get("host") + "/feed_cards/" + id;
            json.put("impression_url", base + "/impression?payload=" + id);
            json.put("click_url", base + "/click");
            return json;
        }
        return null;
    }

    private static Object dismissFeedCard(Call call) throws ApiError {
        long id = call.longParam("payload");
        if (!call.store.table("feed_cards").containsKey(id)) throw new ApiError(404, "Feed card not found");
        if (!feedCardUse(call, "feed_card_dismissals", id, call.user().id)) {
            call.store.table("feed_card_dismissals").put(call.store.nextId(), Map.of("feed_card_id", id, "user_id", call.user().id));
        }
        return null;
    }

    private static Object clickFeedCard(Call call) throws ApiError {
        long id = call.longParam("id");
        if (!call.store.table("feed_cards").containsKey(id)) throw new ApiError(404, "Feed card not found");
        call.store.table("feed_card_clicks").put(call.store.nextId(), Map.of("feed_card_id", id, "user_id", call.user().id));
        return null;
    }

    private static boolean feedCardUse(Call call, String table, long cardId, long userId) {
        return call.store.table(table).values().stream()
                .anyMatch(u -> toLong(u.get("feed_card_id")) == cardId && toLong(u.get("user_id")) == userId);
    }

    private static Object gifs(Call call) throws ApiError {
        call.user();
        long categoryId = call.longParam("category_id");
        List<Map<String, Object>> items = call.store.table("multimedia_items").values().stream()
                .filter(m -> toLong(m.get("category_id")) == categoryId && call.param("type").equals(m.get("item_type")))
                .collect(Collectors.toList());
        return page(call, items, 30);
    }

    /**
     * A link's preview: the page is fetched (briefly) for its title and og:image; a page that
     * can't be had keeps them empty, and the app shows the link without a thumbnail.
     */
    private static Object createWebpage(Call call) throws ApiError {
        call.user();
        String uri = call.param("uri");
        if (uri == null || !uri.matches("https?://.+")) throw new ApiError(400, "Invalid uri");
        Map<String, Object> page = new LinkedHashMap<>();
        long id = call.store.nextId();
        page.put("id", id);
        page.put("uri", uri);
        String host = call.headers.get("host");
        if (host == null || !uri.contains("://" + host)) {
            try {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(uri).openConnection();
                connection.setConnectTimeout(1500);
                connection.setReadTimeout(1500);
                String html = new String(connection.getInputStream().readNBytes(200_000), java.nio.charset.StandardCharsets.UTF_8);
                Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
                if (title.find()) page.put("title", title.group(1).trim());
                Matcher image = Pattern.compile("(?is)<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)").matcher(html);
                if (image.find()) page.put("image", image.group(1));
            } catch (java.io.IOException | RuntimeException e) {
                // Not reachable: no title or image.
            }
        }
        page.put("created_at", date(System.currentTimeMillis()));
        call.store.table("webpages").put(id, page);
        return page;
    }

    // ---------------------------------------------------------------------------------------

    /** The recipients of a post, as the app's RecipientList reads them. */
    private static Map<String, Object> recipients(Store store, Map<String, Object> message) {
        Map<String, Object> json = new LinkedHashMap<>();
        List<Object> groups = new ArrayList<>();
        for (long id : ids(message, "groups")) {
            Map<String, Object> group = store.table("groups").get(id);
            Map<String, Object> groupJson = new LinkedHashMap<>();
            groupJson.put("type", "group");
            groupJson.put("id", id);
            if (group != null) groupJson.putAll(GroupApi.groupJson(store, group));
            groups.add(groupJson);
        }
        List<Object> users = new ArrayList<>();
        for (long id : ids(message, "users")) {
            users.add(user(store, id));
        }
        json.put("groups", groups);
        json.put("users", users);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static List<Long> ids(Map<String, Object> message, String kind) {
        Map<String, Object> recipients = (Map<String, Object>) message.get("recipients");
        Collection<Map<String, Object>> list = recipients == null ? null
                : (Collection<Map<String, Object>>) recipients.get(kind);
        List<Long> result = new ArrayList<>();
        if (list != null) {
            for (Map<String, Object> entry : list) result.add(toLong(entry.get("id")));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }
}
