/*
 * Turns an authentication reply into an AuthenticationResponse by reading everything from its
 * nested "response" object: a required status, an optional token and subdomain, and a user object
 * handed to AuthenticationOneAPIUserParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.parsers.oneapi.AuthenticationOneAPIUserParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationParser extends JSONObjectParser<AuthenticationResponse> {

    private static final String RESPONSE = "response";
    private static final String STATUS = "status";
    private static final String TOKEN = "token";
    private static final String SUBDOMAIN = "subdomain";
    private static final String USER = "user";

    // Implement JSONObjectParser method

    @Override
    public AuthenticationResponse parse(JSONObject json) throws JSONException {
        // A missing "response" object throws JSONException, and a status string that matches no
        // AuthStatus constant name exactly makes valueOf throw IllegalArgumentException.
        final JSONObject response = json.getJSONObject(RESPONSE);

        // Authentication status
        AuthenticationResponse.AuthStatus status = AuthenticationResponse.AuthStatus.valueOf(
                response.getString(STATUS));

        // User token
        String token = JsonUtil.getString(response, TOKEN);

        // Subdomain
        String subdomain = JsonUtil.getString(response, SUBDOMAIN);

        // User
        JSONObject userJSON = response.optJSONObject(USER);
        // userJSON is null when "user" is absent or not an object, and that null is passed on to
        // the user parser as is.
        User user = new AuthenticationOneAPIUserParser().parse(userJSON);

        return new AuthenticationResponse(user, token, subdomain, status);
    }
}
