package com.edmodo.network;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestBodyConstructor;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.NetworkResponse;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.settings.AppSettings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for this app's requests: every subclass sends the classroom user agent and reports
 * exceptions to Crashlytics instead of the library's defaults.
 * <p>
 * The requests of this package were written for a library request that took a {@link Parser}
 * and a {@link BaseNetworkCallback}; the library's {@link EdmodoRequest} reads the response with
 * Jackson instead. So this class keeps that request's members for its subclasses: the response
 * body is read by the request's parser (a request without a parser delivers null), a subclass
 * may handle the raw response itself ({@link #onResponseSuccessful(Response)}) or the failure
 * ({@link #onResponseFailure(Exception, boolean)}), and the body is a JSON object of the body
 * parameters, a multipart form with files ({@link #getBodyEntityType()} 1, {@link #addFileUri})
 * or a plain string ({@link #getBodyEntityType()} 2, {@link #setStringBody}).
 * Requests written against the older Volley callback ({@link com.edmodo.network.NetworkCallback})
 * with a JSON object body come in through {@link #fromVolleyCallback} and
 * {@link #toBodyParams(JSONObject)}.
 */
public abstract class BaseClassroomRequest<D> extends EdmodoRequest<D> {

    /** The body is the JSON object of the body parameters (the default). */
    protected static final int BODY_ENTITY_JSON = 0;
    /** The body is a multipart form: the body parameters as fields, plus the added files. */
    protected static final int BODY_ENTITY_MULTIPART = 1;
    /** The body is the string set by {@link #setStringBody(String)}, form-encoded. */
    protected static final int BODY_ENTITY_STRING = 2;

    private static final MediaType FORM_URLENCODED =
            MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final Map<String, Object> mBodyParams;
    private final Parser<D> mParser;
    private final Map<String, Uri> mFileUris = new LinkedHashMap<>();
    private String mStringBody;

    // Set while a response is handled: where a result goes, and the failure to report.
    private Function1<? super EdmodoRequestResult<D>, Unit> mEmitter;
    private Exception mFailure;

    public BaseClassroomRequest(int method, Map<String, Object> bodyParams, Parser<D> parser, BaseNetworkCallback<D> callback) {
        // Every BaseNetworkCallback is a NetworkCallbackWithHeaders (or its NetworkCallback).
        super(method, bodyParams, (NetworkCallbackWithHeaders<D>) callback);
        mBodyParams = bodyParams;
        mParser = parser;
        addHeader("User-Agent", constructUserAgent());
    }

    protected String constructUserAgent() {
        return AppSettings.getUserAgent();
    }

    protected void logException(Exception pException) {
        // Only reports the exception; it is not rethrown here.
        Crashlytics.logException(pException);
    }

    /**
     * Which body the request sends: {@link #BODY_ENTITY_JSON}, {@link #BODY_ENTITY_MULTIPART} or
     * {@link #BODY_ENTITY_STRING}.
     */
    protected int getBodyEntityType() {
        return BODY_ENTITY_JSON;
    }

    /**
     * Adds a file part (sent with a multipart body).
     */
    protected void addFileUri(String key, Uri uri) {
        mFileUris.put(key, uri);
    }

    /**
     * The body sent when {@link #getBodyEntityType()} is {@link #BODY_ENTITY_STRING}.
     */
    protected void setStringBody(String body) {
        mStringBody = body;
    }

    @Override
    protected RequestBody constructRequestBody() {
        switch (getBodyEntityType()) {
            case BODY_ENTITY_MULTIPART:
                return EdmodoRequestBodyConstructor.constructMultiPartRequestBody(
                        mBodyParams, mFileUris, getLogger());
            case BODY_ENTITY_STRING:
                return RequestBody.create(FORM_URLENCODED, mStringBody == null ? "" : mStringBody);
            default:
                return constructJsonRequestBody();
        }
    }

    /**
     * The JSON body of the body parameters; a subclass may send another JSON body.
     */
    protected RequestBody constructJsonRequestBody() {
        return EdmodoRequestBodyConstructor.constructJsonRequestBody(mBodyParams, getLogger());
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<D>, Unit> emitter) throws Exception {
        mEmitter = emitter;
        mFailure = null;
        try {
            Response response = execute();
            if (response.isSuccessful()) {
                onResponseSuccessful(response);
            } else {
                // Non-2xx answers carry their status, body and headers to the callback.
                throw new NetworkError(new NetworkResponse(response.code(), readBody(response),
                        toHeaderMap(response.headers())));
            }
        } catch (Exception e) {
            onResponseFailure(e, false);
        }
        if (mFailure != null) {
            throw mFailure;
        }
    }

    /**
     * Reads the body with the request's parser and hands the result to the callback. A request
     * that handles the raw response itself overrides this.
     */
    protected void onResponseSuccessful(Response response) throws IOException {
        String content = readBody(response);
        D result = null;
        if (mParser != null) {
            try {
                result = mParser.parse(content);
            } catch (JSONException | RuntimeException e) {
                logException(e);
                mFailure = new NetworkError(e.getMessage(), e);
                return;
            }
        }
        mEmitter.invoke(new EdmodoRequestResult<>(result, toHeaderMap(response.headers()), content));
    }

    /**
     * Reports the failure to the callback's onError (a NetworkError as it is, anything else
     * wrapped in one).
     *
     * @param isTokenErrorDialogShown whether the user was already shown a token error (this
     *                                request shows none, so it is false)
     */
    protected void onResponseFailure(Exception ex, boolean isTokenErrorDialogShown) {
        mFailure = ex;
    }

    private static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    // Header names and values lowercased, as the library request hands them to its callbacks.
    private static Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            result.put(headers.name(i).toLowerCase(Locale.ENGLISH),
                    headers.value(i).toLowerCase(Locale.ENGLISH));
        }
        return result;
    }

    /**
     * The body parameters of a JSON object body (nested objects and arrays stay as they are).
     */
    protected static Map<String, Object> toBodyParams(JSONObject jsonBody) {
        if (jsonBody == null) {
            return null;
        }
        Map<String, Object> bodyParams = new LinkedHashMap<>();
        Iterator<String> keys = jsonBody.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bodyParams.put(key, jsonBody.opt(key));
        }
        return bodyParams;
    }

    /**
     * Passes the result and the error of a request on to a Volley-style callback: an error
     * answer of the server becomes a VolleyError with that answer as its network response.
     */
    protected static <D> NetworkCallback<D> fromVolleyCallback(
            final com.edmodo.network.NetworkCallback<D> callback) {
        if (callback == null) {
            return null;
        }
        return new NetworkCallback<D>() {
            @Override
            public void onSuccess(D result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetworkError error) {
                VolleyError volleyError;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    byte[] data = response.getData() == null ? new byte[0]
                            : response.getData().getBytes(StandardCharsets.UTF_8);
                    Map<String, String> headers = response.getHeaders() == null
                            ? new HashMap<String, String>() : response.getHeaders();
                    volleyError = new VolleyError(new com.android.volley.NetworkResponse(
                            response.getStatusCode(), data, headers, false));
                } else {
                    volleyError = new VolleyError(error.getMessage(), error);
                }
                callback.onError(volleyError);
            }
        };
    }
}
