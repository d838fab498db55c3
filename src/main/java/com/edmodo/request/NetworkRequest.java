package com.edmodo.request;

import android.content.Context;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.datastructures.ErrorData;
import com.edmodo.service.RequestTracker;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.AppUtil;
import com.edmodo.util.system.DeviceUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a parameterized request to the Edmodo API.
 * <p>
 * All subclasses must implement requestComplete in such a manner that it does
 * not modifies the UI thread.
 *
 */
public abstract class NetworkRequest {

    private final static Class CLASS = NetworkRequest.class;

    /** Timeout constant when making a request */
    public final static int TIMEOUT = 42;
    /** If there's a problem in making the request, usually when airplane mode is turned on */
    public final static int AIRPLANE_MODE = 43;
    /**
     * If the response from server is not a valid json
     */
    public final static int INVALID_JSON = 666;

    final static String DEVICE_ID_HEADER = "Device-UID";

    /**
     * API version
     */
    public static final String VERSION = "2.5";

    public static final int REQUEST_NORMAL = 0;
    public static final int REQUEST_BACKGROUND = 1;
    public static final int REQUEST_TEST = 2;

    public static final String REQUEST_NORMAL_STRING = "normal";
    public static final String REQUEST_BACKGROUND_STRING = "background";
    public static final String REQUEST_TEST_STRING = "test";

    /** App key sent with requests */
    protected static final String APP_KEY = "YOUR_APP_KEY";
    /** Constant for an invalid ID */
    protected static final int INVALID_ID = -1;

    protected RequestTracker mTracker;
    protected byte[] mResponseData = null;

    /** Callback for this Web Request */
    private RequestCallback mCallback;
    /**
     * If this is true then it means this request contains data object
     */
    private boolean mIsEdmodo;
    protected String mErrorResponse;
    private List<NameValuePair> mParams;

    /**
     * Static fields initialise in order, so VERSION_STRING must stay above
     * USER_AGENT_PLUS_VERSION, or that line reads null.
     */
    private static final String VERSION_STRING = getVersionForLogging();
    /**
     * If the system property is unset, the header starts with the text "null".
     */
    private static final String USER_AGENT = System.getProperty("http.agent");
    static final String USER_AGENT_PLUS_VERSION = USER_AGENT + " " + VERSION_STRING;
    static final String USER_AGENT_HEADER = "User-Agent";
    static final String VERSION_CODE = String.valueOf(AppUtil.getVersionCode());
    static final String DEVICE_ID = DeviceUtil.getDeviceId();
    static final String EDMODO_REQUEST_TYPE = "Edmodo-Request-Type";
    static final String AUTHORIZATION_HEADER = "Authorization";
    static final String VERSION_CODE_HEADER = "Version-Code";

    private int mErrorCode;
    private boolean mIsSuccess;

    protected Context mContext;

    /**
     * The HTTP response code
     */
    protected int mResponseStatus;

    protected ClientConnectionManager mClientConnectionMgr;
    protected String mErrorMessage;
    protected ErrorData mErrorData;
    protected int mRequestType = REQUEST_NORMAL;
    private boolean mCancelled = false;

    /**
     * Constructor
     *
     * @param requestType           Type of this request (normal, background, etc...)
     * @param context               Context for this request
     * @param callback              The callback when the request is completed
     */
    public NetworkRequest(int requestType, Context context, RequestCallback callback) {
        // Requests made through this constructor always count as data requests.
        this(true, requestType, context, callback);
    }

    /**
     * Constructor
     *
     * @param isEdmodoRequest               Type of request
     * @param requestType                   Normal, background
     * @param context                       Android context of the request
     * @param callback                      Callback after receiving network request
     */
    public NetworkRequest (boolean isEdmodoRequest, int requestType, Context context, RequestCallback callback) {
        mCallback = callback;
        mIsEdmodo = isEdmodoRequest;
        mContext = context;
        mRequestType = requestType;
    }

    public boolean isCallSuccess() {
        return mIsSuccess;
    }

    public void setIsDataResponse(boolean dataResponse) {
        mIsEdmodo = dataResponse;
    }

    /**
     * Creates an HttpUriRequest object from this extending class
     * @return HttpUriRequest that can be used in an HttpClient
     */
    public abstract HttpUriRequest createRequest() throws Exception;

    /**
     * No implementation needed
     * Called when this request completes, on the background gateway thread. If
     * there are implementors of this interface, overriding this method should
     * be done the right way so as not to slow down the UI thread.
     */
    public void requestComplete(HashMap<String, Object> response) throws Exception {
        // Do nothing
    }

    /**
     * No implementation needed
     * Called when this request completes, on the background gateway thread. If
     * there are implementors of this interface, overriding this method should
     * be done the right way so as not to slow down the UI thread.
     */
    public void requestComplete(byte[] response) throws Exception {
        // Do nothing
    }

    /**
     * This performs the call back, and does nothing else that should slow down
     * the request gateway threads
     */
    public void sendAction() {
        if (mCallback != null) {
            mCallback.onRequestComplete(this);
        }
    }

    protected String getServerPath() {
        return AppSettings.getServerPath();
    }

    protected abstract String[] getSegments();

    public abstract String getObject();

    protected String getPath() {
        // A null segment array, or one whose first entry is null, leaves the URL at the object
        // with no further path.
        return setPath(VERSION, getObject(), getSegments());
    }

    /**
     * Subclasses should load up the parameters when this method is called
     */
    protected void addParam(String key, String value) {
        if (mParams == null) {
            mParams = new ArrayList<NameValuePair>();
        }

        mParams.add(new BasicNameValuePair(key, value));
    }

    protected void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    protected void addParam(String key, boolean value) {
        addParam(key, String.valueOf(value));
    }

    /**
     * Subclasses should load up the parameters when this method is called
     */
    protected abstract void initParams();

    /**
     * Calls initParams on every call and mParams is never cleared, so building the URL twice
     * repeats every parameter.
     */
    protected String getUrl() {
        String url = getPath();
        initParams();

        return setParams(url, mParams);
    }

    /**
     * Called when response from server was successfully received
     *
     * @throws JSONException    If the response is not a proper JSON
     */
    protected abstract void handleResponse() throws JSONException;

    /**
     * Subclasses can optionally perform their own actions on cancelled
     */
    protected void onCancelled() {
        // Do nothing
    }

    protected String setPath(String version, String object, String... segments) {
        StringBuilder string = new StringBuilder(getServerPath());

        string.append("/v");
        string.append(version);
        string.append("/");
        string.append(object);

        // Only the first segment is checked for null; later null segments are appended as the text
        // "null".
        if (segments != null && segments.length > 0 && segments[0] != null) {
            // Always true here, because the outer test already requires length above zero.
            if (segments.length > 0) {
                string.append("/");

                // With segments {"a","b"} and object "users", this gives
                // "<server>/v2.5/users/a/b".
                for (int i = 0; i < segments.length; i++) {
                    string.append(segments[i]);
                    if (i + 1 < segments.length) {
                        string.append("/");
                    }
                }
            }
        }

        return string.toString();
    }

    /**
     * Sets callback for this request. This provides an opportunity for an
     * outsider to clean up the reference to a previous callback object before
     * being set to null
     *
     * @param callback
     */
    public void setCallback(RequestCallback callback) {
        mCallback = callback;
    }

    String getTokenString() {

        // With token abc this gives token="abc"; a null token becomes token="null".
        return "token=\"" + Session.getToken() + "\"";
    }

    public void setSuccess(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public boolean getIsEdmodo() {
        return mIsEdmodo;
    }

    public String getErrorResponse() {
        return mErrorResponse;
    }

    public int getResponseStatus() {
        return mResponseStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public ErrorData getErrorData() {
        return mErrorData;
    }

    public void setErrorData(ErrorData errorData) {
        mErrorData = errorData;
    }

    /**
     * Gets the response payload from a network request
     */
    byte[] getResponsePayload() {

        return mResponseData;
    }

    /**
     * Sets the response payload for this request
     *
     * @param payload The payload from the returned network request
     */
    void setResponsePayload(byte[] payload) {
        mResponseData = payload;
    }

    /**
     * Parses error response to be used for r the various response status that are
     * returned by the server
     */
    void parseErrorResponse() {
        // Fills the error code and message from a body of the form
        // {"error":{"code":..,"message":..}}. On a parse failure both keep their earlier values.
        try {
            if (mResponseData != null) {
                mErrorResponse = new String(mResponseData);
                JSONObject json = new JSONObject(mErrorResponse);
                json = json.getJSONObject("error");

                mErrorCode = json.getInt("code");
                mErrorMessage = json.getString("message");

                LogUtil.d(CLASS, "Error Code = " + mErrorCode);
                LogUtil.d(CLASS, "Error Message = " + mErrorMessage);
            } else {
                LogUtil.e(CLASS, "Response data is null");
            }
        } catch (JSONException e) {
            // No valid error message was returned from the server
            e.printStackTrace();

            try {
                LogUtil.w(CLASS,
                        "No valid error response was returned from the server for response" +
                        createRequest().getURI().getPath());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (mResponseData != null) {
                LogUtil.w(CLASS, new String(mResponseData));
            }

        } catch (Exception e) {
            // Just print the message if there's a problem with processing
            LogUtil.e(CLASS, e.getMessage(), e.getStackTrace());
        }
    }

    public String setParams(String path, List<NameValuePair> params) {
        String url = path;

        // Values are appended unencoded. A null entry is skipped, but the '&' after the entry
        // before it remains, so a null last entry leaves a trailing '&'.
        if (params != null && params.size() > 0) {
            StringBuilder string = new StringBuilder(path);
            string.append("?");

            for (int i = 0; i < params.size(); i++) {
                if (params.get(i) != null) {
                    string.append(params.get(i).getName());
                    string.append("=");
                    string.append(params.get(i).getValue());
                    if (i + 1 < params.size()) {
                        string.append("&");
                    }
                }
            }

            url = string.toString();
        }

        return url;
    }

    /**
     * @return The type of this request (background, normal, etc...)
     */
    public int getRequestType() {
        return mRequestType;
    }

    /**
     * Sets the request type of this request
     * @param requestType       One of the request types
     */
    public void setRequestType(int requestType) {
        // Only the three REQUEST_ constants are accepted. The constructors do not apply this
        // check.
        if (requestType == REQUEST_BACKGROUND ||
            requestType == REQUEST_NORMAL ||
            requestType == REQUEST_TEST) {
            mRequestType = requestType;
        } else {
            throw new InvalidParameterException("Unsupported request type");
        }
    }

    /**
     * Cancels this in progress network request
     */
    public void cancel() {
        // Only sets a flag; nothing here stops a request already running, and onCancelled is not
        // called.
        mCancelled = true;
    }

    /**
     * @return true if this request is cancelled
     */
    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * @return String representation of the current version of the app, in the
     *         form "[EdmodoAndroid version]"
     */
    public static String getVersionForLogging() {
        // With version name 3.1 this gives "[EdmodoAndroid 3.1]".
        String userAgentName = "EdmodoAndroid";
        String userAgentVersion = AppUtil.getVersionName();
        return "[" + userAgentName + " " + userAgentVersion + "]";
    }

    /**
     * The callback to subclass of the request gateway
     */
    public interface RequestCallback {

        /**
         * The outgoing request is complete. This does not indicate a successful
         * request, it just indicates that the Request completed. The caller will
         * have to determine whether it was a success or failure request
         */
        public void onRequestComplete(NetworkRequest request);
    }
}
