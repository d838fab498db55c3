/*
 * The stand-in API server's (see ApiServer) sign-in, token, sign-up and current-user endpoints.
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.LinkedHashMap;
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
