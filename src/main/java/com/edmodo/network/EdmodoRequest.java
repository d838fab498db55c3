package com.edmodo.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.edmodo.Session;
import com.edmodo.network.get.NotificationsRequest;
import com.edmodo.notifications.NotificationsManager;
import com.edmodo.util.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract EdmodoRequest class to be extended for each Edmodo Request.
 *
 * @param <D> The type of object to which the response data will be parsed.
 */
public abstract class EdmodoRequest<D> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final Class CLASS = EdmodoRequest.class;

    private final List<String> mSegments = new ArrayList<>();
    private final Map<String, String> mUrlParams = new HashMap<>();
    private final Map<String, String> mHeaders = new HashMap<>();

    private final String mApiName;
    private final JSONObject mRequestBody;
    private final int mMethod;
    private final Response.Listener<String> mListener;
    private final Response.ErrorListener mErrorListener;

    private StringRequest mVolleyRequest;

    /**
     * Private constructor, to be used by all other constructors.
     */
    private EdmodoRequest(int httpMethod, String api, JSONObject requestBody,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {

        mMethod = httpMethod;
        mApiName = api;
        mRequestBody = requestBody;
        mListener = listener;
        mErrorListener = errorListener;

        // POST and PUT send a JSON body, so the header is set up front; addHeader called later can
        // still override it.
        if (mMethod == Request.Method.POST || mMethod == Request.Method.PUT ) {
            mHeaders.put("Content-Type", "application/json");
        }
    }

    /**
     * Build Request of the specified HTTP method for the given endpoint with callback for
     * parsing response.
     *
     * @param httpMethod The Volley HTTP method for the request.
     * @param apiName    The endpoint of Edmodo API.
     * @param parser     The parser to turn the JSON response into an object.
     * @param callback   A callback class that allows clients to take action on request success
     *                   or failure.
     */
    public EdmodoRequest(int httpMethod, String apiName,
                         Parser<D> parser,
                         NetworkCallback<D> callback) {

        this(httpMethod,
                apiName,
                null,
                createListener(parser, callback),
                createErrorListener(callback));
    }

    /**
     * Build Request of the specified HTTP method for the given endpoint with a requestBody
     * and callback for parsing response.
     *
     * @param httpMethod  The Volley HTTP method for the request.
     * @param apiName     The endpoint of Edmodo API.
     * @param requestBody The JSONObject containing the body of the request.
     * @param parser      The parser to turn the JSON response into an object.
     * @param callback    A callback class that allows clients to take action on request success
     *                    or failure.
     */
    public EdmodoRequest(int httpMethod, String apiName,
                         JSONObject requestBody, Parser<D> parser,
                         NetworkCallback<D> callback) {

        this(httpMethod,
                apiName,
                requestBody,
                createListener(parser, callback),
                createErrorListener(callback));
    }

    /**
     * Adds this request to the Volley request queue for immediate execution with no tag.
     */
    public void addToQueue() {
        addToQueue(null);
    }

    /**
     * Adds this request to the Volley request queue with the specified tag.
     * Stores request in case cancel is called later.
     * If logged in, NotificationsManager is refreshed afterwards.
     */
    public void addToQueue(Object tag) {
        // Built at queue time, so segments and URL parameters must be added before addToQueue;
        // later additions only affect a later call.
        String fullUrl = constructUrl();

        mVolleyRequest = createRequest(mMethod, fullUrl, mHeaders, mRequestBody,
                mListener, mErrorListener);
        // A null tag is allowed and means the request cannot be cancelled by tag through the
        // queue.
        mVolleyRequest.setTag(tag);

        RetryPolicy policy = getRetryPolicy();
        if (policy != null) {
            mVolleyRequest.setRetryPolicy(policy);
        }

        // Decided before the request is queued. Notification requests are excluded so that
        // refreshing notifications does not trigger another refresh of itself.
        boolean shouldRefreshNotifs = Session.isSessionExists() &&
                !(((Object) this) instanceof NotificationsRequest);

        logRequest(mVolleyRequest, mRequestBody);

        VolleyManager.getRequestQueue().add(mVolleyRequest);

        if (shouldRefreshNotifs) {
            NotificationsManager.getInstance().refresh(false);
        }
    }

    /**
     * Cancels request if {@link #addToQueue(Object)} has already been called.
     */
    public void cancel() {
        // Before addToQueue there is no Volley request, so cancel does nothing. After several
        // addToQueue calls only the most recent request is cancelled.
        if (mVolleyRequest != null) {
            mVolleyRequest.cancel();
        }
    }

    /**
     * Wraps the Volley {@link StringRequest} constructor, supplying the headers and the
     * JSON request body.
     *
     * @param url      The full URL (including endpoint and any URL parameters) of the request.
     * @param headers  The request headers, including the Authorization header.
     * @param listener Callback for when the server responds with a success.
     * @param errorListener Callback for when the server responds with an error.
     */
    protected static StringRequest createRequest(int method, String url, final Map<String, String> headers,
                                                 final JSONObject requestBody, Response.Listener<String> listener,
                                                 Response.ErrorListener errorListener) {
        return new StringRequest(method, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the live header map of this request, not a copy, so headers added after
                // queueing can still be seen.
                return headers;
            }

            @Override
            public byte[] getBody() {
                // Null means no body; that is the case for requests built without a requestBody.
                byte[] body = null;

                try {
                    if (requestBody != null) {
                        body = requestBody.toString().getBytes(PROTOCOL_CHARSET);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(CLASS, "Error converting request body to byte array.", e);
                }

                return body;
            }

            @Override
            public String getBodyContentType() {
                // Matches the Content-Type header set in the constructor for POST and PUT. Other
                // methods keep Volley's default.
                return method == Method.POST || method == Method.PUT ?
                        "application/json" : super.getBodyContentType();
            }
        };
    }

    /**
     * Appends an integer value to a segment for the Edmodo API URI.
     *
     * @param uriSegment The segment of the URI as an integer.
     */
    protected void addSegment(int uriSegment) {
        mSegments.add(String.valueOf(uriSegment));
    }

    /**
     * Used for adding Edmodo API URL parameters during instantiation.
     *
     * @param key   The parameter key.
     * @param value The parameter value as a string.
     */
    protected void addUrlParam(String key, String value) {
        // Null values are skipped, so an existing value for the same key stays in place instead of
        // being cleared.
        if (value != null) {
            mUrlParams.put(key, value);
        }
    }

    /**
     * Used for adding Edmodo API URL parameters during instantiation.
     *
     * @param key   The parameter key.
     * @param value The parameter value as an integer.
     */
    protected void addUrlParam(String key, int value) {
        mUrlParams.put(key, String.valueOf(value));
    }

    /**
     * Used for adding JSONArray parameters during instantiation.
     *
     * @param key        The parameter key.
     * @param jsonArray  The parameter value as a JSONArray.
     */
    protected void addUrlParam(String key, JSONArray jsonArray) {
        if (jsonArray != null) {
            // Like the JSONObject overload, this value is URL-encoded before it goes into the URL.
            addUrlEncodedParam(key, jsonArray.toString());
        }
    }

    /**
     * Used for adding JSONObject parameters during instantiation.
     *
     * @param key        The parameter key.
     * @param jsonObject  The parameter value as a JSONObject.
     */
    protected void addUrlParam(String key, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Encoded here because appendUrlParams appends values as they are; for example
            // {"a":1} becomes %7B%22a%22%3A1%7D.
            addUrlEncodedParam(key, jsonObject.toString());
        }
    }

    private void addUrlEncodedParam(String key, String value) {
        try {
            String urlEncodedJSONString = URLEncoder.encode(value, PROTOCOL_CHARSET);
            mUrlParams.put(key, urlEncodedJSONString);

        } catch (UnsupportedEncodingException e) {
            // On failure the parameter is silently left out.
            e.printStackTrace();
        }
    }

    /**
     * Used for adding request headers during instantiation.
     *
     * @param key   The header key.
     * @param value The header value.
     */
    protected void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * Used for adding all request headers during instantiation
     *
     * @param headers The headers to add.
     */
    protected void addHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
    }

    /**
     * Subclasses should override if they wish to use a custom retry policy.
     *
     * @return A custom retry policy or null to use Volley's default policy.
     */
    protected RetryPolicy getRetryPolicy() {
        return null;
    }

    /**
     * Creates a Volley.Listener that parses the data of a successful request
     * and passes the result on to the callback.
     */
    private static <D> Response.Listener<String> createListener(final Parser<D> parser,
                                                       final NetworkCallback<D> callback) {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.d(CLASS, "response = " + response);

                if (callback != null) {
                    try {
                        // With no parser, onSuccess receives null and the response text is only
                        // logged.
                        D result = null;
                        if (parser != null) {
                            result = parser.parse(response);
                        }

                        callback.onSuccess(result);
                    } catch (Exception e) {
                        callback.onError(new VolleyError(e.getMessage(), e));
                    }
                }
            }
        };
    }

    /**
     * Creates an error listener that passes on the error to the callback.
     *
     * @param callback A callback class that allows clients to take action on request success
     *                 or failure.
     */
    private static Response.ErrorListener createErrorListener(final NetworkCallback<?> callback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private String constructUrl() {
        String baseUrl = constructBaseUrl(mApiName);
        StringBuilder url = new StringBuilder(baseUrl);

        appendSegments(url);
        appendUrlParams(url);

        return url.toString();
    }

    private void appendSegments(StringBuilder url) {
        // Each segment is preceded by '/', so the base URL should not end with one; a base of
        // ".../groups" with segment 5 gives ".../groups/5".
        for (String segment : mSegments) {
            url.append('/');
            url.append(segment);
        }
    }

    private void appendUrlParams(StringBuilder url) {
        if (mUrlParams.size() > 0) {
            url.append('?');
        }

        boolean isFirst = true;
        // HashMap order is unspecified, so the order of the parameters in the URL is not stable.
        // Keys, and values other than JSONObject and JSONArray ones, are not encoded here.
        for (String key : mUrlParams.keySet()) {
            if (!isFirst) {
                url.append('&');
            } else {
                isFirst = false;
            }

            String value = mUrlParams.get(key);
            url.append(key);
            url.append('=');
            url.append(value);
        }
    }

    /**
     * Logs a readable version of the Request object, and the JSONObject request body.
     *
     * @param request The Request to print.
     * @param requestBody The JSONObject request body to print.
     */
    private static void logRequest(Request<?> request, JSONObject requestBody) {
        String method = httpMethodToString(request.getMethod());
        LogUtil.d(CLASS, "Adding %s request to queue: %s", method, request.getUrl());
        LogUtil.d(CLASS, "Request body: " + requestBody);
    }

    /**
     * Converts a Volley.Request.Method into a readable String for logging.
     *
     * @param method The Volley.Request.Method to convert.
     * @return The String representation of the method.
     */
    private static String httpMethodToString(int method) {
        String methodString;

        switch (method) {
            case Request.Method.POST:
                methodString = "POST";
                break;

            case Request.Method.DELETE:
                methodString = "DELETE";
                break;

            case Request.Method.PUT:
                methodString = "PUT";
                break;

            case Request.Method.GET:
                methodString = "GET";
                break;

            case Request.Method.DEPRECATED_GET_OR_POST:
                methodString = "DEPRECATED_GET_OR_POST";
                break;

            case Request.Method.HEAD:
                methodString = "HEAD";
                break;

            case Request.Method.OPTIONS:
                methodString = "OPTIONS";
                break;

            case Request.Method.TRACE:
                methodString = "TRACE";
                break;

            case Request.Method.PATCH:
                methodString = "PATCH";
                break;

            default:
                methodString = "UNKNOWN";
        }
        return methodString;
    }

    /**
     * Constructs the unique base URL for a specific type of Edmodo request.
     *
     * @param apiName The specific name of the API for the request.
     * @return The URL of this EdmodoRequest's type of resource.
     */
    protected abstract String constructBaseUrl(String apiName);
}
