/*
 * Runs one HTTP call on an AsyncTask worker thread and reports the outcome on the UI thread.
 * Subclasses build the request in createRequest and read mResponseData in handleResponse.
 * doInBackground checks airplane mode, builds a new client, adds a token Authorization header when
 * mIsEdmodo is set, and stores the body. Only a 200 with a body runs handleResponse and counts as
 * success; every other path fills mErrorData from the server's error JSON or from the caught
 * exception. onPostExecute then calls requestComplete(byte[]) on success and notifies the callback
 * unless the task was cancelled.
 */
package com.seltadex.edmodo.request;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.seltadex.edmodo.AppSettings;
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task's fields are written in doInBackground and read in onPostExecute and the getters;
 * AsyncTask runs these in that order.
 */
public abstract class NetworkRequest extends AsyncTask<Void, Long, Void> {

	/**
	 * Called on the UI thread after success and after failure alike, so the callback must check
	 * isCallSuccess or getErrorData to tell the two apart.
	 */
	public interface RequestCallback {
		public abstract void onRequestComplete(NetworkRequest request);
	}

	private static final String AUTHERIZATION_HEADER = "Authorization";
	
	/**
	 * Stays null on success; it is set only by the error branch or one of the catch blocks in
	 * doInBackground.
	 */
	protected ErrorData mErrorData;
	private RequestCallback mCallback;
	/**
	 * When true, doInBackground adds the Authorization token header; the two-argument constructor
	 * sets it to true.
	 */
	private boolean mIsEdmodo;
	/**
	 * Becomes true only after handleResponse returns without throwing; onPostExecute sets it back
	 * to false if requestComplete throws.
	 */
	private boolean mIsSuccess;
	/**
	 * Holds the raw body for both success and error responses; it stays null when the response had
	 * no entity.
	 */
	protected byte[] mResponseData = null;
	protected int mResponseStatus;
	/**
	 * Set to AIRPLANE_MODE before any connection is made, or to the server's "error.code" by
	 * parseErrorResponse; otherwise it stays 0.
	 */
	private int mErrorCode;
	protected String mErrorMessage;
	protected String mErrorResponse;
	protected Context mContext;
	
	/**
	 * TIMEOUT is written only into ErrorData by the timeout catch, so getErrorCode still returns
	 * the earlier value, usually 0, after a timeout.
	 */
	public static final int TIMEOUT = 42;
	public static final int AIRPLANE_MODE = 43;
	public static final int MISSING_REQUEST_PARAMETERS_CODE = 2000;
	public static final int UNAUTHORIZED_API_REQUEST_CODE = 3000;
	public static final int INVALID_TOKEN_CODE = 3210;
	
	public static final int REQUEST_FAILED_CODE = 9000;
	public static final int REQUEST_NO_ACTION_CODE = 9100;
	
	public static final int BAD_USER_PASSWORD_CODE = 4000;
	public static final int POST_WAITING_MODERATOR = 7000; 

    public static final int INVALID_API_REQUEST_CODE = 1000;
    public static final int MISSING_DATA_PAYLOAD_CODE = 5000;
    public static final int IDENTIFIER_SUPPLIED_ON_POST_CODE = 5100;
	public static final int IDENTIFIER_MISSING_ON_PUT_CODE = 5110;
	public static final int MISSING_DATA_PARAMETERS_CODE = 2100;
	public static final int INVALID_DATA_CODE = 6000;
	public static final int INVALID_REQUEST_SIGNATURE_CODE = 3100;
	public static final int NO_ACCESS_TO_DATA_CODE = 6100;
	public static final int MISSING_TOKEN_CODE = 3200;
	protected static final int INVALID_ID = -1;
	/**
	 * Subclasses pass this to setPath, which turns it into the "/v2.2" path segment.
	 */
	public static final String VERSION = "2.2";
	
	
	
	public boolean isCallSuccess() {
		return mIsSuccess;
	}
	
	/**
	 * Must be called before send, because doInBackground reads mIsEdmodo while building the
	 * request.
	 */
	public void setIsDataResponse(boolean isData) {
		mIsEdmodo = isData;
	}

    /**
     * Implement onRequestComplete(NetworkRequest request) to use
     */
	public NetworkRequest(Context context, RequestCallback callback) {
		mCallback = callback;
		mIsEdmodo = true;
		mContext = context;
	}

	public NetworkRequest(Context context, RequestCallback callback, boolean isDataResponse) {
		mCallback = callback;
		mIsEdmodo = isDataResponse;
		mContext = context;
	}

	/**
	 * Starts the background work; AsyncTask allows one execute per instance, so a second send on
	 * the same object throws IllegalStateException.
	 */
	public void send() {
		execute((Void)null);
	}
	
	/**
	 * The flag true interrupts the worker thread if it is running; after cancellation the callback
	 * is not notified.
	 */
	public void cancel() {
		super.cancel(true);
	}
	
	
	/**
	 * Override this and use the data to construct the objects needed for your child request
	 */
	public void requestComplete(HashMap<String, Object> hashMap) throws Exception { }

	/**
	 * Override this and use the data to construct the objects needed for your child request
	 */
	public void requestComplete(byte[] responseData) throws Exception { }

	/**
	 * Notifies the callback, if any, that the request has finished.
	 */
	public void sendAction() {
		if (mCallback != null) mCallback.onRequestComplete(this);
	}

	/**
	 * Called on the worker thread; an exception thrown here lands in the generic catch, and its
	 * message becomes the error message.
	 */
	public abstract HttpUriRequest createRequest() throws Exception;

	/**
	 * Called on the worker thread only for a 200 response with a body; a JSONException thrown here
	 * records ErrorData with status 200 and leaves mIsSuccess false.
	 */
	protected abstract void handleResponse() throws JSONException;
	
	/**
	 * Joins the server path, the version, the object and the params with slashes. For example,
	 * version "2.2", object "auth" and param "authenticate" give
	 * "<server>/v2.2/auth/authenticate". If no params are given, or the first one is null, the
	 * path ends at the object.
	 */
	protected String setPath(String version, String object, String... params) {
		// <server>/v<version>/<object>/<param1>/<param2>
		StringBuilder builder = new StringBuilder(AppSettings.getServerPath(mContext));
		builder.append("/v");
		builder.append(version);
		builder.append("/");
		builder.append(object);
		if (params != null && params.length > 0 && params[0] != null) {
			if (params.length > 0) builder.append("/");
			for (int i = 0; i < params.length; i++) {
				builder.append(params[i]);
				if (i + 1 < params.length) builder.append("/");
			}
		}
		return builder.toString();
	}
	
	/**
	 * Returns true only when the system setting equals 1; a missing setting reads as 0.
	 */
	private boolean isAirplaneModeOn() {
		return Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		try {
			// Fails fast before any network work; the thrown Exception reaches the generic catch
			// with the message "Airplane mode is on".
			if (isAirplaneModeOn()) {
				mErrorCode = AIRPLANE_MODE;
				throw new Exception("Airplane mode is on");
			}
			
			// A new registry, connection manager and client are built for each call, so no
			// connection state is shared between requests.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https",
					SSLSocketFactory.getSocketFactory(), 443));

			HttpParams params = new BasicHttpParams();
			params.setParameter("http.conn-manager.max-total", 30);
			params.setParameter("http.conn-manager.max-per-route",
					new ConnPerRouteBean(30));
			// With expect-continue off, the body is sent without first waiting for a 100 Continue
			// reply.
			params.setParameter("http.protocol.expect-continue", false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			ClientConnectionManager cm = new SingleClientConnManager(params,
					schemeRegistry);
			DefaultHttpClient httpClient = new DefaultHttpClient(cm, params);

			// Execute the method.
			HttpResponse response = null;

			HttpUriRequest request = createRequest();

			// The header value has the form token="<session token>".
			if (mIsEdmodo) {
			    request.setHeader(AUTHERIZATION_HEADER, getTokenString());
			}
			response = httpClient.execute(request);
			mResponseStatus = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();

			// Only exactly 200 counts as success: a 201 with a body goes to the error branch and
			// is parsed as an error response.
			if (entity != null && mResponseStatus == HttpStatus.SC_OK) {
                mResponseData = EntityUtils.toByteArray(entity);
				handleResponse();
				mIsSuccess = true;
			} else {
				LogUtil.logWarning(getClass(), "Server response status is = " + mResponseStatus);
				if (entity != null) {
					mResponseData = EntityUtils
							.toByteArray(entity);
				}
				if (mResponseData != null) {
					LogUtil.logWarning(getClass(), "Server response is = " + new String(mResponseData));
				}
				// Must run before ErrorData is built so that it carries the server's code, message
				// and raw text. If the body is not the expected JSON, the code keeps its earlier
				// value and the message stays null.
				parseErrorResponse();
				mErrorData = new ErrorData(mResponseStatus, mErrorCode,
						mErrorMessage, mErrorResponse);
			}

		} catch (JSONException e) {
			mErrorData = new ErrorData(mResponseStatus, mErrorCode,
					mErrorMessage, mErrorResponse);
			LogUtil.logError(getClass(), e.toString(),
					e.getStackTrace());
			LogUtil.logError(getClass(), new String(mResponseData));
			mIsSuccess = false;
		} catch (ConnectTimeoutException e) {
			mErrorData = new ErrorData(mResponseStatus, TIMEOUT, mErrorMessage,
					mErrorResponse);
			LogUtil.logError(getClass(), e.toString(),
					e.getStackTrace());
			mIsSuccess = false;
		} catch (Exception e) {
			mErrorData = new ErrorData(mResponseStatus, mErrorCode,
					e.getLocalizedMessage(), mErrorResponse);
			LogUtil.logError(getClass(), e.toString(),
					e.getStackTrace());
			mIsSuccess = false;
		}
		return null;
	}

    private String getTokenString() {
        // For example, a token abc gives the value token="abc".
        StringBuilder builder = new StringBuilder("token=\"" + Session.getInstance().getToken(mContext) + "\"");
        return builder.toString();
    }

    @Override
	public void onPostExecute(Void unused) {
		// AsyncTask does not normally call onPostExecute after cancellation; this check also skips
		// the callback if cancel happened late.
		if (!isCancelled()) {

			if (mIsSuccess) {
				try {
					requestComplete(mResponseData);
				} catch (Exception e) {
					// Treat the call failed Json error
					mIsSuccess = false;
					LogUtil.logError(getClass(), "Exception - onPostExecute", e.getStackTrace());
				}
			}
			// Runs on both success and failure, so the callback always follows requestComplete.
			sendAction();
		}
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

    /**
     * Expects a body like {"error":{"code":3210,"message":"..."}}, which sets mErrorCode to 3210.
     * mErrorResponse is set first, so the raw text is kept even when parsing fails. If "code"
     * parses but "message" is missing, the code is kept.
     */
    private void parseErrorResponse() {
        try {
            if (mResponseData != null) {
                mErrorResponse = new String(mResponseData);
                JSONObject json = new JSONObject(mErrorResponse);
                JSONObject error = json.getJSONObject("error");
                mErrorCode = error.getInt("code");
                mErrorMessage = error.getString("message");
                LogUtil.logDebug(getClass(), "Error Code = " + mErrorCode);
                LogUtil.logDebug(getClass(), "Error Message = " + mErrorMessage);
            } else {
                LogUtil.logError(getClass(), "Response data is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logWarning(getClass(), "No valid error response was returned from the server");
        } catch (Exception e) {
            LogUtil.logError(getClass(), e.getMessage(), e.getStackTrace());
        }
    }
	
	/**
	 * Appends the name value pairs to the base URL as a query string
	 * 
	 * @param base - The base adress
	 * @param params - Name value pairs to append
	 * @return the base followed by the query string
	 */
	public String setParams(String base, List<NameValuePair> params) {
		// For example, base "" with pairs app_key=k and username=u gives "?app_key=k&username=u".
		// Names and values are appended as they are, without URL encoding, and null pairs are
		// skipped.
		StringBuilder builder = new StringBuilder(base);
		if (params != null && params.size() > 0) {
			builder.append("?");
			for (int i = 0; i < params.size(); i++) {
				if (params.get(i) != null) {
					builder.append(params.get(i).getName());
					builder.append("=");
					builder.append(params.get(i).getValue());
					if (i + 1 < params.size()) builder.append("&");
				}
			}
		}
		return builder.toString();
	}
}
