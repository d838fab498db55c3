/*
 * The stand-in API server's (see ApiServer) sign-in, token, sign-up and current-user endpoints.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AuthApi {

    /** The env name under which the app reaches this server (AppSettings.ENV_LOCAL). */
    static final String ENV = "localhost";

    private AuthApi() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/region_maps", AuthApi::regionMap);
        server.route("POST", "/oauth/client_authorize", AuthApi::authorize);
        server.route("POST", "/oauth/token", AuthApi::token);
        server.route("GET", "/users/me", call -> call.user().json());
        server.route("GET", "/onboardings/{userId}", call -> onboarding(ownUser(call)));
        server.route("PUT", "/onboardings/{userId}", AuthApi::moveOnboarding);
        server.route("GET", "/registrations/age_verification", call -> Map.of("age", requiredAge(call.param("country_id"))));
        server.route("POST", "/registrations", AuthApi::registration);
        server.route("GET", "/users/{userId}", AuthApi::user);
        server.route("PUT", "/users/{userId}", AuthApi::updateUser);
        server.route("POST", "/users/register_verify_email", AuthApi::sendEmailCode);
        server.route("POST", "/emails/validate", call -> validateEmail(call.store, call.param("email")));
        server.route("POST", "/emails/send_verification_email", AuthApi::sendVerification);
        server.route("GET", "/emails/verify_email", AuthApi::verifyEmail);
        server.route("POST", "/account_recoveries", AuthApi::recovery);
        server.route("PUT", "/account_recoveries/{id}", AuthApi::recoveryStep);
        server.route("GET", "/passwords/reset", AuthApi::openReset);
        server.route("POST", "/passwords/reset", AuthApi::resetPassword);
    }

    /** The onboarding steps of a new account by type (server step names; see UserRegStepHelper). */
    private static List<String> newAccountSteps(String type) {
        switch (type) {
            case "teacher": return List.of("mobile_input_field", "verify_email", "complete_profile2", "intention_picker2");
            case "student": return List.of("mobile_input_field", "complete_profile2", "account_safety");
            default: return List.of("mobile_input_field", "verify_email", "complete_profile");
        }
    }

    /**
     * The age under which a student of a country (ISO code) signs up with a parent's email: the
     * US's 13 (as UserPermissionUtil counts it); -1 (AgeVerification.NOT_NEED_ASK_AGE) elsewhere.
     */
    private static int requiredAge(String countryId) throws ApiError {
        if (countryId == null || !countryId.matches("[A-Za-z]{2}")) throw new ApiError(422, "Country is invalid");
        return countryId.equalsIgnoreCase("US") ? 13 : -1;
    }

    /**
     * Creates an account (the sign-up forms) and answers a code as a sign-in would. A student of a
     * country with a required age who is under it (under_country_required_age) gives a parent's
     * email instead of their own; a class code (group_code) makes them a member of that class.
     */
    @SuppressWarnings("unchecked")
    private static Object registration(Call call) throws ApiError {
        call.body.values().removeIf(value -> value instanceof String && ((String) value).isBlank()); // a hidden field's ""
        String type = call.param("type");
        String email = call.param("email");
        String username = call.param("username") != null ? call.param("username") : email;
        if (email == null && username != null && username.contains("@")) {
            email = username;
        }
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!List.of("teacher", "student", "parent").contains(type)) errors.put("type", List.of("is invalid"));
        if (username == null || username.isBlank()) errors.put("username", List.of("can't be blank"));
        else if (!username.equalsIgnoreCase(email) && call.store.findUser(username) != null) {
            errors.put("username", List.of("has already been taken"));
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", List.of("is invalid"));
        else if (email != null && call.store.findUser(email) != null) errors.put("email", List.of("has already been taken"));
        String password = call.param("password");
        if (password == null || password.length() < 6) errors.put("password", List.of("is too short (minimum is 6 characters)"));
        String parentEmail = call.param("parent_email");
        if ("student".equals(type) && "true".equals(call.param("under_country_required_age"))
                && requiredAge(call.param("country_id")) > 0 && (parentEmail == null || !parentEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            errors.put("parent_email", List.of("is invalid"));
        }
        Map<String, Object> group = GroupApi.groupOfCode(call.store, call.param("group_code"));
        if (call.param("group_code") != null && (group == null || Boolean.TRUE.equals(group.get("archived")))) {
            errors.put("group_code", List.of("is invalid"));
        }
        if (!errors.isEmpty()) throw new ApiError(422, "Invalid registration", Map.of("errors", errors));

        Store.User user = call.store.addUser(username, email, password, type, call.param("first_name"), call.param("last_name"));
        for (String key : List.of("user_title", "parent_email", "date_of_birth", "country_id")) {
            if (call.param(key) != null) user.extra.put(key, call.param(key));
        }
        user.onboarding.addAll(newAccountSteps(type));
        if (email != null) sendVerificationMail(call.store, user, email, "email");
        if (parentEmail != null) {
            user.extra.put("parent_email_verified", false);
            sendVerificationMail(call.store, user, parentEmail, "parent_email");
        }
        if (group != null) {
            GroupApi.addMembership(call.store, GroupApi.toLong(group.get("id")), user.id, Boolean.TRUE.equals(group.get("locked"))
                    ? GroupApi.PENDING : String.valueOf(group.get("default_membership_type")));
        }
        return Map.of("authorization_code", call.store.newAuthorizationCode(user));
    }

    private static Object user(Call call) throws ApiError {
        call.user();
        Store.User user = call.store.users.get(call.longParam("userId"));
        if (user == null) throw new ApiError(404, "User not found");
        return user.json();
    }

    /**
     * More fields that PUT /users/{id} takes (settings): body key -> how it changes the user. Other
     * areas' endpoints add theirs (e.g. career_id, learning_style_id from their tables).
     */
    public static final Map<String, java.util.function.BiConsumer<Store.User, String>> USER_FIELDS = new LinkedHashMap<>();

    static {
        for (String key : List.of("time_zone", "secondary_email")) USER_FIELDS.put(key, (user, value) -> user.extra.put(key, value));
        USER_FIELDS.put("avatar_url", (user, url) -> user.extra.put("avatars", Map.of("small", url, "large", url)));
    }

    /** Mails a 6-digit code that PUT /users/{id} {email, email_code} takes to change the email. */
    private static Object sendEmailCode(Call call) throws ApiError {
        Store.User user = call.user();
        String email = call.param("email");
        Map<String, Object> check = validateEmail(call.store, email);
        if (!(Boolean) check.get("valid")) throw new ApiError(422, "Email is invalid");
        if ((Boolean) check.get("taken") && call.store.findUser(email) != user) throw new ApiError(422, "Email already exists");
        long id = call.store.nextId();
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", email);
        mail.put("user_id", user.id);
        mail.put("kind", "email_code");
        mail.put("subject", "Your code to change your email");
        mail.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        call.store.table("emails").put(id, mail);
        call.store.mailSent.accept(mail);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", id);
        reply.put("user_id", user.id);
        reply.put("email", email);
        return reply;
    }

    /** The signed-in user's own account fields: title, names, emails, password (+ USER_FIELDS). */
    private static Object updateUser(Call call) throws ApiError {
        Store.User user = ownUser(call);
        if (call.param("password") != null) {
            if (call.param("current_password") != null && !call.param("current_password").equals(user.password)) {
                throw new ApiError(422, "Current password is incorrect");
            }
            if (call.param("password").length() < 6) throw new ApiError(422, "Password is too short (minimum is 6 characters)");
            user.password = call.param("password");
        }
        String email = call.param("email");
        if (email != null && !email.equalsIgnoreCase(user.email)) {
            Store.User other = call.store.findUser(email);
            if (other != null && other != user) throw new ApiError(422, "Email already exists");
            if (call.param("email_code") != null) {
                // a code mailed by POST /users/register_verify_email verifies the new address
                Map<String, Object> mail = call.store.table("emails").values().stream()
                        .filter(m -> "email_code".equals(m.get("kind")) && email.equalsIgnoreCase((String) m.get("to"))
                                && Long.valueOf(user.id).equals(m.get("user_id")) && call.param("email_code").equals(m.get("code")))
                        .findFirst().orElseThrow(() -> new ApiError(422, "Invalid email code"));
                mail.remove("code");
                user.email = email;
                user.extra.put("email_verified", true);
            } else {
                user.email = email;
                user.extra.put("email_verified", false);
                sendVerificationMail(call.store, user, email, "email");
            }
        }
        for (Map.Entry<String, java.util.function.BiConsumer<Store.User, String>> field : USER_FIELDS.entrySet()) {
            if (call.param(field.getKey()) != null) field.getValue().accept(user, call.param(field.getKey()));
        }
        if (call.param("parent_email") != null) {
            user.extra.put("parent_email", call.param("parent_email"));
            user.extra.put("parent_email_verified", false);
            sendVerificationMail(call.store, user, call.param("parent_email"), "parent_email");
        }
        if (call.param("user_title") != null) user.extra.put("user_title", call.param("user_title"));
        if (call.param("first_name") != null) user.firstName = call.param("first_name");
        if (call.param("last_name") != null) user.lastName = call.param("last_name");
        return user.json();
    }

    /** The app's ValidateEmail: is the address well formed, and is it free. */
    private static Map<String, Object> validateEmail(Store store, String email) {
        boolean valid = email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("email", email);
        reply.put("valid", valid);
        reply.put("taken", valid && store.findUser(email) != null);
        if (!valid) reply.put("message", "Email is invalid");
        return reply;
    }

    /**
     * Mails (into the "emails" table: to, user_id, kind, subject, link) a link that verifies the
     * address when opened (GET /emails/verify_email?token=).
     */
    private static void sendVerificationMail(Store store, Store.User user, String to, String field) {
        String token = java.util.UUID.randomUUID().toString();
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", to);
        mail.put("user_id", user.id);
        mail.put("kind", "verify_" + field);
        mail.put("subject", field.equals("email") ? "Verify your email" : "Confirm your child's account");
        mail.put("token", token);
        mail.put("link", "/emails/verify_email?token=" + token);
        store.table("emails").put(store.nextId(), mail);
        store.mailSent.accept(mail);
    }

    private static Object sendVerification(Call call) throws ApiError {
        Store.User user = call.user();
        String email = call.param("email") != null ? call.param("email") : user.email;
        boolean parent = email != null && email.equalsIgnoreCase(String.valueOf(user.extra.get("parent_email")));
        if (email == null || !(email.equalsIgnoreCase(user.email) || parent)) {
            throw new ApiError(422, "This email is not on your account");
        }
        sendVerificationMail(call.store, user, email, parent ? "parent_email" : "email");
        return validateEmail(call.store, email);
    }

    /** The link of a verification mail: marks that address of its user verified. */
    private static Object verifyEmail(Call call) throws ApiError {
        for (Map<String, Object> mail : call.store.table("emails").values()) {
            if (call.param("token") != null && call.param("token").equals(mail.get("token"))) {
                Store.User user = call.store.users.get((Long) mail.get("user_id"));
                user.extra.put(mail.get("kind").equals("verify_email") ? "email_verified" : "parent_email_verified", true);
                mail.remove("token");
                return Map.of("verified", true);
            }
        }
        throw new ApiError(404, "This verification link is invalid or was used");
    }

    /**
     * Starts a recovery for an account by user name or email (the app's AccountRecovery): a
     * teacher's or parent's gets the reset mail at once; a student's offers to mail them (when
     * the account has an email), else a teacher must reset it.
     */
    @SuppressWarnings("unchecked")
    private static Object recovery(Call call) throws ApiError {
        Object body = call.body.get("account_recovery");
        String identification = body instanceof Map ? (String) ((Map<String, Object>) body).get("identification") : null;
        Store.User user = call.store.findUser(identification);
        if (user == null) throw new ApiError(404, "No account found");
        Map<String, Object> recovery = new LinkedHashMap<>();
        long id = call.store.nextId();
        recovery.put("id", String.valueOf(id));
        recovery.put("identification", identification);
        recovery.put("identification_type", identification.contains("@") ? "email" : "username");
        recovery.put("user_id", user.id);
        recovery.put("status", "matched_" + user.type + "_identity");
        if (!"student".equals(user.type)) {
            sendResetMail(call.store, user);
            recovery.put("next_step_options", List.of());
        } else {
            recovery.put("next_step_options", user.email == null ? List.of() : List.of(Map.of("step", "email_me_instructions")));
        }
        call.store.table("account_recoveries").put(id, recovery);
        return recovery;
    }

    @SuppressWarnings("unchecked")
    private static Object recoveryStep(Call call) throws ApiError {
        Map<String, Object> recovery = call.store.table("account_recoveries").get(call.longParam("id"));
        if (recovery == null) throw new ApiError(404, "Account recovery not found");
        Object body = call.body.get("account_recovery");
        Object step = body instanceof Map ? ((Map<String, Object>) body).get("step") : null;
        if (!"email_me_instructions".equals(step)) throw new ApiError(422, "This step is not available");
        Store.User user = call.store.users.get((Long) recovery.get("user_id"));
        if (user.email == null) throw new ApiError(422, "This account has no email");
        sendResetMail(call.store, user);
        recovery.put("status", "email_scheduled");
        return recovery;
    }

    /**
     * Mails a link to the recovery: opened (GET /passwords/reset?token=) it names the account;
     * posted with a password (POST, password=) it sets that password.
     */
    private static void sendResetMail(Store store, Store.User user) {
        String token = java.util.UUID.randomUUID().toString();
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", user.email);
        mail.put("user_id", user.id);
        mail.put("kind", "reset_password");
        mail.put("subject", "Reset your password");
        mail.put("token", token);
        mail.put("link", "/passwords/reset?token=" + token);
        store.table("emails").put(store.nextId(), mail);
        store.mailSent.accept(mail);
    }

    /** The reset mail of a link's token; a used or unknown token is refused. */
    private static Map<String, Object> resetMail(Call call) throws ApiError {
        for (Map<String, Object> mail : call.store.table("emails").values()) {
            if ("reset_password".equals(mail.get("kind")) && call.param("token") != null && call.param("token").equals(mail.get("token"))) {
                return mail;
            }
        }
        throw new ApiError(404, "This reset link is invalid or was used");
    }

    /** The reset link opened: which account it resets, and how. */
    private static Object openReset(Call call) throws ApiError {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("username", call.store.users.get((Long) resetMail(call).get("user_id")).username);
        reply.put("next", "POST password=<new password> to this link");
        return reply;
    }

    /** The reset link posted with a new password: sets it, and spends the link. */
    private static Object resetPassword(Call call) throws ApiError {
        Map<String, Object> mail = resetMail(call);
        String password = call.param("password");
        if (password == null || password.length() < 6) throw new ApiError(422, "Password is too short (minimum is 6 characters)");
        Store.User user = call.store.users.get((Long) mail.get("user_id"));
        user.password = password;
        mail.remove("token");
        return Map.of("username", user.username, "password_changed", true);
    }

    /** Which env holds an identity's account (sign-in) or serves a country (sign-up). */
    private static Object regionMap(Call call) throws ApiError {
        if ("login".equals(call.param("user_action")) && call.store.findUser(call.param("identity")) == null) {
            throw new ApiError(404, "No account found for this identity");
        }
        Map<String, Object> routing = new LinkedHashMap<>();
        routing.put("official_domain", ENV);
        return routing;
    }

    /** Checks a user name or email with its password; answers a one-time authorization code. */
    private static Object authorize(Call call) throws ApiError {
        Store.User user = call.store.findUser(call.param("username"));
        if (user == null || !user.password.equals(call.param("password"))) {
            throw new ApiError(401, "Invalid username or password");
        }
        return Map.of("authorization_code", call.store.newAuthorizationCode(user));
    }

    /** The OAuth token grants: authorization_code and refresh_token. */
    private static Object token(Call call) throws ApiError {
        String[] tokens;
        String grant = String.valueOf(call.param("grant_type"));
        if (grant.equals("authorization_code")) {
            Store.User user = call.store.takeAuthorizationCode(call.param("code"));
            if (user == null) throw new ApiError(401, "Invalid authorization code");
            tokens = call.store.issueTokens(user);
        } else if (grant.equals("refresh_token")) {
            tokens = call.store.renewTokens(call.param("refresh_token"));
            if (tokens == null) throw new ApiError(401, "Invalid refresh token");
        } else {
            throw new ApiError(400, "Unsupported grant type " + grant);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", tokens[0]);
        reply.put("refresh_token", tokens[1]);
        reply.put("token_type", "bearer");
        reply.put("expires_in", Store.TOKEN_LIFETIME);
        return reply;
    }

    /** The signed-in user, who may only reach their own {userId}. */
    private static Store.User ownUser(Call call) throws ApiError {
        Store.User user = call.user();
        if (user.id != call.longParam("userId")) throw new ApiError(403, "Not allowed");
        return user;
    }

    private static Object moveOnboarding(Call call) throws ApiError {
        Store.User user = ownUser(call);
        if ("true".equals(call.param("goto_next"))) {
            user.onboardingStep = Math.min(user.onboardingStep + 1, user.onboarding.size());
        } else if ("true".equals(call.param("goto_previous"))) {
            user.onboardingStep = Math.max(user.onboardingStep - 1, 0);
        }
        return onboarding(user);
    }

    /** The app's OnboardingStatus: the current step, none once all steps are done. */
    private static Map<String, Object> onboarding(Store.User user) {
        boolean display = user.onboardingStep < user.onboarding.size();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", user.id);
        status.put("variant_steps", user.onboarding);
        status.put("current_step", display ? user.onboarding.get(user.onboardingStep) : null);
        status.put("display_onboarding", display);
        return status;
    }
}
