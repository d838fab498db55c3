/*
 * Base for versioned server API requests. The URL is the server path, an API version (v2.5 unless
 * a subclass overrides getApiVersion) and the API name. The Authorization header carries the
 * session access token in a token="…" form. The constructors that take the older Volley callback
 * wrap it with fromVolleyCallback, and a JSON object body is turned into body parameters with
 * toBodyParams.
 */
package com.edmodo.network;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class ZendmodoRequest<D> extends BaseClassroomRequest<D> {
    public static final String API_VERSION_2_5 = "v2.5";

    private final String mApiName;

    public ZendmodoRequest(int method, String apiName, NetworkCallback<D> callback) {
        this(method, apiName, null, null, callback);
    }

    public ZendmodoRequest(int method, String apiName, Parser<D> parser, BaseNetworkCallback<D> callback) {
        this(method, apiName, null, parser, callback);
    }

    // The requests written for the Volley callback, with an optional JSON object body.
    public ZendmodoRequest(int method, String apiName, com.edmodo.network.NetworkCallback<D> callback) {
        this(method, apiName, null, null, fromVolleyCallback(callback));
    }

    public ZendmodoRequest(int method, String apiName, Parser<D> parser, com.edmodo.network.NetworkCallback<D> callback) {
        this(method, apiName, null, parser, fromVolleyCallback(callback));
    }

    /**
     * A null jsonBody gives null body parameters.
     */
    public ZendmodoRequest(int method, String apiName, JSONObject jsonBody, Parser<D> parser, com.edmodo.network.NetworkCallback<D> callback) {
        this(method, apiName, toBodyParams(jsonBody), parser, fromVolleyCallback(callback));
    }

    public ZendmodoRequest(int method, String apiName, Map<String, Object> bodyParams, Parser<D> parser, BaseNetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
        this.mApiName = apiName;
        initHeaderToken();
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrlString = AppSettings.getServerPath();
        String apiVersion = getApiVersion();

        // With server path S and apiName "users", this gives S/v2.5/users.
        return baseUrlString + "/" + apiVersion + "/" + mApiName;
    }

    /**
     * Must not return null, or the URL would contain the text null.
     */
    @NotNull
    protected String getApiVersion() {
        return API_VERSION_2_5;
    }

    private void initHeaderToken() {
        // The token is read once here, so a token changed after construction is not picked up.
        String authorizationHeaderValue = constructTokenString();
        addHeader("Authorization", authorizationHeaderValue);
    }

    private static String constructTokenString() {
        String accessToken = Session.getAccessToken();
        // An access token abc gives token="abc"; a null token gives token="null".
        return "token=" + "\"" + accessToken + "\"";
    }
}
