/*
 * Loads one user's profile with a GET to users/{id}, always with the profile flag and optionally
 * with badges. ProfileParser builds the Profile for the callback. The retry policy is overridden
 * to use Volley's default retry count.
 */
package com.edmodo.network.get;

import com.android.volley.DefaultRetryPolicy;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.datastructures.Profile;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.ProfileParser;

/**
 * Retrieve Profile information for a given user.
 */
public class ProfileRequest extends ZendmodoRequest<Profile> {
    private static final String API_NAME = "users";

    private static final String PROFILE_PARAM = "profile";
    private static final int PROFILE_PARAM_VALUE = 1;

    private static final String BADGES_PARAM = "badges";
    private static final int BADGES_PARAM_VALUE = 1;

    private static final int SOCKET_TIMEOUT_MS = 10000;

    public ProfileRequest(int id, boolean canIncludeBadges, NetworkCallback<Profile> callback) {
        super(Method.GET, API_NAME, new ProfileParser(), callback);
        // The user id becomes a path segment, so user 8 is requested as users/8.
        addSegment(id);
        addUrlParam(PROFILE_PARAM, PROFILE_PARAM_VALUE);

        // Badges are sent only when the caller allows them. Otherwise the parameter is omitted
        // entirely rather than sent as 0.
        if (canIncludeBadges) {
            addUrlParam(BADGES_PARAM, BADGES_PARAM_VALUE);
        }
    }

    /**
     * Called on this request in place of the base policy. It returns a new policy built from
     * Volley's default maximum retries.
     */
    @Override
    protected RetryPolicy getRetryPolicy() {
        // The request's retry policy holds the retry count only.
        return new RetryPolicy(DefaultRetryPolicy.DEFAULT_MAX_RETRIES);
    }
}
