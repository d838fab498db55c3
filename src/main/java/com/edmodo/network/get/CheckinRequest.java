/*
 * Sends a GET to checkin to check a set of account values: username, email, group code, subdomain
 * and school code. Callers fill a Builder, whose build method passes every field, set or not, to
 * the private constructor. That constructor first runs the public one and then adds each value as
 * a URL parameter. CheckinParser reads the JSON reply into a CheckinResponse of five booleans.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.CheckinResponse;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkin Request
 */
public class CheckinRequest extends ZendmodoRequest<CheckinResponse> {
    private static final String API_NAME = "checkin";

    private static final String SUBDOMAIN = "subdomain";
    private static final String SCHOOL_CODE = "school-code";
    private static final String EMAIL = "email";
    private static final String USERNAME = "username";
    private static final String GROUP_CODE = "group-code";

    /**
     * Creates a request with no query values; only the Builder path adds them.
     */
    public CheckinRequest(NetworkCallback<CheckinResponse> networkCallback) {
        super(Method.GET, API_NAME, new CheckinParser(), networkCallback);
    }

    private CheckinRequest(NetworkCallback<CheckinResponse> networkCallback,
                           String username, String email, String groupCode,
                           String subdomain, String schoolCode) {
        this(networkCallback);
        addUrlParam("app_key", "YOUR_APP_KEY");
        addUrlParam(USERNAME, username);
        addUrlParam(EMAIL, email);
        addUrlParam(GROUP_CODE, groupCode);
        addUrlParam(SUBDOMAIN, subdomain);
        addUrlParam(SCHOOL_CODE, schoolCode);
    }

    /**
     * Reads the reply using the same key constants that name the query parameters.
     */
    private final static class CheckinParser extends JSONObjectParser<CheckinResponse> {
        @Override
        public CheckinResponse parse(JSONObject response) throws JSONException {
            boolean isUsernameValid = false;
            boolean isEmailValid = false;

            // The username and email flags are inverted: true in the reply gives false and false
            // gives true, and a missing key leaves false. getBoolean still throws JSONException if
            // the key holds something other than a boolean or a "true"/"false" string.
            if (response.has(USERNAME)) {
                isUsernameValid = !response.getBoolean(USERNAME);
            }

            if (response.has(EMAIL)) {
                isEmailValid = !response.getBoolean(EMAIL);
            }

            // These three use optBoolean, which returns false when the key is absent or
            // unreadable, so a true value passes straight through.
            boolean isGroupCodeValid = response.optBoolean(GROUP_CODE);
            boolean isSubdomainValid = response.optBoolean(SUBDOMAIN);
            boolean isSchoolCodeValid = response.optBoolean(SCHOOL_CODE);

            return new CheckinResponse(isUsernameValid, isEmailValid, isGroupCodeValid,
                    isSubdomainValid, isSchoolCodeValid);
        }
    }

    /**
     * Collects the values through chainable setters. Fields that are never set stay null and are
     * still passed on, so new Builder().setEmail(e).build(cb) passes null for the other four.
     */
    public static final class Builder {
        private String mUsername;
        private String mEmail;
        private String mGroupCode;
        private String mSubdomain;
        private String mSchoolCode;

        public Builder() {
        }

        public Builder setUsername(final String username) {
            mUsername = username;
            return this;
        }

        public Builder setEmail(final String email) {
            mEmail = email;
            return this;
        }

        public Builder setGroupCode(final String groupCode) {
            mGroupCode = groupCode;
            return this;
        }

        public Builder setSubdomain(final String subdomain) {
            mSubdomain = subdomain;
            return this;
        }

        public Builder setSchoolCode(final String schoolCode) {
            mSchoolCode = schoolCode;
            return this;
        }

        public CheckinRequest build(NetworkCallback<CheckinResponse> callback) {
            return new CheckinRequest(callback, mUsername, mEmail, mGroupCode,
                    mSubdomain, mSchoolCode);
        }
    }
}
