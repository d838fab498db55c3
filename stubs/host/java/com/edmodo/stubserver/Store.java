/*
 * The stand-in API server's in-memory data (see ApiServer): users with passwords and tokens, and
 * one table per kind of record that the endpoints keep (groups, posts, ...).
 */
package com.edmodo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public final class Store {

    /** Seconds an access token lives (the app renews it itself before that, see Session). */
    public static final int TOKEN_LIFETIME = 7200;

    /** A user account; the JSON the app reads is built from it by {@link #json()}. */
    public static final class User {
        public long id;
        public String username;
        public String email;
        public String password;
        /** teacher, student or parent. */
        public String type;
        public String firstName;
        public String lastName;
        /** Onboarding steps (server step names, e.g. "birth_date") and the index of the current one. */
        public final List<String> onboarding = new ArrayList<>();
        public int onboardingStep;
        /** More fields of the user's JSON (snake_case names), e.g. "date_of_birth". */
        public final Map<String, Object> extra = new LinkedHashMap<>();

        /** The name shown for the user: first and last name, or the username where the account gives none. */
        public String name() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? username : name;
        }

        /** The user as the app's User model reads it (OneAPI /users/*). */
        public Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("user_type", type);
            json.put("username", username);
            json.put("first_name", firstName);
            json.put("last_name", lastName);
            json.put("email", email);
            json.put("display_onboarding", onboardingStep < onboarding.size());
            json.putAll(extra);
            return json;
        }
    }

    /** Told of each mail the server sends, once it is in the "emails" table (the start prints it). */
    public Consumer<Map<String, Object>> mailSent = mail -> { };

    private long nextId = 1000;
    public final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> accessTokens = new LinkedHashMap<>();
    /** Refresh token -> the access token issued with it. */
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, Long> authorizationCodes = new LinkedHashMap<>();
    private final Map<String, Map<Long, Map<String, Object>>> tables = new LinkedHashMap<>();

    public long nextId() {
        return ++nextId;
    }

    /** The records of one kind, by id, in insertion order. */
    public Map<Long, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public User addUser(String username, String email, String password, String type,
                        String firstName, String lastName) {
        User user = new User();
        user.id = nextId();
        user.username = username;
        user.email = email;
        user.password = password;
        user.type = type;
        user.firstName = firstName;
        user.lastName = lastName;
        if ("student".equals(type)) {
            // The code a parent adds this student with (User.parentCode; POST /relationships).
            user.extra.put("parent_code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        }
        users.put(user.id, user);
        if ("teacher".equals(type)) QuizApi.addLibraryQuizzes(this, user);
        return user;
    }

    /** The user whose user name or email is given, or null. */
    public User findUser(String login) {
        for (User user : users.values()) {
            if (login != null && (login.equalsIgnoreCase(user.username) || login.equalsIgnoreCase(user.email))) {
                return user;
            }
        }
        return null;
    }

    public User userOfToken(String accessToken) {
        Long id = accessToken == null ? null : accessTokens.get(accessToken);
        return id == null ? null : users.get(id);
    }

    /** A one-time code that {@link #takeAuthorizationCode} exchanges for tokens. */
    public String newAuthorizationCode(User user) {
        String code = UUID.randomUUID().toString();
        authorizationCodes.put(code, user.id);
        return code;
    }

    /** Spends an authorization code: its user, or null when unknown or spent. */
    public User takeAuthorizationCode(String code) {
        Long id = code == null ? null : authorizationCodes.remove(code);
        return id == null ? null : users.get(id);
    }

    /** A new access token and the refresh token that renews it: {access, refresh}. */
    public String[] issueTokens(User user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user.id);
        refreshTokens.put(refresh, access);
        return new String[]{access, refresh};
    }

    /**
     * Spends a refresh token: revokes the access token issued with it and issues a new pair, or
     * returns null when the refresh token is unknown or spent.
     */
    public String[] renewTokens(String refreshToken) {
        String access = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (access == null) return null;
        User user = users.get(accessTokens.remove(access));
        return user == null ? null : issueTokens(user);
    }
}
