/*
 * The stand-in API server's (see ApiServer) search, GET /new_search: by "result_types" it finds
 * the posts the user may see (note/message; filters: creator_id, date_created = past_month,
 * past_year or a time, hash_tag), people (user, or only teacher / student), Discover resources
 * (discover, private_discover: the "discover_resources" table) and publishers' pages (brand_page:
 * "publishers"); each whose text holds the query. api_version 2.0 answers {results, filters}.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static com.edmodo.stubserver.StreamApi.toLong;

final class SearchApi {

    private SearchApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/new_search", SearchApi::search);
    }

    private static Object search(Call call) throws ApiError {
        Store.User user = call.user();
        String query = call.param("query") == null ? "" : call.param("query").trim().toLowerCase(Locale.ROOT);
        String types = call.param("result_types") == null ? "" : call.param("result_types");
        List<Object> results = new ArrayList<>();
        for (String type : types.split(",")) {
            switch (type) {
                case "note":
                case "message":
                    results.addAll(posts(call, query));
                    break;
                case "user":
                case "teacher":
                case "student":
                    for (Store.User other : call.store.users.values()) {
                        if (other.id != user.id && (type.equals("user") || type.equals(other.type))
                                && contains(other.firstName + " " + other.lastName + " " + other.username, query)) {
                            results.add(person(call.store, user, other));
                        }
                    }
                    break;
                case "discover":
                case "private_discover":
                    for (Map<String, Object> resource : call.store.table("discover_resources").values()) {
                        Object content = resource.get("content");
                        Object title = content instanceof Map ? ((Map<?, ?>) content).get("title") : null;
                        if (contains(String.valueOf(title), query)) {
                            Map<String, Object> json = new LinkedHashMap<>(resource);
                            json.put("type", type);
                            results.add(json);
                        }
                    }
                    break;
                case "brand_page":
                    for (Map<String, Object> publisher : call.store.table("publishers").values()) {
                        if (contains(publisher.get("first_name") + " " + publisher.get("username") + " " + publisher.get("about"), query)) {
                            results.add(page(call.store, user, publisher));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        List<Object> page = StreamApi.page(call, results, 10);
        if ("2.0".equals(call.param("api_version"))) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("results", page);
            json.put("filters", List.of());
            return json;
        }
        return page;
    }

    private static boolean contains(String text, String query) {
        return query.isEmpty() || text.toLowerCase(Locale.ROOT).contains(query);
    }

    /** The posts the user may see whose text holds the query (and the hashtags), newest first. */
    private static List<Object> posts(Call call, String query) throws ApiError {
        long since = since(call.param("date_created"));
        String creator = call.param("creator_id");
        String hashtags = call.param("hash_tag");
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> message : StreamApi.visibleMessages(call, m -> "note".equals(m.get("content_type")))) {
            String text = String.valueOf(message.get("text"));
            if (!contains(text, query) || toLong(message.get("created_at")) < since) continue;
            if (creator != null && toLong(message.get("creator_id")) != Long.parseLong(creator)) continue;
            if (hashtags != null && !hasAnyHashtag(text, hashtags)) continue;
            result.add(StreamApi.message(call, message));
        }
        return result;
    }

    private static boolean hasAnyHashtag(String text, String hashtags) {
        for (String tag : hashtags.split(",")) {
            String hashtag = (tag.startsWith("#") ? tag : "#" + tag).toLowerCase(Locale.ROOT);
            if (text.toLowerCase(Locale.ROOT).matches("(?s).*" + java.util.regex.Pattern.quote(hashtag) + "\\b.*")) return true;
        }
        return false;
    }

    /** The earliest creation time that "date_created" lets through (0: any). */
    private static long since(String dateCreated) throws ApiError {
        if (dateCreated == null || dateCreated.isEmpty()) return 0;
        long now = System.currentTimeMillis();
        if (dateCreated.equals("past_month")) return now - TimeUnit.DAYS.toMillis(30);
        if (dateCreated.equals("past_year")) return now - TimeUnit.DAYS.toMillis(365);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(dateCreated).getTime();
        } catch (ParseException e) {
            throw new ApiError(400, "Invalid date_created");
        }
    }

    private static Map<String, Object> person(Store store, Store.User user, Store.User other) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", other.id);
        json.put("type", "user");
        json.put("name", other.name());
        json.put("username", other.username);
        json.put("user_type", other.type);
        String status = "not_connected";
        for (Map<String, Object> connection : store.table("connections").values()) {
            long a = toLong(connection.get("user1_id"));
            long b = toLong(connection.get("user2_id"));
            if ((a == user.id && b == other.id) || (a == other.id && b == user.id)) status = String.valueOf(connection.get("status"));
        }
        json.put("connection_status", status);
        return json;
    }

    private static Map<String, Object> page(Store store, Store.User user, Map<String, Object> publisher) {
        long id = toLong(publisher.get("id"));
        boolean following = false;
        long followers = 0;
        for (Map<String, Object> follow : store.table("publisher_follows").values()) {
            if (toLong(follow.get("publisher_id")) != id) continue;
            followers++;
            following |= toLong(follow.get("user_id")) == user.id;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("type", "brand_page");
        // the publisher's record holds the app's Publisher keys (see DiscoverApi)
        json.put("name", publisher.get("first_name"));
        json.put("description", publisher.get("about"));
        json.put("follower_count", followers);
        json.put("avatar_url", publisher.get("avatar_url"));
        json.put("url", publisher.get("url"));
        json.put("follow_status", following ? "active" : "not_connected");
        return json;
    }
}
