package com.edmodo.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.edmodo.datastructures.ErrorData;
import com.edmodo.service.RequestTracker;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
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

/**
 * Class for performing network request tasks. A network task may be comprised of
 * 1 or more network requests ({@link NetworkRequest}). All network request tasks
 * are executed on an async thread in a thread pool. See
 * {@code TASK_POOL_EXECUTOR} for threading configurations.
 */
public class NetworkRequestTask extends AsyncTask<Void, Integer, Void> {

	private static final Class CLASS = NetworkRequestTask.class;
	
	/**
	 * Idle threads above the core size are reclaimed after this many seconds.
	 */
	private static final int KEEP_ALIVE = 1;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "NetworkRequestTask" + mCount.getAndIncrement());
        }
    };
	/**
	 * Bounded to 10 queued tasks: once the core threads are busy and 10 tasks wait, new threads
	 * are started up to MAXIMUM_POOL_SIZE, and a submit beyond that is rejected by the executor.
	 */
	private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
	        new LinkedBlockingQueue<Runnable>(10);
	/**
	 * An {@link Executor} that can be used to execute {@link NetworkRequestTask}.
	 */
	public static final Executor TASK_POOL_EXECUTOR = new ThreadPoolExecutor(
	        getNumberOfThreads(), MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
	        POOL_WORK_QUEUE, THREAD_FACTORY);
		
	private List<NetworkRequest> mRequests = new ArrayList<NetworkRequest>();
	
	// Task callback.
	private TaskCallback mCallback;
    protected Context mContext;
	protected ClientConnectionManager mClientConnectionMgr;
	
	// General Response variables.
	protected String mErrorMessage;
	protected int mResponseStatus;
	protected String mErrorResponse;
	private int mErrorCode;
	protected ErrorData mErrorData;
	
	// Request tracking. This object helps manage the cancellation of tasks.
	protected RequestTracker mTracker;
	private UUID mUuid = null;
	
	/**
	 * Registers with the tracker before any request is added, so the tracker can cancel the task
	 * by uuid as soon as it is built.
	 */
	public NetworkRequestTask(RequestTracker tracker, UUID uuid,
			Context context, TaskCallback callback) {
		
		mUuid = uuid;
		mTracker = tracker;
		if (mTracker != null)
			mTracker.addRequest(uuid, this);
		
		mCallback = callback;
		mContext = context;
	}
	
	public NetworkRequestTask(NetworkRequest request, RequestTracker tracker, UUID uuid,
			Context context, TaskCallback callback) {
		this(tracker, uuid, context, callback);
		mRequests.add(request);
	}
	
	public NetworkRequestTask(List<NetworkRequest> requests, RequestTracker tracker,
			UUID uuid, Context context, TaskCallback callback) {
		this(tracker, uuid, context, callback);
		mRequests.addAll(requests);
	}
	
	public void addRequest(NetworkRequest request) {
		mRequests.add(request);
	}
	
	public int getNumberOfRequests() {
		return mRequests.size();		
	}
	
    private static int getNumberOfThreads() {
        return Runtime.getRuntime().availableProcessors();
    }
    
	@SuppressLint("NewApi")
    public void send() {
		if (DeviceUtil.isNewerThanGingearBread()) {
			executeOnExecutor(TASK_POOL_EXECUTOR, (Void) null);
		} else {
	    	execute((Void) null);
		}
    }
	
    /**
     * Shutting down the connection manager on a separate task keeps that work off the calling
     * thread; the AsyncTask is cancelled only after the shutdown finishes.
     */
    public void cancel() {
    	
    	LogUtil.d(CLASS, "Cancel Request");

    	AsyncTask<Void, Void, Void> shutdownTask = new AsyncTask<Void, Void, Void>()  {

			@Override
			protected Void doInBackground(Void... params) {
				
				// Null until doInBackground builds the first request's manager; only the most
				// recently built manager is shut down.
				if(mClientConnectionMgr != null) {
					mClientConnectionMgr.shutdown();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				NetworkRequestTask.this.cancel(true);
			}
    	};
    	
        shutdownTask.execute();
    }
    
    /** 
     * Sends every request of the task in turn on a background priority
     * thread and records the success or error data on each request.
     */
	@Override
	protected Void doInBackground(Void... params) 
	{	
		// Lowers this thread's priority so network work does not compete with the UI thread.
		android.os.Process.setThreadPriority(
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		// Loop through all the requests and send all update requests.
		for (int i=0; i<mRequests.size(); i++) {
        	NetworkRequest request = mRequests.get(i);
        	
        	try 
        	{
        		ConnectivityManager conManager = 
        				(ConnectivityManager) mContext.getSystemService(
                		Context.CONNECTIVITY_SERVICE);
        		
        		final SchemeRegistry supportedSchemes = new SchemeRegistry();
				supportedSchemes.register(new Scheme("http", PlainSocketFactory
								.getSocketFactory(), 80));
				supportedSchemes.register(new Scheme("https",
								SSLSocketFactory.getSocketFactory(), 443));
				final HttpParams http = new BasicHttpParams();
				
				http.setParameter("http.conn-manager.max-total", 30);
				http.setParameter("http.conn-manager.max-per-route",
								new ConnPerRouteBean(30));
				http.setParameter("http.protocol.expect-continue",
								false);
				
				HttpProtocolParams.setVersion(http, HttpVersion.HTTP_1_1);
				
				// A new single-connection manager is built for every request and replaces the
				// field, so cancel() reaches only the request in flight.
				mClientConnectionMgr = new SingleClientConnManager(http,supportedSchemes);  
				
				// Send the request to the server.
				DefaultHttpClient client = new DefaultHttpClient(mClientConnectionMgr, http);
				
				HttpUriRequest httpRequest = request.createRequest();
				String uri = httpRequest.getURI().toString();
				LogUtil.d(CLASS, "Request uri is " + uri);
				
				// Only a call to Edmodo contains an auth token.
				if (request.getIsEdmodo()) {
					httpRequest.setHeader("Authorization", request.getTokenString());
					httpRequest.setHeader("User-Agent", NetworkRequest.USER_AGENT_PLUS_VERSION);
					httpRequest.setHeader("Edmodo-Request-Type", 
							getRequestTypeString(request.getRequestType()));
					
					httpRequest.setHeader("Version-Code", NetworkRequest.VERSION_CODE);
					httpRequest.setHeader("Device-UID", NetworkRequest.DEVICE_ID);
				}
				
				// Test for user cancel.
				if (super.isCancelled()) {
					mClientConnectionMgr.shutdown();
					return null;
				}
				
				HttpResponse response = null;				
				HttpEntity entity = null;
				
				response = client.execute(httpRequest);
				mResponseStatus = response.getStatusLine().getStatusCode();
				entity = response.getEntity();

				// Anything but a 200 with a body is handled as a server error.
				if (entity == null || mResponseStatus != 200) {
                    LogUtil.w(CLASS, "Server response status is = " + mResponseStatus);
    				if (entity != null) {
    	                byte[] responsePayload = EntityUtils.toByteArray(entity);
    	                request.setResponsePayload(responsePayload);
    				}
                    
                    if(request.getResponsePayload() != null)
                    	LogUtil.w(CLASS, "Server response is = " + new String(request.getResponsePayload()));
                    
                    // Parse out the error data.
                    request.parseErrorResponse();
                    
					mErrorData = new ErrorData(mResponseStatus, request.getErrorCode(),
							request.getErrorMessage(), mErrorResponse);
					
					// Set request fields and complete.
					request.setErrorData(mErrorData);
					request.setSuccess(false);
					
					// Moves on to the next request; one failed request does not stop the rest of
					// the task.
					continue;
				}

				// Query the active network; a failure here is only logged.
				try
				{
					// Any exception here, including a null network info, is only printed and does
					// not fail the request.
					conManager.getActiveNetworkInfo().getTypeName();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				// Each request keeps its own payload, which onPostExecute passes back to it.
				byte[] responsePayload = EntityUtils.toByteArray(entity);
                
                // Set request fields and complete.
                request.setSuccess(true);
                request.setResponsePayload(responsePayload);
                request.handleResponse();
			} 
			catch(JSONException jsone) 
			{
				mErrorData = new ErrorData(mResponseStatus, 666, jsone.getMessage(), 
						mErrorResponse);
				LogUtil.e(CLASS, jsone.toString(), jsone.getStackTrace());
				if (request.getResponsePayload() != null)
					LogUtil.e(CLASS, new String(request.getResponsePayload()));
				
				// Set request fields and complete.
				request.setSuccess(false);
				request.setErrorData(mErrorData);
			}
			catch(ConnectTimeoutException cte) 
			{
				mErrorData = new ErrorData(mResponseStatus, 42, mErrorMessage, 
						mErrorResponse);
				LogUtil.e(CLASS, cte.toString(), cte.getStackTrace());
				
				// Set request fields and complete.
				request.setSuccess(false);
				request.setErrorData(mErrorData);
			}
			catch(IllegalStateException ie)
			{
				// Reached when a request is interrupted during sending, such as when cancel()
				// shuts down the connection manager.
				mErrorData = new ErrorData(mResponseStatus, mErrorCode, ie.getLocalizedMessage(), 
						mErrorResponse);
				LogUtil.d(CLASS, "Upload canceled");
				
				// Set request fields and complete.
				request.setSuccess(false);
				request.setErrorData(mErrorData);
			}
			// Any other failure while sending or handling the request.
			catch (Exception e)
			{
				mErrorData = new ErrorData(mResponseStatus, mErrorCode, 
						e.toString(), mErrorResponse);
				
				LogUtil.e(CLASS, e.toString(), e.getStackTrace());
				
				// Set request fields and complete.
				request.setSuccess(false);
				request.setErrorData(mErrorData);
			}
        }
        
		return null;
	}
	
	@Override
	public void onPostExecute(Void result)
	{
		// A cancelled task is not removed from the tracker here.
		if (!super.isCancelled() && mTracker!=null) {
			mTracker.removeRequest(mUuid);			
		}
		
		// Loop through all the requests and fire off callbacks.
		// Loop through requests and let them send actions.
		for (NetworkRequest request : mRequests) {
			if (!request.isCancelled()) {
				if (request.isCallSuccess()) {
					try {
						// Any exception from requestComplete downgrades the request to failed but
						// still lets its action be sent.
						request.requestComplete(request.getResponsePayload());
					} catch(Exception e) {
					    request.setSuccess(false);
					    LogUtil.e(CLASS,  "Exception - onPostExecute", e.getStackTrace());
					}
				} else if (request.getErrorData() == null) {
					// A failed request keeps the error data recorded for it; the task-wide error
					// data, the last error recorded, fills in only where it has none.
					request.setErrorData(mErrorData);
				}
				
				// Send the network call's action intent.
				request.sendAction();
			}
		}
					
		// Now run the task callback.
		if (mCallback != null) {
			mCallback.onTaskComplete(this);
		}
	}
	
	@Override
	protected void onCancelled()
	{
		for (NetworkRequest request : mRequests) {
			request.cancel();
		}
	}
	
	/**
	 * Get the error data for the task.
	 */
	public ErrorData getErrorData() {
		return mErrorData;
	}
	
	/**
	 * Check if the entire task is a success or not. The task is successful
	 * only if EVERY request in the task is a success.
	 */
	public boolean isTaskSuccess() {
		// An empty task counts as a success.
		boolean isSuccess = true;
		for (NetworkRequest request : mRequests) {
			if (!request.isCallSuccess()) {
				isSuccess = false;
				break;
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * Get the request at a certain index.
	 */
	public NetworkRequest getRequestAt(int i) {
		return mRequests.get(i);
	}
	
	private String getRequestTypeString(int requestType) {
		// Any value other than 0 or 1 is sent as "test".
		String typeString = "test";
		
		switch (requestType) {
			
			case NetworkRequest.REQUEST_NORMAL:
				typeString = "normal";
				break;
				
			case NetworkRequest.REQUEST_BACKGROUND:
				typeString = "background";
				break;
		}
		
		return typeString;
	}
	
	/**
	 * Callback for task completion.
	 */
	public interface TaskCallback {
		public void onTaskComplete(NetworkRequestTask request);
	}
}
